package com.velritia.rrdcommon.business.jump;

import android.os.Bundle;

/**
 * Asks the app to open the screen with this number; the bundle goes along as its extras.
 */
public class JumpEvent {

    private final int type;
    private final Bundle bundle;

    public JumpEvent(int type) {
        this(type, null);
    }

    public JumpEvent(int type, Bundle bundle) {
        this.type = type;
        this.bundle = bundle;
    }

    public int getType() {
        return type;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
