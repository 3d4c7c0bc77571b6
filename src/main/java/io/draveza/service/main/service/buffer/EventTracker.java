/*
 * Turns user interaction into buffered session actions. A down touch is matched against the views
 * under it on the UI thread, and the resulting actions go into ActionBuffer. Key, lifecycle,
 * content, crash and quit events become typed ActionEvents in the same buffer. Activity resume and
 * pause, and ViewPager scroll state, drive ScreenTracker screen changes; pager screens are named
 * "ViewPager-" plus the page title or a 1-based index. The scratch arrays and hitViews are shared:
 * scheduleDownEvent resets them, then its posted runnable fills them in collectHitViews and reads
 * them in dispatchTouch, so only one down event's state is held at a time.
 */
package io.draveza.service.main.service.buffer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;

import io.draveza.service.main.Settings2;
import io.draveza.service.main.Draveza2;
import io.draveza.service.main.callback.ActionCallback;
import io.draveza.service.main.capture.ConvertUtils;
import io.draveza.service.main.capture.ErrorReporter;
import io.draveza.service.main.capture.ListenerReflect;
import io.draveza.service.main.capture.ScreenShot;
import io.draveza.service.main.capture.ViewTreeWalker;
import io.draveza.service.main.view.AccessibilityDelegateWrapper;
import io.draveza.service.main.event.ActivityLog;
import io.draveza.service.main.event.PagerHolder;
import io.draveza.service.main.event.TouchEvent;
import io.draveza.service.main.event.WebViewEvent;
import io.draveza.service.main.helper.RecyclerScrollHelper;
import io.draveza.service.main.helper.ScreenTracker;
import io.draveza.service.main.helper.ScrollTracker;
import io.draveza.service.main.helper.SessionManager;
import io.draveza.service.main.helper.WebViewManager;
import io.draveza.service.main.model.ActionEvent;
import io.draveza.service.main.model.ContentEvent;
import io.draveza.service.main.model.CrashEvent;
import io.draveza.service.main.model.DialogEvent;
import io.draveza.service.main.model.EventMessage;
import io.draveza.service.main.model.ObjectInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class EventTracker {
  private Context context;
  private PagerHolder pagerBinding;

  /**
   * Reset to -1 by scheduleDownEvent and passed as the offset pair to collectViewInfo for every
   * hit view.
   */
  final int[] viewOffset = new int[2];
  /**
   * Views that contain the touch point, in the order the tree walk visits them; filled by
   * collectHitViews and consumed by dispatchTouch.
   */
  final ArrayList<View> hitViews = new ArrayList<>();
  /**
   * A value of -1 in the first slot means no scrollable list under the touch reported a position.
   * dispatchTouch adds the touch point to it: a reported {0, 300} with a touch at (50, 120)
   * becomes {50, 420} before applyScroll.
   */
  final int[] scrollOffset = {-1, -1};
  /**
   * Scratch buffer for getLocationOnScreen, used to skip scroll and web views whose left edge lies
   * off screen.
   */
  final int[] viewLocation = new int[2];

  /**
   * One listener instance serves every registered pager, which lets registerPager remove it before
   * adding it so a pager never holds it twice.
   */
  private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    // State 0 is ViewPager's idle state, so the screen change is reported once a swipe settles
    // rather than on every scroll frame.
    @Override
    public void onPageScrollStateChanged(int i) {
      try {
        if (pagerBinding != null) {
          pagerBinding.onScrollState(i);
        }

        if (pagerBinding != null && i == 0) {
          ViewPager pager = pagerBinding.getPager();
          String[] titles = pagerBinding.getPageNames();

          // Uses the title only when the array covers the current index; otherwise falls back to a
          // 1-based page number, so item 2 with no titles becomes "ViewPager-3".
          if (titles != null && titles.length > pager.getCurrentItem()) {
            ScreenTracker.getInstance().onScreenChange(pager.getContext().getClass().getCanonicalName(),
                "ViewPager-" + titles[pager.getCurrentItem()], false, false);
          } else {
            ScreenTracker.getInstance()
                .onScreenChange(pager.getContext().getClass().getCanonicalName(),
                    "ViewPager-" + (pager.getCurrentItem() + 1), false, false);
          }
        }
      } catch (Exception e) {
        ErrorReporter.reportError("onPageScrollStateChanged", e);
      }
    }
  };


  /**
   * Pager bindings keyed by PagerHolder.getKey; onActivityResume looks them up by the activity's
   * canonical class name to restore the binding that onActivityPause cleared.
   */
  private HashMap<String, PagerHolder> pagerBindings = new HashMap<>(5);

  public EventTracker(Context context) {
    this.context = context;
  }

  /**
   * Builds actions for one down touch from the views collectHitViews found, attaching view info
   * and scroll position where available.
   */
  private void dispatchTouch(String id, final TouchEvent touchEvent) {
    // Scroll data is applied only when a list under the touch wrote a position into scrollOffset
    // during the walk.
    if (scrollOffset[0] != -1) {
      scrollOffset[0] += touchEvent.getX();
      scrollOffset[1] += touchEvent.getY();
      if (Settings2.getInstance().isScrollEnabled() && ScrollTracker.getInstance().hasCurrentScroll()) {
        touchEvent.applyScroll(ScrollTracker.getInstance().getCurrentScrollId(), scrollOffset);
      }
    }

    // With nothing hit, the touch is still buffered, just without any object info.
    if (hitViews.isEmpty()) {
      ActionBuffer.getInstance().addTouchAction(touchEvent, null);
      return;
    }

    // From Ice Cream Sandwich on, every hit view is examined; older versions take only the last
    // view collected and buffer it directly as a new action.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      for (int index = 0; index < hitViews.size(); index++) {
        View view = hitViews.get(index);
        ObjectInfo info = ScreenTracker.getInstance()
            .collectViewInfo(view, viewOffset[0], viewOffset[1], id, false);

        // Creates the action for this touch id, or updates it, so an entry exists before any
        // object info is merged into it by the calls below.
        ActionBuffer.getInstance().addTouchAction(touchEvent, null);

        if (info != null) {
          View.AccessibilityDelegate delegate = ListenerReflect.getAccessibilityDelegate(view);

          // EditText and views with a touch listener get their info merged right away; other views
          // wait until their accessibility delegate sees the click.
          if (view instanceof EditText || ListenerReflect.hasTouchListener(view)) {
            ActionBuffer.getInstance().addTouchAction(touchEvent, info);

            Settings2.getInstance().addLog(Settings2.LOG_CLICK, info.getLogValue());
          } else if (delegate != null && delegate instanceof AccessibilityDelegateWrapper) {
            AccessibilityDelegateWrapper adw = (AccessibilityDelegateWrapper) delegate;
            adw.setActionCollector(touchEvent);
            adw.setSessionInfo(info);
          } else {
            // wraps the current delegate so the click is recorded once it happens, then restores it
            view.setAccessibilityDelegate(new AccessibilityDelegateWrapper(delegate, touchEvent, info,
                new ActionCallback() {
                  @Override
                  public void onAction(View v, TouchEvent touchEvent, final ObjectInfo item, int event) {
                    ActionBuffer.getInstance().addTouchAction(touchEvent, item);

                    view.setAccessibilityDelegate(delegate);

                    Settings2.getInstance().addLog(Settings2.LOG_CLICK, item.getLogValue());
                  }
                }));
          }
        }
      }
    } else {
      View view = hitViews.get(hitViews.size() - 1);

      ObjectInfo info = ScreenTracker.getInstance()
          .collectViewInfo(view, viewOffset[0], viewOffset[1], id, false);

      if (info != null) {
        ActionBuffer.getInstance().addAction(new ActionEvent(info, touchEvent));
      }
    }
  }

  // tab views are tracked as a special case
  private boolean isTabView(View view) {
    // Matches on the simple class name containing "TabView"; any exception is reported and the
    // view is treated as not a tab.
    try {
      String viewName = view.getClass().getSimpleName();

      if (viewName.contains("TabView")) {
        return true;
      }
    } catch (Exception e) {
      ErrorReporter.reportError("isSpecificCase", e);
    }

    return false;
  }

  /**
   * Walks the current screen's view tree from its root, collecting the views under the touch
   * point. Along the way it records scroll positions of lists and checks web views, including ones
   * outside the touch area whose left edge is on screen.
   */
  private void collectHitViews(final TouchEvent touchEvent) {
    ViewTreeWalker.of(
        new ViewTreeWalker.ViewVisitor() {
          @Override
          public void visit(View view, int depth) {
            try {
              if (ConvertUtils.isInTouchArea(touchEvent.getX(), touchEvent.getY(), view)) {
                // Disabled or untrackable views are still collected when tab tracking is on and
                // the view is a tab view.
                if (view.isEnabled() && ScreenTracker.getInstance().isTrackableView(view)) {
                  hitViews.add(view);
                } else if (Settings2.getInstance().isTabEnabled() && isTabView(view)) {
                  hitViews.add(view);
                }

                if (Settings2.getInstance().isScrollEnabled()) {
                  if (view instanceof AbsListView) {
                    ScrollTracker.getInstance().getCurrentScrollY(view, scrollOffset);
                  } else if (ListenerReflect.hasRecyclerView()
                      && RecyclerScrollHelper.isRecyclerView(view)) {
                    ScrollTracker.getInstance().getCurrentScrollY(view, scrollOffset);
                  }
                }

                if (Settings2.getInstance().isWebViewEnabled()) {
                  if (view instanceof WebView) {
                    WebViewManager.getInstance().checkInWebView((WebView) view);
                  }
                }
              } else {
                if (Settings2.getInstance().isScrollEnabled()) {
                  if (view instanceof AbsListView) {
                    view.getLocationOnScreen(viewLocation);
                    // Only lists whose left edge lies in [0, screenWidth) are refreshed, so a list
                    // on a pager page parked at x equal to the screen width is skipped.
                    if (viewLocation[0] >= 0 && viewLocation[0] < Settings2.getInstance().screenWidth) {
                      ScrollTracker.getInstance().fetchCurrentScrollY(view);
                    }
                  } else if (ListenerReflect.hasRecyclerView()
                      && RecyclerScrollHelper.isRecyclerView(view)) {
                    view.getLocationOnScreen(viewLocation);
                    if (viewLocation[0] >= 0 && viewLocation[0] < Settings2.getInstance().screenWidth) {
                      ScrollTracker.getInstance().fetchCurrentScrollY(view);
                    }
                  }
                }

                if (Settings2.getInstance().isWebViewEnabled()) {
                  if (view instanceof WebView) {
                    view.getLocationOnScreen(viewLocation);
                    if (viewLocation[0] >= 0 && viewLocation[0] < Settings2.getInstance().screenWidth) {
                      WebViewManager.getInstance().checkInWebView((WebView) view);
                    }
                  }
                }
              }
            } catch (Exception e) {
              ErrorReporter.reportError("addOnDownEvent", e);
            }
          }

        })
        .walk(ScreenTracker.getInstance().getCurrentScreen().getRootView(), 0);
  }

  /**
   * Buffers the start marker with a fresh id from nextActionId.
   */
  public void addStartEvent() {
    ActionBuffer.getInstance().addAction(new ActionEvent(4096,
        Settings2.getInstance().nextActionId()));
  }

  public void onActivityPause(Context context) {
    pagerBinding = null;

    ScreenTracker.getInstance().onContextChange(context, true);

    if (Settings2.getInstance().isWebViewEnabled()) {
      WebViewManager.getInstance().activityChange();
    }
  }

  public void registerScrollView(View view) {
    ScrollTracker.getInstance().registerScrollView(view);
  }

  public void addActivityLog(ActivityLog item) {
    ScreenTracker.getInstance().onScreenChange(item.getActivity().getClass().getCanonicalName(),
        item.getScreenName(), item.isForced(), false);
  }

  public void addTouchEvent(TouchEvent touchEvent) {
    // Type 8193 starts a new down touch; any other type updates the buffered action with the same
    // id, and is ignored if no such action is buffered.
    if (touchEvent.getType() == 8193) {
      scheduleDownEvent(touchEvent);
    } else {
      ActionBuffer.getInstance().updateAction(touchEvent, touchEvent.getId());
    }
  }

  public void addKeyButtonEvent(Integer keyType) {
    try {
      if (SessionManager.getInstance().hasActiveSession()
          && ScreenTracker.getInstance().hasCurrentScreen()) {
        // Key type 0 buffers an 8200 action and 1 an 8199 action; any other value is reported as
        // an error and nothing is buffered.
        switch (keyType) {
          case 0:
            ActionBuffer.getInstance().addAction(new ActionEvent(8200,
                Settings2.getInstance().nextActionId()));
            break;
          case 1:
            ActionBuffer.getInstance().addAction(new ActionEvent(8199,
                Settings2.getInstance().nextActionId()));
            break;
          default:
            ErrorReporter.reportError("STATS_TYPE",
                new Exception("keyType : " + keyType));
            break;
        }
      }
    } catch (Exception e) {
      ErrorReporter.reportError("setKeyButtonActionEvent", e);
    }
  }

  public void requestScreenShot(boolean check) {
    try {
      ScreenTracker.getInstance().takeScreenShot(check);
    } catch (Exception e) {
      ErrorReporter.reportError("getScreenShot", e);
    }
  }

  public void setOpenData() {
    try {
      // Reads the application's launcher icon resource id and decodes it into a bitmap for
      // Settings2 before sending code 128.
      int iconId = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).icon;
      Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconId);

      Settings2.getInstance().setAppIcon(bitmap);

      Draveza2.getInstance().sendCode(128);
    } catch (Exception e) {
      ErrorReporter.reportError("setOpenData", e);
    }
  }

  public void onActivityResume(Context context) {
    ScreenTracker.getInstance().onContextChange(context, false);

    // Restores the binding saved for this activity, since onActivityPause sets pagerBinding to
    // null.
    if (pagerBinding == null && pagerBindings.containsKey(context.getClass().getCanonicalName())) {
      pagerBinding = pagerBindings.get(context.getClass().getCanonicalName());
    }

    // The pager screen is used only if the pager belongs to the resumed context; otherwise normal
    // activity resume tracking runs.
    if (pagerBinding != null && pagerBinding.getPager().getContext() == context) {
      String[] titles = pagerBinding.getPageNames();
      ViewPager pager = pagerBinding.getPager();

      if (titles != null && titles.length > pager.getCurrentItem()) {
        ScreenTracker.getInstance().onScreenChange(pager.getContext().getClass().getCanonicalName(),
            "ViewPager-" + titles[pager.getCurrentItem()], false, false);
      } else {
        ScreenTracker.getInstance().onScreenChange(pager.getContext().getClass().getCanonicalName(),
            "ViewPager-" + (pager.getCurrentItem() + 1), false, false);
      }
    } else {
      ScreenTracker.getInstance().activityOnResume(context);
    }
  }

  public void addBackgroundEvent() {
    try {
      if (SessionManager.getInstance().hasActiveSession()) {
        ScreenTracker.getInstance().setBackGround();

        ActionBuffer.getInstance()
            .addAction(new ActionEvent(4608, Settings2.getInstance().nextActionId()));
        // Flushes right after the background marker so every buffered action reaches the session
        // file before the app leaves the foreground.
        ActionBuffer.getInstance().writeAll();
      }
    } catch (Exception e) {
      ErrorReporter.reportError("addBackgroundEvent", e);
    }
  }

  public void addAppQuitEvent() {
    try {
      if (SessionManager.getInstance().hasActiveSession() && ScreenTracker.getInstance().hasCurrentScreen()) {
        // Any pending error table is buffered as a 61440 action first, so quitAndFlush writes it
        // ahead of its closing event, then creates the gzip file.
        EventMessage eventMessage = ErrorReporter.flushTable();
        if (eventMessage != null) {
          ActionBuffer.getInstance().addAction(new ActionEvent(61440,
              Settings2.getInstance().nextActionId(), eventMessage));
        }
        ActionBuffer.getInstance().quitAndFlush();

        Draveza2.getInstance().sendCode(121);
        Draveza2.setMode(2);

        Settings2.getInstance().addLog(Settings2.LOG_APP, Settings2.LOG_QUIT);
      }
    } catch (Exception e) {
      ErrorReporter.reportError("appQuitEvent", e);
    }
  }

  public void flushActions() {
    if (SessionManager.getInstance().hasActiveSession()) {
      ActionBuffer.getInstance().writeAll();
    }
  }

  public void addWebView(WebViewEvent webviewEvent) {
    try {
      WebViewManager.getInstance().addWebView(webviewEvent);
    } catch (Exception e) {
      ErrorReporter.reportError("addWebView", e);
    }
  }

  public void addContentEvent(ContentEvent contentEvent) {
    try {
      if (SessionManager.getInstance().hasActiveSession() && ScreenTracker.getInstance().hasCurrentScreen()) {
        ActionBuffer.getInstance().addAction(new ActionEvent(20484,
            Settings2.getInstance().nextActionId(), contentEvent));
        Settings2.getInstance().addLog("CONTENT",
            contentEvent.getTitle() + " : " + contentEvent.getContent());
      }
    } catch (Exception e) {
      ErrorReporter.reportError("addContentEvent", e);
    }
  }

  public void addCrashEvent(CrashEvent crashEvent) {
    try {
      if (SessionManager.getInstance().hasActiveSession()) {
        // Buffers the crash and then ends the session through addAppQuitEvent, whose quit steps
        // run only while a current screen exists.
        ActionBuffer.getInstance().addAction(new ActionEvent(20485, crashEvent));
        addAppQuitEvent();
      }
    } catch (Exception e) {
      ErrorReporter.reportError("addCrashEvent", e);
    }
  }

  public void showDialog(DialogEvent dialogEvent) {
    try {
      ScreenTracker.getInstance().showDialog(dialogEvent);
    } catch (Exception e) {
      ErrorReporter.reportError("showDialog", e);
    }
  }

  public void takeForceScreenShot() {
    try {
      ScreenTracker.getInstance().forceScreenShot();
    } catch (Exception e) {
      ErrorReporter.reportError("getForceScreenShot", e);
    }
  }

  public void takeScrollScreenShot() {
    try {
      // A scroll screenshot is captured only when a scroll view is currently found.
      if (ScrollTracker.getInstance().findCurrentScrollView() != null) {
        ScreenShot.getInstance().startCapture();
      }
    } catch (Exception e) {
      ErrorReporter.reportError("getScrollScreenShot", e);
    }
  }

  public void dismissDialog() {
    try {
      ScreenTracker.getInstance().dismissDialog();
    } catch (Exception e) {
      ErrorReporter.reportError("dismissDialog", e);
    }
  }

  public void addEventMessage(EventMessage eventMessage) {
    try {
      if (SessionManager.getInstance().hasActiveSession()) {
        ActionBuffer.getInstance().addAction(new ActionEvent(61440,
            Settings2.getInstance().nextActionId(), eventMessage));
      }
    } catch (Exception e) {
      // nothing to do if something goes wrong
    }
  }

  public void registerPager(PagerHolder pagerBinding) {
    try {
      this.pagerBinding = pagerBinding;

      ViewPager pager = pagerBinding.getPager();
      String[] titles = pagerBinding.getPageNames();

      // Removing first keeps a second registration of the same pager from adding the shared
      // listener twice.
      pager.removeOnPageChangeListener(pageChangeListener);
      pager.addOnPageChangeListener(pageChangeListener);

      pagerBindings.put(pagerBinding.getKey(), pagerBinding);

      if (titles != null && titles.length > pager.getCurrentItem()) {
        ScreenTracker.getInstance().onScreenChange(pager.getContext().getClass().getCanonicalName(),
            "ViewPager-" + titles[pager.getCurrentItem()], false, false);
      } else {
        ScreenTracker.getInstance().onScreenChange(pager.getContext().getClass().getCanonicalName(),
            "ViewPager-" + (pager.getCurrentItem() + 1), false, false);
      }
    } catch (Exception e) {
      ErrorReporter.reportError("registViewPager", e);
    }
  }

  public void scheduleDownEvent(final TouchEvent touchEvent) {
    // The screen id is captured now, before posting, so the touch is attributed to the screen that
    // was current when it happened.
    final String id = ScreenTracker.getInstance().getCurrentScreenId();
    viewOffset[1] = viewOffset[0] = -1;
    hitViews.clear();
    scrollOffset[1] = scrollOffset[0] = -1;
    viewLocation[1] = viewLocation[0] = -1;

    // Filtered touches are buffered at once, with the flag set, and skip the view lookup entirely.
    if (Settings2.getInstance().isFiltered(touchEvent)) {
      ActionBuffer.getInstance().addAction(new ActionEvent(touchEvent, true));
      return;
    }

    // Without a current screen or root view there is no tree to walk and the touch is dropped.
    if (ScreenTracker.getInstance().getCurrentScreen() == null ||
        ScreenTracker.getInstance().getCurrentScreen().getRootView() == null) {
      return;
    }

    // Posting to the root view runs the walk and dispatch on that view's UI thread after events
    // already queued there.
    ScreenTracker.getInstance().getCurrentScreen().getRootView().post(new Runnable() {
      @Override
      public void run() {
        try {
          collectHitViews(touchEvent);
          dispatchTouch(id, touchEvent);
        } catch (Exception e) {
          ErrorReporter.reportError("addOnDownEvent2", e);
        }
      }
    });
  }
}
