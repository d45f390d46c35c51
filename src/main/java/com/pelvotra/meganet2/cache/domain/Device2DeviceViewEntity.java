/*
 * Aggregate view entity of type AGGREGATECIRCUIT carrying one Device2DeviceCircuits, which the
 * constructor leaves null until setDevice2DeviceCircuits is called. Status comes from the parent's
 * AggregateStatusProcessor.
 */
package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.dto.ViewEnum;

public class Device2DeviceViewEntity extends AggregateEntity {
	
	private static final long	 serialVersionUID = 1L;

	Device2DeviceCircuits		 device2DeviceCircuits;

	public Device2DeviceViewEntity(long entityId, ViewEnum view) throws Exception {
		super(entityId, view);
	}

	public Device2DeviceCircuits getDevice2DeviceCircuits() {
		return device2DeviceCircuits;
	}

	public void setDevice2DeviceCircuits(Device2DeviceCircuits device2DeviceCircuits) {
		this.device2DeviceCircuits = device2DeviceCircuits;
	}

	@Override
	public EntityEnum getEntityType() throws Exception {
		return EntityEnum.AGGREGATECIRCUIT;
	}


}
