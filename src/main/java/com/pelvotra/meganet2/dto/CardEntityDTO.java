/*
 * A card DTO holding its child card DTOs, which can be set through its own setter or through the
 * generic non-interface setter.
 */
package com.pelvotra.meganet2.dto;

import java.util.List;

public class CardEntityDTO extends EntityDTO
{
	private static final long serialVersionUID = 1L;
	private List<ChildCardEntityDTO> childCardList = null;
	
	public List<ChildCardEntityDTO> getChildCardEntityList() {
	       return childCardList;
	}
	 public void setChildCardEntityList(List<ChildCardEntityDTO> cardList) {
	        this.childCardList = cardList;
	}
	 
	@Override
	public void setNonInterfaceEntityDTOs(List<? extends EntityDTO> list) {
		this.childCardList = (List<ChildCardEntityDTO>) list;
	}
	
	/**
	 * Returns null rather than the child cards, so DeviceEntityDTO reads them through
	 * getChildCardEntityList instead.
	 */
	@Override
	public List<EntityDTO> getNonInterfaceEntityDTOs() {
		return null;
	}
}
