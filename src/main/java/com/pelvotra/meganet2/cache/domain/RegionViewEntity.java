/*
 * Aggregate view entity for a named region. The name defaults to empty and can be replaced after
 * construction, and the entity reports type REGION.
 */
package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.dto.ViewEnum;

public class RegionViewEntity extends AggregateEntity {

	private static final long serialVersionUID = 1L;
	
	private String regionName = "";
	
	public RegionViewEntity(long entityId, 
			String regionName, ViewEnum view) throws Exception {
		super(entityId, view);
		this.regionName = regionName;
	}

	@Override
	public EntityEnum getEntityType() throws Exception {
		return EntityEnum.REGION;
	}
	
	public String getRegionName() {
		return regionName;
	}
	
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
}
