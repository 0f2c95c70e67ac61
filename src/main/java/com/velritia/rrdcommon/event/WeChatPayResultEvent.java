/*
 * Carries one immutable payment result code; receivers compare getResult() with 0.
 */
package com.velritia.rrdcommon.event;

/** A payment ended; 0 is success. */
public class WeChatPayResultEvent extends BaseEvent {

    private final int result;

    public WeChatPayResultEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
