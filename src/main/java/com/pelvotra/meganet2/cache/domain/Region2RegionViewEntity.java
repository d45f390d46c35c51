/*
 * Aggregate view entity that holds only an id and a view, and reports its type as
 * AGGREGATECIRCUIT.
 */
package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.dto.ViewEnum;

public class Region2RegionViewEntity extends AggregateEntity {

	private static final long serialVersionUID = 1L;
	public Region2RegionViewEntity(long entityId, ViewEnum view) throws Exception {
		super(entityId, view);
	}

	@Override
	public EntityEnum getEntityType() throws Exception {
		return EntityEnum.AGGREGATECIRCUIT;
	}
}
