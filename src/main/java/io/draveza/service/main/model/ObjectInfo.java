package io.draveza.service.main.model;

import android.graphics.Bitmap;

import io.draveza.service.main.helper.ScreenTracker;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A view (or WebView element) of a screen: its key within the screen, its class name, and its
 * rectangle relative to the screen's container. Its shot is a PNG under the o_s directory.
 */
public class ObjectInfo {

    /**
     * Types: 0 a native view, 1 an element of a WebView.
     */
    public static final int TYPE_VIEW = 0;
    public static final int TYPE_WEB = 1;

    private final String screenKey;
    private final String id;
    private final String name;
    private final int width;
    private final int height;
    private final int top;
    private final int left;
    private String text;
    private String description;
    private String screenId;
    private long objectId = -1L;
    private boolean shotDone;
    private File screenShotFile;

    /**
     * Note the order: size first, then top before left.
     */
    public ObjectInfo(String screenKey, String id, String name, int width, int height, int top, int left) {
        this.screenKey = screenKey;
        this.id = id;
        this.name = name;
        this.width = width;
        this.height = height;
        this.top = top;
        this.left = left;
    }

    public String getScreenKey() {
        return screenKey;
    }

    /**
     * The name the service lists shot objects by: the view key.
     */
    public String getShotName() {
        return id;
    }

    /**
     * The down time of the last touch this object was recorded with, or -1.
     */
    public long getObjectId() {
        return objectId;
    }

    void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getLogValue() {
        return name + " " + id + (text != null && text.length() > 0 ? " \"" + text + "\"" : "");
    }

    /**
     * Left, top, width, height.
     */
    public int[] getRect() {
        return new int[]{left, top, width, height};
    }

    public int getType() {
        return "WebView".equals(name) ? TYPE_WEB : TYPE_VIEW;
    }

    /**
     * Sent as "i": the key the service names the object by.
     */
    public String getIndex() {
        return id;
    }

    public int getUploadType() {
        return getType();
    }

    public File getScreenShotFile() {
        return screenShotFile;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Writes the shot at once, because the caller recycles the bitmap right after.
     */
    public void setImage(Bitmap bitmap) {
        File dir = ScreenTracker.getInstance().getObjectShotDir();
        if (dir == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        File file = new File(dir, Math.abs((screenKey + "/" + id).hashCode()) + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            screenShotFile = file;
        } catch (Exception e) {
            screenShotFile = null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public String getScreenId() {
        return screenId;
    }

    public void setShotDone(boolean shotDone) {
        this.shotDone = shotDone;
    }

    public boolean isShotDone() {
        return shotDone;
    }

    public void onUploaded() {
        if (screenShotFile != null) {
            screenShotFile.delete();
        }
    }
}
