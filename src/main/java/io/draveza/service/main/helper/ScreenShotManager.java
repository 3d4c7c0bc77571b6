package io.draveza.service.main.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import io.draveza.service.main.Draveza2;
import io.draveza.service.main.Settings2;
import io.draveza.service.main.capture.ErrorReporter;
import io.draveza.service.main.view.DraggableHomeView;
import io.draveza.service.main.view.ScreenInfoPanel;

/**
 * The operator overlay for collecting screens: a panel with the current screen and its
 * collection state, and a floating button. A tap on the button captures the screen (code 18), a
 * long press captures the scrolled list (code 12). The overlay windows keep the window types the
 * views give them.
 */
public class ScreenShotManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WindowManager windowManager;
    private ScreenInfoPanel panel;
    private DraggableHomeView homeView;

    private static class InstanceHolder {
        private static final ScreenShotManager INSTANCE = new ScreenShotManager();
    }

    public static ScreenShotManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ScreenShotManager() {
    }

    /**
     * Shows the overlay, once, on the UI thread.
     */
    public void init(final Context context) {
        if (context == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (panel != null) {
                    return;
                }
                try {
                    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    panel = new ScreenInfoPanel(context);
                    homeView = new DraggableHomeView(context, new DraggableHomeView.HomeViewListener() {
                        @Override
                        public void onClick() {
                            sendCode(18);
                            homeView.setSubMenu(false);
                        }

                        @Override
                        public void onCloseSubMenu() {
                        }

                        @Override
                        public void onLongPress() {
                            Settings2.getInstance().setStatus(Settings2.PROGRESS_KEY, "");
                            sendCode(12);
                        }

                        @Override
                        public void onMove() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (homeView != null && windowManager != null) {
                                            windowManager.updateViewLayout(homeView, homeView.getParams());
                                        }
                                    } catch (Exception e) {
                                        ErrorReporter.reportError("ScreenShotManager onMove", e);
                                    }
                                }
                            });
                        }
                    });
                    windowManager.addView(panel, panel.getParams());
                    windowManager.addView(homeView, homeView.getParams());
                    Settings2.getInstance().setScreenShotMode(true);
                    flush();
                } catch (Exception e) {
                    ErrorReporter.reportError("ScreenShotManager init", e);
                    removeViews();
                }
            }
        });
    }

    private static void sendCode(int code) {
        if (Draveza2.isActive()) {
            Draveza2.getInstance().sendCode(code);
        }
    }

    /**
     * Shows the current screen and whether it has been collected.
     */
    public void flush() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (panel == null) {
                    return;
                }
                ScreenTracker tracker = ScreenTracker.getInstance();
                String progress = Settings2.getInstance().getValue(Settings2.PROGRESS_KEY);
                String name = tracker.getCurrentScreenName();
                panel.setScreenName(progress != null && progress.length() > 0 ? name + " (" + progress + ")" : name);
                panel.setIsScreenCollection(tracker.hasCurrentScreen() && !tracker.isNewScreen(tracker.getCurrentScreenId()));
            }
        });
    }

    /**
     * Takes the overlay away.
     */
    public void stop() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                removeViews();
            }
        });
    }

    /**
     * Drops the capture progress shown.
     */
    public void clear() {
        Settings2.getInstance().clearValue(Settings2.PROGRESS_KEY);
        flush();
    }

    private void removeViews() {
        try {
            if (windowManager != null) {
                if (homeView != null && homeView.isAttachedToWindow()) {
                    windowManager.removeView(homeView);
                }
                if (panel != null && panel.isAttachedToWindow()) {
                    windowManager.removeView(panel);
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportError("ScreenShotManager stop", e);
        }
        homeView = null;
        panel = null;
        Settings2.getInstance().setScreenShotMode(false);
    }
}
