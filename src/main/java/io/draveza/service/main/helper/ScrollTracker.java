/*
 * Tracks the vertical scroll position of ListView and RecyclerView instances and turns it into
 * buffered action events. registerScrollView gives each view a ScreenSession, keyed by
 * System.identityHashCode, plus an index into scrollNames. It writes the names to the active
 * session's snapshot file and attaches a listener. Listener callbacks, getCurrentScrollY and
 * findCurrentScrollView all lead into onScrollChange, which measures or adds up scrollY and, only
 * for the view held in currentScroll, may emit events with code 12290. saveLastScrollY emits the
 * deepest position reached with code 12291 and clears the current view, so getCurrentScrollY must
 * select a view again before more events are recorded.
 */
package io.draveza.service.main.helper;

import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import io.draveza.service.main.Settings2;
import io.draveza.service.main.view.ScrollListenerWrapper;
import io.draveza.service.main.capture.ConvertUtils;
import io.draveza.service.main.capture.ErrorReporter;
import io.draveza.service.main.capture.ListenerReflect;
import io.draveza.service.main.capture.ViewTreeWalker;
import io.draveza.service.main.model.ActionEvent;
import io.draveza.service.main.model.ScreenSession;
import io.draveza.service.main.model.record.ClickRecord;
import io.draveza.service.main.service.buffer.ActionBuffer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ScrollTracker {

    private static class SingletonHolder {
        private static final ScrollTracker INSTANCE = new ScrollTracker();
    }

    private RecyclerScrollHelper recyclerHelper;
    private View currentScrollView;

    public interface ScrollCallback {
        void onChildScroll(View child, int percentage);
    }


    public static ScrollTracker getInstance() {
        return ScrollTracker.SingletonHolder.INSTANCE;
    }

    /**
     * Shared output buffer for getLocationOnScreen, where [0] is x and [1] is y. Every method
     * writes into it, so it only holds the latest reading.
     */
    private int[] scrollLocation = new int[2];
    /**
     * Largest absolute position (session topY plus scrollY) seen across all views since the last
     * saveLastScrollY. For example, topY 200 and scrollY 1222 give 1422.
     */
    private int maxScrollY = 0;

    /**
     * Only getCurrentScrollY sets this and only saveLastScrollY clears it; recordChase runs only
     * for this session's view.
     */
    private ScreenSession currentScroll = null;
    /**
     * Keyed by identity hash, so lookups ignore any equals or hashCode override on the view.
     */
    private Map<Integer, ScreenSession> scrollRecords = new ConcurrentHashMap();
    private ArrayList<String> scrollNames = new ArrayList<>();
    private File scrollDir;

    public ScrollTracker() {
        // SessionManager.init must run first, because this directory is built from its cache root.
        // Any leftover s_h directory is wiped here.
        scrollDir = new File(SessionManager.getInstance().getCacheRoot(), "/s_h");
        if (scrollDir.exists()) ConvertUtils.deleteRecursive(scrollDir);
        scrollDir.mkdir();

        // RecyclerView
        if (ListenerReflect.hasRecyclerView()) {
            recyclerHelper = new RecyclerScrollHelper(new ScrollCallback() {
                @Override
                public void onChildScroll(View child, int percentage) {
                    onScrollChange(child, percentage);
                }
            });
        }
    }

    /**
     * Captures size, ListView divider height and top screen y only while isMeasured() is false;
     * errors are reported and the session is left as it was.
     */
    private void updateScrollMetrics(ScreenSession session, View view) {
        try {
            if (!session.isMeasured()) {
                session.setSize(view.getHeight(), view.getWidth());
                if (view instanceof ListView) {
                    session.setDividerHeight(((ListView) view).getDividerHeight());
                }

                view.getLocationOnScreen(scrollLocation);
                session.setTopY(scrollLocation[1]);
            }
        } catch (Exception e) {
            ErrorReporter.reportError("scrollFirstCheck", e);
        }

    }

    private void setMaxScrollY(int scrollY) {
        if (maxScrollY < scrollY) maxScrollY = scrollY;
    }

    /**
     * An event is added only when no chase time is stored or more than 1000 ms have passed since
     * it, and scrollY differs from the last recorded value by more than 100. For example, last 200
     * and now 350 differ by 150, so an event is added; now 280 differs by 80, so nothing is added.
     */
    private void recordChase(int scrollY, ScreenSession session) {
        try {
            setMaxScrollY(session.getTopY() + scrollY);
            long lastChaseTime = session.getLastChaseTime();
            if (lastChaseTime == 0L || lastChaseTime + 1000L < Settings2.getInstance().getCurrentTime()) {
                if (Math.abs(scrollY - session.getLastScrollY()) > 100) {
                    session.setLastScrollY(scrollY);
                    // Clamping changes only the emitted value; lastScrollY above keeps the raw,
                    // possibly negative, number.
                    if (scrollY < 0) scrollY = 0;
                    ActionBuffer.getInstance().addAction(new ActionEvent(12290, new ClickRecord(session.getIndex(), 0, scrollY)));
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportError("writeScrollChase", e);
        }

    }

    /**
     * A ListView's existing listener is wrapped so it is still called through super. The
     * instanceof check stops a second registration from wrapping the wrapper again. A GridView
     * gets no listener, and a RecyclerView is handed to recyclerHelper.
     */
    private void addScrollListener(Object target) {
        try {
            if (target instanceof ListView) {
                AbsListView.OnScrollListener listener = ListenerReflect.getScrollListener(target);
                if (!(listener instanceof ScrollListenerWrapper)) {
                    ((ListView) target).setOnScrollListener(new ScrollListenerWrapper(listener) {
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                            try {
                                // dy is 0 because ListView positions are recomputed from child
                                // views in measureScrollItems, not added up.
                                ScrollTracker.this.onScrollChange(view, 0);
                            } catch (Exception e) {
                                ErrorReporter.reportError("addScrollView::onScroll", e);
                            }

                        }

                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                            super.onScrollStateChanged(view, scrollState);
                        }
                    });
                    return;
                }
            } else {
                if (target instanceof GridView) return;

                if (ListenerReflect.hasRecyclerView() && RecyclerScrollHelper.isRecyclerView(target)) {
                    recyclerHelper.addScrollListener(target);
                    return;
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportError("addChaseListener", e);
        }

    }

    /**
     * Overwrites the active session's snapshot file with the whole list. If there is no active
     * session, the failure is caught and reported.
     */
    private void saveScrollNames() {
        try {
            File file = SessionManager.getInstance().getActiveSession().getSnapshotFile();
            OutputStream fileOutputStream = new FileOutputStream(file);
            ObjectOutputStream objectOutput = new ObjectOutputStream(fileOutputStream);
            objectOutput.writeObject(scrollNames);
            objectOutput.close();
            fileOutputStream.close();
        } catch (Exception e) {
            ErrorReporter.reportError("saveScrollToFile", e);
        }

    }

    /**
     * Estimates how far the list has scrolled: the stored heights of items before the last visible
     * one, plus the part of the screen below that item's top. Returns the session's previous
     * scrollY when a position is -1 or any step throws.
     */
    public int measureScrollItems(AbsListView absListView, ScreenSession session) {
        try {
            int first = absListView.getFirstVisiblePosition();
            int last = absListView.getLastVisiblePosition();
            if (first < 0 || last < 0) {
                return session.getScrollY();
            }

            int offset = session.getMeasuredItemCount();
            // ScrollData 에서 저장한 아이템 위치 정보를 가져온다.
            if (first > offset) {
                // 처음 위치가 변경된것이다. 변경된 위치까지 높이를 0 값으로 채워준다.
                if (first >= 3) {
                    return 0;
                }
                for (int position = 0; position < first; ++position) {
                    session.setItemHeight(position, 0);
                }
                // 스크롤한뷰의 마지막 포지션 값을 바꿔준다.
                offset = session.getMeasuredItemCount();
            }

            // Only positions not yet stored are measured, up to but not including last. Positions
            // with no item view are skipped. A divider is added to every item except position 0.
            for (int position = offset; position < last; ++position) {
                View itemView = ConvertUtils.findItemView(position, absListView);
                if (itemView != null) {
                    int divider = 0;
                    if (position == 0) {
                        divider = 0;
                    } else {
                        // Item Divider 의 영역을 포함한다.
                        divider = session.getDividerHeight();
                    }
                    session.setItemHeight(position, divider + itemView.getHeight());
                }
            }

            // 스크롤한뷰의 그릴수 있는 영역의 마지막 아이템 높이 값을 가져온다.
            offset = session.getItemOffset(last - 1);

            View lastView = ConvertUtils.findItemView(last, absListView);

            lastView.getLocationOnScreen(scrollLocation);

            // Example: stored offset 1200 for last-1, screenHeight 1920, last item top at y 1700,
            // divider 2 and topY 200 give 1200 + 220 + 2 - 200 = 1222.
            offset += Settings2.getInstance().screenHeight - scrollLocation[1];
            if (last != 0) {
                offset += session.getDividerHeight();
            }
            offset -= session.getTopY();
            session.setScrollY(offset);

        } catch (Exception e) {
            ErrorReporter.reportError("checkScrollItemHeight", e);
        }

        return session.getScrollY();
    }

    public ScreenSession getScrollRecord(int key) {
        return scrollRecords.get(key);
    }


    /**
     * Returns null when the file is absent or cannot be deserialized.
     */
    public ArrayList<String> loadScrollNames(File file) {
        try {
            if (file.exists()) {
                FileInputStream fileInput = new FileInputStream(file);
                try {
                    ObjectInputStream objectInput = new ObjectInputStream(fileInput);
                    return (ArrayList) objectInput.readObject();
                } finally {
                    fileInput.close();
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportError("loadScrollFromFile", e);
        }

        return null;
    }

    /**
     * A view seen before keeps its first record and index but still has its listener attached
     * again. The name is the resource name for ids outside the listed set, and otherwise the
     * class's canonical name. Type codes are 0 for ListView, 1 for GridView and 3 for
     * RecyclerView.
     */
    public void registerScrollView(View view) {

        try {
            int hash = System.identityHashCode(view);
            ScreenSession record = null;
            int id = view.getId();
            String name = view.getClass().getCanonicalName();
            if (id != -1 && id != 0 && id != 1 && id != 2 && id != 5 && id != 7 && view.getResources() != null) {
                name = view.getResources().getResourceName(id);
            }

            if (!scrollRecords.containsKey(hash)) {
                if (view instanceof ListView) {
                    record = new ScreenSession(hash, scrollNames.size(), name, 0);
                } else if (view instanceof GridView) {
                    record = new ScreenSession(hash, scrollNames.size(), name, 1);
                } else if (ListenerReflect.hasRecyclerView() && RecyclerScrollHelper.isRecyclerView(view)) {
                    record = new ScreenSession(hash, scrollNames.size(), name, 3);
                }

                // The name is appended after scrollNames.size() was read above, so that size
                // becomes this record's index.
                scrollNames.add(name);
                scrollRecords.put(hash, record);

                saveScrollNames();
            }

            addScrollListener(view);
        } catch (Exception e) {
            ErrorReporter.reportError("registScrollView", e);
        }

    }

    /**
     * RecyclerView records (type 3) add dy to a running total, ListView records (type 0) are
     * measured again, and other types give 0. Unregistered views are ignored.
     */
    public void onScrollChange(View view, int dy) {
        try {
            int hash = System.identityHashCode(view);
            if (scrollRecords.containsKey(hash)) {
                ScreenSession record = scrollRecords.get(hash);
                updateScrollMetrics(record, view);

                int scrollY = 0;
                if (record.getType() == 0) {
                    scrollY = measureScrollItems((ListView) view, record);
                } else if (record.getType() == 3) {
                    scrollY = record.addScroll(dy);
                }

                if (currentScroll != null && currentScroll.getViewHash() == System.identityHashCode(view)) {
                    recordChase(scrollY, record);
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportError("scrollChange", e);
        }

    }

    public void fetchCurrentScrollY(Object view) {
        getCurrentScrollY(view, (int[]) null);
    }

    /**
     * Selects the view and refreshes it. When out is given, out[0] gets 0 and out[1] gets the
     * scroll relative to the session's base; for example, scrollY 1222 and base 200 give 1022. For
     * an unregistered view, currentScroll and out are left unchanged.
     */
    public void getCurrentScrollY(Object view, int[] out) {
        try {
            int hash = System.identityHashCode(view);
            if (scrollRecords.containsKey(hash)) {
                currentScroll = scrollRecords.get(hash);
                currentScroll.setActive(true);

                onScrollChange((View) view, 0);

                int scrollY = currentScroll.getScrollY();
                if (out != null) {
                    out[0] = 0;
                    out[1] = scrollY - currentScroll.getBaseScrollY();
                }
            }

        } catch (Exception ex) {
            ErrorReporter.reportError("getCurrentScrollY", ex);
        }

    }

    public void saveAllScrollNames() {
        saveScrollNames();

        ScreenSession record;
        if (scrollRecords != null && scrollRecords.size() > 0) {
            // The loop's update clause calls reset() after each body assignment, so every stored
            // session is reset after the names are written.
            for (Iterator iterator = scrollRecords.keySet().iterator(); iterator.hasNext(); record.reset()) {
                int key = (Integer) iterator.next();
                record = scrollRecords.get(key);
            }
        }

    }

    /**
     * After emitting, both values are cleared, so the next view starts from 0 and no chase events
     * are emitted until a view is selected again.
     */
    public void saveLastScrollY() {
        try {
            if (currentScroll != null) {
                ActionBuffer.getInstance().addAction(new ActionEvent(12291, new ClickRecord(currentScroll.getIndex(), 0, maxScrollY)));
            }

            maxScrollY = 0;
            currentScroll = null;
        } catch (Exception e) {
            ErrorReporter.reportError("saveLastScrollY", e);
        }

    }

    /**
     * Looks under the current screen's root for a registered ListView or RecyclerView whose left
     * edge lies within [0, screenWidth) and refreshes it. It does not set currentScroll. Returns
     * null when nothing matches or there is no root view.
     */
    public View findCurrentScrollView() {
        try {
            currentScrollView = null;
            ViewTreeWalker walker = ViewTreeWalker.of(new ViewTreeWalker.ViewVisitor() {
                public void visit(View view, int depth) {
                    try {
                        if (view instanceof ListView || ListenerReflect.hasRecyclerView() && RecyclerScrollHelper.isRecyclerView(view)) {
                            view.getLocationOnScreen(scrollLocation);
                            if (scrollRecords.containsKey(System.identityHashCode(view)) && scrollLocation[0] >= 0 && scrollLocation[0] < Settings2.getInstance().screenWidth) {
                                currentScrollView = view;
                                onScrollChange(view, 0);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        ErrorReporter.reportError("findCurrentScroll", e);
                    }

                }
            });
            if (ScreenTracker.getInstance().getCurrentScreen().getRootView() != null) {
                walker.walk(ScreenTracker.getInstance().getCurrentScreen().getRootView(), 0);
            }
        } catch (Exception e) {
            ErrorReporter.reportError("findCurrentScroll", e);
        }

        return currentScrollView;
    }

    public ArrayList<String> getScrollNames() {
        return scrollNames;
    }

    public boolean hasCurrentScroll() {
        return currentScroll != null;
    }

    public int getCurrentScrollId() {
        return currentScroll != null ? currentScroll.getIndex() : -1;
    }

    public File getScrollDir() {
        return scrollDir;
    }


}
