package com.velritia.rrdcommon.base;

import com.facebook.soloader.SoLoader;

/** Robolectric's Application for the tests: Fresco's native loader in test mode. */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
