/*
 * Threshold levels, each tied to a fixed int from 1 to 4.
 */
package com.pelvotra.meganet2.dto;

public enum ThresholdStatusEnum {
	DOWN(1), 
	WARNING(2),
	NORMAL(3),
	NONE(4);
	
	private int value;
	
	ThresholdStatusEnum(int index) {
		value = index;
	}
	
	public int getValue() {
		return value;
	}
}
