/*
 * Base for interface-like monitored entities such as ports and interface groups. processNewEvent
 * first lets the base class turn any state event into a status. It then copies any statistics into
 * fields, derives a utilisation rate from the gap since the previous poll, and pushes the
 * statistics into the soft state working copy. The entity links to its card, and through it to the
 * shelf and device, and to an optional interface group. toString builds a dotted name along those
 * links, while toStringFull formats the statistics held in the soft state cache.
 */
package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.cache.CacheReference;
import com.pelvotra.meganet2.cache.SoftStateCache;
import com.pelvotra.meganet2.cache.SoftStateCacheManager;
import com.pelvotra.meganet2.eventprocessor.Event;
import com.pelvotra.meganet2.eventprocessor.Statistics;
import com.pelvotra.meganet2.eventprocessor.StatusTextConstant;
import com.pelvotra.meganet2.gasp.IfDetail;
import com.pelvotra.meganet2.statusprocessor.StatusProcessorIx;

import java.io.Serializable;
import java.util.List;

public abstract class InterfaceEntity 
    				extends MonitoredEntityBaseImpl implements Observer, Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Group this interface belongs to, if any; null until setInterfaceGroupEntity is called.
	 */
	InterfaceGroupEntity ixGrpEntity = null;
	
	String entityName = "";
    int relativePosition;
    
    /**
     * Stays -1 until setCircuitId is called.
     */
    long circuitId = -1;
    long[] usedByCircuitIds = null;

    IfDetail ifDetail = null;
    
	/**
	 * Each of these stays -1 until statistics arrive through processNewEvent (or setRx for rx).
	 */
	long rx=-1;
	long tx=-1;
	long pollTime=-1;
	long utilRate=-1;
	long utilPercent=-1;
	long adminStatus=-1;
	long operationalStatus=-1;

    /**
     * Optional; schedule does nothing when this is null.
     */
    DeviceMonitoringScheduler deviceScheduler = null;
	
	public InterfaceEntity(long entityId, StatusProcessorIx statusProcessorIx,
			DeviceMonitoringScheduler deviceScheduler) throws Exception {
		super(entityId, statusProcessorIx);
		this.deviceScheduler = deviceScheduler;
	}
	
	
	@Override
	public void processNewEvent(Event event) throws Exception{
		// Runs first, so the state part of the event updates the status before the statistics are
		// handled.
		super.processNewEvent(event);
		
		Statistics statistics = event.getStatistics();
		// Events without statistics leave every counter and pollTime unchanged.
		if(null != statistics){
			
			rx = statistics.rx;
			tx = statistics.tx;
			
			adminStatus = statistics.adminStatus;
			operationalStatus = statistics.operationalStatus;
			
			// Uses the previous pollTime, so this.pollTime must only be overwritten after both
			// rates are computed. On the first event the previous value is -1. A poll with no gap
			// since the previous one has no rate, which stays -1.
			long pollGap = statistics.pollTime - this.pollTime;
			// For example, a previous pollTime of 100, a new one of 160 and rx 6000 give pollGap
			// 60 and utilRxRate 100; integer division drops any remainder.
			long utilRxRate = (0 == pollGap) ? -1 : rx / pollGap;
			long utilTxRate = (0 == pollGap) ? -1 : tx / pollGap;
			
			// utilRate keeps the larger of the two rates; on a tie the tx rate is taken, which is
			// the same value.
			if(utilRxRate > utilTxRate){
				utilRate = utilRxRate;
				utilPercent = 0;
			}else{
				utilRate = utilTxRate;
				utilPercent = 0;
			}
			
			this.pollTime = statistics.pollTime;
			
			// The statistics also go to the working copy; toStringFull reads from the soft state
			// cache, not from these fields.
			SoftStateCacheManager.getInstance().
				getSoftStateCacheWorkingCopy().updateStats(this.entityId, statistics);

		}
		
	}
	
	@Override
	public void schedule() throws Exception {
    	if(null != this.deviceScheduler)
    		this.deviceScheduler.schedule();
	}

	@Override
	public String getEntityName() throws Exception {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	@Override
	public EntityEnum getEntityType() throws Exception {
		// Concrete subclasses override this; PortEntity returns PORT.
		throw new Exception("Not a concrete MonitoredEntity object");
	}
	
	@Override
	public List<MonitoredEntity> getImpactedObservedLeafEntities() throws Exception{
		// Overrides the base lookup, so interfaces report no impacted leaf entities and callers
		// get null rather than an empty list.
		return null;
	}
	
	@Override
	public List<MonitoredEntity> getImpactedObservedLeafEntities(int hh, int mm, int ss) throws Exception{
		return null;
	}

	public long getCircuitId() {
		return circuitId;
	}

	public void setCircuitId(long circuitId) {
		this.circuitId = circuitId;
	}

	public long getRx() {
		return rx;
	}

	public void setRx(long rx) {
		this.rx = rx;
	}

	public long getRelativePosition() {
		return relativePosition;
	}

	public void setRelativePosition(long relativePosition) {
		// The long is narrowed to int, so values outside the int range lose their high bits.
		this.relativePosition = (int) relativePosition;
	}

	public CardEntity getCardEntity() {
		return cardEntity;
	}

	public void setCardEntity(CardEntity cardEntity) {
		this.cardEntity = cardEntity;
	}
	
	/**
	 * Set through setCardEntity; toString and getDeviceEntity navigate through it.
	 */
	private CardEntity cardEntity;
	

	/**
	 * @return the ifDetail
	 */
	public IfDetail getIfDetail() {
		return ifDetail;
	}

	/**
	 * @param ifDetail the ifDetail to set
	 */
	public void setIfDetail(IfDetail ifDetail) {
		this.ifDetail = ifDetail;
	}

	public DeviceEntity getDeviceEntity(){
		// Goes through the card, so a card must be set before this is called.
		return cardEntity.getDeviceEntity();
	}


	/**
	 * @return the ixGrpEntity
	 */
	public InterfaceGroupEntity getInterfaceGroupEntity() {
		return ixGrpEntity;
	}


	/**
	 * @param ixGrpEntity the ixGrpEntity to set
	 */
	public void setInterfaceGroupEntity(InterfaceGroupEntity ixGrpEntity) {
		this.ixGrpEntity = ixGrpEntity;
	}
	
	public String toString(){
		StringBuilder interfaceName = new StringBuilder();
		try{
			// The result is the device short name, shelf name, card name and entity name joined by
			// dots, for example dev1.sh1.c2.ge0. Appending stops at the first exception, leaving
			// only the parts appended before it.
			interfaceName.append(this.getCardEntity().getShelfEntity().getDeviceEntity().getShortName());
			interfaceName.append(".");			
			interfaceName.append(this.getCardEntity().getShelfEntity().getShelfName());			
			interfaceName.append(".");			
			interfaceName.append(this.getCardEntity().getCardName());			
			interfaceName.append(".");			
			interfaceName.append(this.getEntityName());
		}catch(Exception e){
			// skip it. just do not report it
		}
		
		return interfaceName.toString();
	}
	
	
	public String toStringFull() throws Exception{
		
		// Prefers the cache from CacheReference and falls back to the manager's current cache when
		// that is null.
		SoftStateCache ssc = CacheReference.getSoftStateCache();
		
		if(null == ssc)
			ssc = SoftStateCacheManager.getInstance().getSoftStateCache();
		
		long datedRx = -1;
		long datedTx = -1;
		String datedSpeed = "";
		long datedUsage = -1;
		String datedAdmin = "";
		String datedOper = "";
		long datedPollTime = -1;
		
		Statistics stats = ssc.getStatistics(entityId);
		
		// Without cached statistics the numbers stay -1 and the status texts stay empty.
		if(null != stats){
			datedRx = stats.rx;
			datedTx = stats.tx;
			datedUsage = stats.utilPercent;
			datedAdmin = StatusTextConstant.getStatusString(stats.adminStatus);
			datedOper = StatusTextConstant.getStatusString(stats.operationalStatus);
			datedPollTime = stats.pollTime;
		}
		
		if(null != ifDetail)
			datedSpeed = ifDetail.ifSpeed;
		
		StringBuilder fullDescr = new StringBuilder();
		// The description leads only when interface details exist. With neither details nor
		// statistics, the text is "; rx=-1 kbps; tx=-1 kbps; speed= kbps; usage=-1%; admin=;
		// oper=; pollTime=-1".
		if(null != ifDetail)
			fullDescr.append(ifDetail.ifDescr);
		fullDescr.append("; rx="); fullDescr.append(datedRx); fullDescr.append(" kbps");
		fullDescr.append("; tx="); fullDescr.append(datedTx); fullDescr.append(" kbps");
		fullDescr.append("; speed="); fullDescr.append(datedSpeed); fullDescr.append(" kbps");
		fullDescr.append("; usage="); fullDescr.append(datedUsage); fullDescr.append("%");
		fullDescr.append("; admin="); fullDescr.append(datedAdmin);
		fullDescr.append("; oper="); fullDescr.append(datedOper);
		fullDescr.append("; pollTime="); fullDescr.append(datedPollTime);
		
		return fullDescr.toString();
	}

}
