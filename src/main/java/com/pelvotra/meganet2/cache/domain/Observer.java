package com.pelvotra.meganet2.cache.domain;

import java.util.List;

/**
 * Observation, dependency and composition representation
 * The entities like CLLI, Device, Interface ... etc should 
 * implement this interface. CacheImpl will have this interface
 * to get in touch with generic cache objects.
 *
 */
public interface Observer {

	/**
	 * Called on each status change of an observed entity. originatingEntity is where the event
	 * first arrived.
	 */
	void notifyChange(MonitoredEntity changedEntity, 
			MonitoredEntity originatingEntity) throws Exception;
	
	List<MonitoredEntity> getImpactedObservedLeafEntities() throws Exception;
	List<MonitoredEntity> getImpactedObservedLeafEntities(int hh, int mm, int ss) throws Exception;
}
