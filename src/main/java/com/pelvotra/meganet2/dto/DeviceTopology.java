/*
 * A Topology that also holds the set of CLLI nodes connected to the device.
 */
package com.pelvotra.meganet2.dto;

import java.io.Serializable;
import java.util.Set;

public class DeviceTopology extends Topology implements Serializable {

	private static final long serialVersionUID = 1L;
	private Set<CLLINode> connectedCLLIs;

	public DeviceTopology() {
		super();
		// Clears the inherited summary data after super(), so a new device topology starts without
		// it.
		this.sharkSummaryData = null;
	}

	public Set<CLLINode> getConnectedCLLIs() {
		return connectedCLLIs;
	}

	public void setConnectedCLLIs(Set<CLLINode> connectedCLLIs) {
		this.connectedCLLIs = connectedCLLIs;
	}
	
}
