/*
 * Network types, each with an id from 1 to 4; NONE is 0. getEnum maps any other number, such as 7,
 * to NONE.
 */
package com.pelvotra.meganet2.cache.domain;

public enum NetworkTypeEnum {

	MPLS(4),
	ETHERNET(3),
	ATM(2),
	LAYER1(1),
	NONE(0);
	
	private int id = 0;
	
	private NetworkTypeEnum(int input){
		if(input <= 4 && input >= 1){
			this.id = input;}else
			this.id = 0;
	}
	
	public int getId(){
		return this.id;
	}
	
	public static NetworkTypeEnum getEnum(int input){
		switch(input){
			case 4:
				return MPLS;
			case 3:
				return ETHERNET;
			case 2:
				return ATM;
			case 1:
				return LAYER1;
			default:
				return NONE;
		}
	}
	
}
