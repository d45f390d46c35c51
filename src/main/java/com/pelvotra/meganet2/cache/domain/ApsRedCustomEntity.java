/*
 * Interface group with two slots, active and standby, whose status comes from an
 * ApsRedCustomStatusProcessor built over those slots. The entity registers itself as observer of
 * each non-null slot it fills. addInterfaceEntity fills an empty slot and then replaces the
 * processor, so status always reflects the current pair.
 */
package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.eventprocessor.Event;
import com.pelvotra.meganet2.statusprocessor.ApsRedCustomStatusProcessor;

public class ApsRedCustomEntity extends InterfaceGroupEntity {
	
	private static final long serialVersionUID = 1L;

	InterfaceEntity			ixActive = null;
	InterfaceEntity			ixStandby = null;
	
	public ApsRedCustomEntity(long entityId, DeviceMonitoringScheduler dms,
			InterfaceEntity ixActive, InterfaceEntity ixStandby) throws Exception {
		
		super(entityId,
				new ApsRedCustomStatusProcessor(ixActive, ixStandby),
				dms);
		
		this.ixActive = ixActive;
		this.ixStandby = ixStandby;
		
		if ( null != ixActive)
			ixActive.registerObserver(this);
		
		if ( null != ixStandby)
			ixStandby.registerObserver(this);
		
	}

	@Override
	public void processNewEvent(Event event) throws Exception {
	}
	
	public void addInterfaceEntity(InterfaceEntity ixEntity) throws Exception {

		// With both slots empty the new entity becomes active, and the processor is rebuilt with
		// standby still null.
		if (null == ixActive && null == ixStandby) {
			ixActive = ixEntity;
			ixActive.registerObserver(this);
			statusProcessorIx = new ApsRedCustomStatusProcessor(ixActive, ixStandby);
			return;
		}
		
		// Fills active only when standby is set and differs from the new entity, so adding the
		// standby interface again changes nothing.
		if (null == ixActive && null != ixStandby && !ixStandby.equals(ixEntity)) {
			ixActive = ixEntity;
			ixActive.registerObserver(this);
		}
			
		// With active set, a different entity fills standby; when both slots are already full,
		// neither branch runs and only the processor is rebuilt.
		if (null == ixStandby && null != ixActive && !ixActive.equals(ixEntity)) {
			ixStandby = ixEntity;
			ixStandby.registerObserver(this);
		}
		// The processor derives the status from the ends it holds, so it takes the filled slots.
		statusProcessorIx = new ApsRedCustomStatusProcessor(ixActive, ixStandby);
	}
}
