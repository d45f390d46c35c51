/*
 * Link and node statuses, each tied to a fixed int from 1 to 8.
 */
package com.pelvotra.meganet2.dto;

public enum StatusEnum {
	DOWN(1),
	SILENTFAILURE(2),
	DOWNACK(3),
	SILENTFAILUREACK(4),
	HIGHUTIL(5),
	NOINFO(6), 
	UP(7),
	IGNORE(8);
	
	private int value;
	
	StatusEnum(int index) {
		value = index;
	}
	
	public int getValue() {
		return value;
	}
}
