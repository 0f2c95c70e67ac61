package com.velritia.rrdcommon.event;

/** Closes the card list screen. */
public class FinishCardListEvent extends BaseEvent {
}
