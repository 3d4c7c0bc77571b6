/*
 * Tracks which Android screen is in front (an activity, or a dialog shown over it) and keeps one
 * cached ScreenInfo per computed screen key. Each switch is reported to ActionBuffer as event
 * 4353, and the key is stored in Settings2. Host lifecycle calls drive the switches:
 * onContextChange, activityOnResume, showDialog, dismissDialog and setBackGround. A single shared
 * layout listener on the current container detects orientation changes and keyboard show and hide,
 * and runs the first data collection after each context change. Screen and per-view captures
 * follow the flags and lists set by applyConfig, gated by the shot mode. resetTracker creates the
 * screen cache, so it has to run before any screen lookup.
 */
package io.draveza.service.main.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import io.draveza.service.main.Settings2;
import io.draveza.service.main.Draveza2;
import io.draveza.service.main.model.ActionEvent;
import io.draveza.service.main.model.DialogEvent;
import io.draveza.service.main.model.ObjectInfo;
import io.draveza.service.main.model.ScreenInfo;
import io.draveza.service.main.capture.ConvertUtils;
import io.draveza.service.main.capture.ErrorReporter;
import io.draveza.service.main.capture.ListenerReflect;
import io.draveza.service.main.capture.ViewTreeWalker;
import io.draveza.service.main.view.DialogCallback;
import io.draveza.service.main.service.buffer.ActionBuffer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ScreenTracker {
    /**
     * Screen most recently reported to ActionBuffer; replaced by onScreenChange, showDialog and
     * dismissDialog, and null until the first switch or after a reset that had a restart pending.
     */
    private ScreenInfo currentScreen = null;
    /**
     * Target resolved inside onScreenChange; it becomes currentScreen only if none of that
     * method's early returns fire.
     */
    private ScreenInfo nextScreen = null;
    /**
     * -1 means not yet known, so the first layout pass after construction can never count as an
     * orientation change.
     */
    private int lastOrientation;
    /**
     * Set by resetTracker; activityOnResume then re-reports the existing screen, onScreenChange
     * keeps it instead of switching, and onContextChange with reset drops it.
     */
    private boolean pendingRestart;
    /**
     * Set by setBackGround so that the first onScreenChange after returning from the background is
     * ignored once.
     */
    private boolean skipNextChange;
    /**
     * Cleared on every context change; the first layout pass sets it and collects screen data, and
     * onScreenChange collects directly only once it is true.
     */
    private boolean layoutInitialized;
    private boolean screenShotEnabled;
    private boolean objectShotEnabled;
    private boolean dataFlagBit2;
    /**
     * Keyed by ConvertUtils.getScreenKey, so returning to the same screen reuses the same
     * ScreenInfo and its object map.
     */
    private HashMap<String, ScreenInfo> screenCache;
    /**
     * Reusable buffer for the on-screen position of a type-1 screen's container in
     * collectScreenData; allocated by resetTracker.
     */
    private int[] screenLocation;
    private File screenShotDir;
    private File objectShotDir;
    private Context currentContext;
    /**
     * Objects already or wanted to be shot; in mode 1 a listed entry is skipped, in mode 2 only
     * listed entries are shot.
     */
    private ArrayList<ObjectInfo> objectShotList;
    /**
     * Screens consulted the same way as objectShotList by needScreenShot and isNewScreen, and
     * appended to by addScreenShot.
     */
    private ArrayList<ScreenInfo> screenShotList;
    /**
     * 1 while the keyboard is taken as hidden, 0 while shown; onKeyboardChange maps 0 to event
     * 8201 and 1 to 8202.
     */
    private int keyboardFlag = 1;
    /**
     * Gap below the visible frame recorded when the keyboard was reported shown; any later
     * different gap counts as hidden.
     */
    private int lastKeyboardHeight = 0;
    private int screenShotMode;

    /**
     * Created lazily by startAutoTracker only for a non-zero auto-track mode, so every use checks
     * for null.
     */
    private AutoTracker autoTracker;
    /**
     * One listener instance is attached to activity containers and to dialogs, so every layout
     * pass of the current screen ends up here.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            try {
                if (ScreenTracker.this.currentScreen == null || ScreenTracker.this.currentContext == null || ScreenTracker.this.currentScreen.getContainer() == null) {
                    return;
                }
                int currentOrientation = currentContext.getResources().getConfiguration().orientation;
                // Orientation is one of the inputs to the screen key, so re-running onScreenChange
                // with the same tag and dialog flag can resolve a different cached entry for the
                // new orientation.
                if (ScreenTracker.this.lastOrientation != -1 && currentOrientation != ScreenTracker.this.lastOrientation) {
                    ScreenTracker.this.onScreenChange(getCurrentContextName(), ScreenTracker.this.currentScreen.getTag(), ScreenTracker.this.currentScreen.isDialogScreen(), false);
                }
                ScreenTracker.this.lastOrientation = currentOrientation;
                // Collects data once per context, on its first layout pass, when view sizes and
                // positions are known.
                if (!ScreenTracker.this.layoutInitialized) {
                    ScreenTracker.this.layoutInitialized = true;
                    ScreenTracker.this.collectScreenData();
                }
                // The window's visible frame ends above the keyboard, so root height minus frame
                // bottom approximates keyboard height: root 2000 and bottom 1400 give 600, which
                // exceeds the 300 threshold.
                Rect r = new Rect();
                ScreenTracker.this.currentScreen.getContainer().getWindowVisibleDisplayFrame(r);
                int screenHeight = currentScreen.getContainer().getRootView().getHeight();

                int keypadHeight = screenHeight - r.bottom;

                // the keyboard counts as shown once it covers more than 15% of the root view
                if (keypadHeight > screenHeight * 0.15 && ScreenTracker.this.keyboardFlag == 1 && ((InputMethodManager) ScreenTracker.this.currentContext.getSystemService(Context.INPUT_METHOD_SERVICE)).isAcceptingText()) {
                    // Reached only while the keyboard is hidden and an input accepts text; it
                    // records the gap and returns so the hide check cannot fire in the same pass.
                    ScreenTracker.this.keyboardFlag = 0;
                    ScreenTracker.this.onKeyboardChange(ScreenTracker.this.keyboardFlag);
                    ScreenTracker.this.lastKeyboardHeight = keypadHeight;
                    return;
                }
                // While the keyboard is shown, any change in the gap, for example 600 to 0 after
                // it closes, flips the flag back and reports it as hidden.
                if (ScreenTracker.this.lastKeyboardHeight != keypadHeight && ScreenTracker.this.keyboardFlag == 0) {
                    ScreenTracker.this.keyboardFlag = 1;
                    ScreenTracker.this.onKeyboardChange(ScreenTracker.this.keyboardFlag);
                }
            } catch (Exception e) {
                ErrorReporter.reportError("onGlobalLayout", e);
            }
        }
    };

    /**
     * Private so that the single instance comes from getInstance; the shot flags start off until
     * applyConfig runs.
     */
    private ScreenTracker() {
        super();
        this.lastOrientation = -1;
        this.screenShotEnabled = false;
        this.objectShotEnabled = false;
        this.dataFlagBit2 = false;
    }

    /**
     * Returns the text of TextView and its subclasses such as EditText and Button, and an empty
     * string for other views or on failure.
     */
    private String getViewText(View view) {
        try {
            if (view instanceof TextView) {
                return ((TextView) view).getText().toString();
            }
        } catch (Exception e) {
            ErrorReporter.reportError("getObjectDetailInfo", e);
        }
        return "";
    }

    /**
     * Returns the view's entry from the current screen's object map, creating it on first sight,
     * and tries an object shot either way. Position is made relative to the given offset: a view
     * at (120, 400) in a container at (0, 200) is stored at x 120, y 200. It returns null when the
     * view has no key or is not eligible for a new entry.
     */
    public ObjectInfo collectViewInfo(View view, int offsetX, int offsetY, String s, boolean screenTaking) {
        ObjectInfo objInfoImpl = null;
        try {
            if (currentScreen != null && view != null) {
                String viewKey = ConvertUtils.getViewKey(view);
                if (!TextUtils.isEmpty(viewKey) && view != null) {
                    objInfoImpl = (ObjectInfo) currentScreen.getObjectMap().get(viewKey);
                    if (objInfoImpl == null) {
                        int[] location = new int[]{0, 0};
                        view.getLocationOnScreen(location);
                        int x = location[0] - offsetX;
                        int y = location[1] - offsetY;
                        Rect rect = new Rect();
                        // The local visible rect covers only the visible part, so a view clipped
                        // or scrolled fully out of view has zero size and is skipped.
                        view.getLocalVisibleRect(rect);
                        int width = rect.width();
                        int height = rect.height();
                        String name = view.getClass().getSimpleName();
                        int visibility = view.getVisibility();
                        // The key passed in must still match the current screen, so a walk that
                        // started for a screen which has since been replaced adds nothing.
                        if (visibility == View.VISIBLE && width > 0 && height > 0 && s.equals(currentScreen.getKey())) {
                            objInfoImpl = new ObjectInfo(currentScreen.getKey(), viewKey, name, width, height, y, x);
                            objInfoImpl.setText(getViewText(view));
                            currentScreen.getObjectMap().put(viewKey, objInfoImpl);
                            captureObjectShot(objInfoImpl, view, screenTaking);
                            return objInfoImpl;
                        }
                    } else {
                        captureObjectShot(objInfoImpl, view, screenTaking);
                    }
                    return objInfoImpl;
                }
            }
        } catch (Exception exception) {
            ErrorReporter.reportError("getViewObjectInfoModel", exception);
        }

        return objInfoImpl;
    }

    /**
     * Builds the key from the context's canonical class name, the title, the application
     * orientation and the dialog flag, then returns the cached entry or creates and caches a new
     * one. The same inputs therefore always give the same instance. It returns null if anything
     * throws, for example before resetTracker has created the cache.
     */
    public ScreenInfo getScreenInfo(Context context, String title, boolean isDialog) {
        ScreenInfo screenInfo = null;
        try {
            int orientation = context.getApplicationContext().getResources().getConfiguration().orientation;
            String className = context.getClass().getCanonicalName();
            String screenKey = ConvertUtils.getScreenKey(className, title, orientation, isDialog);
            if (screenCache.containsKey(screenKey)) {
                screenInfo = screenCache.get(screenKey);
            } else {
                screenInfo = new ScreenInfo(0, className, title, orientation, isDialog);
                screenCache.put(screenKey, screenInfo);
            }
        } catch (Exception e) {
            ErrorReporter.reportError("getDravezaScreenByKey", e);
        }
        return screenInfo;
    }

    /**
     * With settingInt 5 (binary 101), screen shots are on, object shots are off and the third flag
     * is on; odd values of each shifted bit enable it.
     */
    public void applyConfig(int shotMode, int settingInt, ArrayList<ScreenInfo> screenList, ArrayList<ObjectInfo> objectList) {
        screenShotMode = shotMode;
        // bit 0: screen shots, bit 1: object shots, bit 2: further data flag
        screenShotEnabled = settingInt % 2 == 1;
        objectShotEnabled = (settingInt >> 1) % 2 == 1;
        dataFlagBit2 = (settingInt >> 2) % 2 == 1;
        screenShotList = screenList;
        objectShotList = objectList;
    }

    public void activityOnResume(Context context) {
        try {
            // After resetTracker, the existing screen is re-attached and re-reported without a
            // switch; clearing the flag sends the next resume down the normal path.
            if (currentScreen != null && pendingRestart) {
                currentScreen.attachLayoutListener(currentContext, layoutListener);
                ActionBuffer.getInstance().updateAction(new ActionEvent(4353, currentScreen.getEventTime(), currentScreen));
                Settings2.getInstance().putValue(Settings2.KEY_SCREEN, currentScreen.getKey());
                pendingRestart = false;
            } else if (!Settings2.getInstance().isFirstLaunch() && !Settings2.getInstance().isIgnoredClass(context.getClass())) {
                onScreenChange(context.getClass().getCanonicalName(), null, false, true);
            } else if (currentScreen != null) {
                currentScreen.attachLayoutListener(currentContext, layoutListener);
                if (Settings2.getInstance().isRecordingEnabled()) {
                    ScreenShotManager.getInstance().flush();
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportError("activityOnResume", e);
        }
    }

    /**
     * Switches tracking to the screen entry for a showing dialog's tag, looked up with the dialog
     * flag false. A dialog that is not showing or has no tag is ignored.
     */
    public void showDialog(final DialogEvent dialogEvent) {
        try {
            if (currentScreen == null) {
                return;
            }
            final Dialog dialog =  dialogEvent.getDialog();
            final String tag = dialogEvent.getTag();
            if (dialog == null || !dialog.isShowing() || TextUtils.isEmpty(tag)) {
                return;
            }

            final ScreenInfo parentDravezaScreen = getInstance().getScreenInfo(currentContext, tag, false);
            final Window window = dialog.getWindow();
            // Wraps the window callback only once; a window that already has a DialogCallback
            // keeps it. The swap is posted to the container's message queue so it runs on that
            // view's thread after the current work.
            if (!(window.getCallback() instanceof DialogCallback)) {
                ViewGroup container = currentScreen.getContainer();
                // Without a container there is nowhere to post, so the dialog is not tracked at
                // all.
                if (container == null) {
                    ErrorReporter.reportError("showDialog", new Exception("current screen null"));
                    return;
                }
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCallback dialogCallback = new DialogCallback(dialog.getContext(), window.getCallback(), tag);
                        window.setCallback(dialogCallback);
                    }
                });
            }

            // Links the dialog entry to the screen it covers before currentScreen is overwritten;
            // dismissDialog later walks back through getParentScreen.
            parentDravezaScreen.linkTo(currentScreen);
            currentScreen = parentDravezaScreen;
            currentScreen.setDialog(dialog);
            currentScreen.attachDialogListener(dialog, layoutListener);

            ActionBuffer.getInstance().updateAction(new ActionEvent(4353, currentScreen.getEventTime(), currentScreen));
            Settings2.getInstance().putValue(Settings2.KEY_SCREEN, currentScreen.getKey());
        } catch (Exception e) {
            ErrorReporter.reportError("showDialog", e);
        }
    }

    /**
     * Appends to the list that needObjectShot and getObjectShotNames consult; a no-op when no list
     * has been configured.
     */
    public void addObjectInfo(ObjectInfo objInfo) {
        try {
            if (objectShotList != null) {
                objectShotList.add(objInfo);
            }
        } catch (Exception e) {
            ErrorReporter.reportError("putObjScreenShot", e);
        }
    }

    /**
     * Copies the view's drawing cache into a bitmap, hands it to Draveza2 as event 127, then
     * recycles the copy. Only while recording is enabled. With screenTaking true the
     * needObjectShot check is skipped and the object is marked done; otherwise the list rules
     * decide. OutOfMemoryError is an Error rather than an Exception, so it needs its own catch.
     */
    public void captureObjectShot(final ObjectInfo objInfo, final View view, boolean screenTaking) {
        try {
            if (!Settings2.getInstance().isRecordingEnabled()) {
                return;
            }
            if (!screenTaking) {
                String currentScreenKey = getInstance().getCurrentScreenName();
                String objectName = objInfo.getShotName();
                boolean needShot = needObjectShot(currentScreenKey, objectName);
                if (!needShot) {
                    return;
                }
            }
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = view.getDrawingCache();
            if (bitmap == null) {
                return;
            }
            if (bitmap.isRecycled()) {
                ErrorReporter.reportError("getObjectScreen", new Exception("isRecycled"));
                return;
            }
            Bitmap tempBitmap = Bitmap.createBitmap(bitmap);
            view.setDrawingCacheEnabled(false);
            objInfo.setImage(tempBitmap);
            Draveza2.getInstance().sendEvent(127, objInfo);
            tempBitmap.recycle();
            if (screenTaking) {
                objInfo.setShotDone(true);
            }
        } catch (OutOfMemoryError e) {
            ErrorReporter.reportError("getObjectScreen", new Exception("OutOfMemoryError"));
        } catch (Exception e) {
            ErrorReporter.reportError("getObjectScreen2", e);
        }
    }

    /**
     * Flushes pending shots when screen shots are active, then records the screen in the list that
     * needScreenShot and isNewScreen check.
     */
    public void addScreenShot(ScreenInfo screenInfo) {
        try {
            if (Settings2.getInstance().isScreenShotActive()) {
                ScreenShotManager.getInstance().flush();
            }
            if (screenShotList != null) {
                screenShotList.add(screenInfo);
                return;
            }
        } catch (Exception e) {
            ErrorReporter.reportError("putScreenShot", e);
        }
    }

    /**
     * Walks the screen container's tree from depth 0 and passes each enabled, trackable,
     * non-ignored view to collectViewInfo, offset by the container's screen position. WebViews are
     * handed to WebViewManager only when capturing and when their left edge lies in [0,
     * webViewWidthLimit). The location arrays are final so that the visitor can fill them.
     */
    public void collectScreenObjects(final ScreenInfo screenInfo, final boolean screenTaking) {
        try {
            final int[] screenLocation = new int[2];
            final int[] viewLocation = new int[2];
            if (screenInfo.getContainer() != null) {
                screenInfo.getContainer().getLocationOnScreen(screenLocation);
                ViewTreeWalker.of(new ViewTreeWalker.ViewVisitor() {
                    @Override
                    public void visit(View view, int depth) {
                        if (view.isEnabled() && ScreenTracker.this.isTrackableView(view) && !Settings2.getInstance().isIgnoredView(view)) {
                            collectViewInfo(view, screenLocation[0], screenLocation[1], screenInfo.getKey(), screenTaking);
                        }

                        if (view instanceof WebView) {
                            view.getLocationOnScreen(viewLocation);
                            if (screenTaking && viewLocation[0] >= 0 && viewLocation[0] < Settings2.getInstance().webViewWidthLimit) {
                                WebViewManager.getInstance().checkInWebView((WebView) view);
                                WebViewManager.getInstance().getObjectForWebView((WebView) view, screenTaking);
                            }
                        }
                    }
                }).walk(screenInfo.getContainer(), 0);
            }
        } catch (Exception e) {
            ErrorReporter.reportError("getObjectForScreen", e);
        }
    }

    /**
     * Needs an active session and a current screen; 0 records keyboard shown (8201), and any other
     * value records hidden (8202).
     */
    public void onKeyboardChange(Integer keyboardState) {
        try {
            if (!SessionManager.getInstance().hasActiveSession() || currentScreen == null) {
                return;
            }
            if (keyboardState.intValue() == 0) {
                ActionBuffer.getInstance().updateAction(new ActionEvent(8201, Settings2.getInstance().getUserInfo()));
                return;
            }
            ActionBuffer.getInstance().updateAction(new ActionEvent(8202, Settings2.getInstance().getUserInfo()));
        } catch (Exception e) {
            ErrorReporter.reportError("setKeyBoardActionEvent", e);
        }
    }

    /**
     * Central screen switch. Calls naming a different context class are ignored. Otherwise the
     * target is resolved from the cache and a chain of checks decides whether to switch. On a
     * switch, the listener and auto tracker are attached, event 4353 is queued, the key is stored,
     * and data is collected if layout is ready.
     */
    public void onScreenChange(String contextName, String title, boolean isDialog, boolean waitWhenResume) {
        try {
            String currentContextName = currentContext.getClass().getCanonicalName();
            if (!currentContextName.equals(contextName)) {
                return;
            }
            nextScreen = getScreenInfo(currentContext, title, isDialog);
            if (currentScreen != null) {
                // A pending restart keeps the current screen as the target so that it is
                // re-attached and re-reported.
                if(pendingRestart){
                    pendingRestart = false;
                    skipNextChange = false;
                    nextScreen = currentScreen;
                }else {
                    // Consumes the one-time skip set by setBackGround.
                    if (skipNextChange) {
                        skipNextChange = false;
                        return;
                    }
                    if (currentScreen.getKey().equals(nextScreen.getKey())) {
                        return;
                    }
                    // Resume-triggered calls for the activity that already owns the current screen
                    // are ignored, so returning to it keeps a tagged or dialog screen.
                    if (waitWhenResume && currentContextName.equals(currentScreen.getClassName())) {
                        return;
                    }
                    // While the current type-1 screen's dialog still shows, the new screen is only
                    // linked to it and does not become current.
                    if (currentScreen.getType() == 1) {
                        boolean showingDialog = currentScreen.getDialog().isShowing();
                        if (showingDialog) {
                            currentScreen.linkTo(nextScreen);
                            return;
                        }
                    }
                }
                // Saves the scroll position of the screen being left before it is replaced.
                if (Settings2.getInstance().isScrollTracking()) {
                    ScrollTracker.getInstance().saveLastScrollY();
                }
            }

            currentScreen = nextScreen;
            // Type-1 screens get the listener through attachDialogListener instead, so only other
            // screens attach to the activity and the auto tracker.
            if (currentScreen.getType() != 1) {
                currentScreen.attachLayoutListener(currentContext, layoutListener);
                if(autoTracker != null){
                    autoTracker.addViewAutoTracker(currentScreen.getContainer());
                }
            }
            ActionBuffer.getInstance().updateAction(new ActionEvent(4353, currentScreen.getEventTime(), currentScreen));
            Settings2.getInstance().putValue(Settings2.KEY_SCREEN, currentScreen.getKey());
            // Before the first layout pass the sizes are not final; the layout listener collects
            // instead.
            if (layoutInitialized) {
                collectScreenData();
            }
        } catch (Exception e) {
            ErrorReporter.reportError("screenChange", e);
        }
    }

    /**
     * Replaces both shot lists without touching the mode or flags.
     */
    public void setShotLists(ArrayList<ScreenInfo> screenList, ArrayList<ObjectInfo> objectList) {
        screenShotList = screenList;
        objectShotList = objectList;
    }

    /**
     * screenTaking forces a capture even with screen shots disabled; the screen must report ready.
     * Objects are then collected with screenTaking true, which bypasses needObjectShot for every
     * trackable view.
     */
    public void takeScreenShot(boolean screenTaking) {
        try {
            if (currentScreen == null) {
                return;
            }
            if (!screenTaking && !screenShotEnabled)
                return;

            if (!currentScreen.isReady())
                return;

            currentScreen.prepareCapture();
            currentScreen.markCaptured();

            if (screenTaking || objectShotEnabled) {
                collectScreenObjects(currentScreen, true);
            }
        } catch (Exception e) {
            ErrorReporter.reportError("screen takeScreenShot", e);
        }
    }

    /**
     * Returns true only when the context is a different object from the stored one, in which case
     * it is stored and layoutInitialized is cleared so the next layout pass collects data. With
     * reset, both flags are cleared and a screen kept for a pending restart is dropped. The auto
     * tracker is told the class name even when the context is unchanged.
     */
    public boolean onContextChange(Context context, boolean reset) {
        try {
            if (reset) {
                if(pendingRestart){
                    currentScreen = null;
                }
                skipNextChange = false;
                pendingRestart = false;
            }

            if(autoTracker != null){
                autoTracker.changeContext(context.getClass().getCanonicalName());
            }
            if(currentContext == null
                    || (currentContext != null && context != currentContext)){
                currentContext = context;
                layoutInitialized = false;
                return true;
            }

        } catch (Exception e) {
            ErrorReporter.reportError("contextChange", e);
        }
        return false;
    }

    /**
     * Children of a ListView or GridView count when the parent has any item listener; otherwise
     * EditText and CompoundButton count. All other cases, including list children without
     * listeners, fall back to ListenerReflect.hasUserListener.
     */
    public boolean isTrackableView(View view) {
        try {
            String className = view.getClass().getName();
            if (className.contains("FitWindowsLinearLayout")) {
                return false;
            }
            if (view.getParent() instanceof ListView) {
                ListView parentView = (ListView) view.getParent();
                if (parentView.getOnItemClickListener() != null
                        || parentView.getOnItemSelectedListener() != null
                        || parentView.getOnItemLongClickListener() != null) {
                    return true;
                }
            } else if (view.getParent() instanceof GridView) {
                GridView parentView = (GridView) view.getParent();
                if (parentView.getOnItemClickListener() != null
                        || parentView.getOnItemSelectedListener() != null
                        || parentView.getOnItemLongClickListener() != null) {
                    return true;
                }
            } else {
                if (view instanceof EditText) {
                    return true;
                }

                if (view instanceof CompoundButton) {
                    return true;
                }
            }
            return ListenerReflect.hasUserListener(view);
        } catch (Exception e) {
            ErrorReporter.reportError("getEventInObject", e);
        }
        return false; 
    }

    /**
     * True when no recorded screen has this key, when there is no list, or when the check throws.
     */
    public boolean isNewScreen(String screenKey) {
        try {
            if (screenShotList != null) {
                for (int i=0; i < screenShotList.size(); i++) {
                    if (screenShotList.get(i).getKey().equals(screenKey)) {
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            ErrorReporter.reportError("checkScreenShot", e);
        }
        return true;
    }

    /**
     * Mode 1 treats the list as already shot: screen A with object b listed gives false, unlisted
     * gives true. Mode 2 treats it as a wish list, so listed gives true. Any other mode, disabled
     * object shots or a missing list give false.
     */
    public boolean needObjectShot(String screen, String object) {
        try {
            if (objectShotEnabled && objectShotList != null) {
                if (screenShotMode == 1) {
                    for (int i= 0;  i< objectShotList.size(); i++) {
                        if (screen.equals(objectShotList.get(i).getScreenKey()) &&
                                objectShotList.get(i).getShotName().equals(object)) {
                            return false;
                        }
                    }
                    return true;
                } else if (screenShotMode == 2) {
                    for (int i= 0;  i< objectShotList.size(); i++) {
                        if (screen.equals(objectShotList.get(i).getScreenKey()) &&
                                objectShotList.get(i).getShotName().equals(object)) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportError("needObjScreenShot", e);
        }
        return false;
    }

    /**
     * Starts a fresh session state: a new cache, emptied shot directories under the session cache
     * root, a pending restart, and cleared shot lists. The lists are cleared in place, so callers
     * holding them see them empty. Both shot flags end disabled, so applyConfig has to come after
     * this call.
     */
    public void resetTracker() {
        screenCache = new HashMap<String, ScreenInfo>();
        screenShotDir = new File(SessionManager.getInstance().getCacheRoot(), "/s_h");
        if (screenShotDir.exists()) {
            ConvertUtils.deleteFile(screenShotDir);
        }
        screenShotDir.mkdir();
        objectShotDir = new File(SessionManager.getInstance().getCacheRoot(), "/o_s");
        if (objectShotDir.exists()) {
            ConvertUtils.deleteFile(objectShotDir);
        }
        objectShotDir.mkdir();
        screenLocation = new int[2];
        pendingRestart = true;
        if (objectShotList != null) {
            objectShotList.clear();
        }
        if (this.screenShotList != null) {
            this.screenShotList.clear();
        }
        this.screenShotEnabled = false;
        this.objectShotEnabled = false;
        this.dataFlagBit2 = false;

        this.startAutoTracker();
    }

    /**
     * Same rules as needObjectShot, matching screens by key: mode 1 skips listed keys, mode 2
     * shoots only listed keys.
     */
    public boolean needScreenShot(String screenKey) {
        try {
            if (screenShotEnabled && screenShotList != null) {
                if (screenShotMode == 1) {
                    for (int i = 0; i < screenShotList.size(); i++) {
                        if (screenShotList.get(i).getKey().equals(screenKey)) {
                            return false;
                        }
                    }
                    return true;
                } else if (screenShotMode == 2) {
                    for (int i = 0; i < screenShotList.size(); i++) {
                        if (screenShotList.get(i).getKey().equals(screenKey)) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportError("needScreenShot", e);
        }
        return false;
    }

    /**
     * Returns shot names of every listed object whose screen key equals screenName, in list order;
     * the result is empty when there is no list.
     */
    public ArrayList<String> getObjectShotNames(String screenName) {
        ArrayList<String> mObjectNames = new ArrayList<String>();
        if (objectShotList != null) {
            for (int i = 0; i < objectShotList.size(); i++) {
                if (screenName.equals(objectShotList.get(i).getScreenKey())) {
                    mObjectNames.add(objectShotList.get(i).getShotName());
                }
            }
        }
        return mObjectNames;
    }

    /**
     * Creates the tracker only for a non-zero mode, but once it exists every later call passes the
     * mode on, including 0.
     */
    public void startAutoTracker(){
        try {
            int autoMode = Settings2.getInstance().getAutoTrackMode();
            if (autoTracker == null && autoMode != 0) {
                autoTracker = new AutoTracker();
            }
            if (autoTracker != null) {
                autoTracker.markFromEventType(autoMode);
            }
        } catch (Exception e) {
            ErrorReporter.reportError("startAutoTracker", e);
        }
    }

    public HashMap<String, ScreenInfo> getScreenCache() {
        return screenCache;
    }

    public File getScreenShotDir() {
        return screenShotDir;
    }

    public File getObjectShotDir() {
        return objectShotDir;
    }

    /**
     * Empty string when no context has been set yet.
     */
    public String getCurrentContextName() {
        if (currentContext != null) {
            return currentContext.getClass().getCanonicalName();
        }
        return "";
    }

    public ScreenInfo getCurrentScreen() {
        return currentScreen;
    }

    public Context getCurrentContext() {
        return currentContext;
    }

    public String getCurrentScreenName() {
        if (currentScreen != null) {
            return currentScreen.getName();
        }
        return "";
    }

    public String getCurrentScreenId() {
        if (currentScreen != null) {
            return currentScreen.getKey();
        }
        return "";
    }

    public boolean hasCurrentScreen() {
        return currentScreen != null;
    }

    /**
     * Acts only on a type-1 screen whose dialog has closed. If the parent is also type-1 and still
     * showing, that parent becomes current directly. Otherwise tracking moves up one more level
     * and goes through onScreenChange with that screen's tag and dialog flag.
     */
    public void dismissDialog() {
        try {
            if (currentScreen == null || currentScreen.getType() != 1) {
                return;
            }

            boolean isDialogShowing = currentScreen.getDialog().isShowing();
            if (isDialogShowing) {
                return;
            }

            ScreenInfo parentScreen = currentScreen.getParentScreen();
            if (parentScreen.getType() == 1) {
                if (parentScreen.getDialog().isShowing()) {
                    currentScreen = parentScreen;
                    currentScreen.attachDialogListener(parentScreen.getDialog(), layoutListener);
                    ActionBuffer.getInstance().updateAction(new ActionEvent(4353, currentScreen.getEventTime(), currentScreen));
                    Settings2.getInstance().putValue(Settings2.KEY_SCREEN, currentScreen.getKey());
                    return;
                }
                parentScreen = parentScreen.getParentScreen();
            }

            onScreenChange(getCurrentContextName(), parentScreen.getTag(), parentScreen.isDialogScreen(), false);
        } catch (Exception e) {
            ErrorReporter.reportError("dismissDialog", e);
        }
    }

    /**
     * Type-1 screens first record their container's screen position. The screen is then prepared
     * and pushed to ActionBuffer with its timestamp. When recording, screen shots are enabled and
     * needScreenShot agrees, a capture is prepared, and object shots run with screenTaking false
     * so that each view passes through needObjectShot.
     */
    public void collectScreenData() {
        try {
            if (currentScreen.getType() == 1 && currentScreen.getContainer() != null) {
                currentScreen.getContainer().getLocationOnScreen(screenLocation);
                currentScreen.setLocation(screenLocation[0], screenLocation[1]);
            }
            currentScreen.prepare();
            
            ActionBuffer.getInstance().updateAction(currentScreen, currentScreen.getTimestamp());
            if(!Settings2.getInstance().isRecordingEnabled())
                return;
            
            if(currentScreen != null ){
                if(screenShotEnabled && getInstance().needScreenShot(currentScreen.getKey())){
                    currentScreen.prepareCapture();
                    if(objectShotEnabled)
                        collectScreenObjects(currentScreen, false);
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportError("getScreenData", e);
        }
    }

    /**
     * Captures the current screen and all trackable views regardless of flags, mode and lists.
     */
    public void forceScreenShot() {
        if(currentScreen != null) {
            currentScreen.prepareCapture();
            collectScreenObjects(currentScreen, true);
        }
    }

    /**
     * Saves scroll position, stores the background state in place of a screen key, and arms the
     * one-time skip for the next onScreenChange.
     */
    public void setBackGround() {
        try {
            if (Settings2.getInstance().isScrollTracking()) {
                ScrollTracker.getInstance().saveLastScrollY();
            }
            skipNextChange = true;
            Settings2.getInstance().putValue(Settings2.KEY_SCREEN, Settings2.STATE_BACKGROUND);
        } catch (Exception e) {
            ErrorReporter.reportError("setBackGround", e);
        }
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * constructs the instance exactly once.
     */
    private static class InstanceHolder {
        private static final ScreenTracker instance = new ScreenTracker();
    }

    public static ScreenTracker getInstance() {
        return ScreenTracker.InstanceHolder.instance;
    }
}
