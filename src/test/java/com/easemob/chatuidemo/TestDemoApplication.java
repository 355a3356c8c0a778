package com.easemob.chatuidemo;

import com.facebook.soloader.SoLoader;

/**
 * The application under Robolectric: DemoApplication, with SoLoader in test mode first, because
 * Fresco's native-library loader needs an application native library dir that the JVM host lacks.
 */
public class TestDemoApplication extends DemoApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
