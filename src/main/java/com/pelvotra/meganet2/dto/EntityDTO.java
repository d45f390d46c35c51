package com.pelvotra.meganet2.dto;

import com.pelvotra.meganet2.cache.CacheReference;
import com.pelvotra.meganet2.cache.SoftStateCache;
import com.pelvotra.meganet2.cache.domain.Status;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * Fields are package-private so subclasses in this package serialize them directly. Java runs this
 * class's writeObject and readObject before any subclass's, so this status block precedes theirs
 * in the stream.
 */
public abstract class EntityDTO implements Serializable, Cloneable
{
	private static final long serialVersionUID = 1L;
	
	// Data Members
	long entityId = -1;
	long relativePosition = -1;
	String name = null;
    String endpointName = null;
    String description = null;
    
    // Status is NOT directly set, but is handled in custom (de)serialization method.
    // Client/Server can update this status by explicitly searching for Status from cache
    StatusEnum status = null;
    List<InterfaceGroupEntityDTO> ixGrpList = null;
    List<InterfaceEntityDTO> ixList = null;
    long timestamp = -1;      // If a timestamp is set, it is not replaced during (de)serialization. 
    
	abstract public List<? extends EntityDTO> getNonInterfaceEntityDTOs();
    abstract public void setNonInterfaceEntityDTOs(List<? extends EntityDTO> list);
	     
	public long getEntityId() {
        return entityId;
    }

	public void setEntityId(long entityId) {
        this.entityId = entityId;
    }
	
    public long getRelativePosition() {
		return relativePosition;
	}

	public void setRelativePosition(long relativePosition) {
		this.relativePosition = relativePosition;
	}
	
	public String getName() {
        return name;
    }

	public void setName(String name) {
        this.name = name;
    }
	
	public String getEndpointName() {
        return endpointName;
    }

	public void setEndpointName(String endpointName) {
        this.endpointName = endpointName;
    }
	
	public String getDescription() {
        return description;
    }

	public void setDescription(String description) {
        this.description = description;
    }

	public StatusEnum getStatusEnum() {
        return status;
    }

	public void setStatusEnum(StatusEnum status) {
        this.status = status;
    }
	
	public List<InterfaceEntityDTO> getInterfaceEntityList() {
		return ixList;
	}
	
	public void setInterfaceEntityList(List<InterfaceEntityDTO> ixList) {
		this.ixList = ixList;
	}
	
	public List<InterfaceGroupEntityDTO> getInterfaceGroupEntityList() {
		return ixGrpList;
	}
	
	public void setInterfaceGroupEntityList(List<InterfaceGroupEntityDTO> ixGrpList) {
		this.ixGrpList = ixGrpList;
	}
	
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
    /**
     * Returns a list of all sub entities which are not interfaces 
     * excluding this entity
     * 
     * @return The list of sub entities which are not interfaces
     */
    public List<EntityDTO> getNonInterfaceEntityDTOsCastedToBase() {
	    // Unchecked cast of whatever the subclass returns, so the result can be null, as it is for
	    // interfaces and cards.
	    return (List<EntityDTO>) getNonInterfaceEntityDTOs();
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
	 * @param stream
	 * @throws IOException
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException {
		
		// Default fields go first: readObject restores them before testing entityId and status,
		// and those two decide whether the extra block follows.
		stream.defaultWriteObject();

		// No "status" field or entityId defined, nothing to do!
		if ((-1 == entityId) || (null != status)) {
			return;
		}
			
		// Block layout: a boolean end marker; when it is false, the cached status as a StatusEnum,
		// then the frame record time as a long only if timestamp is -1.
		boolean endOfData = true;
		SoftStateCache ssc = CacheReference.getSoftStateCache();

		// Without a soft state cache only the marker goes out, and status arrives null.
		if (null == ssc) {
			stream.writeBoolean(endOfData); // simply end serialize there!
			return;
		}

		// Get the most up-to-date status of this entity
		endOfData = false;
		stream.writeBoolean(endOfData);	// Continue reading and process data as normal
		byte byteStatus = ssc.getStatus(entityId);
		// Cache codes outside the set that Status knows arrive as IGNORE.
		StatusEnum statusEnum = Status.getStatusEnum(byteStatus);
		stream.writeObject(statusEnum);
		// Set timestamp (time of latest data in frame).
		if (-1 != timestamp) { // omit timestamp if already set
			return;
		}
		
		// Only reached when timestamp is -1; the reader sees the same value and reads this long.
		long recordTime = ssc.getFrameRecordTime();
		stream.writeLong(recordTime);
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
		if ((-1 == entityId) || (null != status)) {
			return;
		}

		boolean endOfData = is.readBoolean();

		// Should we end here? Are we at the end of valid data, if so we ignore the rest
		if (endOfData == true) { 
			return; 
		}
		
		Object obj = is.readObject();
		String objStr = obj.toString();
		// valueOf throws IllegalArgumentException for a name with no matching constant.
		status = StatusEnum.valueOf(objStr);
		if (-1 != timestamp) { //omit timestamp if already set
			return;
		}
		timestamp = is.readLong();
	}
	
	/**
	 * The clone shares the ixList and ixGrpList list objects with the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow cloning is OK as all data members should be primitives or immutable objects
		return super.clone();
	}
}
