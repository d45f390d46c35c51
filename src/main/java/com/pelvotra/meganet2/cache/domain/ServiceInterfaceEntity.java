/*
 * Interface group entity that builds its own InterfaceStatusProcessor and adds no other behaviour.
 */
package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.statusprocessor.InterfaceStatusProcessor;

public class ServiceInterfaceEntity extends InterfaceGroupEntity {


	private static final long serialVersionUID = 1L;

	public ServiceInterfaceEntity(long entityId, DeviceMonitoringScheduler dms) throws Exception {
		super(entityId, new InterfaceStatusProcessor(),dms);
	}
	

}
