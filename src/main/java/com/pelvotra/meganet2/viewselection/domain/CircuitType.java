/*
 * Serializable pair of a circuit type's Long id and its name, with plain accessors and a toString
 * that prints both raw field values.
 */
package com.pelvotra.meganet2.viewselection.domain;

import java.io.Serializable;

public class CircuitType implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Package-private fields. The boxed Long lets the id be null, unlike a primitive long.
	 */
	Long circuitTypeId_;
	String circuitTypeName_;

	public Long getCircuitTypeId() {
		return circuitTypeId_;
	}

	public void setCircuitTypeId(Long circuitTypeId_) {
		this.circuitTypeId_ = circuitTypeId_;
	}

	public String getCircuitTypeName() {
		return circuitTypeName_;
	}

	public void setCircuitTypeName(String circuitTypeName_) {
		this.circuitTypeName_ = circuitTypeName_;
	}

	@Override
	public String toString() {
		// Null fields print as the text "null".
		return "CircuitType [circuitTypeId_=" + circuitTypeId_
				+ ", circuitTypeName_=" + circuitTypeName_ + "]";
	}
	

}
