package io.draveza.service.main.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.draveza.service.main.capture.ErrorReporter;

/**
 * A two-row overlay window. The first row shows the screen name and a collection icon. The second
 * row shows the collection status as a colored badge.
 */
public class ScreenInfoPanel extends LinearLayout {
    private WindowManager.LayoutParams layoutParams;
    private ShapeView shapeIcon;
    private TextView screenNameView;
    private TextView statusText;
    private RelativeLayout firstLine;
    private RelativeLayout secondLine;
    private GradientDrawable onBackground;
    private GradientDrawable offBackground;
    private DisplayMetrics metrics;
    private Handler handler = new Handler();

    public ScreenInfoPanel(Context context) {
        super(context);
        initPanel(context);
    }

    private void initPanel(Context context) {
        try {
            // Full width and content height. Not focusable, so key input keeps going to the app
            // beneath the overlay. Translucent so the rounded badges blend in.
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            setOrientation(VERTICAL);
            layoutParams.x = 0;
            layoutParams.y = 0;
            // Must be set before the rows are built, because both build methods size their parts
            // with metrics.density.
            metrics = context.getResources().getDisplayMetrics();
            //true 일때
            onBackground = new GradientDrawable();
            onBackground.setColor(Color.parseColor("#30A0ff"));         //배경색
            onBackground.setCornerRadius(20);                // 모서리 둥글기, 반경 설정
            onBackground.setStroke(2, Color.parseColor("#30A0ff"));
            //false 일때
            offBackground = new GradientDrawable();
            offBackground.setColor(Color.GRAY);         //배경색
            offBackground.setCornerRadius(20);                // 모서리 둥글기, 반경 설정
            offBackground.setStroke(2, Color.GRAY);
            // The first row is added before the second, and addView order decides top and bottom
            // in this vertical layout.
            buildFirstLine();
            buildSecondLine();
        } catch (Exception e) {
            ErrorReporter.reportError("DebugTextSpace init", e);
        }
    }

