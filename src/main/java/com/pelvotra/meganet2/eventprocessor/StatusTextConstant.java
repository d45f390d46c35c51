/*
 * Maps an SNMP status code to its word by array position, code 1 to index 0.
 */
package com.pelvotra.meganet2.eventprocessor;

/**
 * The words of the SNMP ifAdminStatus and ifOperStatus values.
 */
public class StatusTextConstant {

	private static final String[] STATUS_STRINGS = { "up", "down", "testing", "unknown", "dormant",
			"notPresent", "lowerLayerDown" };

	/**
	 * "" for a value outside 1 to 7.
	 */
	public static String getStatusString(long status) {
		// E.g. 2 gives "down" and 7 gives "lowerLayerDown"; the bounds check runs before the int
		// cast, so large longs cannot wrap into range.
		return (status < 1 || status > STATUS_STRINGS.length) ? "" : STATUS_STRINGS[(int) status - 1];
	}
}
