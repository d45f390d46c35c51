/*
 * Collects circuits in a HashSet, so adding a circuit equal by circuitId to one already held
 * leaves the set unchanged; getCircuitSet returns that live set.
 */
package com.pelvotra.meganet2.cache.domain;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class AggregatedCircuitEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private Set<CircuitEntity> entitySet = new HashSet<>();
	
	public CircuitEntity addCircuit(InterfaceEntity ixA, InterfaceEntity ixZ)  {
		return null;
	}
	public Set<CircuitEntity> getCircuitSet() {
		return entitySet;
	}
	public void add(CircuitEntity ckt) {
		entitySet.add(ckt);
	}

}
