package io.draveza.service.main.capture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import io.draveza.service.main.Draveza2;
import io.draveza.service.main.Settings2;
import io.draveza.service.main.model.ScreenSession;
import io.draveza.service.main.helper.ScreenTracker;
import io.draveza.service.main.helper.ScrollTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * It will help capture bitmap of current layout vew.
 */
public class ScreenShot {

    private ScrollCapture scrollCapture;
    private ScreenShot() {
    }

    /**
     * The holder class is loaded on the first getInstance() call, so the single instance is
     * created lazily and once under JVM class-initialisation rules.
     */
    private static class InstanceHolder {
        private static final ScreenShot INSTANCE = new ScreenShot();
    }

    public static ViewGroup getDialogRoot(Dialog dialog) {
        try {
            ViewGroup viewGroup = (ViewGroup) dialog.getWindow().getDecorView();
            return viewGroup;
        } catch (Exception e) {
            ErrorReporter.reportError("setViewGroup", e);
        }
        return null;
    }

    public static ViewGroup getContextRoot(Context context){
        ViewGroup viewGroup = null;
        try {
            // peekDecorView() does not create the decor view, so a window that has none yet yields
            // null instead of being built here. Non-Activity contexts always give null.
            if (context instanceof Activity && ((Activity) context).getWindow().peekDecorView() != null) {
                viewGroup  = (ViewGroup) ((Activity) context).getWindow().getDecorView();
                if (viewGroup == null) {
                    viewGroup = (ViewGroup) ((Activity) context).findViewById(android.R.id.content).getRootView();
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportError("getViewGroup", e);
        }
        return viewGroup;
    }

    public static ScreenShot getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static Bitmap captureView(View v) {
        Bitmap b = null;
        try {
            // A view with zero width or height makes createBitmap throw. The error is reported and
            // null is returned.
            b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            final Drawable bg = v.getBackground();
            // The background goes under the view. Without one, the canvas is filled white so
            // transparent areas do not end up in the JPEG.
            if (bg != null) {
                bg.draw(c);
            } else
                c.drawColor(Color.WHITE);
            v.draw(c);
        } catch (Exception e) {
            ErrorReporter.reportError("getBitmapFromView", e);
        }
        return b;
    }

    private static String saveBitmap(Bitmap bitmap, String directory, String jpgName) {
        File f = new File(directory, jpgName);
        FileOutputStream fos = null;
        try {
            f.createNewFile();
            fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ieo) {
                    ieo.printStackTrace();
                }
            }
        }
        // The path is returned whether or not the file was written.
        return f.getPath();
    }



    /**
     * The previous thread sees the cleared flag only at its next loop check, after its current
     * sleep.
     */
    public void startCapture(){
        if (scrollCapture != null) {
            scrollCapture.running = false;
        }
        scrollCapture = new ScrollCapture();
        scrollCapture.start();

    }

    private static class ScrollCapture extends Thread {
        private final int initialDelay = 1000;
        private final int scrollDelay = 3000;
        private final int captureDelay = 3000;
        private final int maxShots = 10;
        private int shotCount = 0;
        /**
         * This flag is cleared by the UI-thread runnable when the last page is reached, by the
         * loop after maxShots, or by startCapture().
         */
        private boolean running = true;

        private ScrollCapture() {
        }

