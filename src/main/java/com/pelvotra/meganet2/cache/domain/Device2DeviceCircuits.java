/*
 * Circuit set between two devices, A and Z, which are fixed at construction.
 */
package com.pelvotra.meganet2.cache.domain;

public class Device2DeviceCircuits extends AggregatedCircuitEntity {
	
	private static final long serialVersionUID = 1L;

	DeviceEntity				deviceA = null;
	DeviceEntity				deviceZ = null;

	public Device2DeviceCircuits(DeviceEntity deviceA, 
			DeviceEntity deviceZ)
	{
		this.deviceA = deviceA;
		this.deviceZ = deviceZ;
	}
	
	public DeviceEntity getDeviceA() { return deviceA; }
	public DeviceEntity getDeviceZ() { return deviceZ; }

	@Override
	public String toString() {
		// Builds a comma list of circuit ids, adding the separator only after the first, so ids 7
		// and 9 give "7, 9" in set iteration order. Both devices must be non-null, as their long
		// names are read.
		StringBuilder circuitIds = new StringBuilder();
		for (CircuitEntity circuit : getCircuitSet())
			circuitIds.append(circuitIds.length() == 0 ? "" : ", ").append(circuit.getCircuitId());
		return "Device2DeviceCircuits [deviceA=" + deviceA.getLongName() + ", deviceZ=" + deviceZ.getLongName()
				+ ", circuitIds=[" + circuitIds + "]]";
	}
}
