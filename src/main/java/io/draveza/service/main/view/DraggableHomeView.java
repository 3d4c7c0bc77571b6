package io.draveza.service.main.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import io.draveza.service.main.Settings2;
import io.draveza.service.main.capture.ErrorReporter;

/**
 * A floating button window. A tap opens the submenu, a long still press fires onLongPress, and a
 * slower release slides the button to the nearest side edge.
 */
public class DraggableHomeView extends LinearLayout {
    private WindowManager.LayoutParams layoutParams;
    private float deltaX;
    private float deltaY;
    private boolean moved = false;
    private float touchDownRawX;
    private float touchDownRawY;
    private HomeViewListener listener;
    private int startX;           //터치 가능한 최대 포지션(W) 
    private int touchStartX;
    private int touchStartY;
    private int startY;           //터치 가능한 최대 포지션(H)
    private int buttonSize;          //버튼 사이즈
    private boolean subMenuOpen = false; //서브메뉴 오픈 여부
    private Handler handler = new Handler();

    public interface HomeViewListener {
        void onClick();

        void onCloseSubMenu();

        void onLongPress();

        void onMove();
    }

    public DraggableHomeView(Context context, HomeViewListener listener) {
        super(context);
        initLayout(listener);
    }

    private void initLayout(HomeViewListener listener) {
        try {
            this.listener = listener;
            // The window starts at the screen width and height from Settings2, which is the
            // bottom-right corner for TOP|LEFT gravity.
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            startX = Settings2.getInstance().screenWidth;
            startY = Settings2.getInstance().screenHeight;
            buttonSize = (int) (this.getResources().getDisplayMetrics().density * 50);
            layoutParams.x = startX;
            layoutParams.y = startY;
        } catch (Exception e) {
            ErrorReporter.reportError("HomeSpaceView init", e);
        }
    }

    /**
     * A background thread moves the button 20 px every 10 ms, with each move posted to the
     * handler's thread. Starting from x=500 and moving left takes about 25 steps, or roughly 250
     * ms.
     */
    private void snapToEdge(boolean isLeft) {
        final AtomicBoolean done = new AtomicBoolean(false);
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (!done.get()) {
                    try {
                        Thread.sleep(10);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (done.get()) return;
                                if (isLeft) layoutParams.x -= 20;
                                else layoutParams.x += 20;
                                // Once within one step of the edge, x is pinned to exactly 0 or startX so
                                // the button sits flush against the edge.
                                if (layoutParams.x < 20 || layoutParams.x > startX - 20) {
                                    if (isLeft) layoutParams.x = 0;
                                    else layoutParams.x = startX;
                                    done.set(true);
                                }
                                listener.onMove();
                            }
                        });

                    } catch (Exception e) {
                        ErrorReporter.reportError("HomeSpaceView snapToEdge", e);
                        return;
                    }
                }
            }
        }.start();
    }

    public WindowManager.LayoutParams getParams() {
        return layoutParams;
    }

    /**
     * Release checks run in a fixed order: long press first, then snap, then tap. For example, 600
     * ms with 10 px of travel is a long press, any 300 ms touch snaps, and a 200 ms touch is a
     * click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartX = layoutParams.x;
                    touchStartY = layoutParams.y;
                    touchDownRawX = motionEvent.getRawX();
                    touchDownRawY = motionEvent.getRawY();
                    // While the submenu is open, a touch only closes it. Setting moved stops the
                    // release from reopening it as a click.
                    if (subMenuOpen) {
                        listener.onCloseSubMenu();
                        subMenuOpen = false;
                        moved = true;
                        return true;
                    }
                    moved = false;
                    break;
                case MotionEvent.ACTION_UP:
                    // The time since ACTION_DOWN, in milliseconds.
                    long deltaTime = motionEvent.getEventTime() - motionEvent.getDownTime();
                    deltaX = motionEvent.getRawX() - touchDownRawX;
                    deltaY = motionEvent.getRawY() - touchDownRawY;
                    if ((deltaTime > 500) && (Math.sqrt((deltaX * deltaX) + (deltaY * deltaY)) < 20)) {
                        listener.onLongPress();
                        return true;
                    }
                    if (deltaTime > 250) {
                        // The midpoint decides the side. With a screen width of 1080, x below 540
                        // snaps left.
                        if (layoutParams.x < startX / 2) {
                            snapToEdge(true);
                            return true;
                        }
                        snapToEdge(false);
                        return true;
                    }
                    if (!subMenuOpen && !moved) {
                        listener.onClick();
                        subMenuOpen = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates are used because the view moves with its window, so
                    // local coordinates would shift during the drag.
                    layoutParams.x = touchStartX + (int) (motionEvent.getRawX() - touchDownRawX);
                    layoutParams.y = touchStartY + (int) (motionEvent.getRawY() - touchDownRawY);
                    if (Math.hypot(motionEvent.getRawX() - touchDownRawX, motionEvent.getRawY() - touchDownRawY) >= 20) moved = true;
                    // This class never updates the window itself; it only reports each position
                    // change to the listener.
                    listener.onMove();
                    return true;
                default:
                    return false;
            }
            return true;
        } catch (Exception e) {
            ErrorReporter.reportError("HomeSpaceView onTouchEvent", e);
            return false;
        }
    }

    /**
     * Lets the owner keep subMenuOpen in sync when the submenu is closed from somewhere else.
     */
    public void setSubMenu(boolean open) {
        subMenuOpen = open;
    }
}
