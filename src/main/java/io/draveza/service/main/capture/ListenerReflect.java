package io.draveza.service.main.capture;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import io.draveza.service.main.view.IgnoredListener;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ListenerReflect {

    /**
     * These are private framework field names read through reflection. If a field is absent, the
     * lookup reports an error and yields null, which counts as no listener.
     */
    private static String TOUCH_LISTENER_FIELD = "mOnTouchListener";

    private static String[] LISTENER_FIELDS =
            {"mOnClickListener", "mOnTouchListener", "mOnLongClickListener"};

    private static String[] MENU_ITEM_FIELDS = {"mItemData"};

    public static AbsListView.OnScrollListener getScrollListener(Object realView) {
        try {

            // getDeclaredField does not search superclasses, so the field is looked up on
            // AbsListView itself rather than on the runtime class of realView.
            Field field = Class.forName("android.widget.AbsListView").getDeclaredField("mOnScrollListener");
            field.setAccessible(true);
            AbsListView.OnScrollListener oil = (AbsListView.OnScrollListener) field.get(realView);
            return oil;
        } catch (NoSuchFieldException ne) {
            ErrorReporter.reportError("getScrollChangeListener no such", ne);
        } catch (Exception e) {
            ErrorReporter.reportError("getScrollChangeListener", e);
        }
        return null;
    }

    private static Object getViewField(View realView, String fieldName) {
        try {
            Class<?> viewClass = Class.forName("android.view.View");
            Field viewField = viewClass.getDeclaredField(fieldName);
            viewField.setAccessible(true);
            Object listenerInfo = viewField.get(realView);
            return listenerInfo;
        } catch (Exception e) {
            ErrorReporter.reportError("getViewFieldObject", e);
        }
        return null;
    }

    private static Object getObjectField(Object target, String fieldName) {
        try {
            // Only fields declared on the target's own runtime class are found. An inherited field
            // is reported and gives null.
            Class<?> targetClass = target.getClass();
            Field viewField = targetClass.getDeclaredField(fieldName);
            viewField.setAccessible(true);
            Object listener = viewField.get(target);
            return listener;
        } catch (Exception e) {
            ErrorReporter.reportError("getFieldObject", e);
        }
        return null;
    }

    public static boolean checkRecyclerView() {
        try{
            Class<?> recyclerClass = Class.forName("android.support.v7.widget.RecyclerView");
            // Class.forName throws rather than returning null, so reaching this check means the
            // class exists. Only a missing class leads to the log below.
            if (recyclerClass != null) return true;
        }catch (Exception club){
        }
        Log.e("AcmelyticsLog", "You need v7 support library recyclerview or proGuard exception setting");
        return false;
    }

    public static boolean hasUserListener(View realView){
        try {
            Object listenerInfo = getViewField(realView, "mListenerInfo");

            if (listenerInfo != null) {
                for (int i = 0; i < LISTENER_FIELDS.length; i++) {
                    Object realField = getObjectField(listenerInfo, LISTENER_FIELDS[i]);
                    // Listeners marked IgnoredListener do not count as user listeners. Any one of
                    // the three other listeners is enough.
                    if (realField != null && !(realField instanceof IgnoredListener)) {
                        return true;
                    }
                }
            }
        }catch (Exception e){
            ErrorReporter.reportError("checkListener", e);
        }
        return false;
    }

    public static String getMenuItemTitle(Object menuItemData) {
        String itemTitle = "";
        try {
            // If several fields are non-null, the last one wins. With none, the result stays the
            // empty string.
            for (int i =0;i<MENU_ITEM_FIELDS.length;i++){
                Object itemTitleObject = getObjectField(menuItemData, MENU_ITEM_FIELDS[i]);

                if (itemTitleObject != null) {
                    itemTitle = itemTitleObject.toString();
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportError("getMenuItemTitle", e);
        }
        return itemTitle;
    }

    public static boolean hasRecyclerView() {
        try{
            Class<?> recyclerClass = Class.forName("android.support.v7.widget.RecyclerView");
            // Unlike checkRecyclerView(), a missing class gives false without logging.
            return recyclerClass != null ? true : false;
        }catch (Exception club){
            return false;
        }
    }

    public static boolean hasTouchListener(View realView){
        try {
            Object listenerInfo = getViewField(realView, "mListenerInfo");

            if (listenerInfo != null) {
                Object touchListener = getObjectField(listenerInfo, TOUCH_LISTENER_FIELD);
                if (touchListener != null && !(touchListener instanceof IgnoredListener)) {
                    return true;
                }
            }
        }catch (Exception e){
            ErrorReporter.reportError("checkListener", e);
        }
        return false;
    }

    public static View.OnTouchListener getTouchListener(View realView){
        // getViewField catches and reports its own failures, so calling it outside the try is
        // enough.
        Object listenerInfo = getViewField(realView, "mListenerInfo");
        try {
            if (listenerInfo != null) {

                Object touchListener = getObjectField(listenerInfo, TOUCH_LISTENER_FIELD);
                // instanceof is false for null, so a missing listener falls through to return
                // null.
                if (touchListener instanceof View.OnTouchListener&& !(touchListener instanceof IgnoredListener)) {
                    return (View.OnTouchListener) touchListener;
                }
            }
        }catch (Exception e){
            ErrorReporter.reportError("checkListener", e);
        }
        return null;
    }


    public static boolean checkViewCompat() {
        boolean hasViewCompat=false;
        try {
            Class<?> viewCompat = Class.forName("android.support.v4.view.ViewCompat");

            if (viewCompat != null){
                return true;
            }
        } catch (Exception e) {

        }
        Log.e("AcmelyticsLog", "You need v4 support library or proGuard exception setting in order to use Acmelytics's getManualScreenMode function");
        return hasViewCompat;
    }

    public static View.AccessibilityDelegate getAccessibilityDelegate(View realView) {
        View.AccessibilityDelegate delegate = null;
        try {
            Method delegateMethod = realView.getClass().getMethod("getAccessibilityDelegate");

            // Reflection failures give null without being reported.
            delegate = (View.AccessibilityDelegate) delegateMethod.invoke(realView);

        }catch (NoSuchMethodException ne){

        }catch (IllegalAccessException ie){

        }catch (InvocationTargetException te){

        }

        return delegate;
    }

    public static boolean checkViewPager() {
        boolean hasViewPager=false;
        try {
            Class<?> viewPager = Class.forName("android.support.v4.view.ViewPager");
            // getMethods() lists public methods, including inherited ones. A ViewPager class
            // without addOnPageChangeListener logs and returns false, while a missing class
            // returns false silently.
            Method[] methods = viewPager.getMethods();

            for (int i=0;i<methods.length;i++){

                if (methods[i].getName().equals("addOnPageChangeListener")){
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        Log.e("AcmelyticsLog", "You need v4 support library or proGuard exception setting in order to use Acmelytics's ViewPager");
        return hasViewPager;
    }
}
