package io.draveza.service.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import io.draveza.service.main.capture.ErrorReporter;

/**
 * Draws one of five shapes, picked by shapeType, into a square of size by size pixels. The shape's
 * main color comes from setColor.
 */
public class ShapeView extends View {
    private Paint paint;
    private DisplayMetrics metrics;
    private int size;
    private int shapeType; //0: star, 1: +, 2: close, 3: info, 4: sub plus
    private boolean marginsApplied = false;

    public ShapeView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        try {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            metrics = getContext().getResources().getDisplayMetrics();
            // Software rendering is needed because the close and plus shapes use setShadowLayer on
            // a circle, and older hardware-accelerated canvases do not draw shadows on non-text
            // shapes.
            setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {
            ErrorReporter.reportError("CustomView init", e);
        }
    }

    /**
     * Runs at most once per view, because onMeasure can be called many times. Without the flag,
     * each measure pass would grow size by another 12 px.
     */
    private void applyMargins() {
        try {
            if (!marginsApplied && getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                int margin = 6; // 픽셀 단위로 마진 설정

                // 현재 레이아웃 파라미터 가져오기
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();

                // 마진 설정
                marginLayoutParams.setMargins(margin, margin, margin, margin);

                // The view grows by the margin on both sides. With margin 6, a 60 px icon becomes
                // 72 px.
                size += margin * 2;

                // 레이아웃 업데이트
                requestLayout();
                // Set after requestLayout so that the measure pass it triggers does not add the
                // margin again.
                marginsApplied = true;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Draws a white disc with a soft shadow and an X in the shared paint color on top of it.
     */
    private void setCloseView(Canvas canvas) {
        try {
            // getWidth() / 2 is integer division, so odd widths round down. For example, 75 gives
            // 37.
            float centerX = getWidth() / 2;
            float centerY = getHeight() / 2;
            int width = 18;
            paint.setStrokeWidth(width);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStyle(Paint.Style.FILL);
            Paint circlePaint = new Paint();
            circlePaint.setColor(Color.WHITE);
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setStrokeWidth(2);
            circlePaint.setShadowLayer(12, 0, 0, Color.parseColor("#88000000"));
            // The radius is 8 px short of the half-width, which leaves room inside the view for
            // the shadow blur.
            canvas.drawCircle(centerX, centerY, centerX - 8, circlePaint);
            // The X spans 0.65 to 1.35 of the center on each axis. In a 100 px view, the lines run
            // from 32.5 to 67.5.
            canvas.drawLine(centerX * 0.65f, centerY * 0.65f, centerX * 1.35f, centerY * 1.35f, paint);
            canvas.drawLine(centerX * 1.35f, centerY * 0.65f, centerX * 0.65f, centerY * 1.35f, paint);
        } catch (Exception e) {
            ErrorReporter.reportError("setCloseView", e);
        }
    }

    /**
     * Draws a filled disc in the shared paint color with a white dot and stem. In a 100 px view,
     * the dot sits at y=25 with radius 5, and the stem runs from y=40 to y=81.25.
     */
    private void setInfoView(Canvas canvas) {
        try {
            float centerX = getWidth() / 2;
            float centerY = getHeight() / 2;
            int width = 12;
            Paint infoPaint = new Paint();
            infoPaint.setStrokeWidth(width);
            infoPaint.setStyle(Paint.Style.STROKE);
            infoPaint.setStyle(Paint.Style.FILL);
            infoPaint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(2);
            canvas.drawCircle(centerX, centerY, centerX, paint);
            canvas.drawCircle(centerX, centerY * 0.5f, centerX / 10, infoPaint);
            canvas.drawLine(centerX, centerY * 0.8f, centerX, centerY * 1.625f, infoPaint);
        } catch (Exception e) {
            ErrorReporter.reportError("setInfoView", e);
        }
    }

    private void setPlusView(Canvas canvas) {
        try {
            float centerX = getWidth() / 2;
            float centerY = getHeight() / 2;
            int width = 18;
            paint.setStrokeWidth(width);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStyle(Paint.Style.FILL);
            Paint circlePaint = new Paint();
            circlePaint.setColor(Color.WHITE);
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setStrokeWidth(2);
            circlePaint.setShadowLayer(12, 0, 0, Color.parseColor("#88000000"));
            circlePaint.setAntiAlias(true);
            canvas.drawCircle(centerX, centerY, centerX - 8, circlePaint);
            canvas.drawLine(centerX, centerY * 0.5f, centerX, centerY * 1.5f, paint);
            // The x and y centers are swapped here. The bar is still horizontal because onMeasure
            // always makes the view square.
            canvas.drawLine(centerY * 0.5f, centerX, centerY * 1.5f, centerX, paint);
        } catch (Exception e) {
            ErrorReporter.reportError("setPlusView", e);
        }
    }

    /**
     * Fills a five-point star built as one self-crossing path. Only x is offset by left; the y
     * values are fractions of the radius from the top. In a 60 px view, the tip is at (30, 15) and
     * the lower points are at y=43.5.
     */
    private void setStarView(Canvas canvas) {
        try {
            float centerX = getWidth() / 2;
            float minSide = Math.min(getWidth(), getHeight());
            float radius = minSide / 2f;
            float left = centerX - radius;

            float width = minSide / 17f;
            paint.setStrokeWidth(width);
            paint.setStyle(Paint.Style.STROKE);
            Path path = new Path();
            path.reset(); // only needed when reusing this path for a new build
            paint.setStyle(Paint.Style.FILL);
            path.moveTo(left + radius * 0.5f, radius * 0.84f);
            path.lineTo(left + radius * 1.5f, radius * 0.84f);
            path.lineTo(left + radius * 0.68f, radius * 1.45f);
            path.lineTo(left + radius * 1.0f, radius * 0.5f);
            path.lineTo(left + radius * 1.32f, radius * 1.45f);
            path.lineTo(left + radius * 0.5f, radius * 0.84f);
            path.close();
            canvas.drawPath(path, paint);
        } catch (Exception e) {
            ErrorReporter.reportError("setStarView", e);
        }
    }

    /**
     * Draws a filled disc with a white plus whose arms span 0.7 to 1.3 of the center, which is 35%
     * to 65% of the side.
     */
    private void setSubPlusView(Canvas canvas) {
        try {
            float centerX = getWidth() / 2;
            float centerY = getHeight() / 2;
            int width = 10;
            Paint infoPaint = new Paint();
            infoPaint.setStrokeWidth(width);
            infoPaint.setStyle(Paint.Style.STROKE);
            infoPaint.setStyle(Paint.Style.FILL);
            infoPaint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(2);
            canvas.drawCircle(centerX, centerY, centerX, paint);
            canvas.drawLine(centerX, centerY * 0.7f, centerX, centerY * 1.3f, infoPaint);
            canvas.drawLine(centerY * 0.7f, centerX, centerY * 1.3f, centerX, infoPaint);
        } catch (Exception e) {
            ErrorReporter.reportError("setSubPlusView", e);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An unknown shapeType draws nothing.
        switch (shapeType) {
            case 0: //star
                setStarView(canvas);
                break;
            case 1: //+
                setPlusView(canvas);
                break;
            case 2: //close
                setCloseView(canvas);
                break;
            case 3: //info
                setInfoView(canvas);
                break;
            case 4:
                setSubPlusView(canvas);
                break;
        }
        super.onDraw(canvas);
    }

    /**
     * Always reports a size by size square, whatever the parent allows. Until setSize is called,
     * size is 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the plus and close shapes get margins; these are the two shapes that draw a shadow.
        if (shapeType == 1 || shapeType == 2) {
            applyMargins();
        }
        setMeasuredDimension(size, size);
    }

    /**
     * The paint is shared. The draw methods change its style and stroke width, so only the color
     * set here survives between draws.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * Does not invalidate the view; the new shape appears on the next draw.
     */
    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    /**
     * Converts dp to whole pixels, with truncation. For example, 30 dp at density 2.0 gives 60 px.
     */
    public void setSize(float size) {
        this.size = (int) (metrics.density * size);
    }
}
