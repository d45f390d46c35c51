/*
 * A Node with two independent flags, hub and pop, both false until their setters are called.
 */
package com.pelvotra.meganet2.dto;

public class CLLINode extends Node {

	private static final long serialVersionUID = 1L;
	private boolean isHub;
	private boolean isPop;
	public boolean isHub() {
		return isHub;
	}
	public void setHub(boolean isHub) {
		this.isHub = isHub;
	}
	public boolean isPop() {
		return isPop;
	}
	public void setPop(boolean isPop) {
		this.isPop = isPop;
	}
	
}
