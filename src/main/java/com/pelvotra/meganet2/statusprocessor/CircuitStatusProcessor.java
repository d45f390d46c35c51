/*
 * Derives a circuit's status from the working statuses of its two ends, which it reads afresh on
 * every call. takesHigher chooses whether the worse end decides (the default) or the better one,
 * which subclasses use.
 */
package com.pelvotra.meganet2.statusprocessor;

import com.pelvotra.meganet2.cache.domain.MonitoredEntity;
import com.pelvotra.meganet2.cache.domain.Status;
import com.pelvotra.meganet2.eventprocessor.StateEvent;

/**
 * A circuit is as bad as its worse end. A null end is skipped.
 */
public class CircuitStatusProcessor implements StatusProcessorIx {

	private static final long serialVersionUID = 1L;

	private final MonitoredEntity ixA;
	private final MonitoredEntity ixZ;

	public CircuitStatusProcessor(MonitoredEntity ixA, MonitoredEntity ixZ) {
		this.ixA = ixA;
		this.ixZ = ixZ;
	}

	@Override
	public byte processEvent(StateEvent event) throws Exception {
		// The event is ignored, and the answer depends only on the ends' current working statuses.
		return processStatus(null);
	}

	@Override
	public byte processStatus(MonitoredEntity observed) throws Exception {
		// With neither end set the answer is 0, and with one end the circuit follows that end
		// whatever takesHigher says.
		if (null == ixA)
			return null == ixZ ? 0 : StatusProcessorIx.workingStatus(ixZ);
		if (null == ixZ)
			return StatusProcessorIx.workingStatus(ixA);
		byte statusA = StatusProcessorIx.workingStatus(ixA);
		byte statusZ = StatusProcessorIx.workingStatus(ixZ);
		// Example: A is Down and Z is Up, so the comparison is true; with takesHigher true A's
		// Down is returned, and with false Z's Up is returned.
		return Status.isHigherPrecedence(statusA, statusZ) == takesHigher() ? statusA : statusZ;
	}

	/**
	 * Whether the end of higher precedence decides.
	 */
	boolean takesHigher() {
		return true;
	}
}
