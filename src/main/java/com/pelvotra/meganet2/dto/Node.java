package com.pelvotra.meganet2.dto;

import com.pelvotra.meganet2.cache.CacheReference;
import com.pelvotra.meganet2.cache.SoftStateCache;
import com.pelvotra.meganet2.cache.domain.Status;

import java.io.IOException;
import java.io.Serializable;

/**
 * Uses the same trailing-data scheme as Link, keyed on id. Subclasses inherit it, since this
 * writeObject covers Node's fields.
 */
public class Node implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * -1 means no id, and serialization then skips the cache lookup. Equality and hash depend only
	 * on this field.
	 */
	long id = -1;
	StatusEnum status = null;
	private String name = null;
	
	/**
	 * timestamp of when the object was generated, this is based on the timestamp of the ppts frame
	 */
	private long timestamp = -1;


	public Node() {

	}	
	public Node(String name) {
		this.name = name;
	}

	public StatusEnum getStatus() {
		return status;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setStatus(StatusEnum status) {
		this.status = status;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
		stream.defaultWriteObject();	
		
		if(-1 == id){
			// invalid ... can not obtain status
			return;
		}
		if(null != status){
			// already has status set
			return;
		}
		
		// Written on every path past the guards since readObject always reads it there.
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
		byte byteStatus = ssc.getStatus(id);
		StatusEnum statusEnum = Status.getStatusEnum(byteStatus);
		// The cached status reaches only the receiving copy. This object's status stays null.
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
		

		// Must mirror writeObject's guards, or every object read after this one gets misaligned
		// bytes.
		if(-1 == id){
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
		// Relies on StatusEnum's default toString returning the constant name.
		String objStr = obj.toString();
		status = StatusEnum.valueOf(objStr);

		if(-1 != timestamp){
			// already has a valid timestamp
			return;
		}
		
		// get timestamp of this tranaction
		timestamp = is.readLong();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public boolean equals(Object obj){
		if(null == obj){
			return false;
		}
		
		if(!(obj instanceof Node)){
			return false;
		}
		
		Node otherEntity = (Node) obj;
		if(this.id != otherEntity.id){
			return false;
		}
		
		return true;
	}
	
	public int hashCode(){
		// Only the low 32 bits count: id 4294967297 and id 1 both hash to 1.
		return (int) id; 
	}
		
	
}
