/*
 * Circuit between two single interfaces, typed CIRCUIT_GROUP_MEMBER.
 */
package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.dto.CircuitTypeEnum;

import java.io.Serializable;

public class CircuitEntityGroupMember extends CircuitEntity implements Observer, Serializable {
	private static final long serialVersionUID = 1L;
	
	public CircuitEntityGroupMember(long entityId, InterfaceEntity ixA, InterfaceEntity ixZ) throws Exception {
		super(entityId, ixA, ixZ);
	}
	@Override
	public CircuitTypeEnum getCircuitType() {
		return CircuitTypeEnum.CIRCUIT_GROUP_MEMBER;
	}
	@Override
	public long getCircuitGroupId() {
		// Returns this member's own circuitId; no separate group reference is kept in this class.
		return getCircuitId();
	}
}
