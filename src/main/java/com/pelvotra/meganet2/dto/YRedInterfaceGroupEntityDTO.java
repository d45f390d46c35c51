/*
 * Interface group DTO holding two interface ends, A and Z, each null until set; the getters return
 * the stored reference without copying it.
 */
package com.pelvotra.meganet2.dto;

public class YRedInterfaceGroupEntityDTO extends InterfaceGroupEntityDTO {

	private static final long serialVersionUID = 1L;

	private InterfaceEntityDTO ixA = null;
	private InterfaceEntityDTO ixZ = null;

	public InterfaceEntityDTO getInterfaceEntityA() {
		return ixA;
	}

	public void setInterfaceEntityA(InterfaceEntityDTO ixA) {
		this.ixA = ixA;
	}

	public InterfaceEntityDTO getInterfaceEntityZ() {
		return ixZ;
	}

	public void setInterfaceEntityZ(InterfaceEntityDTO ixZ) {
		this.ixZ = ixZ;
	}
	
	

}
