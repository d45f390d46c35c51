/*
 * An interface DTO for a group; it adds no fields or behavior.
 */
package com.pelvotra.meganet2.dto;

public class InterfaceGroupEntityDTO extends InterfaceEntityDTO 
{
	private static final long serialVersionUID = 1L;
}
