/*
 * Holds a shelf's identity, its owning device and the sets of cards and interface groups on it,
 * and finds an interface by card and interface name. The sets are only stored here, so they must
 * be set before addCardEntity, addInterfaceGroupEntity or getInterfaceEntity run, since each uses
 * them directly.
 */
package com.pelvotra.meganet2.cache.domain;

import java.io.Serializable;
import java.util.Set;

public class ShelfEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private long shelfId;
	
	private String shelfName;
	
	private DeviceEntity deviceEntity;

	/**
	 * Null until setCardEntitySet is called.
	 */
	private Set<CardEntity> cardEntitySet;

	/**
	 * Null until setInterfaceGroupSet is called.
	 */
	private Set<InterfaceGroupEntity> interfaceGroupSet;
	
	String displayName = "";
	String endpointName = "";

	public long getShelfId() {
		return shelfId;
	}
	public void setShelfId(long shelfId) {
		this.shelfId = shelfId;
	}
	public String getShelfName() {
		return shelfName;
	}
	public void setShelfName(String shelfName) {
		this.shelfName = shelfName;
	}
	public Set<CardEntity> getCardEntitySet() {
		return cardEntitySet;
	}
	public void setCardEntitySet(Set<CardEntity> cardEntitySet) {
		this.cardEntitySet = cardEntitySet;
	}
	
	public void addCardEntity(CardEntity cardEntity){
		this.cardEntitySet.add(cardEntity);
	}
	
	public void addInterfaceGroupEntity(InterfaceGroupEntity interfaceGroup){
		this.interfaceGroupSet.add(interfaceGroup);
	}
	
	public Set<InterfaceGroupEntity> getInterfaceGroupSet(){
		return this.interfaceGroupSet;
	}
	
	public void setInterfaceGroupSet(Set<InterfaceGroupEntity> interfaceGroupSet){
		this.interfaceGroupSet = interfaceGroupSet;
	}
	
	/**
	 * @return the deviceEntity
	 */
	public DeviceEntity getDeviceEntity() {
		return deviceEntity;
	}
	/**
	 * @param deviceEntity the deviceEntity to set
	 */
	public void setDeviceEntity(DeviceEntity deviceEntity) {
		this.deviceEntity = deviceEntity;
	}
	
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getEndpointName() {
		return endpointName;
	}

	public void setEndpointName(String endpointName) {
		this.endpointName = endpointName;
	}
	
	// without a card name the interface is looked up among the interface groups
	public InterfaceEntity getInterfaceEntity(String card, String ix)throws Exception{
		// Names match ignoring case, and the first match in set iteration order wins; for example,
		// card "" and ix "ge0" return a group named "GE0".
		if(null == card || card.isEmpty()){
			for(InterfaceGroupEntity ixGrpEntity : this.interfaceGroupSet){
				if(0 == ixGrpEntity.getEntityName().compareToIgnoreCase(ix)){
					return ixGrpEntity;
				}
			}
		}else{
			// Once a card name matches, the card's own lookup result is returned as it is, and the
			// interface groups are not searched.
			for(CardEntity cardEntity : this.cardEntitySet){
				if(0 == cardEntity.getCardName().compareToIgnoreCase(card)){
					return cardEntity.getInterfaceEntity(ix);
				}
			}
			
		}
		
		// No matching group or card gives null.
		return null;
	}
}
