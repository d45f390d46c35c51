/*
 * Serializable entry tying one Node to a view by the view's Long id, under its own id.
 */
package com.pelvotra.meganet2.viewselection.domain;

import com.pelvotra.meganet2.dto.Node;

import java.io.Serializable;

public class NodeView implements Serializable {

	private static final long serialVersionUID = 1L;
	Long id_;
	Node node_;
	Long viewId_;
	
	@Override
	public String toString() {
		// Embeds node_ through Node's own toString, or the text "null" if unset.
		return "NodeView [id_=" + id_ + ", node_=" + node_ + ", viewId_="
				+ viewId_ + "]";
	}
	public Long getId() {
		return id_;
	}
	public void setId(Long id_) {
		this.id_ = id_;
	}
	public Node getNode() {
		return node_;
	}
	public void setNode(Node node_) {
		this.node_ = node_;
	}
	public Long getViewId() {
		return viewId_;
	}
	public void setViewId(Long viewId_) {
		this.viewId_ = viewId_;
	}
	
	
	
}
