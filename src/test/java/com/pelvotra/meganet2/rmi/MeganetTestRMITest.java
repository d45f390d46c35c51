/*
 * Runs MeganetTestRMI.main with System.out captured. The first argument picks a method by name,
 * and failures such as a bad number or an unknown method are printed as "error: " plus the
 * exception instead of being thrown.
 */
package com.pelvotra.meganet2.rmi;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MeganetTestRMITest {

	private static String run(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The original stream is restored in finally, and autoflush makes the captured text
		// complete before it is read.
		System.setOut(new PrintStream(printed, true));
		try {
			MeganetTestRMI.main(args);
		} finally {
			System.setOut(out);
		}
		return printed.toString().trim();
	}

	@Test
	public void firstArgumentNamesTheMethod() {
		assertEquals("total elements in the map are: 6", run("getDeviceViewMap"));
		assertEquals("id is:104", run("getInterfaceEntityId", "TRNTON01-ASR-01", "1", "1", "2"));
		assertEquals("error: java.lang.NumberFormatException: For input string: \"abc\"", run("getMonitoredEntity", "abc"));
		assertEquals("error: java.lang.NoSuchMethodException: com.pelvotra.meganet2.rmi.MeganetTestRMI.noSuchMethod()",
				run("noSuchMethod"));
	}
}
