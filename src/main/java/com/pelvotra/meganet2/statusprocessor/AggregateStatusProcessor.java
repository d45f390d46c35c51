/*
 * Keeps the last working status reported by each observed entity, keyed by entity id, and answers
 * with the one of highest precedence. processStatus records a report and then recomputes, while
 * processEvent only recomputes.
 */
package com.pelvotra.meganet2.statusprocessor;

import com.pelvotra.meganet2.cache.domain.MonitoredEntity;
import com.pelvotra.meganet2.cache.domain.Status;
import com.pelvotra.meganet2.eventprocessor.StateEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * A view is as bad as the worst of the entities it observes, each as last reported.
 */
public class AggregateStatusProcessor implements StatusProcessorIx {

	private static final long serialVersionUID = 1L;

	/**
	 * One entry per observed id, so a later report for the same entity replaces its earlier one.
	 */
	private final Map<Long, Byte> lastStatus = new HashMap<Long, Byte>();

	@Override
	public byte processEvent(StateEvent event) {
		// The view's own event leaves the stored reports unchanged, so the answer is just the
		// current worst.
		return highest();
	}

	@Override
	public byte processStatus(MonitoredEntity observed) throws Exception {
		lastStatus.put(observed.getEntityId(), StatusProcessorIx.workingStatus(observed));
		return highest();
	}

	private byte highest() {
		// Starting at 0 makes a view with no reports answer 0, since StatusTest shows every code,
		// even Ignore, outranks 0.
		byte highest = 0;
		for (byte status : lastStatus.values()) {
			if (Status.isHigherPrecedence(status, highest))
				highest = status;
		}
		return highest;
	}
}
