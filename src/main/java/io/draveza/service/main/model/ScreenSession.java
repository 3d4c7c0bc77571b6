package io.draveza.service.main.model;

import io.draveza.service.main.Settings2;
import io.draveza.service.main.capture.ConvertUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The scroll state of one tracked list (type 0 ListView, 1 GridView, 3 RecyclerView): its size,
 * measured row heights, scroll position and the shots of an automatic scroll capture.
 */
public class ScreenSession {

    private final int viewHash;
    private final int index;
    private final String name;
    private final int type;

    private int width;
    private int height;
    private int dividerHeight;
    private int topY;
    private final ArrayList<Integer> itemHeights = new ArrayList<>();
    private int scrollY;
    private int baseScrollY;
    private boolean baseSet;
    private int lastScrollY;
    private long lastChaseTime;
    private boolean active;

    private String screenKey;
    private ArrayList<String> shots;
    private int remainingCount;

    public ScreenSession(int viewHash, int index, String name, int type) {
        this.viewHash = viewHash;
        this.index = index;
        this.name = name;
        this.type = type;
    }

    public boolean isMeasured() {
        return width > 0 && height > 0;
    }

    public void setSize(int height, int width) {
        this.height = height;
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public int getTopY() {
        return topY;
    }

    public void setTopY(int topY) {
        this.topY = topY;
    }

    public long getLastChaseTime() {
        return lastChaseTime;
    }

    public int getLastScrollY() {
        return lastScrollY;
    }

    /**
     * Also stamps the chase time with the session clock.
     */
    public void setLastScrollY(int lastScrollY) {
        this.lastScrollY = lastScrollY;
        this.lastChaseTime = Settings2.getInstance().getCurrentTime();
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public int getViewHash() {
        return viewHash;
    }

    public int getMeasuredItemCount() {
        return itemHeights.size();
    }

    /**
     * Stores a row's height (divider included); rows between are filled with 0.
     */
    public void setItemHeight(int position, int height) {
        while (itemHeights.size() <= position) {
            itemHeights.add(0);
        }
        itemHeights.set(position, height);
    }

    /**
     * The measured height of rows 0 to position, inclusive.
     */
    public int getItemOffset(int position) {
        int offset = 0;
        for (int i = 0; i <= position && i < itemHeights.size(); i++) {
            offset += itemHeights.get(i);
        }
        return offset;
    }

    public int getScrollY() {
        return scrollY;
    }

    /**
     * The first value after a reset is the base: the position with the list at its top.
     */
    public void setScrollY(int scrollY) {
        if (!baseSet) {
            baseScrollY = scrollY;
            baseSet = true;
        }
        this.scrollY = scrollY;
    }

    /**
     * Adds a RecyclerView delta; such lists start at 0.
     */
    public int addScroll(int dy) {
        baseSet = true;
        scrollY += dy;
        return scrollY;
    }

    public int getBaseScrollY() {
        return baseScrollY;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Forgets the measurements and the chase state, for a new session.
     */
    public void reset() {
        width = 0;
        height = 0;
        topY = 0;
        itemHeights.clear();
        scrollY = 0;
        baseScrollY = 0;
        baseSet = false;
        lastScrollY = 0;
        lastChaseTime = 0L;
        active = false;
    }

    public void setScreenId(String screenKey) {
        this.screenKey = screenKey;
    }

    public String getScreenKey() {
        return screenKey;
    }

    public void setShots(ArrayList<String> shots) {
        this.shots = shots;
    }

    public List<String> getScreenShotPaths() {
        return shots == null ? null : new ArrayList<>(shots);
    }

    public void setTotalCount(int count) {
        this.remainingCount = count;
    }

    /**
     * Counts one upload answer and returns how many are still awaited.
     */
    public synchronized int getRemainingCount() {
        remainingCount--;
        return remainingCount;
    }

    public String getScrollViewKey() {
        return name;
    }

    /**
     * Deletes the shots of the capture.
     */
    public void finish() {
        if (shots != null) {
            for (String path : new ArrayList<>(shots)) {
                ConvertUtils.deleteRecursive(new File(path));
            }
            shots = null;
        }
    }
}
