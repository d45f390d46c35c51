/*
 * Circuit between two single interfaces, typed STANDALONE.
 */
package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.dto.CircuitTypeEnum;

import java.io.Serializable;

public class CircuitEntityStandalone extends CircuitEntity implements Observer, Serializable {
	
	private static final long serialVersionUID = 1L;

	public CircuitEntityStandalone(long entityId, InterfaceEntity ixA, InterfaceEntity ixZ) throws Exception {
		super(entityId, ixA, ixZ);
	}
	@Override
	public CircuitTypeEnum getCircuitType() {
		return CircuitTypeEnum.STANDALONE;
	}
	@Override
	public long getCircuitGroupId() {
		// -1 marks no group, while group-typed circuits report their circuitId here, so callers
		// can test for this value.
		return -1;
	}
}
