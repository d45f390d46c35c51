package com.pelvotra.meganet2.dto;

import com.pelvotra.meganet2.cache.CacheReference;
import com.pelvotra.meganet2.cache.SoftStateCache;
import com.pelvotra.meganet2.cache.domain.Status;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CircuitEntityDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Unlike EntityDTO this defaults to 0, so the status block is written unless the id is set to
	 * -1.
	 */
	private long entityId;
	private long circuitId;	
	
	private InterfaceEntityDTO ixA;
	private InterfaceEntityDTO ixZ;
		
	// Status is NOT directly set, but is handled in custom (de)serialization method.
	// Client/Server can update this status by explicitly searching for Status from cache 
	private StatusEnum status = null;
	private long timestamp = -1;
	private long circuitGroupId;
	private CircuitTypeEnum circuitType;			//To know for e.g. if a circuit belongs to the group. 
	
	public long getCircuitId() {
		return circuitId;
	}
	
	public void setCircuitId(long circuitId) {
		this.circuitId = circuitId;
	}
	
	public long getEntityId() {
		return entityId;
	}
	
	public void setEntityId(long entityId) {
		this.entityId = entityId;
	}
	
	public long getCircuitGroupId() {
		return circuitGroupId;
	}

	public void setCircuitGroupId(long circuitGroupId) {
		this.circuitGroupId = circuitGroupId;
	}
	
	public CircuitTypeEnum getCircuitType() {
		return circuitType;
	}

	public void setCircuitType(CircuitTypeEnum circuitType) {
		this.circuitType = circuitType;
	}

	public StatusEnum getStatusEnum() {
		return status;
	}
	
	public void setStatusEnum(StatusEnum status) {
		this.status = status;
	}
	
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	@SuppressWarnings("unchecked")
	public <T extends InterfaceEntityDTO> T getInterfaceEntityA() {
		return (T) ixA;
	}
	
	public void setInterfaceEntityA(InterfaceEntityDTO ixA) {
		this.ixA = ixA;
	}
	
	@SuppressWarnings("unchecked")
	public <T extends InterfaceEntityDTO> T getInterfaceEntityZ() {
		return (T) ixZ;
	}
	
	public void setInterfaceEntityZ(InterfaceEntityDTO ixZ) {
		this.ixZ = ixZ;
	}
	
	/**
	 * A custom serialization method that will ensure a copy is made of the
	 * current Entity status prior to serializing this object. This differs from
	 * the default java way of serializing class attributes. By explicitly 
	 * querying the status cache for updates, the client will be 
	 * directly be responsible for ensuring it has the most up-to-date status. 
	 * It should NOT depend on the server's cache to initiate a refresh, nor 
	 * should the server be responsible for either - it can update it but 
	 * asynchronously so that it will always minimize or not share any data
	 * requirements.
	 * 
	 * The client's responsibility is to monitor their poll rates for detail or 
	 * bulk requests and set their rates accordingly (based 
	 * on their storage).  
	 * 
	 * @param stream the stream to write to
	 * @throws IOException
	 */

	private void writeObject(ObjectOutputStream stream) throws IOException {
		
		// Default fields go first because readObject restores them before its test. Both sides
		// test the same entityId and status, so they agree on whether the extra block exists.
		stream.defaultWriteObject();
		
		// No "status" field or entityId defined, nothing to do!
		if ((-1 != entityId) && (null == status)) {
			
			// Extra block: a boolean end marker, then, when it is false, a StatusEnum and, only if
			// timestamp is -1, the frame record time as a long.
			boolean endOfData = true;
			SoftStateCache ssc = CacheReference.getSoftStateCache();
			
			// Without a soft state cache only the end marker is written, and status arrives null.
			if (null == ssc) { 
				stream.writeBoolean(endOfData); // simply end serialize there!
				return;
			}
			
			// Get the most up-to-date status of this entity
			endOfData = false;
			stream.writeBoolean(endOfData);	// Continue reading and process data as normal
			byte byteStatus = ssc.getStatus(entityId);
			// Cache codes that Status does not know are sent as IGNORE.
			StatusEnum statusEnum = Status.getStatusEnum(byteStatus);
			stream.writeObject(statusEnum);
			// Set timestamp (time of latest data in frame)
			if (-1 != timestamp) { //omit timestamp if already set
				return;
			}
			long recordTime = ssc.getFrameRecordTime();
			stream.writeLong(recordTime);
		}
	}

	/**
	 * Reads in an object entity. If an entityId is populated, we check it to
	 * see if we need to read in the states too.
	 *  
	 * @param is The object to read data from
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private void readObject(ObjectInputStream is) throws IOException, ClassNotFoundException {
		
		is.defaultReadObject();	// read and set the data to be read in
		
		// No "status" field or entityId defined, nothing to do!
		if ((-1 != entityId) && (null == status)) {
			
			// Should we end here? Are we at the end of valid data, if so we ignore the rest
			boolean endOfData = is.readBoolean();
			if (endOfData == true) { 
				return; 
			}
			
			Object obj = is.readObject();
			String objStr = obj.toString();
			// Rebuilt from the enum name; a name with no matching constant throws
			// IllegalArgumentException.
			status = StatusEnum.valueOf(objStr);
			if (-1 != timestamp) { //omit timestamp if already set
				return;
			}
			timestamp = is.readLong();
		}
	}
}
