/*
 * A device DTO with a network element type and a shelf list; it flattens the shelf, card and child
 * card tree into one list.
 */
package com.pelvotra.meganet2.dto;

import java.util.ArrayList;
import java.util.List;

public class DeviceEntityDTO extends EntityDTO
{
	private static final long serialVersionUID = 1L;	
	private NetworkElementTypeEnum neType;	
	private List<ShelfEntityDTO> shelfList = null;	
	
	public NetworkElementTypeEnum getNeType() {
		return neType;
	}
	
	public void setNeType(NetworkElementTypeEnum neType) {
		this.neType = neType;
	}
	
 	public List<ShelfEntityDTO> getShelfEntityList() {
        return shelfList;
    }

 	public void setShelfEntityList(List<ShelfEntityDTO> shelfList) {
        this.shelfList = shelfList;
    }
	      
    @Override
	public List<EntityDTO> getNonInterfaceEntityDTOs() {
    	
    	// A new list is built on each call, and an absent shelf list gives an empty list, never
    	// null.
    	List<EntityDTO> entityDTOs = new ArrayList<EntityDTO>();
    	
    	List<ShelfEntityDTO> shelfList = getShelfEntityList();
    	if (shelfList == null) {
    		return entityDTOs;
    	}
    	
    	// Pre-order walk: each shelf comes before its cards, and each card before its child cards.
    	// For example, shelf S with card C1 (child X) and card C2 gives S, C1, X, C2. Null card or
    	// child lists are skipped.
    	for (ShelfEntityDTO shelfEntityDTO : shelfList) {
    		entityDTOs.add(shelfEntityDTO);
    		List<CardEntityDTO> cardList = shelfEntityDTO.getCardEntityList();
    		if (null != cardList) {
    			for (CardEntityDTO cardEntityDTO : cardList) {
    				entityDTOs.add(cardEntityDTO);
    				List<ChildCardEntityDTO> childCardList = cardEntityDTO.getChildCardEntityList();
    				if (null != childCardList) {
    					for (ChildCardEntityDTO childCardEntityDTO : childCardList) {
    						entityDTOs.add(childCardEntityDTO);
    					}
    				}	
    			}
    		}
    	}
    	return entityDTOs;
    }
    
    @Override
    public void setNonInterfaceEntityDTOs(List<? extends EntityDTO> list) {
    	this.shelfList = (List<ShelfEntityDTO>) list;
    }
    
    /**
     * Returns null, not the inherited interface list.
     */
    @Override
    public List<InterfaceEntityDTO> getInterfaceEntityList() {
		return null;
	}
}
