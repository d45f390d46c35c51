package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.statusprocessor.InterfaceStatusProcessor;

/**
 * The purpose of the YRed entity is to provide a grouping of interface entities
 * that belongs to the same two devices (e.g. active and standby) and whose 
 * purpose id to provide active/standby redundancy. 
 * 
 * The active interface will represent the interface which is currently providing
 * services and the standby interface will identify all other interfaces that 
 * have an associated connection to a standby device.
 *  
 */
public class YRedEntity extends InterfaceGroupEntity {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Either slot may be null until addInterfaceEntity fills it.
	 */
	InterfaceEntity ixActive = null;
	InterfaceEntity ixStandby = null;
	
	public YRedEntity(long entityId, InterfaceStatusProcessor statusProc, 
			DeviceMonitoringScheduler dms, 
			InterfaceEntity ixActive, InterfaceEntity ixStandby) throws Exception {
		super(entityId, statusProc, dms);
		
		this.ixActive = ixActive;
		this.ixStandby = ixStandby;
	}

	/**
	 * Puts the entity in the free slot: active when both are empty, otherwise the null one,
	 * skipping an entity equal to the one already held. Does nothing when both are filled.
	 */
	public void addInterfaceEntity(InterfaceEntity ixEntity) throws Exception {
		if ((null == ixActive) && (null == ixStandby))
			ixActive = ixEntity;
		else {
			if ((ixActive == null) && (ixStandby != null) && !ixStandby.equals(ixEntity)) {
				ixActive = ixEntity;
			}
			if ((ixStandby == null) && (ixActive != null) && !ixActive.equals(ixEntity)) {
				ixStandby = ixEntity;
			}
		}
	}

	public InterfaceEntity getActiveInterfaceEntity() {
		return ixActive;
	}

	public InterfaceEntity getStandbyInterfaceEntity() {
		return ixStandby;
	}
}
