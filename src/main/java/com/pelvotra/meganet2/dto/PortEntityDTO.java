/*
 * Port DTO adding only a serialization version to InterfaceEntityDTO.
 */
package com.pelvotra.meganet2.dto;

public class PortEntityDTO extends InterfaceEntityDTO {

	private static final long serialVersionUID = 1L;

	}
