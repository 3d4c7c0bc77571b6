package io.draveza.service.main.capture;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListView;

import org.json.JSONArray;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Small helpers for files, units, keys and lists.
 */
public class ConvertUtils {

    /**
     * Network types: 3 offline, 2 Wi-Fi or Ethernet, 1 any other connection.
     */
    public static final int NETWORK_OTHER = 1;
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_NONE = 3;

    private static final AtomicInteger fileCounter = new AtomicInteger();

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }
        file.delete();
    }

    public static void deleteFile(File file) {
        deleteRecursive(file);
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * A crash trace as Base64 of its UTF-8 bytes, so it fits in one JSON string.
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The row view of an adapter position, if that row is laid out.
     */
    public static View findItemView(int position, AbsListView listView) {
        int index = position - listView.getFirstVisiblePosition();
        if (index < 0 || index >= listView.getChildCount()) {
            return null;
        }
        return listView.getChildAt(index);
    }

    public static View getItemView(int position, ListView listView) {
        return findItemView(position, listView);
    }

    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            if (info == null || !info.isConnected()) {
                return NETWORK_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return NETWORK_WIFI;
            }
            return NETWORK_OTHER;
        } catch (Exception e) {
            return NETWORK_OTHER;
        }
    }

    /**
     * A screen's key: the class, the title when there is one, the orientation and a dialog mark.
     * Example: "com.app.Main::Home|1".
     */
    public static String getScreenKey(String className, String title, int orientation, boolean isDialog) {
        StringBuilder key = new StringBuilder(className == null ? "" : className);
        if (title != null && title.length() > 0) {
            key.append("::").append(title);
        }
        key.append('|').append(orientation);
        if (isDialog) {
            key.append("|D");
        }
        return key.toString();
    }

    /**
     * A view's key within its screen: its id name when it has one, otherwise its class and its
     * child index path from the root, such as "Button@0.1.3".
     */
    public static String getViewKey(View view) {
        if (view == null) {
            return null;
        }
        try {
            if (view.getId() != View.NO_ID && view.getResources() != null) {
                return "id/" + view.getResources().getResourceEntryName(view.getId());
            }
        } catch (Resources.NotFoundException ignored) {
        }
        StringBuilder path = new StringBuilder();
        View child = view;
        ViewParent parent = view.getParent();
        while (parent instanceof ViewGroup) {
            int index = ((ViewGroup) parent).indexOfChild(child);
            path.insert(0, path.length() == 0 ? String.valueOf(index) : index + ".");
            child = (View) parent;
            parent = parent.getParent();
        }
        return view.getClass().getSimpleName() + "@" + path;
    }

    /**
     * Whether the screen point lies on the shown view.
     */
    public static boolean isInTouchArea(int x, int y, View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }

    /**
     * A unique file name stem.
     */
    public static String timestamp() {
        return System.currentTimeMillis() + "_" + fileCounter.incrementAndGet();
    }

    public static String toJsArray(List<String> list) {
        return new JSONArray(list).toString();
    }

    public static String toJsArrayOfFirst(List<String> list, int count) {
        return toJsArray(list.subList(0, Math.min(count, list.size())));
    }
}
