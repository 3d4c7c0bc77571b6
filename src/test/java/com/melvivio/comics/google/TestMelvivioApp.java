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
 * manager start empty), before the app's own onCreate runs unchanged.
 */
public class TestMelvivioApp extends MelvivioApp {
    @Override
    public void onCreate() {
        PackageInfo info = Shadows.shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        if (info != null && info.signatures == null) {
            info.signatures = new Signature[] {new Signature(new byte[] {0x30, 0x01})};
        }
        try {
            java.lang.reflect.Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
            lbm.setAccessible(true);
            lbm.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
