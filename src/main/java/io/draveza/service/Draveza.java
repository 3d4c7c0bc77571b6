package io.draveza.service;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import io.draveza.service.main.Draveza2;
import io.draveza.service.main.Settings2;

import java.util.ArrayList;

/**
 * The facade the app calls. Each call hands on to Draveza2, the full SDK entry point, or to its
 * settings. Every call except the settings is ignored until start has opened tracking.
 */
public class Draveza {

    /**
     * Switches the SDK's debug log on or off. Call it before start.
     */
    public static void setDebug(boolean debug) {
        Settings2.getInstance().setLogEnabled(debug);
    }

    /**
     * Activities of these classes are not tracked as screens. Call it before start.
     */
    public static void setExcludingClasses(ArrayList<Class<?>> classes) {
        Settings2.getInstance().setExcludingClasses(classes);
    }

    /**
     * Starts the SDK for the whole app. An empty key makes the SDK read the dravezaApiKey
     * meta-data of the manifest.
     */
    public static void start(Application application, String key) {
        Draveza2.initApplicationWithKey(application, key);
    }

    /**
     * Tracks the scrolling of a ListView or RecyclerView.
     */
    public static void addScrollView(View view) {
        Draveza2.setScrollView(view);
    }

    /**
     * Names the screen now shown in the activity.
     */
    public static void setScreen(Activity activity, String screenName) {
        Draveza2.setFragmentTag(activity, screenName, false);
    }

    public static void takeScreenshot(boolean sendRealScreen) {
        Draveza2.takeScreenshot(sendRealScreen);
    }
}
