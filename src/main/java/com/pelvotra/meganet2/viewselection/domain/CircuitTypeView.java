/*
 * Serializable mapping row joining a circuit type id to a view id, keyed by its own id. Every
 * field is a nullable Long.
 */
package com.pelvotra.meganet2.viewselection.domain;

import java.io.Serializable;

public class CircuitTypeView  implements Serializable {

	private static final long serialVersionUID = 1L;
	Long id_;
	Long circuitTypeID;
	Long viewId;
	
	/**
	 * Because the accessors are named getId_ and setId_, bean tools see this property as "id_"
	 * rather than "id".
	 */
	public Long getId_() {
		return id_;
	}
	public void setId_(Long id_) {
		this.id_ = id_;
	}
	public Long getCircuitTypeID() {
		return circuitTypeID;
	}
	public void setCircuitTypeID(Long circuitTypeID) {
		this.circuitTypeID = circuitTypeID;
	}
	public Long getViewId() {
		return viewId;
	}
	public void setViewId(Long viewId) {
		this.viewId = viewId;
	}
	
}
