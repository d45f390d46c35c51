/*
 * A plain poll record with public fields and no checks, filled directly by callers.
 */
package com.pelvotra.meganet2.eventprocessor;

import java.io.Serializable;

/**
 * One poll of an interface's figures.
 */
public class Statistics implements Serializable {

	private static final long serialVersionUID = 1L;

	public long rx;
	public long tx;
	public long pollTime;
	public long utilPercent;
	public long adminStatus;
	public long operationalStatus;
}
