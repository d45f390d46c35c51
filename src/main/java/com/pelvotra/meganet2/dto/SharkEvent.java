/*
 * A serializable snapshot of one Shark event: the identifier, device, time and type are strings
 * kept as given, with a free-text description and a cleared flag. Everything is set once in the
 * constructor, and callers tell current events apart with isCleared().
 */
package com.pelvotra.meganet2.dto;

import java.io.Serializable;

/**
 * An event of the Shark system on a device. A current event is one not cleared.
 */
public class SharkEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String eventId;
	private String deviceName;
	private String eventTime;
	private String eventType;
	private String description;
	private boolean cleared;

	public SharkEvent(String eventId, String deviceName, String eventTime, String eventType, String description,
			boolean cleared) {
		this.eventId = eventId;
		this.deviceName = deviceName;
		this.eventTime = eventTime;
		this.eventType = eventType;
		this.description = description;
		this.cleared = cleared;
	}

	public String getEventId() {
		return eventId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getEventTime() {
		return eventTime;
	}

	public String getEventType() {
		return eventType;
	}

	public String getDescription() {
		return description;
	}

	public boolean isCleared() {
		return cleared;
	}
}
