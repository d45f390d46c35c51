/*
 * Gives each interface its own Status, through which every event for it passes, so the resulting
 * code depends on the order of events. processStatus only reads the observed entity's working
 * status.
 */
package com.pelvotra.meganet2.statusprocessor;

import com.pelvotra.meganet2.cache.domain.MonitoredEntity;
import com.pelvotra.meganet2.cache.domain.Status;
import com.pelvotra.meganet2.eventprocessor.StateEvent;

/**
 * An interface's own status, kept across its events.
 */
public class InterfaceStatusProcessor implements StatusProcessorIx {

	private static final long serialVersionUID = 1L;

	/**
	 * Per-instance state, so acknowledgements and clears apply only to this interface's earlier
	 * events.
	 */
	private final Status status = new Status();

	@Override
	public byte processEvent(StateEvent event) {
		return status.process(event);
	}

	@Override
	public byte processStatus(MonitoredEntity observed) throws Exception {
		return StatusProcessorIx.workingStatus(observed);
	}
}
