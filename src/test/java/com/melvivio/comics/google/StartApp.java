package com.melvivio.comics.google;

import android.app.Activity;
import android.content.Intent;

import com.melvivio.comics.google.sea.MainActivitySea;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the launcher activity the manifest names, lets the app run
 * against the replacement server until a home screen shows, prints each screen it reaches with its
 * texts, and saves a screenshot of the home under target/. -Dstart.country=SEA asks the replacement
 * server for the SEA answer first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver.admin("/__admin/reset");
        AppDriver.admin("/__admin/country?code=" + System.getProperty("start.country", "KR"));
        Intent launcher = new Intent(Intent.ACTION_MAIN).setClassName(
                "com.melvivio.comics.google", "com.melvivio.comics.google.SplashActivity");
        Activity screen = AppDriver.launch(launcher);
        Activity home = null;
        print(screen);
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            AppDriver.waitUntil(() -> false, 300);
            Intent next = AppDriver.nextStarted();
            if (next == null) {
                if (home != null) break;
                continue;
            }
            screen = AppDriver.launch(next);
            if (screen instanceof MainActivity || screen instanceof MainActivitySea) home = screen;
            else if (home != null) screen.finish(); // a screen over the home (first-run tutorial): leave it
            print(screen);
            if (screen instanceof com.melvivio.comics.google.page.PermissionActivity) {
                // A person taps the permission screen's button to go on.
                screen.findViewById(R.id.btn_auth).performClick();
            }
        }
        if (home == null) throw new AssertionError("no home screen was reached");
        AppDriver.waitUntil(() -> false, 3000);
        print(home);
        File png = new File("target/start-" + home.getClass().getSimpleName() + ".png");
        AppDriver.screenshot(home, png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void print(Activity a) {
        System.out.println("== screen " + a.getClass().getName());
        for (String t : AppDriver.texts(a)) System.out.println("   " + t);
    }
}
