/*
 * Port interface entity with its own InterfaceStatusProcessor. It reports type PORT and ignores
 * change notifications, so its status changes only through its own events.
 */
package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.statusprocessor.InterfaceStatusProcessor;

public class PortEntity extends InterfaceEntity {

	private static final long serialVersionUID = 1L;

	public PortEntity(long entityId, DeviceMonitoringScheduler deviceScheduler) throws Exception {
		super(entityId, new InterfaceStatusProcessor(), deviceScheduler);
	}

	@Override
	public EntityEnum getEntityType() throws Exception {
		return EntityEnum.PORT;
	}

	@Override
	public void notifyChange(MonitoredEntity observedEntity,
			MonitoredEntity originatingEntity) throws Exception {
		return;
	}
	
}
