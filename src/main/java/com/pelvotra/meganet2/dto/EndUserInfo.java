/*
 * A serializable record of one end user on one interface: the user's name, the device and
 * interface names, and the interface status captured when the record was made. There are no
 * setters, so the constructor sets everything.
 */
package com.pelvotra.meganet2.dto;

import java.io.Serializable;

/**
 * An end user of an interface, with the interface's status.
 */
public class EndUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String endUserName;
	private String deviceName;
	private String interfaceName;
	private StatusEnum interfaceStatus;

	public EndUserInfo(String endUserName, String deviceName, String interfaceName, StatusEnum interfaceStatus) {
		this.endUserName = endUserName;
		this.deviceName = deviceName;
		this.interfaceName = interfaceName;
		this.interfaceStatus = interfaceStatus;
	}

	public String getEndUserName() {
		return endUserName;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public StatusEnum getInterfaceStatus() {
		return interfaceStatus;
	}
}
