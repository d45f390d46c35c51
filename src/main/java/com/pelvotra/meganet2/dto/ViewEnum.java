/*
 * Views with fixed ids; getEnum maps 1 to 4 back to their constants.
 */
package com.pelvotra.meganet2.dto;

public enum ViewEnum {
	MPLS(4),
	ETHERNET(3),
	ATM(2), 
	LAYER1(1),
	NONE(0);

	private int id = 0;

	ViewEnum(int id){

		// Ids outside 1 to 4 become 0, so NONE(0) stores 0.
		if(id <= 4 && id >= 1){
			this.id = id;
		}
		else{
			this.id = 0;	
		}		
	}

	public int getId() {
		return id;
	}

	public static ViewEnum getEnum(int id) {
		switch(id){
		case 1 : return ViewEnum.LAYER1;
		case 2 : return ViewEnum.ATM;
		case 3 : return ViewEnum.ETHERNET;
		case 4 : return ViewEnum.MPLS;	
		default: return ViewEnum.NONE;
		}
	}



}
