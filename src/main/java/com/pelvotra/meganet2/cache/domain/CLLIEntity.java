/*
 * Holds a set of device view entities behind a getter and setter; the set is null until it is set.
 */
package com.pelvotra.meganet2.cache.domain;

import java.util.Set;

public class CLLIEntity {

	Set <DeviceViewEntity>  deviceViewEntitySet;

	public Set <DeviceViewEntity> getDeviceViewEntitySet() {
		return deviceViewEntitySet;
	}

	public void setDeviceViewEntitySet(Set <DeviceViewEntity> deviceViewEntitySet) {
		this.deviceViewEntitySet = deviceViewEntitySet;
	}
	
}
