/*
 * Inverts the circuit rule, so the pair takes whichever end has the lower precedence.
 */
package com.pelvotra.meganet2.statusprocessor;

import com.pelvotra.meganet2.cache.domain.MonitoredEntity;

/**
 * A protected pair is as good as its better end: Down only when both ends are down.
 */
public class YRedCustomStatusProcessor extends CircuitStatusProcessor {

	private static final long serialVersionUID = 1L;

	public YRedCustomStatusProcessor(MonitoredEntity active, MonitoredEntity standby) {
		super(active, standby);
	}

	@Override
	boolean takesHigher() {
		// Example: active Down and standby Up gives Up, while both Down gives Down, as
		// HardStateCacheTest checks.
		return false;
	}
}
