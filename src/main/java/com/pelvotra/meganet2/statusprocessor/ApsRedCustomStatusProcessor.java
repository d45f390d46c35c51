/*
 * Reuses the protected-pair rule unchanged, so an APS pair takes the end of lower precedence.
 */
package com.pelvotra.meganet2.statusprocessor;

import com.pelvotra.meganet2.cache.domain.MonitoredEntity;

/**
 * An APS protected pair follows the same rule as a Y protected pair.
 */
public class ApsRedCustomStatusProcessor extends YRedCustomStatusProcessor {

	private static final long serialVersionUID = 1L;

	/**
	 * Active and standby become the A and Z ends.
	 */
	public ApsRedCustomStatusProcessor(MonitoredEntity active, MonitoredEntity standby) {
		super(active, standby);
	}
}
