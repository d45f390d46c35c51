/*
 * Serializable entry tying a pair of end nodes, A and Z, and a circuit type to a View, under its
 * own Long id. It holds the objects themselves, not their ids. With no equals or hashCode of its
 * own, two entries compare by reference.
 */
package com.pelvotra.meganet2.viewselection.domain;

import com.pelvotra.meganet2.dto.Node;

import java.io.Serializable;

public class CircuitTypeNodeView  implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Package-private and boxed, so the id may be null.
	 */
	Long id_;
	Node nodeA_;
	Node nodeZ_;
	View view_;
	CircuitType circuitType_;
	
	public Long getId() {
		return id_;
	}
	public void setId(Long id_) {
		this.id_ = id_;
	}
	public Node getNodeA() {
		return nodeA_;
	}
	public void setNodeA(Node nodeA_) {
		this.nodeA_ = nodeA_;
	}
	public Node getNodeZ() {
		return nodeZ_;
	}
	public void setNodeZ(Node nodeZ_) {
		this.nodeZ_ = nodeZ_;
	}
	
	public CircuitType getCircuitType() {
		return circuitType_;
	}
	public void setCircuitType(CircuitType circuitType_) {
		this.circuitType_ = circuitType_;
	}
	public View getView() {
		return view_;
	}
	public void setView(View view_) {
		this.view_ = view_;
	}
	
	

}
