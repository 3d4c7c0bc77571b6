package com.melvivio.comics.google;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.soloader.SoLoader;

import org.robolectric.Shadows;

/**
 * The host's part: Robolectric runs this in place of MelvivioApp (its "Test" + name rule), giving
 * what a device gives an installed app and the JVM lacks (a signed package; no native library
 * folder for SoLoader to scan; a new process, whose statics such as the support library's broadcast
 * manager and the tracking SDK's start empty), before the app's own onCreate runs unchanged.
 */
public class TestMelvivioApp extends MelvivioApp {
    @Override
    public void onCreate() {
        PackageInfo info = Shadows.shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        if (info != null && info.signatures == null) {
            info.signatures = new Signature[] {new Signature(new byte[] {0x30, 0x01})};
        }
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        setStatic(io.draveza.service.main.Draveza2.class, "instance", null);
        setStatic(io.draveza.service.main.Draveza2.class, "service", null);
        setStatic(io.draveza.service.main.Draveza2.class, "mode", 0);
        setStatic(io.draveza.service.main.view.ActivityInjector.class, "monitor", null);
        SoLoader.setInTestMode();
        super.onCreate();
    }

    private static void setStatic(Class<?> cls, String name, Object value) {
        try {
            java.lang.reflect.Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
