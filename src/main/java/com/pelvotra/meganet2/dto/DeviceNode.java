package com.pelvotra.meganet2.dto;

import com.pelvotra.meganet2.cache.CacheReference;
import com.pelvotra.meganet2.cache.SoftStateCache;
import com.pelvotra.meganet2.cache.domain.DeviceViewEntity;
import com.pelvotra.meganet2.cache.domain.Status;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Set;

/**
 * The DeviceNode is a device summary node, which is very similar to the TopologyNode.
 *  It contains a reference to the DeviceViewEntity which is used an an optimization to
 *   cache some of the status information and then computer the device status on the fly.
 *  So, it is a common practice to clone or copy a DeviceNode and compute the device status
 *   dynamically. 
 * 
 */
public class DeviceNode extends Node {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Transient, so it is null after deserialization on the receiving side.
	 */
	private transient DeviceViewEntity deviceViewEntity; // Not serializable. Should only be available on server.
	
	private NetworkElementTypeEnum neType;
	
	private StatusEnum otherCLLILinkStatus;
	
	private Set<CLLINode> connectedCLLIs;
	
	public void setDeviceViewEntity(DeviceViewEntity deviceViewEntity) {
		this.deviceViewEntity = deviceViewEntity;
	}
	
	public NetworkElementTypeEnum getNeType() {
		return neType;
	}
	
	public void setNeType(NetworkElementTypeEnum neType) {
		this.neType = neType;
	}
	
	public StatusEnum getOtherCLLILinkStatus() {
		return otherCLLILinkStatus;
	}
	
	public void setOtherCLLILinkStatus(StatusEnum otherCLLILinkStatus) {
		this.otherCLLILinkStatus = otherCLLILinkStatus;
	}
	
	public Set<CLLINode> getConnectedCLLIs() {
		return connectedCLLIs;
	}

	public void setConnectedCLLIs(Set<CLLINode> connectedCLLIs) {
		this.connectedCLLIs = connectedCLLIs;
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
		
		// Default fields go first, matching readObject. The test uses the inherited id and
		// otherCLLILinkStatus, so a node with that status already set sends no extra block.
		stream.defaultWriteObject();
		
		// No "status" field or entityId defined, nothing to do!
		if ((-1 != this.id) && (null == otherCLLILinkStatus)) {
			
			// Extra block: a boolean end marker, then, when it is false, this node's cached status
			// and the view entity's other CLLI link status, each as a StatusEnum; the second is null
			// when the node has no view entity, as a deserialized node has not.
			boolean endOfData = true;
			SoftStateCache ssc = CacheReference.getSoftStateCache();
			
			// Without a soft state cache only the marker is written, and both statuses arrive as
			// they were sent in the default fields.
			if (null == ssc) {
				stream.writeBoolean(endOfData); // simply end serialize there!
				return;
			}
			
			// Get the most up-to-date status of this entity
			endOfData = false;
			stream.writeBoolean(endOfData);	// Continue reading and process data as normal
			byte byteStatus = ssc.getStatus(this.id);
			// Codes that Status does not know map to IGNORE.
			StatusEnum statusEnum = Status.getStatusEnum(byteStatus);
			stream.writeObject(statusEnum);
			
			Status statusObj = (null == deviceViewEntity) ? null : deviceViewEntity.getOtherCLLILinkStatus();
			if (null != statusObj) {
				byteStatus = statusObj.getStatusCode();
				statusEnum = Status.getStatusEnum(byteStatus);
				stream.writeObject(statusEnum);
			} else {
				stream.writeObject(null);	// readObject always reads this second object
			}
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
		if ((-1 != this.id) && (null == otherCLLILinkStatus)) {
			
			// Should we end here? Are we at the end of valid data, if so we ignore the rest
			boolean endOfData = is.readBoolean();
			if (endOfData == true) { 
				return; 
			}
			
			Object obj = is.readObject();
			String objStr = obj.toString();
			// Fills the inherited status field from the enum name; a name with no matching
			// constant throws IllegalArgumentException.
			status = StatusEnum.valueOf(objStr);
			
			obj = is.readObject();
			if (null != obj) {
				objStr = obj.toString();
				otherCLLILinkStatus = StatusEnum.valueOf(objStr);
			}
		}
	}
}
