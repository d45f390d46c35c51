/*
 * Circuit whose two ends are interface groups, typed CIRCUIT_GROUP.
 */
package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.dto.CircuitTypeEnum;

import java.io.Serializable;

public class CircuitEntityGroup extends CircuitEntity implements Observer, Serializable {
	private static final long serialVersionUID = 1L;

	public CircuitEntityGroup(long entityId, InterfaceGroupEntity ixA, InterfaceGroupEntity ixZ) throws Exception {		
		super(entityId, ixA, ixZ);
	}
	@Override
	public CircuitTypeEnum getCircuitType() {
		return CircuitTypeEnum.CIRCUIT_GROUP;
	}
	@Override
	public long getCircuitGroupId() {
		// The group's id is its own circuitId, so members can be matched against it.
		return getCircuitId();
	}
}
