/*
 * Serializable record of one alert: its identifier, where it occurred (node, shelf, card, port,
 * interface), alert group, acknowledged flag held as an int, summary text, severity and an
 * optional attached StateEvent. Identity rests on the identifier alone. equals and hashCode both
 * compare or hash its trimmed text, so records that differ in every other field still count as
 * equal. Any code that compares these records or puts them in hash-based collections needs a
 * non-null identifier first.
 */
package com.pelvotra.meganet2.netcool.domain;

import com.pelvotra.meganet2.eventprocessor.StateEvent;

import java.io.Serializable;

public class NetcoolData implements Serializable {

      private static final long serialVersionUID = 1L;
      
      private String identifier;
      private String node;
      private String shelf;
      private String card;
      private String port;
      private String interfaceName;
      private String alertGroup;
      private int acknowledged;
      private String summary;
      private int severity;
      /**
       * The ten-argument constructor leaves this field out, so it stays null until setStateEvent
       * is called.
       */
      private StateEvent stateEvent;


      /**
       * Leaves every reference field null and both ints at 0, so set the identifier before equals
       * or hashCode is used.
       */
      public NetcoolData(){}
      
	public NetcoolData(
			           String identifier,
			           String node,
			           String shelf,
			           String card,
			           String port,
			           String interfaceName,
			           String alertGroup,
			           int acknowledged,
			           String summary,int severity) {
		// Every field except stateEvent is taken from the arguments, in the same order as the
		// parameter list.
		this.identifier = identifier;
		this.node = node;
		this.shelf = shelf;
		this.card = card;
		this.port = port;
		this.interfaceName = interfaceName;
		this.alertGroup = alertGroup;
		this.acknowledged = acknowledged;
		this.summary = summary;
		this.severity = severity;
	}





	public String getShelf() {
		return shelf;
	}





	public void setShelf(String shelf) {
		this.shelf = shelf;
	}





	public String getCard() {
		return card;
	}





	public void setCard(String card) {
		this.card = card;
	}





	public String getPort() {
		return port;
	}





	public void setPort(String port) {
		this.port = port;
	}





	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Changing the identifier changes hashCode, so a record already held in a HashSet or used as a
	 * HashMap key should be removed before this call and re-added after it.
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public int getAcknowledged() {
		return acknowledged;
	}

	public void setAcknowledged(int acknowledged) {
		this.acknowledged = acknowledged;
	}

	public int getSeverity() {
		return severity;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}

	public String getNode() {
		return node;
	}

	public void setNode(String node) {
		this.node = node;
	}

	public String getAlertGroup() {
		return alertGroup;
	}

	public void setAlertGroup(String alertGroup) {
		this.alertGroup = alertGroup;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public StateEvent getStateEvent() {
		return stateEvent;
	}


	public void setStateEvent(StateEvent stateEvent) {
		this.stateEvent = stateEvent;
	}

	@Override
	public boolean equals(Object obj) {
		
		// instanceof is false for null, so equals(null) returns false; subclasses of NetcoolData
		// still pass this check.
		if (!(obj instanceof NetcoolData)) {
			return false;
		}
		NetcoolData  netcoolData = (NetcoolData)obj;
		
		// Surrounding whitespace is ignored, so identifiers " A1 " and "A1" match; both sides must
		// be non-null or trim throws NullPointerException.
		return getIdentifier().trim().equals(netcoolData.getIdentifier().trim());
	}

	@Override
	public int hashCode() {
		// Follows equals: the trimmed identifier alone.
		return getIdentifier().trim().hashCode();
	}

}
