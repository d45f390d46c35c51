/*
 * Looks up one key in a properties file by opening and parsing the whole file each time, so every
 * lookup pays that cost.
 */
package com.pelvotra.meganet2.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * meganet.properties: the file that the system property meganet.config names, else the one on
 * the classpath. Read on each call, so a changed file is seen at once.
 */
public class Settings {

	public static String get(String key) {
		String file = System.getProperty("meganet.config");
		Properties properties = new Properties();
		// If the classpath resource is absent, load receives null and throws, and that surfaces as
		// the IllegalStateException below.
		try (InputStream in = null == file ? Settings.class.getResourceAsStream("/meganet.properties")
				: new FileInputStream(file)) {
			properties.load(in);
		} catch (Exception e) {
			throw new IllegalStateException("settings could not be read: " + e, e);
		}
		// A missing key gives an empty string rather than null, so numeric callers get
		// NumberFormatException instead of a default.
		return properties.getProperty(key, "").trim();
	}
}
