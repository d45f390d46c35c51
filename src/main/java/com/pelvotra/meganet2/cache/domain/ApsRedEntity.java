/*
 * Interface group with active and standby slots, filled in that order by addInterfaceEntity. Its
 * status processor comes from the caller and is never replaced here, and unlike ApsRedCustomEntity
 * it registers no observers on its slots.
 */
package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.statusprocessor.InterfaceStatusProcessor;

public class ApsRedEntity extends InterfaceGroupEntity {
	
	private static final long serialVersionUID = 1L;

	InterfaceEntity			ixActive = null;
	InterfaceEntity			ixStandby = null;
	
	/**
	 * Same two-slot model as ApsRedCustomEntity, but built with the InterfaceStatusProcessor it is given.
	 */
	public ApsRedEntity(long entityId, InterfaceStatusProcessor statusProc,
			DeviceMonitoringScheduler dms,
			InterfaceEntity ixActive, InterfaceEntity ixStandby)
					throws Exception {
		
		super(entityId, statusProc, dms);
		this.ixActive = ixActive;
		this.ixStandby = ixStandby;
	}

	public void addInterfaceEntity(InterfaceEntity ixEntity) throws Exception {
		if (null == ixActive && null == ixStandby) {
			ixActive = ixEntity;
			return;
		}
		
		// A different entity goes into whichever slot is still empty; one equal to the filled
		// slot, or any entity once both slots are full, is ignored.
		if (null == ixActive && null != ixStandby && !ixStandby.equals(ixEntity))
			ixActive = ixEntity;
		if (null == ixStandby && null != ixActive && !ixActive.equals(ixEntity))
			ixStandby = ixEntity;
	}
}
