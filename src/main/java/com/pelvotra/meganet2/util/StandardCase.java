/*
 * Upper-cases names with the default locale, so lookups match whatever case callers pass in.
 */
package com.pelvotra.meganet2.util;

/**
 * The one case that device, CLLI and region names are stored and looked up in.
 */
public class StandardCase {

	/**
	 * Upper case; null stays null.
	 */
	public static String getCase(String name) {
		return null == name ? null : name.toUpperCase();
	}
}
