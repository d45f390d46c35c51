package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.eventprocessor.Event;
import com.pelvotra.meganet2.statusprocessor.YRedCustomStatusProcessor;

/**
 * The purpose of the YRedCustom entity is to provide a grouping of interface entities
 * that belongs to the same two devices (e.g. active and standby) and whose 
 * purpose id to provide active/standby redundancy. 
 * 
 * The active interface will represent the interface which is currently providing
 * services and the standby interface will identify all other interfaces that 
 * have an associated connection to a standby device.
 * 
 * This is different from YRed entity in the sense that the DEX file does 
 * not identify which interface belongs to the active/standby devices.
 *  
 */
public class YRedCustomEntity extends InterfaceGroupEntity {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Either slot may be null here; addInterfaceEntity fills the empty one later.
	 */
	InterfaceEntity ixActive = null;
	InterfaceEntity ixStandby = null;
	
	public YRedCustomEntity(long entityId, DeviceMonitoringScheduler dms, 
			InterfaceEntity ixActive, InterfaceEntity ixStandby) throws Exception {
		super(entityId, new YRedCustomStatusProcessor(ixActive, ixStandby), dms);
		
		this.ixActive = ixActive;
		this.ixStandby = ixStandby;
		
		// Registers as an observer of each interface given here so their changes reach this group.
		if (null != ixActive)
			ixActive.registerObserver(this);
		if (null != ixStandby)
			ixStandby.registerObserver(this);
	}

	@Override
	public void processNewEvent(Event e) throws Exception {
		//TODO: need to implement the logic of when to propagate the events 
		//      to the status processor.
	}

	/**
	 * Fills the first free slot: active when both are empty, otherwise whichever slot is null,
	 * skipping an entity equal to the one already held. With both slots filled the call does
	 * nothing.
	 */
	public void addInterfaceEntity(InterfaceEntity ixEntity) throws Exception {
		if ((null == ixActive) && (null == ixStandby)) {
			ixActive = ixEntity;
			ixActive.registerObserver(this);
		} else {
			if ((ixActive == null) && (ixStandby != null) && !ixStandby.equals(ixEntity)) {
				ixActive = ixEntity;
				ixActive.registerObserver(this);
			}
			if ((ixStandby == null) && (ixActive != null) && !ixActive.equals(ixEntity)) {
				ixStandby = ixEntity;
				ixStandby.registerObserver(this);
			}
		}
		// The processor derives the status from the ends it holds, so it takes the filled slots.
		statusProcessorIx = new YRedCustomStatusProcessor(ixActive, ixStandby);
	}

	public InterfaceEntity getActiveInterfaceEntity() {
		return ixActive;
	}

	public InterfaceEntity getStandbyInterfaceEntity() {
		return ixStandby;
	}
}
