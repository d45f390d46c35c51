package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.statusprocessor.StatusProcessorIx;

/**
 * Interface group represents the aggregation of various interfaces belonging to the 
 * same device. 
 *
 */
public class InterfaceGroupEntity extends InterfaceEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Only adds a constructor. getEntityType is not overridden, so it throws for this class.
	 */
	public InterfaceGroupEntity(long entityId,StatusProcessorIx statusProcIx, 
			DeviceMonitoringScheduler dms) throws Exception {
		super(entityId,statusProcIx, dms);
	}


}
