/*
 * Serializable wrapper around one ViewEnum value, so the value can pass through the remote config
 * interface.
 */
package com.pelvotra.meganet2.viewselection.domain;

import com.pelvotra.meganet2.dto.ViewEnum;

import java.io.Serializable;

public class View implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private ViewEnum viewEnum;

	public ViewEnum getViewEnum() {
		return viewEnum;
	}

	public void setViewEnum(ViewEnum viewEnum) {
		this.viewEnum = viewEnum;
	}

}
