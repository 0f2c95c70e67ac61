package com.velritia.rrdcommon.event;

/** The balance changed: balance pages reload. */
public class RefreshBalanceEvent extends BaseEvent {
}
