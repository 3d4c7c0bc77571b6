package io.draveza.service.main.model;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import io.draveza.service.main.Draveza2;
import io.draveza.service.main.Settings2;
import io.draveza.service.main.capture.ConvertUtils;
import io.draveza.service.main.capture.ErrorReporter;
import io.draveza.service.main.capture.ScreenShot;
import io.draveza.service.main.helper.ScreenTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * One screen: an activity class with an optional title (fragment or tag), in one orientation,
 * optionally shown as a dialog. ScreenTracker keeps one per key, so its objects, its link to the
 * screen beneath a dialog and its shot state last across visits.
 */
public class ScreenInfo {

    /**
     * Types: 0 a window of an activity, 1 a dialog.
     */
    public static final int TYPE_DIALOG = 1;

    private int type;
    private final String className;
    private final String title;
    private final int orientation;
    private final boolean dialogScreen;
    private final String key;

    private final HashMap<String, ObjectInfo> objects = new HashMap<>();
    private ScreenInfo parentScreen;
    private Dialog dialog;
    private ViewGroup container;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private int x;
    private int y;
    private int width;
    private int height;
    private long timestamp;
    private boolean captured;
    private boolean uploaded;
    private File screenShotFile;

    public ScreenInfo(int type, String className, String title, int orientation, boolean isDialog) {
        this.type = type;
        this.className = className;
        this.title = title == null ? "" : title;
        this.orientation = orientation;
        this.dialogScreen = isDialog;
        this.key = ConvertUtils.getScreenKey(className, title, orientation, isDialog);
    }

    public String getKey() {
        return key;
    }

    public String getId() {
        return key;
    }

    public String getTag() {
        return title;
    }

    /**
     * The class, with "::" and the title when there is one: the name shot lists use.
     */
    public String getName() {
        return title.length() > 0 ? className + "::" + title : className;
    }

    public String getClassName() {
        return className;
    }

    public String getActivityName() {
        return className;
    }

    public String getFragmentName() {
        return title;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getType() {
        return type;
    }

    public boolean isDialogScreen() {
        return dialogScreen;
    }

    public Size getPhysicalSize() {
        return new Size(width, height);
    }

    public HashMap<String, ObjectInfo> getObjects() {
        return objects;
    }

    @SuppressWarnings("rawtypes")
    public Map getObjectMap() {
        return objects;
    }

    /**
     * Left, top, width, height of the screen's container.
     */
    public int[] getRect() {
        return new int[]{x, y, width, height};
    }

    public ViewGroup getContainer() {
        return container;
    }

    public ViewGroup getRootView() {
        if (container == null) {
            return null;
        }
        View root = container.getRootView();
        return root instanceof ViewGroup ? (ViewGroup) root : container;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Makes this a dialog screen shown by the dialog.
     */
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
        this.type = TYPE_DIALOG;
    }

    public ScreenInfo getParentScreen() {
        return parentScreen;
    }

    /**
     * The screen to go back to when this one's dialog closes.
     */
    public void linkTo(ScreenInfo screen) {
        if (screen != this) {
            this.parentScreen = screen;
        }
    }

    /**
     * The first screen beneath any dialogs.
     */
    public ScreenInfo getBaseScreen() {
        ScreenInfo screen = this;
        int depth = 0;
        while (screen.type == TYPE_DIALOG && screen.parentScreen != null && depth++ < 10) {
            screen = screen.parentScreen;
        }
        return screen;
    }

    public void attachLayoutListener(Context context, ViewTreeObserver.OnGlobalLayoutListener listener) {
        attach(ScreenShot.getContextRoot(context), listener);
    }

    public void attachDialogListener(Dialog dialog, ViewTreeObserver.OnGlobalLayoutListener listener) {
        attach(ScreenShot.getDialogRoot(dialog), listener);
    }

    /**
     * Moves the listener to the new container on the UI thread.
     */
    private void attach(final ViewGroup newContainer, final ViewTreeObserver.OnGlobalLayoutListener listener) {
        final ViewGroup oldContainer = container;
        final ViewTreeObserver.OnGlobalLayoutListener oldListener = layoutListener;
        container = newContainer;
        layoutListener = listener;
        if (newContainer == null) {
            return;
        }
        newContainer.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (oldContainer != null && oldListener != null) {
                        oldContainer.getViewTreeObserver().removeOnGlobalLayoutListener(oldListener);
                    }
                    newContainer.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                    newContainer.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                } catch (Exception e) {
                    ErrorReporter.reportError("attachLayoutListener", e);
                }
            }
        });
    }

    /**
     * A new action id for this screen's next screen event; collectScreenData updates that event
     * by the same id (getTimestamp).
     */
    public long getEventTime() {
        timestamp = Settings2.getInstance().nextActionId();
        return timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Reads the container's size.
     */
    public void prepare() {
        if (container != null) {
            width = container.getWidth();
            height = container.getHeight();
        }
    }

    public boolean isReady() {
        return container != null && container.getWidth() > 0 && container.getHeight() > 0;
    }

    /**
     * Draws the container on the UI thread into a JPEG under s_h and queues its upload (125).
     */
    public void prepareCapture() {
        final ViewGroup view = container;
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                        return;
                    }
                    File dir = ScreenTracker.getInstance().getScreenShotDir();
                    if (dir == null) {
                        return;
                    }
                    width = view.getWidth();
                    height = view.getHeight();
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(Color.WHITE);
                    view.draw(canvas);
                    File file = new File(dir, Math.abs(key.hashCode()) + "_" + ConvertUtils.timestamp() + ".jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } finally {
                        out.close();
                    }
                    screenShotFile = file;
                    Draveza2 instance = Draveza2.getInstance();
                    if (instance != null) {
                        instance.sendEvent(125, ScreenInfo.this);
                    }
                } catch (OutOfMemoryError e) {
                    ErrorReporter.reportError("prepareCapture", new Exception("OutOfMemoryError"));
                } catch (Exception e) {
                    ErrorReporter.reportError("prepareCapture", e);
                } finally {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
        });
    }

    public void markCaptured() {
        captured = true;
    }

    public boolean isCaptured() {
        return captured;
    }

    public File getScreenShotFile() {
        return screenShotFile;
    }

    public void onUploaded() {
        uploaded = true;
        if (screenShotFile != null) {
            screenShotFile.delete();
        }
    }

    public boolean isUploaded() {
        return uploaded;
    }
}
