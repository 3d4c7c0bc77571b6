package com.melvivio.comics.google.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.page.LoginActivity;
import com.melvivio.comics.google.widget.GoLoginPopupActivity;

import org.json.JSONArray;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by every screen: stored preferences (all values Strings), toasts, locale,
 * login state, sharing, device metrics, network and running-screen checks.
 */
public final class CommonUtil {
    private static final String PREF_NAME = "melvivio";

    private CommonUtil() {}

    // ---- preferences ----
    public static String read(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void write(Context context, String key, String value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Clears the stored login; the next request goes out without a user key. */
    public static void logout(Context context) {
        write(context, CODE.LOCAL_loginYn, "N");
        String[] keys = {CODE.LOCAL_id, CODE.LOCAL_pw, CODE.LOCAL_loginType, CODE.LOCAL_user_no, CODE.LOCAL_email,
                CODE.Local_oprofile, CODE.LOCAL_login_token, CODE.LOCAL_ENC_USER_NO, CODE.LOCAL_Nickname};
        for (String key : keys) write(context, key, "");
        write(context, CODE.LOCAL_coin, "0");
        write(context, CODE.LOCAL_point, "0");
    }

    /** KR: the login popup screen; SEA: a dialog that opens the login screen. */
    public static void goLoginAlert(final Context context) {
        if ("true".equals(read(context, CODE.IS_SEA, "false"))) {
            new AlertDialog.Builder(context)
                    .setMessage("Anda belum login~Silakan login terlebih dahulu!")
                    .setNegativeButton("Batal", null)
                    .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtra("pageType", context.getString(R.string.str_login));
                            context.startActivity(intent);
                        }
                    }).show();
        } else {
            Intent intent = new Intent(context, GoLoginPopupActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    // ---- texts ----
    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static String toNumFormat(int num) {
        return new DecimalFormat("#,###").format(num);
    }

    public static boolean emailCheck(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** "SUN".."SAT" (any case, full day names too) to 1..7; anything else gives 0. */
    public static int DayOfWeekToNum(String sysday) {
        if (sysday == null || sysday.length() < 3) return 0;
        String[] days = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
        String day = sysday.substring(0, 3).toUpperCase(Locale.US);
        for (int i = 0; i < days.length; i++) {
            if (days[i].equals(day)) return i + 1;
        }
        return 0;
    }

    public static void setLocale(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.locale = locale;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** Colours a genre label by its genre (Korean, Indonesian or English name). */
    public static void setGenreTextColor(Context context, TextView textView, String genre) {
        String g = genre == null ? "" : genre.toLowerCase(Locale.US);
        int color = R.color.melvivio_gray_genre;
        if (g.contains("로맨스") || g.contains("roman")) color = R.color.melvivio_pink_event;
        else if (g.contains("드라마") || g.contains("drama")) color = R.color.melvivio_blue;
        else if (g.contains("코믹") || g.contains("개그") || g.contains("kom") || g.contains("com")) color = R.color.melvivio_green2;
        else if (g.contains("판타지") || g.contains("fanta")) color = R.color.melvivio_purple_point;
        else if (g.contains("액션") || g.contains("aksi") || g.contains("action")) color = R.color.melvivio_red;
        else if (g.contains("호러") || g.contains("공포") || g.contains("horor")) color = R.color.melvivio_black;
        textView.setTextColor(ContextCompat.getColor(context, color));
    }

    /** Appends the books of a JSON array; with language "in" the *_id texts replace the base ones. */
    public static void addList(Context context, JSONArray jarr, ArrayList<DataBook> list) {
        boolean in = "in".equals(read(context, CODE.CURRENT_LANGUAGE, "in"));
        Gson gson = new Gson();
        for (int i = 0; i < jarr.length(); i++) {
            DataBook book = gson.fromJson(jarr.optJSONObject(i).toString(), DataBook.class);
            if (in) {
                if (book.title_id != null && !"".equals(book.title_id)) book.title = book.title_id;
                if (book.genre_id != null && !"".equals(book.genre_id)) book.genre = book.genre_id;
                if (book.w_name_id != null && !"".equals(book.w_name_id)) book.w_name = book.w_name_id;
                if (book.p_name_id != null && !"".equals(book.p_name_id)) book.p_name = book.p_name_id;
            }
            list.add(book);
        }
    }

    // ---- app and device ----
    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInstallApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** false when the app is missing; its store page is opened then. */
    public static boolean isInstallAppAndGoInstall(Context context, String packageName) {
        if (isInstallApp(context, packageName)) return true;
        try {
            startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** Class name of the screen on top of this app's task, "" when unknown. */
    public static String getRunningClass(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null)
                return tasks.get(0).topActivity.getClassName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Active network, null when offline. */
    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** Wi-Fi link speed in Mbps, 0 when not on Wi-Fi. */
    public static int getWifiLinkSpeed(Context context) {
        try {
            NetworkInfo info = getNetworkInfo(context);
            if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) return 0;
            WifiInfo wifi = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            return wifi == null ? 0 : wifi.getLinkSpeed();
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getStatusBarHeight(Context context) {
        return getAndroidDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getAndroidDimen(context, "navigation_bar_height");
    }

    private static int getAndroidDimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** true when the device has no hardware back and home keys, so it draws a navigation bar. */
    public static boolean hasSoftNavigationBar() {
        try {
            return !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK) && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        } catch (RuntimeException e) {
            return true;
        }
    }

    // ---- views ----
    public static void downKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Sizes a ListView (inside a scroll view) to the sum of its rows. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /** Viewer full screen: bars hidden; without a soft navigation bar only the status bar hides. */
    public static void hideSystemUI(Activity activity, View decorView, Toolbar toolbar, AppBarLayout appBar,
                                    LinearLayout bottom, boolean hasNavigationBar) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (!hasNavigationBar)
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(flags);
        setBars(View.GONE, toolbar, appBar, bottom);
    }

    public static void showSystemUI(Activity activity, View decorView, Toolbar toolbar, AppBarLayout appBar,
                                    LinearLayout bottom, boolean hasNavigationBar) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (!hasNavigationBar) flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(flags);
        setBars(View.VISIBLE, toolbar, appBar, bottom);
    }

    private static void setBars(int visibility, View... bars) {
        for (View bar : bars) if (bar != null) bar.setVisibility(visibility);
    }

    /** Tints the overflow (three dots) icon of the screen's toolbars. */
    public static void setOverflowButtonColor(Activity activity, int color) {
        tintOverflow(activity.getWindow().getDecorView(), color);
    }

    private static void tintOverflow(View view, int color) {
        if (view instanceof Toolbar) {
            Drawable icon = ((Toolbar) view).getOverflowIcon();
            if (icon != null) icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) tintOverflow(group.getChildAt(i), color);
        }
    }

    // ---- sharing ----
    /** Shares a text link through the given app, or through the chooser when pkg is "". */
    public static void shareLink(Context context, String title, String url, String pkg) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        if (pkg != null && !"".equals(pkg)) {
            intent.setPackage(pkg);
            startActivity(context, intent);
        } else {
            startActivity(context, Intent.createChooser(intent, title));
        }
    }

    /** Opens a web share page (or any link) in the browser. */
    public static void shareLinkWeb(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void setClipBoardLink(Context context, String link) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("link", link));
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
