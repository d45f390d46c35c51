/*
 * Card in the device hierarchy: it points up to its shelf and holds sets of child cards,
 * interfaces and interface groups. Those sets start null, so callers must set them before the add
 * methods or the name lookup run, or a NullPointerException follows. Looking up an interface by
 * name checks groups first, then plain interfaces, ignoring case.
 */
package com.pelvotra.meganet2.cache.domain;

import java.io.Serializable;
import java.util.Set;

public class CardEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private long cardId;
	private String cardName;
	ShelfEntity		shelfEntity;
	private Set<ChildCardEntity> childCardEntitySet;
	private Set<InterfaceEntity> interfaceSet;
	private Set<InterfaceGroupEntity> interfaceGroupSet;
	String displayName = "";
	String endpointName = "";
	
	public long getCardId() {
		return cardId;
	}

	public void setCardId(long cardId) {
		this.cardId = cardId;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public Set<ChildCardEntity> getChildCardEntitySet() {
		return childCardEntitySet;
	}

	public void setChildCardEntitySet(Set<ChildCardEntity> childCardEntitySet) {
		this.childCardEntitySet = childCardEntitySet;
	}

	/**
	 * Needs setChildCardEntitySet first, since the set starts null.
	 */
	public void addChildCardEntity(ChildCardEntity cardEntity) {
		childCardEntitySet.add(cardEntity);
	}

	public Set<InterfaceEntity> getInterfaceSet() {
		return interfaceSet;
	}
	public void addInterfaceEntity(InterfaceEntity ixEntity) {
		interfaceSet.add(ixEntity);
	}

	public void setInterfaceSet(Set<InterfaceEntity> interfaceSet) {
		this.interfaceSet = interfaceSet;
	}

	public void addInterfaceGroupEntity(InterfaceGroupEntity ixEntity) {
		interfaceGroupSet.add(ixEntity);
	}

	public Set<InterfaceGroupEntity> getInterfaceGroupSet() {
		return interfaceGroupSet;
	}

	public void setInterfaceGroupSet(Set<InterfaceGroupEntity> interfaceGroupSet) {
		this.interfaceGroupSet = interfaceGroupSet;
	}

	public ShelfEntity getShelfEntity() {
		return shelfEntity;
	}

	public void setShelfEntity(ShelfEntity shelfEntity) {
		this.shelfEntity = shelfEntity;
	}

	/**
	 * Reaches the device through the shelf, so it throws NullPointerException when no shelf was
	 * set.
	 */
	public DeviceEntity getDeviceEntity() {
		return shelfEntity.getDeviceEntity();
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

	/**
	 * Groups are searched before plain interfaces, so a group and an interface with the same name
	 * resolve to the group: with both named "ge-1" in any case, the group is returned. Null comes
	 * back only when neither set matches, and both sets must be non-null.
	 */
	public InterfaceEntity getInterfaceEntity(String ix) throws Exception {
		for (InterfaceGroupEntity ixGrpEntity : interfaceGroupSet) {
			if (0 == ixGrpEntity.getEntityName().compareToIgnoreCase(ix))
				return ixGrpEntity;
		}
		for (InterfaceEntity ixEntity : interfaceSet) {
			if (0 == ixEntity.getEntityName().compareToIgnoreCase(ix))
				return ixEntity;
		}
		return null;
	}
}
