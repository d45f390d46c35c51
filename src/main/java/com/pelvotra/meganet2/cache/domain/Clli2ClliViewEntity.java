/*
 * Aggregate view entity reporting type AGGREGATECIRCUIT; view and AggregateStatusProcessor come
 * from the parent constructor, and it adds no state.
 */
package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.dto.ViewEnum;

public class Clli2ClliViewEntity extends AggregateEntity {
	
private static final long serialVersionUID = 1L;

	public Clli2ClliViewEntity(long entityId, ViewEnum view) throws Exception {
		super(entityId, view);
	}

	@Override
	public EntityEnum getEntityType() throws Exception {
		return EntityEnum.AGGREGATECIRCUIT;
	}
}
