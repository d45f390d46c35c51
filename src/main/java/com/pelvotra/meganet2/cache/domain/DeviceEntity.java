/*
 * Device in the cache, holding names passed through StandardCase, its shelves, interfaces,
 * interface groups and a map keyed by ifindex. Interface lookup runs shelf, then card, then port,
 * or matches groups by port name when a Netcool record gives no shelf. Adding a group also adds it
 * to the plain interface set, so scans of that set see groups too. The collections start null and
 * must be set before the add and lookup methods, which otherwise throw NullPointerException.
 */
package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.dto.DeviceEntityDTO;
import com.pelvotra.meganet2.dto.NetworkElementTypeEnum;
import com.pelvotra.meganet2.netcool.domain.NetcoolData;
import com.pelvotra.meganet2.util.StandardCase;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class DeviceEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private long deviceId;
	private String shortName;
	private String longName;
	private NetworkElementTypeEnum networkElementType;
	private Set<ShelfEntity> shelfSet;
	private Set<InterfaceEntity> interfaceSet;
	private Set<InterfaceGroupEntity> interfaceGroupSet;
	private String regionName = "";
	private String clliName		= "";
	String displayName = "";
	String endpointName = "";
	
	private Map<Long, InterfaceEntity> ifindexMap;				// key is ifindex, value is Interface
	private Map<String, InterfaceEntity> ifDescrMap;			// key is ifDescr, value is Interface

	/**
	 * Copies only id, long name and element type into a new DTO; shelves, interfaces and names
	 * other than the long name are left out.
	 */
	public DeviceEntityDTO getDeviceEntityDTO() {
		DeviceEntityDTO dto = new DeviceEntityDTO();
		dto.setEntityId(getDeviceId());
		dto.setName(getLongName());
		dto.setNeType(getNetworkElementType());
		return dto;
	}
	public long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		// Stored in the case StandardCase.getCase gives, the same conversion
		// getInterfaceEntity(NetcoolData) applies to shelf, card and port.
		this.shortName = StandardCase.getCase(shortName);
	}

	public String getLongName() {
		return longName;
	}

	public void setLongName(String longName) {
		this.longName = StandardCase.getCase(longName);
	}

	public NetworkElementTypeEnum getNetworkElementType() {
		return networkElementType;
	}

	public void setNetworkElementType(NetworkElementTypeEnum networkElementType) {
		this.networkElementType = networkElementType;
	}

	public Set<ShelfEntity> getShelfEntitySet() {
		return shelfSet;
	}

	public void setShelfEntitySet(Set<ShelfEntity> shelfSet) {
		this.shelfSet = shelfSet;
	}
	public void addShelfEntity(ShelfEntity shelfEntity) {
		// Needs setShelfEntitySet first, since the set starts null.
		shelfSet.add(shelfEntity);
	}
	public Set<InterfaceEntity> getInterfaceSet() {
		return interfaceSet;
	}

	public void setInterfaceSet(Set<InterfaceEntity> interfaceSet) {
		this.interfaceSet = interfaceSet;
	}
	
	public void addInterfaceGroupEntity(InterfaceGroupEntity interfaceGroup) {
		// Goes into both sets, so getInterfaceSet and getInterfaceEntityFromIfDescription see the
		// group as well.
		interfaceGroupSet.add(interfaceGroup);
		interfaceSet.add(interfaceGroup);
	}

	public Set<InterfaceGroupEntity> getInterfaceGroupSet() {
		return interfaceGroupSet;
	}

	public void setInterfaceGroupSet(Set<InterfaceGroupEntity> interfaceGroupSet) {
		this.interfaceGroupSet = interfaceGroupSet;
	}
	public void addInterfaceEntity(InterfaceEntity interfaceEntity) {
		interfaceSet.add(interfaceEntity);
	}
	public Map<Long, InterfaceEntity> getIfIndexMap() {
		return ifindexMap;
	}

	public void setIfIndexMap(Map<Long, InterfaceEntity> ifindexMap) {
		this.ifindexMap = ifindexMap;
	}

	public Set<MonitoredEntity> getAllMonitoredEntities() {
		return null;
	}
	
	public Set<MonitoredEntity> getAllMonitoredEntities(ShelfEntity shelf) {
		return null;
	}

	public Set<MonitoredEntity> getMonitoredEntities(ShelfEntity shelf) {
		return null;
	}

	/**
	 * The shelf of that name, ignoring case; null when there is none.
	 */
	public ShelfEntity getShelfEntity(String shelf) throws Exception {
		// Returns the first match in set iteration order; a shelf with a null name throws
		// NullPointerException.
		for (ShelfEntity shelfEntity : shelfSet) {
			if (shelfEntity.getShelfName().equalsIgnoreCase(shelf))
				return shelfEntity;
		}
		return null;
	}

	public InterfaceEntity getInterfaceEntity(String shelf, String card, String ix) throws Exception {
		// Card and port resolution is left entirely to the matched shelf.
		ShelfEntity shelfEnt = getShelfEntity(shelf);
		if (null == shelfEnt)
			return null;
		return shelfEnt.getInterfaceEntity(card, ix);
	}

	/**
	 * The interface whose IfDetail has that ifDescr; null when there is none.
	 */
	public InterfaceEntity getInterfaceEntityFromIfDescription(String ifDescription) throws Exception {
		for (InterfaceEntity ixEntity : interfaceSet) {
			// Interfaces without an IfDetail are skipped, and the compare is exact-case, unlike
			// the name lookups; ifDescription must be non-null, as equals is called on it.
			if (null != ixEntity.getIfDetail() && ifDescription.equals(ixEntity.getIfDetail().ifDescr))
				return ixEntity;
		}
		return null;
	}
	
	public ShelfEntity	getShelfFromHandle(long shelfHandle) {
		return null;
	}
	
	public CardEntity getCardFromHandle(long cardHandle) {
		return null;
	}
	
	public void setRegionName(String regionName) {
		this.regionName = StandardCase.getCase(regionName);
	}
	
	public String getRegionName() {
		return regionName;
	}
	
	public void setClliName(String clliName) {
		this.clliName = StandardCase.getCase(clliName);
	}
	
	public String getClliName() {
		return clliName;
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

	public InterfaceEntity getInterfaceEntity(NetcoolData netcoolData) throws Exception {

		String shelf = netcoolData.getShelf();
		// Each field is normalized before matching; the shelf and group compares ignore case as
		// well.
		shelf = StandardCase.getCase(shelf);
		String card = netcoolData.getCard();
		card = StandardCase.getCase(card);
		String ix = netcoolData.getPort();
		ix = StandardCase.getCase(ix);

		// An empty shelf counts as none. A named shelf that matches nothing returns null without
		// searching groups. The first matching shelf decides: a miss inside it gives null rather
		// than trying other shelves.
		if (null != shelf && !shelf.isEmpty()) {
			return getInterfaceEntity(shelf, card, ix);
		} else {
			// without a shelf, only interface groups are matched by port name
			for (InterfaceGroupEntity ixGrpEntity : interfaceGroupSet) {
				// With an empty shelf and port "ae1", a group named "AE1" is returned, since
				// compareToIgnoreCase gives 0.
				if (0 == ixGrpEntity.getEntityName().compareToIgnoreCase(ix))
					return ixGrpEntity;
			}
			return null;
		}
	}

	@Override
	public String toString() {
		// Lists scalar fields only, not the shelves, interfaces, groups or maps.
		return "DeviceEntity [deviceId=" + deviceId + ", longName=" + longName + ", shortName=" + shortName
				+ ", networkElementType=" + networkElementType + ", clliName=" + clliName + ", regionName="
				+ regionName + "]";
	}
}
