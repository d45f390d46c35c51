/*
 * Aggregate view entity for a CLLI, reporting type EntityEnum.CLLI. It keeps the name given at
 * construction and an id that stays 0 until setClliId. Status comes from the
 * AggregateStatusProcessor the parent's view constructor installs.
 */
package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.dto.ViewEnum;

import java.util.Set;

public class CLLIViewEntity extends AggregateEntity {
	
	private static final long serialVersionUID = 1L;

	private long clliId;
	private String clliName;
	
	public CLLIViewEntity(long entityId, String clliName, ViewEnum view) throws Exception {
		super(entityId, view);
		this.clliName = clliName;
	}
	@Override
	public EntityEnum getEntityType() throws Exception {
		return EntityEnum.CLLI;
	}

	public long getClliId() {
		return clliId;
	}

	public void setClliId(long clliId) {
		this.clliId = clliId;
	}

	public String getClliName() {
		return clliName;
	}

	public void setClliName(String clliName) {
		this.clliName = clliName;
	}
	public Set <DeviceViewEntity> getConnectedDeviceViewEntitySet() {
		return null;
	}

}
