/*
 * A serializable record pairing a customer name with a circuit id and that circuit's status when
 * it was built; fields are set only by the constructor.
 */
package com.pelvotra.meganet2.dto;

import java.io.Serializable;

/**
 * A customer of a circuit, with the circuit's status.
 */
public class CustomerInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String customerName;
	private long circuitId;
	private StatusEnum circuitStatus;

	public CustomerInfo(String customerName, long circuitId, StatusEnum circuitStatus) {
		this.customerName = customerName;
		this.circuitId = circuitId;
		this.circuitStatus = circuitStatus;
	}

	public String getCustomerName() {
		return customerName;
	}

	public long getCircuitId() {
		return circuitId;
	}

	public StatusEnum getCircuitStatus() {
		return circuitStatus;
	}
}
