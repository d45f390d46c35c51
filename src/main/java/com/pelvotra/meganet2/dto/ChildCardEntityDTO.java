/*
 * A card nested under another card; it keeps the inherited child card list.
 */
package com.pelvotra.meganet2.dto;

import java.util.List;

public class ChildCardEntityDTO extends CardEntityDTO 
{
	private static final long serialVersionUID = 1L;
	
	@Override
	public List<EntityDTO> getNonInterfaceEntityDTOs() {
		return null;
	}
}