        /**
         * Blocks touches and keeps the screen on while the list is scrolled automatically. The
         * flags are changed on the UI thread. Does nothing unless the current context is an
         * Activity.
         */
        private void setTouchLocked(final boolean locked){
            try {
                final Context context = ScreenTracker.getInstance().getCurrentContext();
                if (context == null||!(context instanceof Activity)) return;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (locked) {
                            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        } else {
                            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                    }
                });
            }catch (Exception e){
                ErrorReporter.reportError("setUserTouchControl", e);
            }
        }

        public void captureRecyclerView(final ScreenSession scrollSession, final RecyclerView recyclerView) {
            try {

                final ArrayList<String> scrollShots = new ArrayList<>();
                final int listTopMargin = recyclerView.getPaddingTop();
                final int layoutTopMargin = ((ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams()).topMargin;
                final int headerHeight = Settings2.getInstance().headerHeight;
                final int[] listLocation = new int[2];
                recyclerView.getLocationOnScreen(listLocation);
                int[] lastItemLocation = new int[2];
                final int[] lastItemPos = new int[2];
                final File scrollDirectory = ScrollTracker.getInstance().getScrollDir();

                scrollSession.setScreenId(ScreenTracker.getInstance().getCurrentScreenId());
                shotCount = 0;
                running = true;
                // Scroll to the top first, then wait scrollDelay before the first shot.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                    }
                });

                Thread.sleep(scrollDelay);
                while (running) {
                    // These locals alias the same arrays as the outer variables, so positions
                    // stored by one runnable are read by the next iteration's runnable.
                    int[] itemLocation = lastItemLocation;
                    int[] itemPos = lastItemPos;
                    int hTop = headerHeight;
                    int[] listPos = listLocation;
                    int oldMargin = layoutTopMargin;
                    recyclerView.post(new Runnable() {

                        @Override
                        public void run() {

                            try {
                                Bitmap bitmap = captureView(recyclerView);
                                // Scrolls one page minus the top padding. For example, height 1200
                                // and padding 40 scroll by 1160 px.
                                recyclerView.smoothScrollBy(0, recyclerView.getHeight() - listTopMargin);

                                // This is the last page when the shot limit is reached or the
                                // adapter's last item is visible.
                                if (maxShots == shotCount || (recyclerView.getAdapter().getItemCount() - 1 == ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition())) {
                                    View v = recyclerView.getLayoutManager().findViewByPosition(itemPos[0]);
                                    // Rows of the final shot to keep. For example, hTop 300, list
                                    // top 100, v.getTop() -400, itemPos[1] 200, margin 0 give 400.
                                    // A 1200 px list is then cropped from y=800.
                                    int viewPos = hTop - listPos[1] - v.getTop() - itemPos[1] + oldMargin;
                                    if (recyclerView.getHeight() - viewPos > 0) {
                                        bitmap = Bitmap.createBitmap(bitmap, 0, recyclerView.getHeight() - viewPos, recyclerView.getWidth(), viewPos);
                                        running = false;
                                    } else {
                                        if (maxShots == shotCount) running = false;
                                    }
                                }

                                if (running) {
                                    View childView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                                    childView.getLocationOnScreen(itemLocation);
                                    // This is the visible height of the last child: list bottom on
                                    // screen minus the child's top. For example, 300 + 1200 - 1400
                                    // = 100. A fully visible child is stored as 0.
                                    itemPos[1] = listPos[1] + recyclerView.getHeight() - itemLocation[1];
                                    if (itemPos[1] == childView.getHeight()) itemPos[1] = 0;
                                    itemPos[0] = recyclerView.getLayoutManager().getPosition(childView);
                                }

                                String filePath = saveBitmap(bitmap, scrollDirectory.getPath(), ConvertUtils.timestamp() + ".JPG");
                                scrollShots.add(filePath);
                                // Progress shows the 1-based shot number. shotCount is advanced by
                                // the capture thread, not here.
                                Settings2.getInstance().setStatus(Settings2.PROGRESS_KEY, String.valueOf((shotCount + 1)) + "장 수집 완료!");
                            } catch (Exception e) {
                                e.printStackTrace();
                                ErrorReporter.reportError("getListViewScreenShot in", e);
                            }
                        }
                    });

                    // The posted runnable is not awaited. Capture and scroll are given
                    // captureDelay to finish before the count advances.
                    Thread.sleep(captureDelay);
                    shotCount++;
                    if (shotCount == maxShots) running = false;
                    // The same list is passed each time while the UI thread keeps appending to it.
                    scrollSession.setShots(scrollShots);
                    lastItemLocation = itemLocation;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                ErrorReporter.reportError("getListViewScreenShot", e1);
            }
        }

        public void captureListView(final ScreenSession scrollSession, final ListView listView) {
            try {
                Settings2.getInstance().setStatus("SCROLL_SCREEN","START");


                final ArrayList<String> scrollShots = new ArrayList<>();
                final int listTopMargin = listView.getPaddingTop();
                final int layoutTopMargin = ((ViewGroup.MarginLayoutParams) listView.getLayoutParams()).topMargin;
                final int headerHeight = Settings2.getInstance().headerHeight;
                final int[] listLocation = new int[2];
                listView.getLocationOnScreen(listLocation);
                int[] lastItemLocation = new int[2];
                final int[] lastItemPos = new int[2];

                shotCount = 0;
                running = true;

                scrollSession.setScreenId(ScreenTracker.getInstance().getCurrentScreenId());

                final File scrollDirectory = ScrollTracker.getInstance().getScrollDir();

                // smoothScrollToPositionFromTop exists only from API 11. Older devices start from
                // the current position without the initial wait.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    listView.smoothScrollToPositionFromTop(0, 0);
                    Thread.sleep(scrollDelay);
                }

                while (running) {
                    int[] itemLocation = lastItemLocation;
                    int hTop = headerHeight;
                    int[] listPos = listLocation;
                    int[] itemPos = lastItemPos;
                    int oldMargin = layoutTopMargin;
                    listView.post(new Runnable() {

                        @Override
                        public void run() {

                            try {
                                Bitmap bitmap = captureView(listView);
                                // The second argument is the scroll duration in milliseconds.
                                listView.smoothScrollBy(listView.getHeight() - listTopMargin, 1000);

                                if (maxShots == shotCount || (listView.getAdapter().getCount() - 1 == listView.getLastVisiblePosition())) {
                                    View v = ConvertUtils.getItemView(itemPos[0], listView);
                                    int viewPos = hTop - listPos[1] - v.getTop() - itemPos[1] + oldMargin;

                                    if (listView.getHeight() - viewPos > 0) {
                                        // last item
                                        bitmap = Bitmap.createBitmap(bitmap, 0, listView.getHeight() - viewPos, listView.getWidth(), viewPos);
                                        running = false;
                                    } else {
                                        if (maxShots == shotCount) running = false;
                                    }
                                }

                                if (running) {
                                    View childView = listView.getChildAt(listView.getChildCount() - 1);
                                    childView.getLocationOnScreen(itemLocation);

                                    itemPos[1] = listPos[1] + listView.getHeight() - itemLocation[1];
                                    if (itemPos[1] == childView.getHeight()) itemPos[1] = 0;
                                    itemPos[0] = listView.getPositionForView(childView);
                                }


                                String filePath = saveBitmap(bitmap, scrollDirectory.getPath(), ConvertUtils.timestamp() + ".JPG");
                                scrollShots.add(filePath);
                                Settings2.getInstance().setStatus(Settings2.PROGRESS_KEY, String.valueOf((shotCount + 1)) + "장 수집 완료!");
                            } catch (Exception e) {
                                e.printStackTrace();
                                ErrorReporter.reportError("getListViewScreenShot in", e);
                            }
                        }
                    });

                    Thread.sleep(captureDelay);
                    shotCount++;
                    if (shotCount == maxShots) running = false;
                    scrollSession.setShots(scrollShots);
                    lastItemLocation = itemLocation;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                ErrorReporter.reportError("getListViewScreenShot", e1);
            }
        }

        @Override
        public void run() {
            super.run();
            ScreenSession scrollSession = null;
            try {
                View view = ScrollTracker.getInstance().findCurrentScrollView();
                scrollSession = ScrollTracker.getInstance().getScrollRecord(System.identityHashCode(view));
                // System.identityHashCode(null) is 0, so the lookup above cannot fail on a null
                // view. The null check follows it.
                if (scrollSession == null || view == null) return;

                setTouchLocked(true);
                // For any other view type, touch is locked and unlocked and the session is sent
                // without new shots.
                if (view instanceof ListView) {
                    captureListView(scrollSession, (ListView) view);
                } else if (view instanceof RecyclerView) {
                    captureRecyclerView(scrollSession, (RecyclerView) view);
                }
                // Touch is unlocked on both the normal and the exception path. The session is sent
                // only on the normal path.
                setTouchLocked(false);
                Draveza2.getInstance().sendEvent(129, scrollSession);
            }catch (Exception e){
                ErrorReporter.reportError("getScrollScreenShot", e);
                setTouchLocked(false);
            }
        }
    }
}
