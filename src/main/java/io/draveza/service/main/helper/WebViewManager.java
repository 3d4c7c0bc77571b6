package io.draveza.service.main.helper;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.draveza.service.main.Draveza2;
import io.draveza.service.main.Settings2;
import io.draveza.service.main.capture.ConvertUtils;
import io.draveza.service.main.capture.ErrorReporter;
import io.draveza.service.main.capture.JsScripts;
import io.draveza.service.main.capture.ListenerReflect;
import io.draveza.service.main.event.TouchEvent;
import io.draveza.service.main.event.WebViewEvent;
import io.draveza.service.main.model.ActionEvent;
import io.draveza.service.main.model.ObjectInfo;
import io.draveza.service.main.model.PageInfo;
import io.draveza.service.main.service.buffer.ActionBuffer;
import io.draveza.service.main.view.IgnoredListener;
import io.draveza.service.main.view.WebViewClientWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebViewManager {

    private WebView webView;
    private PageInfo pageInfo;
    private boolean needsFocusListener = true;

    private int[] screenLocation = new int[2];
    private int[] viewLocation = new int[2];
    private int batchCount = 0;
    private int requestCount = 0;

    private ViewTreeObserver.OnGlobalFocusChangeListener focusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View old, View newFocus) {
            if (newFocus != null && newFocus instanceof WebView) {
                checkInWebView((WebView) newFocus);
            }
        }
    };

    private Map<Integer, PageInfo> pageInfos = new ConcurrentHashMap<Integer, PageInfo>();

    private int clickSlop = ConvertUtils.dpToPx(10);

    private ArrayList<String> pendingObjectIds = new ArrayList<String>();

    private static class SingletonHolder {
        private static final WebViewManager INSTANCE = new WebViewManager();
    }

    public static WebViewManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void activityChange() {
        this.needsFocusListener = true;
    }

    public void addWebView(final WebViewEvent event) {
        try {
            final WebView webView = event.getWebView();
            final WebViewClient client = event.getClient();
            final int id = System.identityHashCode(webView);

            if (webView == null) {
                return;
            }

            if (!ViewCompat.isAttachedToWindow(webView) && Build.VERSION.SDK_INT > 12) {
                webView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (v == webView) {
                            initWebView(webView, client, id);
                            webView.removeOnAttachStateChangeListener(this);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }

            webView.post(new Runnable() {
                @Override
                public void run() {
                    initWebView(webView, client, id);
                }
            });

        } catch (Exception e) {
            ErrorReporter.reportError("addWebView", e);
        }
    }

    private void initWebView(final WebView webView, final WebViewClient client, final int id) {
        try {
            if (!webView.getSettings().getJavaScriptEnabled()) {
                Log.e("TrackerLog", "You need to set setJavaScriptEnabled(true);");
                return;
            }

            if (!pageInfos.containsKey(id)) {
                PageInfo pageInfo = new PageInfo(id, webView.getContext().getClass().getCanonicalName());
                pageInfos.put(id, pageInfo);
            }

            if (needsFocusListener) {
                webView.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
                webView.getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
                needsFocusListener = false;
            }

            if (!(client instanceof WebViewClientWrapper)) {
                webView.setWebViewClient(new WebViewClientWrapper(client, new WebViewClientWrapper.PageListener() {
                    @Override
                    public void onPageCommitVisible(WebView view) {
                        injectScripts(view);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (Build.VERSION.SDK_INT < 23) {
                            injectScripts(view);
                        }
                        if (pageInfos != null) {
                            PageInfo pageInfo = pageInfos.get(System.identityHashCode(view));
                            if (pageInfo != null) {
                                pageInfo.setLoaded(true);
                            }
                        }
                    }
                }));
                webView.addJavascriptInterface(WebViewManager.this, JsScripts.INTERFACE_NAME);
                webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        try {
                            webView.getLocationOnScreen(viewLocation);

                            if (viewLocation[0] >= 0 && viewLocation[0] < Settings2.getInstance().screenWidth) {
                                // 브라우저 안에 들어온 웹뷰
                                checkInWebView(webView);
                            }

                            if (Build.VERSION.SDK_INT < 16) {
                                webView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            } else {
                                webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportError("addWebView addOnGlobalLayoutListener", e);
                        }
                    }
                });
            }

            final View.OnTouchListener listener = (View.OnTouchListener) ListenerReflect.getTouchListener(webView);

            webView.setOnTouchListener(new IgnoredListener() {
                @Override
                public boolean onTouch(final View v, MotionEvent event) {
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        ActionBuffer.getInstance().deleteAction(event.getDownTime(), false);
                    }

                    if (listener != null) return listener.onTouch(v, event);
                    return false;
                }
            });
        } catch (Exception e) {
            ErrorReporter.reportError("initWebView", e);
        }
    }

    public void checkInWebView(WebView webView) {
        try {
            if (webView != null && (this.webView == null || (this.webView != null && this.webView != webView))) {
                pageInfo = pageInfos.get(System.identityHashCode(webView));
                if (pageInfo == null) {
                    return;
                }

                this.webView = webView;
                webView.getLocationOnScreen(screenLocation);
                pageInfo.setPosition(screenLocation);

                Settings2.getInstance().log(Settings2.LEVEL_DEBUG, "Check In WebView : " + webView);
            }
        } catch (Exception e) {
            ErrorReporter.reportError("checkInWebView", e);
        }
    }

    private void injectScripts(WebView view) {
        try {
            if (Settings2.getInstance().isScriptFileEnabled()) {
                injectScriptFile(view, Settings2.getInstance().getScriptFile());
            }

            view.loadUrl("javascript:" + JsScripts.PRELUDE_SCRIPT);
            view.loadUrl("javascript:" + JsScripts.CORE_SCRIPT);
            view.loadUrl("javascript:" + JsScripts.EVENT_SCRIPT);
            view.loadUrl("javascript:" + JsScripts.BRIDGE_SCRIPT);

            Settings2.getInstance().log(Settings2.LEVEL_DEBUG, "injection " + view);
        } catch (Exception e) {
            ErrorReporter.reportError("injectWebView", e);
        }
    }

    private void injectScriptFile(WebView webView, File file) {
        InputStream input;
        if (file == null) return;
        try {
            input = new FileInputStream(file);
            byte[] buffer;
            try {
                buffer = new byte[input.available()];
                input.read(buffer);
            } finally {
                input.close();
            }

            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            webView.loadUrl("javascript:" + String.format(JsScripts.SCRIPT_FILE_FORMAT, encoded));
        } catch (IOException e) {
            ErrorReporter.reportError("injectScriptFile", e);
        }
    }

    @JavascriptInterface
    public void setMessage(String message) {
        Settings2.getInstance().log(Settings2.LEVEL_INFO, message);
    }

    @JavascriptInterface
    public void clickNoObject(int x1, int y1, int x2, int y2) {
        try {
            if (pageInfo != null) {
                x1 = ConvertUtils.dpToPx(x1) + pageInfo.getX();
                y1 = ConvertUtils.dpToPx(y1) + pageInfo.getY();
                x2 = ConvertUtils.dpToPx(x2) + pageInfo.getX();
                y2 = ConvertUtils.dpToPx(y2) + pageInfo.getY();

                if (this.isOnlyClick(x1, y1, x2, y2)) {
                    TouchEvent action = new TouchEvent(8192, Settings2.getInstance().getSessionId(), x1, y1, 0L);
                    ActionBuffer.getInstance().addAction(new ActionEvent(action));
                } else {
                    TouchEvent move = new TouchEvent(8195, Settings2.getInstance().getSessionId(), x1, y1, x2, y2, 0L);
                    ActionBuffer.getInstance().addAction(new ActionEvent(move));
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportError("clickNoObject", e);
        }
    }

    @JavascriptInterface
    public void clickObject(String id, int x1, int y1, int x2, int y2, int x, int y, int width, int height) {
        try {
            x1 = ConvertUtils.dpToPx(x1) + pageInfo.getX();
            y1 = ConvertUtils.dpToPx(y1) + pageInfo.getY();
            x2 = ConvertUtils.dpToPx(x2) + pageInfo.getX();
            y2 = ConvertUtils.dpToPx(y2) + pageInfo.getY();

            if (this.isOnlyClick(x1, y1, x2, y2)) {
                TouchEvent action = new TouchEvent(8192, Settings2.getInstance().getSessionId(), x1, y1, 0L);

                ObjectInfo objectInfo = ScreenTracker.getInstance().getCurrentScreen().getObjects().get(id);
                if (objectInfo == null) {
                    objectInfo = new ObjectInfo(ScreenTracker.getInstance().getCurrentScreenId(), id, "WebView", ConvertUtils.dpToPx(width), ConvertUtils.dpToPx(height), ConvertUtils.dpToPx(y), ConvertUtils.dpToPx(x));
                }
                ActionBuffer.getInstance().addAction(new ActionEvent(objectInfo, action));
            } else {
                TouchEvent move = new TouchEvent(8195, Settings2.getInstance().getSessionId(), x1, y1, x2, y2, 0L);
                ActionBuffer.getInstance().addAction(new ActionEvent(move));
            }
        } catch (Exception e) {
            ErrorReporter.reportError("clickObject", e);
        }
    }

    private boolean isOnlyClick(int x1, int y1, int x2, int y2) {
        try {
            float dx = Math.abs(x1 - x2);
            float dy = Math.abs(y1 - y2);
            if ((int) Math.sqrt((dx * dx) + (dy * dy)) < clickSlop) {
                return true;
            }
        } catch (Exception e) {
            ErrorReporter.reportError("isOnlyClick", e);
        }
        return false;
    }

    public void getObjectForWebView(WebView view, boolean isView) {
        try {
            if (webView == null) {
                return;
            }

            if (webView != view) return;

            webView.getLocationOnScreen(viewLocation);
            if (viewLocation[0] < 0 || viewLocation[0] >= Settings2.getInstance().screenWidth) {
                return;
            }

            PageInfo pageInfo = pageInfos.get(System.identityHashCode(view));
            if (pageInfo == null || (pageInfo != null && !pageInfo.isLoaded())) {
                return;
            }

            final ArrayList<String> names = new ArrayList<String>();
            names.addAll(ScreenTracker.getInstance().getObjectShotNames(ScreenTracker.getInstance().getCurrentScreenName()));

            webView.post(new Runnable() {
                @Override
                public void run() {
                    requestCount = 0;
                    webView.loadUrl("javascript:" + String.format(JsScripts.OBJECT_LIST_FORMAT, ConvertUtils.toJsArray(names)));
                }
            });
        } catch (Exception e) {
            ErrorReporter.reportError("getObjectForWebView", e);
        }
    }

    @JavascriptInterface
    public void getObject(String screenName, final String id, int x, int y, int width, int height, String description) {
        try {
            if (TextUtils.isEmpty(screenName) || !ScreenTracker.getInstance().getCurrentScreenId().equals(screenName)) {
                pendingObjectIds.clear();
                batchCount = 0;
                return;
            }
            ObjectInfo objectInfo = ScreenTracker.getInstance().getCurrentScreen().getObjects().get(id);
            if (objectInfo == null) {
                objectInfo = new ObjectInfo(ScreenTracker.getInstance().getCurrentScreenId(), id, "WebView", ConvertUtils.dpToPx(width), ConvertUtils.dpToPx(height), ConvertUtils.dpToPx(y), ConvertUtils.dpToPx(x));
            }

            if (description != null) {
                objectInfo.setDescription(description);
            }
            Draveza2.getInstance().sendEvent(127, objectInfo);
            pendingObjectIds.remove(id);
            batchCount++;
            if (batchCount >= 5) {
                batchCount = 0;
                requestObjectImageForWebView();
            } else if (pendingObjectIds.size() == 0) {
                Settings2.getInstance().log(Settings2.LEVEL_DEBUG, "Complete get webView object");
            }
        } catch (Exception e) {
            ErrorReporter.reportError("getObject", e);
        }
    }

    @JavascriptInterface
    public void getObjectImageList(String[] result) {
        try {
            if (result != null) {
                Settings2.getInstance().log(Settings2.LEVEL_INFO, "count : " + result.length);
            }
            pendingObjectIds = new ArrayList<String>(Arrays.asList(result));
            requestObjectImageForWebView();
        } catch (Exception e) {
            ErrorReporter.reportError("getObjectImageList", e);
        }
    }

    public void requestObjectImageForWebView() {
        try {
            if (webView == null || pendingObjectIds == null || pendingObjectIds.size() <= 0) {
                if (pendingObjectIds.size() == 0) {
                    Settings2.getInstance().log(Settings2.LEVEL_DEBUG, "Complete get webView object");
                }
                return;
            }
            if (requestCount++ < 7) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:" + String.format(JsScripts.OBJECT_IMAGE_FORMAT, ConvertUtils.toJsArrayOfFirst(pendingObjectIds, 5), ScreenTracker.getInstance().getCurrentScreenId()));
                    }
                });
            }
        } catch (Exception e) {
            ErrorReporter.reportError("requestObjectImageForWebView", e);
        }
    }
}
