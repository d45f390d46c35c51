package com.pelvotra.meganet2.dto;

import com.pelvotra.meganet2.cache.CacheReference;
import com.pelvotra.meganet2.cache.SoftStateCache;
import com.pelvotra.meganet2.cache.domain.Status;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * Serialized with trailing data: when entityId is not -1 and status is null, the sender's cache
 * supplies the status, and the timestamp if it is unset, for the receiving copy.
 */
public class Link implements Serializable , Cloneable {	 

	private static final long serialVersionUID = 1L;

	
	private long entityId;
	private Node nodeA;
	private Node nodeZ;
	private StatusEnum status;
	private List<CircuitEntityDTO> circuitList;

	private List<CircuitEntityDTO> affectedCircuitList;	

	/**
	 * timestamp of when the object was generated, this is based on the timestamp of the ppts frame
	 */
	private long timestamp = -1;


	public long getEntityId() {
		return entityId;
	}


	public void setEntityId(long entityId) {
		this.entityId = entityId;
	}


	public Node getNodeA() {
		return nodeA;
	}


	public void setNodeA(Node nodeA) {
		this.nodeA = nodeA;
	}


	public Node getNodeZ() {
		return nodeZ;
	}


	public void setNodeZ(Node nodeZ) {
		this.nodeZ = nodeZ;
	}


	public StatusEnum getStatus() {
		return status;
	}


	public void setStatus(StatusEnum status) {
		this.status = status;
	}


	public List<CircuitEntityDTO> getCircuitList() {
		return circuitList;
	}


	public void setCircuitList(List<CircuitEntityDTO> circuitList) {
		this.circuitList = circuitList;
	}


	public List<CircuitEntityDTO> getAffectedCircuitList() {
		return affectedCircuitList;
	}


	public void setAffectedCircuitList(List<CircuitEntityDTO> affectedCircuitList) {
		this.affectedCircuitList = affectedCircuitList;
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
		// Fields go first, including nodeA and nodeZ with their own trailing data. The guards
		// below read only these fields, so readObject takes the same branches after
		// defaultReadObject.
		stream.defaultWriteObject();	
		
		if(-1 == entityId){
			// invalid ... can not obtain status
			return;
		}
		if(null != status){
			// already has status set
			return;
		}
		
		// The flag is written on every path past the guards because readObject always reads it
		// there.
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
			
		// get status from cache
		byte byteStatus = ssc.getStatus(entityId);
		StatusEnum statusEnum = Status.getStatusEnum(byteStatus);
		// Only the stream gets the cached status and time. This object's own fields stay
		// unchanged.
		stream.writeObject(statusEnum);

		if(-1 != timestamp){
			// already has a valid timestamp
			return;
		}
		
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
		

		// These guards must match writeObject exactly. A mismatch leaves bytes unread or reads
		// past this object, corrupting everything after it in the stream.
		if(-1 == entityId){
			// invalid ... can not read status
			return;
		}
		if(null != status){
			// already has status set
			return;
		}

		// if isEndOfData is true then no more data available from this point on
		boolean isEndOfData = is.readBoolean();
		
		// if isEndOfData is true then for some reason no frameRecordTime was set
		if(isEndOfData){
			return;
		}
		
		// if still here, then still data available
		Object obj = is.readObject();
		// StatusEnum does not override toString, so this gives the constant name that valueOf
		// expects.
		String objStr = obj.toString();
		status = StatusEnum.valueOf(objStr);

		if(-1 != timestamp){
			// already has a valid timestamp
			return;
		}
		
		// get timestamp of this tranaction
		timestamp = is.readLong();
	}

	/**
	 * super.clone copies references, so the clone shares both nodes and both circuit lists.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	

	public boolean equals(Object obj){
		if(null == obj){
			return false;
		}
		
		if(!(obj instanceof Link)){
			return false;
		}
		
		Link otherLink = (Link) obj;

		if(this.entityId != otherLink.entityId){
			return false;
		}

		
		return true;
	}
	
	public int hashCode(){
		// Only the low 32 bits count: entityId 4294967297 hashes to 1, like entityId 1, while
		// equals still tells them apart.
		return (int) entityId; 
	}
	
}