    /**
     * Calling this again adds another row and repoints the fields at the new views.
     */
    public void buildFirstLine() {
        try {
            firstLine = new RelativeLayout(getContext());
            TextView collectLabel;       //수집폼 명
            TextView screenNameLabel;   //화면이름
            screenNameView = new TextView(getContext());
            shapeIcon = new ShapeView(getContext());
            screenNameLabel = new TextView(getContext());
            collectLabel = new TextView(getContext());
            shapeIcon.setShapeType(0);
            shapeIcon.setSize(30);
            LayoutParams shapeParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            shapeParams.gravity = Gravity.CENTER;
            shapeIcon.setLayoutParams(shapeParams);
            firstLine.setBackgroundColor(Color.parseColor("#000000"));
            screenNameLabel.setText("화면이름");
            screenNameLabel.setTextColor(Color.WHITE);
            screenNameView.setTextColor(Color.parseColor("#30A0ff"));
            screenNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            collectLabel.setText("수집할 화면");

            // Must come after shapeIcon is created above, because setConsoleCheck colors that
            // icon.
            setConsoleCheck(true);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The row is 50 dp tall, which is 100 px at density 2.0.
            params.height = (int) (metrics.density * 50);
            firstLine.setLayoutParams(params);

            LinearLayout leftLinearLayout = new LinearLayout(getContext());
            LinearLayout rightLinearLayout = new LinearLayout(getContext());
            // generateViewId exists only from API 17. Below that, the right block keeps
            // View.NO_ID, and the LEFT_OF rule below has no real id to refer to.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rightLinearLayout.setId(View.generateViewId());
            }
            leftLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            rightLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            leftLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            leftLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // The id is read at this point, so it must be assigned above before this rule is
            // added. The rule keeps the name block from running under the icon block.
            leftLayoutParams.addRule(RelativeLayout.LEFT_OF, rightLinearLayout.getId());
            leftLayoutParams.leftMargin = (int) (metrics.density * 20);
            leftLinearLayout.setLayoutParams(leftLayoutParams);
            RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            rightLayoutParams.leftMargin = (int) (metrics.density * 20);
            rightLinearLayout.setLayoutParams(rightLayoutParams);
            LayoutParams screenLabelParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            screenLabelParams.rightMargin = (int) (metrics.density * 10);
            screenNameLabel.setLayoutParams(screenLabelParams);

            LayoutParams collectLabelParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            collectLabelParams.gravity = Gravity.CENTER_VERTICAL;
            collectLabel.setLayoutParams(collectLabelParams);
            leftLinearLayout.addView(screenNameLabel);
            leftLinearLayout.addView(screenNameView);
            rightLinearLayout.addView(collectLabel);
            rightLinearLayout.addView(shapeIcon);
            firstLine.addView(leftLinearLayout);
            firstLine.addView(rightLinearLayout);
            addView(firstLine);
        } catch (Exception e) {
            ErrorReporter.reportError("initFirstLine", e);
        }
    }

    /**
     * The text is set through the handler, which posts to the looper of the thread that built the
     * panel. This lets callers on other threads update the name. The null check covers a failed
     * build.
     */
    public void setScreenName(String screenName) {
        try {
            if (this.screenNameView != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        screenNameView.setText(screenName);
                    }
                });
            }
        } catch (Exception e) {
            ErrorReporter.reportError("writeScreenName", e);
        }
    }

    public void buildSecondLine() {    //수집수행 상태(수집 폼일경우, 스크롤 정보)
        try {
            secondLine = new RelativeLayout(getContext());
            TextView settingInfoText;
            settingInfoText = new TextView(getContext());
            settingInfoText.setText("일반 화면");
            settingInfoText.setTextColor(Color.WHITE);
            statusText = new TextView(getContext());
            // Converts 4 dp to pixels, rounded to nearest. For example, at density 2.625, 10.5 +
            // 0.5 gives 11 px.
            int px = (int) (4 * metrics.density + 0.5f);
            statusText.setPadding(px, px, px, px);
            secondLine.setBackgroundColor(Color.parseColor("#B3000000"));


            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.height = (int) (metrics.density * 40);
            secondLine.setLayoutParams(params);


            // Must follow the creation of statusText above, because this call writes text and a
            // background into it.
            setIsScreenCollection(true);
            setIsScrollCollection("해당없음");
            LinearLayout leftLinearLayout = new LinearLayout(getContext());
            LinearLayout rightLinearLayout = new LinearLayout(getContext());
            leftLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            rightLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

            RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            leftLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            leftLayoutParams.leftMargin = (int) (metrics.density * 20);
            leftLinearLayout.setLayoutParams(leftLayoutParams);
            RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            rightLayoutParams.rightMargin = (int) (metrics.density * 20);
            rightLinearLayout.setLayoutParams(rightLayoutParams);
            LayoutParams settingInfoTextParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            settingInfoTextParams.rightMargin = (int) (metrics.density * 20);
            settingInfoText.setLayoutParams(settingInfoTextParams);

            LayoutParams statusLabelParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            statusLabelParams.gravity = Gravity.CENTER_VERTICAL;
            statusLabelParams.rightMargin = (int) (metrics.density * 20);
            leftLinearLayout.addView(settingInfoText);
            leftLinearLayout.addView(statusText);
            secondLine.addView(leftLinearLayout);
            secondLine.addView(rightLinearLayout);
            addView(secondLine);
        } catch (Exception e) {
            ErrorReporter.reportError("initSecondLine", e);
        }
    }

    /**
     * Returns the same instance each time, so changes made by the caller affect this panel's
     * window.
     */
    public WindowManager.LayoutParams getParams() {
        return this.layoutParams;
    }

    /**
     * True gives a blue icon and false gives a white one. The new color shows on the icon's next
     * draw.
     */
    public void setConsoleCheck(boolean isCheck) {
        try {
            if (isCheck) {
                shapeIcon.setColor(Color.parseColor("#30A0ff"));
            } else {
                shapeIcon.setColor(Color.parseColor("#ffffff"));
            }
        } catch (Exception e) {
            ErrorReporter.reportError("setConsoleCheck", e);
        }
    }

    /**
     * setBackground exists only from API 16, so older versions use the deprecated
     * setBackgroundDrawable.
     */
    public void setIsScreenCollection(boolean isTrue) {
        try {
            GradientDrawable gd = offBackground;
            if (isTrue) {
                gd = onBackground;
                statusText.setText("수집됨");
            } else statusText.setText("수집안됨");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                statusText.setBackground(gd);
            } else {
                statusText.setBackgroundDrawable(gd);
            }
        } catch (Exception e) {
            ErrorReporter.reportError("setIsScreenCollection", e);
        }
    }

    /**
     * A null argument throws inside the try and is only reported.
     */
    public void setIsScrollCollection(String scrollAreaInfo) {
        try {
            GradientDrawable gd = offBackground;
            if (scrollAreaInfo.equals("수집됨")) {
                gd = onBackground;
            }
        } catch (Exception e) {
            ErrorReporter.reportError("setIsScrollCollection", e);
        }
    }
}
