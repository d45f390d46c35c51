/*
 * Copies the file named by meganet.config, overlays the given pairs, and points meganet.config at
 * the copy before MeganetServer.main runs.
 */
package com.pelvotra.meganet2.rmi;

import com.pelvotra.meganet2.util.Settings;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Properties;

/**
 * Starts MeganetServer in the test's JVM, with the test settings and some of them replaced.
 */
final class TestServer {

	/**
	 * @param replacements key, value, key, value ...
	 * @return the registry, as a client finds it
	 */
	static Registry start(String... replacements) throws Exception {
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(System.getProperty("meganet.config"))) {
			settings.load(in);
		}
		// Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException on
		// the last key.
		for (int i = 0; i < replacements.length; i += 2)
			settings.setProperty(replacements[i], replacements[i + 1]);
		Path config = Files.createTempFile("meganet", ".properties");
		try (OutputStream out = Files.newOutputStream(config)) {
			settings.store(out, null);
		}
		// The property keeps pointing at the new file, so a later start in this JVM loads it and
		// keeps these replacements.
		System.setProperty("meganet.config", config.toString());
		MeganetServer.main(new String[0]);
		return LocateRegistry.getRegistry(Settings.get("rmi.host"), Integer.parseInt(Settings.get("rmi.port")));
	}
}
