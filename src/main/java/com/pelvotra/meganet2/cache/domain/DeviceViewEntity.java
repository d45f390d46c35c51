/*
 * Aggregate view entity that ties a DeviceEntity to a view and reports type DEVICE. It also keeps
 * the id of an other-CLLI set-circuits entity, whose status it looks up in the soft state cache.
 */
package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.cache.CacheReference;
import com.pelvotra.meganet2.dto.ViewEnum;

public class DeviceViewEntity extends AggregateEntity {

	private static final long serialVersionUID = 1L;

	 DeviceEntity deviceEntity;
	 
	 /**
	  * Stays -1 until setOtherCLLISetCktsEntityId is called; getOtherCLLILinkStatus uses it as the
	  * cache key.
	  */
	 long otherCLLISetCktsEntityId = -1;

	public DeviceViewEntity(long entityId, DeviceEntity deviceEntity, 
			ViewEnum view) throws Exception {
		super(entityId, view);
		this.deviceEntity = deviceEntity;
	}

	public DeviceEntity getDeviceEntity() {
		return deviceEntity;
	}

	public void setDeviceEntity(DeviceEntity deviceEntity) {
		this.deviceEntity = deviceEntity;
	}

	@Override
	public EntityEnum getEntityType() throws Exception {
		return EntityEnum.DEVICE;
	}
	
	public Status getOtherCLLILinkStatus(){
    	// A new Status is built from the cached status byte on each call.
    	return new Status(CacheReference.getSoftStateCache().getStatus(otherCLLISetCktsEntityId));
	}
    
	public long getOtherCLLISetCktsEntityId() {
		return otherCLLISetCktsEntityId;
	}

	public void setOtherCLLISetCktsEntityId(long otherCLLISetCktsEntityId) {
		this.otherCLLISetCktsEntityId = otherCLLISetCktsEntityId;
	}

}
