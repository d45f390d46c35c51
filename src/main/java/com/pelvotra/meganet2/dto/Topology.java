package com.pelvotra.meganet2.dto;

import com.pelvotra.meganet2.cache.CacheReference;
import com.pelvotra.meganet2.cache.SoftStateCache;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * Base of RegionTopology and SiteTopology. A frame time from the sender's cache is appended only
 * while timestamp is -1.
 */
public class Topology  implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	
	private List<? extends Link> linkList=null;
	private List<? extends Node> nodeList=null;
	/**
	 * Package-private. Its own serialization asks the cache for the frame time separately from
	 * this object's call.
	 */
	SharkSummaryData sharkSummaryData = null;
	/**
	 * timestamp of when the object was generated, this is based on the timestamp of the ppts frame
	 */
	private long timestamp = -1;
	
	
	public List<? extends Link> getLinkList() {
		return linkList;
	}
	public void setLinkList(List<? extends Link> linkList) {
		this.linkList = linkList;
	}
	public List<? extends Node> getNodeList() {
		return nodeList;
	}
	public void setNodeList(List<? extends Node> nodeList) {
		this.nodeList = nodeList;
	}
	
	public SharkSummaryData getSharkSummaryData() {
		return sharkSummaryData;
	}
	public void setSharkSummaryData(SharkSummaryData sharkSummaryData) {
		this.sharkSummaryData = sharkSummaryData;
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
		// Links, nodes and sharkSummaryData, each with its trailing data, are fully written before
		// this object's flag.
		stream.defaultWriteObject();	
		
		if(-1 != timestamp){
			// already has a valid timestamp
			return;
		}
		
		boolean endOfData = true;	// assume frameRecordTime is not available
		
		SoftStateCache ssc = CacheReference.getSoftStateCache();
		// With no cache only the end flag is written, and the receiver keeps -1.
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

		// Must match writeObject's guard exactly, or later objects read misaligned bytes.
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
	 * Shallow: both lists and sharkSummaryData are shared with the clone.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
