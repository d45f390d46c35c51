/*
 * Drives a fresh Status through sequences of events and checks the final code, covering polled
 * states, acknowledgements, silent failures and precedence.
 */
package com.pelvotra.meganet2.cache.domain;

import static com.pelvotra.meganet2.eventprocessor.StateEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvotra.meganet2.eventprocessor.StateEvent;

import org.junit.Test;

public class StatusTest {

	/**
	 * A new Status on each call keeps sequences apart, and with no events the initial code is
	 * returned.
	 */
	private static byte codeAfter(StateEvent... events) {
		Status status = new Status();
		byte code = status.getStatusCode();
		for (StateEvent event : events)
			code = status.process(event);
		return code;
	}

	@Test
	public void eachPolledEventGivesItsCode() {
		assertEquals(Status.Down, codeAfter(DownEvent));
		assertEquals(Status.HighUtil, codeAfter(HighUtilEvent));
		assertEquals(Status.NoInfo, codeAfter(NoInfoEvent));
		assertEquals(Status.Up, codeAfter(UpEvent));
		assertEquals(Status.Ignore, codeAfter(IgnoreEvent));
		// A later polled state replaces an earlier failure.
		assertEquals(Status.Up, codeAfter(DownEvent, UpEvent));
	}

	@Test
	public void acksApplyOnlyToTheirFailure() {
		// A de-ack undoes the ack and restores the unacknowledged Down.
		assertEquals(Status.DownAck, codeAfter(DownEvent, DownAckEvent));
		assertEquals(Status.Down, codeAfter(DownEvent, DownAckEvent, DownDeAckEvent));
		// An ack that arrives before its failure still applies when the Down follows.
		assertEquals(Status.DownAck, codeAfter(DownAckEvent, DownEvent));
		// An ack with no failure outstanding leaves Up, and a new Up clears an earlier ack.
		assertEquals(Status.Up, codeAfter(UpEvent, DownAckEvent));
		assertEquals(Status.Up, codeAfter(DownEvent, DownAckEvent, UpEvent));
	}

	@Test
	public void silentFailureRules() {
		assertEquals(Status.SilentFailure, codeAfter(UpEvent, SilentFailureEvent));
		assertEquals(Status.SilentFailureAck, codeAfter(UpEvent, SilentFailureEvent, SilentFailureAckEvent));
		assertEquals(Status.SilentFailure,
				codeAfter(UpEvent, SilentFailureEvent, SilentFailureAckEvent, SilentFailureDeAckEvent));
		assertEquals(Status.Up, codeAfter(UpEvent, SilentFailureEvent, SilentFailureClearEvent));
		// Down outranks a silent failure; once Down is acked the silent failure shows, and acking
		// that too gives DownAck.
		assertEquals(Status.Down, codeAfter(DownEvent, SilentFailureEvent));
		assertEquals(Status.SilentFailure, codeAfter(DownEvent, SilentFailureEvent, DownAckEvent));
		assertEquals(Status.DownAck,
				codeAfter(DownEvent, SilentFailureEvent, DownAckEvent, SilentFailureAckEvent));
	}

	@Test
	public void precedenceFollowsTheList() {
		// The comparison is strict one way: Down outranks Up but not the reverse, and 0 is below
		// even Ignore.
		assertTrue(Status.isHigherPrecedence(Status.Down, Status.Up));
		assertFalse(Status.isHigherPrecedence(Status.Up, Status.Down));
		assertTrue(Status.isHigherPrecedence(Status.SilentFailure, Status.DownAck));
		assertTrue(Status.isHigherPrecedence(Status.Ignore, (byte) 0));
		assertFalse(Status.isHigherPrecedence((byte) 0, Status.Ignore));
	}
}
