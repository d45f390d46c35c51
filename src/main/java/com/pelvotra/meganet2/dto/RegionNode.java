/*
 * Node subtype; its constructor leaves id at -1 and status null.
 */
package com.pelvotra.meganet2.dto;

public class RegionNode extends Node{
	
	private static final long serialVersionUID = 1L;

	public RegionNode(){
		super();
	}


}
