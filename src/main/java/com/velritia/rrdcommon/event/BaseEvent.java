package com.velritia.rrdcommon.event;

/**
 * Base of the events that screens receive in onEvent.
 */
public class BaseEvent {
}
