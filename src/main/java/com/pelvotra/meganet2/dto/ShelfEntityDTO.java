/*
 * Shelf DTO holding a list of cards; the generic non-interface getter and setter read and write
 * that same list, and the interface list getter always returns null.
 */
package com.pelvotra.meganet2.dto;

import java.util.List;

public class ShelfEntityDTO extends EntityDTO {

	private static final long serialVersionUID = 1L;
	private List<CardEntityDTO> cardList = null;

	public List<CardEntityDTO> getCardEntityList() {
		return cardList;
	}

	public void setCardEntityList(List<CardEntityDTO> cardList) {
		this.cardList = cardList;
	}

	public List<? extends EntityDTO> getNonInterfaceEntityDTOs() {
		return getCardEntityList();
	}

	public void setNonInterfaceEntityDTOs(List<? extends EntityDTO> list) {
		// Stores the given list as-is; elements are not checked to be cards.
		cardList = (List<CardEntityDTO>) list;
	}

	/**
	 * ShelfEntityDTO does not contain any InterfaceEntityDTOs
	 */
	public List<InterfaceEntityDTO> getInterfaceEntityList() {
		return null;
	}

}
