package com.melvivio.comics.google;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.facebook.soloader.SoLoader;

import org.robolectric.Shadows;

/**
 * The host's part: Robolectric runs this in place of MelvivioApp (its "Test" + name rule), giving
 * what a device gives an installed app and the JVM lacks (a signed package; no native library
 * folder for SoLoader to scan), before the app's own onCreate runs unchanged.
 */
public class TestMelvivioApp extends MelvivioApp {
    @Override
    public void onCreate() {
        PackageInfo info = Shadows.shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        if (info != null && info.signatures == null) {
            info.signatures = new Signature[] {new Signature(new byte[] {0x30, 0x01})};
        }
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
