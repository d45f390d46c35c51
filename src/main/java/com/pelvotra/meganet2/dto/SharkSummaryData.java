package com.pelvotra.meganet2.dto;

import com.pelvotra.meganet2.cache.CacheReference;
import com.pelvotra.meganet2.cache.SoftStateCache;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The timestamp follows the same trailing-data scheme as QuadrantViewDetails. equals is not
 * overridden, so two instances are equal only when they are the same object.
 */
public class SharkSummaryData implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	private Map<String, StateMap> stateMap;
	private List<CustomerDetail> customers;
	private List<ProviderDetail> providers;
	/**
	 * Package-private, so classes in this package can set the counts without the setters.
	 */
	int currentEventCount;
	int allEventCount;
	
	/**
	 * -1 means unset, and only then does serialization fill it from the sender's cache for the
	 * receiver.
	 */
	private long timestamp = -1;

	private ThresholdStatusEnum currentEventThresholdStatus;
	private ThresholdStatusEnum allEventThresholdStatus;

	public Map<String, StateMap> getStateMap() {
		return stateMap;
	}

	public void setStateMap(Map<String, StateMap> stateMap) {
		this.stateMap = stateMap;
	}


	public int getCurrentEventCount() {
		return currentEventCount;
	}

	public void setCurrentEventCount(int currentEventCount) {
		this.currentEventCount = currentEventCount;
	}

	public int getAllEventCount() {
		return allEventCount;
	}

	public void setAllEventCount(int allEventCount) {
		this.allEventCount = allEventCount;
	}

	public ThresholdStatusEnum getAllEventThresholdStatus() {
		return allEventThresholdStatus;
	}


	public void setAllEventThresholdStatus(ThresholdStatusEnum allEventThresholdStatus) {
		this.allEventThresholdStatus = allEventThresholdStatus;
	}


	public ThresholdStatusEnum getCurrentEventThresholdStatus() {
		return currentEventThresholdStatus;
	}


	public void setCurrentEventThresholdStatus(ThresholdStatusEnum currentEventThresholdStatus) {
		this.currentEventThresholdStatus = currentEventThresholdStatus;
	}


	public List<CustomerDetail> getCustomers() {
		return customers;
	}


	public void setCustomers(List<CustomerDetail> customers) {
		this.customers = customers;
	}


	public List<ProviderDetail> getProviders() {
		return providers;
	}


	public void setProviders(List<ProviderDetail> providers) {
		this.providers = providers;
	}

	/**
	 * get timstamp (in milliseconds since the epoch (1/1/1970 00:00:00) in UTC) of when the object was generted, based on the timestamp of the ppts frame.
	 * If the value is -1, then the timestamp has not been set. 
	 * @return timestamp of when the object was generated
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * set timstamp (in milliseconds since the epoch (1/1/1970 00:00:00) in UTC) of when the object was generted.<br>
	 * set to -1 to indicate that the timestamp has not been set.
	 * @param timestamp 
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	/**
	 * (internal method) writes this object to the object output stream after
	 * populating additional data fields into it. 
	 * This method is called by java.io.ObjectOutputStream.writeObject in order to serialize this object.
	 * <BR>Note: the private before the methods definition is required, do not change it to public, otherwise nothing will work.
	 * 
	 * @param stream
	 * @throws IOException
	 */
	@SuppressWarnings("unused")
	private void writeObject(java.io.ObjectOutputStream stream) throws IOException{
		// The map and lists are written here, each StateMap with its own trailing data, before
		// this object's flag.
		stream.defaultWriteObject();	
		
		if(-1 != timestamp){
			// already has a valid timestamp
			return;
		}
		
		// Written on every path past the timestamp guard because readObject always reads it there.
		boolean endOfData = true;	// assume frameRecordTime is not available
		
		SoftStateCache ssc = CacheReference.getSoftStateCache();
		if(null == ssc){
			// frameRecordTime not available
			stream.writeBoolean(endOfData);
			return;
		}
		
		endOfData = false;	// no longer the end of data 
		
		// indicate there is still data, this allows possibility of ignoring this extra data field latter
		stream.writeBoolean(endOfData);
		
		// get timestamp of this tranaction
		long recordTime = ssc.getFrameRecordTime();
		stream.writeLong(recordTime);
		
	}
	
	/**
	 * (internal method) reads this object from object input stream.
	 * This method is called by java.io.ObjectInputStream.readObject in order to deserialize this object.
	 * <BR>Note the private before the methods definition is required for this to work, do not make it public.
	 * 
	 * @param is
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	@SuppressWarnings("unused")
	private void readObject(java.io.ObjectInputStream is) throws IOException, ClassNotFoundException{
		
		is.defaultReadObject();

		// Mirrors writeObject's guard; any divergence shifts every byte read after this object.
		if(-1 != timestamp){
			// already has a valid timestamp
			return;
		}
		
		// if isEndOfData is true then no more data available from this point on
		boolean isEndOfData = is.readBoolean();
		
		// if isEndOfData is true then for some reason no frameRecordTime was set
		if(isEndOfData){
			return;
		}
		
		// get timestamp of this tranaction
		timestamp = is.readLong();
	}

	/**
	 * Shallow: stateMap, customers and providers are shared with the clone.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	
	
}
