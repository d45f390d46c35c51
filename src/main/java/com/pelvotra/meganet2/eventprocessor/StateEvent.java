/*
 * Names the state changes an event can apply, including acknowledgement and clear forms.
 */
package com.pelvotra.meganet2.eventprocessor;

/**
 * The events that Status.process applies.
 */
public enum StateEvent {
	DownEvent,
	SilentFailureEvent,
	SilentFailureClearEvent,
	DownAckEvent,
	DownDeAckEvent,
	SilentFailureAckEvent,
	SilentFailureDeAckEvent,
	HighUtilEvent,
	NoInfoEvent,
	UpEvent,
	IgnoreEvent
}
