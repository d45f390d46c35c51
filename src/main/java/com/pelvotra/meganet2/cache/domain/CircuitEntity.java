/*
 * Base for circuits between two interface ends, A and Z, whose status comes from a
 * CircuitStatusProcessor built over both ends at construction. Subclasses supply the circuit type
 * and group id. Identity rests on circuitId alone: equals and hashCode ignore the entity id and
 * the ends, so a hashed set holds at most one circuit per circuitId.
 */
package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.dto.CircuitTypeEnum;
import com.pelvotra.meganet2.eventprocessor.Event;
import com.pelvotra.meganet2.statusprocessor.CircuitStatusProcessor;

import java.io.Serializable;
import java.util.List;

public abstract class CircuitEntity 
			extends MonitoredEntityBaseImpl 
			implements Observer, Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public abstract CircuitTypeEnum getCircuitType();
	public abstract long getCircuitGroupId();
	String 		entityName = "";
	/**
	 * Stays 0 until setCircuitId; equals and hashCode read it, so set it before the circuit goes
	 * into a hashed set and do not change it while it is there.
	 */
	long		circuitId;
	InterfaceEntity		ixA;
	InterfaceEntity		ixZ;
	
	public CircuitEntity(long entityId, InterfaceEntity ixA, InterfaceEntity ixZ) throws Exception {

		super(entityId, new CircuitStatusProcessor(ixA, ixZ));
		this.ixA = ixA;
		this.ixZ = ixZ;
	}
	
	public long getCircuitId() {
		return circuitId;
	}
	public void setCircuitId(long circuitId) {
		this.circuitId = circuitId;
	}
	public InterfaceEntity getInterfaceEntityA() {
		return ixA;
	}

	public InterfaceEntity getInterfaceEntityZ() {
		return ixZ;
	}
	
	@Override
	public void processNewEvent(Event event) throws Exception {
	}

	@Override
	public EntityEnum getEntityType() throws Exception {
		return EntityEnum.CIRCUIT;
	}
	@Override
	public void schedule() throws Exception {
	}
	@Override
	public String getEntityName() throws Exception {
		return entityName; 
	}

	@Override
	public List<MonitoredEntity> getImpactedObservedLeafEntities() throws Exception {
		return null;
	}

	@Override
	public List<MonitoredEntity> getImpactedObservedLeafEntities(int hh, int mm, int ss) throws Exception {
		return null;
	}
	
	/**
	 * A null end contributes an empty string, so the result is always the A part, a newline, then
	 * the Z part.
	 */
	@Override
	public String toStringFull() throws Exception {
		StringBuilder toStringFull = new StringBuilder();	
		
		toStringFull.append(null == ixA ? "" : ixA.toStringFull());
		toStringFull.append("\n");
		toStringFull.append(null == ixZ ? "" : ixZ.toStringFull());
		return toStringFull.toString();
	}
	
	@Override
	public boolean equals(Object obj) {

		if (this == obj)
			return true;
	    if (!(obj instanceof CircuitEntity))
            return false;
	    CircuitEntity otherEntity = (CircuitEntity) obj;
	    if (this.circuitId != otherEntity.circuitId)
            return false;
		return true;
	}
	
	@Override
	public int hashCode() {
		// Narrows the long id to int, so ids 1 and 4294967297 share a hash; equals still tells
		// them apart.
		return (int) this.circuitId;
	}
}
