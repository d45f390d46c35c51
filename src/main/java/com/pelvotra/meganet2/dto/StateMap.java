package com.pelvotra.meganet2.dto;

import com.pelvotra.meganet2.cache.CacheReference;
import com.pelvotra.meganet2.cache.SoftStateCache;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * Appends a frame time from the sender's cache only while timestamp is -1. Status is never taken
 * from the cache here.
 */
public class StateMap implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	
	private String name;
	private ThresholdStatusEnum status;
	private int count;
	private List<SharkEvent> sharkEvents;
	
	private long timestamp = -1;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ThresholdStatusEnum getStatus() {
		return status;
	}
	public void setStatus(ThresholdStatusEnum status) {
		this.status = status;
	}
	/**
	 * Exposes the fixed serialVersionUID. Changing that value makes older streams fail to
	 * deserialize.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<SharkEvent> getSharkEvents() {
		return sharkEvents;
	}
	public void setSharkEvents(List<SharkEvent> sharkEvents) {
		this.sharkEvents = sharkEvents;
	}
	public long getTimestamp() {
		return timestamp;
	}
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
		stream.defaultWriteObject();	
		
		// With a timestamp set, no flag or long follows, matching the skip in readObject.
		if(-1 != timestamp){
			// already has a valid timestamp
			return;
		}
		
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

		// Must match writeObject's guard, or later objects in the stream read misaligned bytes.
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
	 * Shallow: sharkEvents is shared with the clone.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
