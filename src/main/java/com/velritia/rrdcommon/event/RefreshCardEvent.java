package com.velritia.rrdcommon.event;

/** The bank card list changed. */
public class RefreshCardEvent extends BaseEvent {
}
