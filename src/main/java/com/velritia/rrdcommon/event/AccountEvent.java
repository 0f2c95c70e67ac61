/*
 * Holds one immutable int type code that receivers read through getType().
 */
package com.velritia.rrdcommon.event;

/** The member's account was loaded (0). */
public class AccountEvent extends BaseEvent {

    private final int type;

    public AccountEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
