/*
 * Shared base for monitored entities, holding an id, a status processor and a set of observers.
 * Status lives in the soft state cache, and the constructor seeds it. processNewEvent and
 * notifyChange turn an event, or an observed entity, into a status byte through the
 * StatusProcessorIx. processNewStatus then writes a changed status to the working copy and
 * notifies every registered observer, which repeats the same steps further up. Reads go to the
 * published soft and hard state caches, either the latest ones or the ones for a given hour,
 * minute and second.
 */
package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.cache.CacheManager;
import com.pelvotra.meganet2.cache.HardStateCache;
import com.pelvotra.meganet2.cache.SoftStateCache;
import com.pelvotra.meganet2.eventprocessor.Event;
import com.pelvotra.meganet2.eventprocessor.StateEvent;
import com.pelvotra.meganet2.statusprocessor.StatusProcessorIx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * All the entities to be monitored should extend MonitoredEntityBase
 * as the code and cache mechanism depends on the base properties
 *
 */
public abstract class MonitoredEntityBaseImpl implements MonitoredEntity, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays -1 until the constructor sets it; this is the key used in every cache.
	 */
	long entityId = -1;

	String displayName = "";
	String endpointName = "";

	/**
	 * Observers notified on each status change; being a HashSet, it keeps a single entry when the
	 * same observer is added twice.
	 */
	private HashSet<Observer> registeredEntities = new HashSet<Observer>();
	
	StatusProcessorIx statusProcessorIx = null;
	
	public MonitoredEntityBaseImpl(long entityId, 
			StatusProcessorIx statusProcessorIx) throws Exception{
		this.entityId = entityId;
		this.statusProcessorIx = statusProcessorIx;
		
		SoftStateCache ssc = CacheManager.getInstance().
				getSoftStateCacheManager().getSoftStateCacheWorkingCopy();
		
		// New entities start at status 0 in the working copy.
		if(null != ssc)
			ssc.update(entityId, (byte) 0);
		// else this entity will not be caught
	}
	
	@Override
	public void registerObserver(Observer observer) throws Exception{
		registeredEntities.add(observer);
		// Recorded in the soft state too, whose frames tell the observed entities that share a status.
		if (observer instanceof MonitoredEntity)
			CacheManager.getInstance().getSoftStateCacheManager().getSoftStateCacheWorkingCopy()
					.addObservedEntity(((MonitoredEntity) observer).getEntityId(), entityId);
	}
	
	@Override
	public void unregisterObserver(Observer observer) throws Exception{
	     // Removes the observer from the local set only; the soft state entry added by
	     // registerObserver stays.
	     registeredEntities.remove(observer);
	}
	
	public void propagateChangedStatus(
			MonitoredEntity observedEntity, 
			MonitoredEntity originatingEntity) throws Exception{
		
		// Observers run one after another on this thread, so an exception from one stops the loop
		// before any later observers run.
		for (Observer observer : registeredEntities) {
			observer.notifyChange(observedEntity, originatingEntity);
		}
		
	}

	@Override
	public void processNewEvent(Event event) throws Exception {
		StateEvent state = event.getStateEvent();
		
		// Events with no state part change no status here; subclasses may still use the rest of
		// the event.
		if(null == state)
			return;
		
		byte newStatus = statusProcessorIx.processEvent(state);
		
        // For its own events this entity is both the observed entity and the originating entity.
        processNewStatus(newStatus, this, this);
	}
	
	/**
	 * Responsible for actual processing upon being notified through one of the watched entities
	 * @throws Exception 
	 */
    public void notifyChange(
    		MonitoredEntity observedEntity, 
    		MonitoredEntity originatingEntity) throws Exception{
       	// The status is derived from the observed entity, while originatingEntity is passed on
       	// unchanged, so observers further up still see where the change began.
       	byte newStatus = statusProcessorIx.processStatus(observedEntity);
    	// PROPAGATE THE CHANGE
        
        processNewStatus(newStatus, this, originatingEntity);
    }

	public long getEntityId() {
		return entityId;
	}

	
	public Status getStatus() throws Exception {
		SoftStateCache ssc = CacheManager.getInstance()
				.getSoftStateCacheManager().getSoftStateCache();

		// Reads the published soft state cache, not the working copy that processNewStatus writes.
		return new Status(ssc.getStatus(entityId));
	}
	
	public Status getStatus(int hh, int mm, int ss) throws Exception {
		SoftStateCache ssc = CacheManager.getInstance()
				.getSoftStateCacheManager().getSoftStateCache(hh,mm,ss);

		return new Status(ssc.getStatus(entityId));	
	}
	
	// get the latest hardstate
	public List<MonitoredEntity> getImpactedObservedLeafEntities() throws Exception {
		
		// Observed entity ids sharing this status come from the latest soft state.
		long[] impactedObservedEntitiesWithSameStatus = CacheManager.getInstance()
				.getSoftStateCacheManager().getSoftStateCache()
				.getImpactedObservedEntities(entityId);

		
		HardStateCache hsc = CacheManager.getInstance().getHardStateCacheManager().getHardStateCache();
		
		return getImpactedObservedLeafEntities_(impactedObservedEntitiesWithSameStatus, hsc);
	}

	// get the hardstate at the provided time
	public List<MonitoredEntity> getImpactedObservedLeafEntities(int hh, int mm, int ss) 
			throws Exception {
		
		// The ids still come from the latest soft state; only the hard state lookup uses the given
		// time.
		long[] impactedObservedEntitiesWithSameStatus = CacheManager.getInstance()
				.getSoftStateCacheManager().getSoftStateCache()
				.getImpactedObservedEntities(entityId);

		
		HardStateCache hsc = CacheManager.getInstance().
				getHardStateCacheManager().getHardStateCache(hh, mm, ss);
		
		return getImpactedObservedLeafEntities_(impactedObservedEntitiesWithSameStatus, hsc);
	}



	private List<MonitoredEntity> getImpactedObservedLeafEntities_(
			long[] impactedObservedEntitiesWithSameStatus, 
			HardStateCache hsc) throws Exception {
		ArrayList<MonitoredEntity> entityList = new ArrayList<MonitoredEntity>();
		
		// Maps each id, in order, to whatever the given hard state cache holds for it, so the list
		// has one entry per id.
		for(int i =0 ;i<impactedObservedEntitiesWithSameStatus.length; i++){
			long observedEntity = impactedObservedEntitiesWithSameStatus[i];
			entityList.add(hsc.getMonitoredEntity(observedEntity));
		}
		
		return entityList;
	}

	/**
	 * @return the displayName
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * @param displayName the displayName to set
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * @return the endpointName
	 */
	public String getEndpointName() {
		return endpointName;
	}

	/**
	 * @param endpointName the endpointName to set
	 */
	public void setEndpointName(String endpointName) {
		this.endpointName = endpointName;
	}
	
	@Override
	public String toStringFull()throws Exception{
		// Empty by default; InterfaceEntity overrides it.
		return "";
	}
	
	void processNewStatus(byte newStatus, MonitoredEntity observed,
			MonitoredEntity originatingEntity)throws Exception{
		SoftStateCache ssc = CacheManager.getInstance().
				getSoftStateCacheManager().getSoftStateCacheWorkingCopy();
		
		// An unchanged status stops here, which also ends propagation up the observer chain. For
		// example, a port moving from 0 to 2 updates the cache and notifies its observers, while
		// an observer whose recomputed status is already 2 returns here and notifies nobody.
		if(newStatus == ssc.getStatus(entityId))
			return;
    	
		// The cache is written before observers run, so an update that comes back to this entity
		// with the same status returns early above.
		ssc.update(entityId, newStatus);
		
		propagateChangedStatus(observed, originatingEntity);
    	
	}
	
}
