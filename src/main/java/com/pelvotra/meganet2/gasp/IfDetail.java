/*
 * A mutable serializable record with public fields; HardStateCache seeds one per port from the
 * inventory, and the feed sends whole ones that replace it.
 */
package com.pelvotra.meganet2.gasp;

import com.pelvotra.meganet2.eventprocessor.Statistics;

import java.io.Serializable;

/**
 * An interface's description and speed. As a poll record of the feed it also names its device
 * (node) and carries the polled statistics.
 */
public class IfDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	public String node;
	public String ifDescr;
	public String ifSpeed;
	public Statistics statistics;
}
