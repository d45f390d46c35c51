/*
 * Sets the contract shared by the status processors: processEvent handles an entity's own event
 * and processStatus handles a change in an entity it observes, and both return a status code byte.
 * Because it extends Serializable, implementations must keep their fields serializable.
 */
package com.pelvotra.meganet2.statusprocessor;

import com.pelvotra.meganet2.cache.SoftStateCacheManager;
import com.pelvotra.meganet2.cache.domain.MonitoredEntity;
import com.pelvotra.meganet2.eventprocessor.StateEvent;

import java.io.Serializable;

/**
 * Works out an entity's status code, from an event of its own or from an entity it observes.
 */
public interface StatusProcessorIx extends Serializable {

	byte processEvent(StateEvent event) throws Exception;

	byte processStatus(MonitoredEntity observed) throws Exception;

	/**
	 * While a change propagates it is only in the working copy, not yet in a published frame.
	 */
	static byte workingStatus(MonitoredEntity entity) throws Exception {
		// Reads by entity id from the working copy, so processors see changes made earlier in the
		// same propagation before publish.
		return SoftStateCacheManager.getInstance().getSoftStateCacheWorkingCopy()
				.getStatus(entity.getEntityId());
	}
}
