package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.eventprocessor.Event;

/**
 * All the entities to be monitored should extend MonitoredEntityBase
 * as the code and cache mechanism depends on the base properties
 *
 */
public interface MonitoredEntity{

	long getEntityId() throws Exception;
	
	void registerObserver(Observer observer) throws Exception;
	void unregisterObserver(Observer observer) throws Exception;
	/**
	 * InterfaceEntity implementations pass this to their device scheduler, if they have one.
	 */
	void schedule() throws Exception;
	
	/**
	 * In MonitoredEntityBaseImpl, observers are notified only when the cached status changes.
	 */
	void processNewEvent(Event event) throws Exception;
	
	/**
	 * The current status in case of interim status is the same 
	 * as latest available status
	 * @return
	 * @throws Exception
	 */
	Status getStatus() throws Exception;
	
	
	/**
	 * returns the status in case of interim status is the same 
	 * as the status at the provided time.
	 * The provided time will be used by cache service to return 
	 * an appropriate hour slice to the one requested.
	 * @param hr
	 * @param min
	 * @param sec
	 * @return
	 * @throws Exception
	 */
	Status getStatus(int hr, int min, int sec) throws Exception;
	
	/**
	 * The entity name must be unique across peer entities,
	 * for instance no device with same name.
	 * @return
	 */
	String getEntityName() throws Exception;
	
	
	/**
	 * Intermediate types such as InterfaceEntity throw here; only concrete types return a value.
	 */
	EntityEnum getEntityType() throws Exception;
	
	String toStringFull() throws Exception;


}
