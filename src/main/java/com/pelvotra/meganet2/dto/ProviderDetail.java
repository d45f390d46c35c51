/*
 * An empty serializable type holding only its version id.
 */
package com.pelvotra.meganet2.dto;

import java.io.Serializable;

/**
 * Carried by SharkSummaryData; nothing fills or reads it yet.
 */
public class ProviderDetail implements Serializable {

	private static final long serialVersionUID = 1L;
}
