package com.jaldano.DG04;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import java.lang.reflect.Method;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The app under Robolectric: what the device gives (native libraries, media decoding) is set up as the host's part. */
public class TestQ004 extends Q004 implements TestLifecycleApplication {
    @Override public void onCreate() {
        SoLoader.setInTestMode(); // no native library dir under Robolectric
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        super.onCreate();
    }
    @Override public void beforeTest(Method method) {}
    @Override public void prepareTest(Object test) {}
    @Override public void afterTest(Method method) { Fresco.shutDown(); }
}
