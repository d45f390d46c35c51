package com.pelvotra.meganet2.dto;

import com.pelvotra.meganet2.cache.CacheReference;
import com.pelvotra.meganet2.cache.HardStateCache;
import com.pelvotra.meganet2.cache.domain.MonitoredEntity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Interfaces have no non-interface children, and setting them does nothing.
 */
public class InterfaceEntityDTO extends EntityDTO {
	
	private static final long serialVersionUID = 1L;

    @Override
    public List<EntityDTO> getNonInterfaceEntityDTOs() {
        return null;
    }

    @Override
    public void setNonInterfaceEntityDTOs(List<? extends EntityDTO> list) { }
    
    	
	/**
	 * A custom serialization method that writes the full description of the
	 * monitored entity, looked up from the hard state cache, after the
	 * default fields.
	 * 
	 * @param stream
	 * @throws IOException
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException {
		
		// After the default fields and the EntityDTO block, writes an end marker and, when it is
		// false, the full description string taken from the hard state cache.
		stream.defaultWriteObject();
		
		// No entityId defined, nothing to do! Status is not tested: EntityDTO's own block
		// fills it on the reading side before this one is read.
		if (-1 != entityId) {
			
			boolean endOfData = true;
			HardStateCache hsc = CacheReference.getHardStateCache();
			
			if (null == hsc) { 
				stream.writeBoolean(endOfData); 
				return;
			}

			endOfData = false;
			stream.writeBoolean(endOfData);	// Continue reading and process data as normal
			
			// When the entity is not in the cache or the lookup throws anything, Errors included,
			// this DTO's own description is sent (empty when it has none), so the receiver keeps it.
			String fullDescr = (null == description) ? "" : description;
			
			try {
				MonitoredEntity me = hsc.getMonitoredEntity(entityId);
				if (me != null) {
					fullDescr = me.toStringFull();
				}
			} catch (Throwable t) {
				// description stays as it was if the lookup fails
			}
			
			stream.writeObject(fullDescr);
		}
	}

	/**
	 * Reads in an object entity. If an entityId is populated, we check it to
	 * see if we need to read in the description too.
	 *  
	 * @param is The object to read data from
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private void readObject(ObjectInputStream is) throws IOException, ClassNotFoundException {
		
		is.defaultReadObject();	// read and set the data to be read in
				
		// No entityId defined, nothing to do!
		if (-1 != entityId) {
			
			// Should we end here? Are we at the end of valid data, if so we ignore the rest
			boolean endOfData = is.readBoolean();
			if (endOfData == true) { 
				return; 
			}
			
			Object obj = is.readObject();
			String objStr = obj.toString();
			// The received text replaces any description that came in the default fields.
			description = objStr;
		}
	}
}
