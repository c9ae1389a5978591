/*
 * Draws an editor strip for a color gradient: a framed bar filled with the gradient, and for each
 * color stop a marker disc, a dashed line running down from it, and the stop's position as a
 * percentage at the bottom. bindData supplies the WatchFaceColor and a MutableLiveData that holds
 * the selected stop index. updateGradient rebuilds the LinearGradient when data arrives or the
 * size changes, and onDraw reads the shader, the stops and the selected index on every pass.
 * Touches go first to a GestureDetectorCompat with a GradientGestureListener.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.LPt1;

import androidx.core.view.GestureDetectorCompat;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.WatchFaceColor;

import app.options.WatchFaceRenderUtils;

public class BottomSheetWatchFaceColorGradientView extends View {
    public final Paint gradientPaint = new Paint(1);
    public final Paint markerStrokePaint = new Paint(1);
    public final Paint markerFillPaint = new Paint(1);
    public final Paint textPaint = WatchFaceRenderUtils.createDefaultPaint();
    public final Path markerPath = new Path();
    public final float borderWidth;
    public final float horizontalPadding;
    public final float markerStrokeWidth;
    public final float trackPadding;
    public final float markerRadius;
    public final float labelSmallSize;
    public final int unselectedColor;
    public final int selectedColor;
    public final float selectedStrokeWidth;
    public final float markerY;
    public final float trackY;
    public WatchFaceColor watchFaceColor;
    public float gradientWidth;
    public GestureDetectorCompat gestureHelper;
    public androidx.lifecycle.MutableLiveData selectedIndexProvider;
    public LinearGradient gradientShader;

    public BottomSheetWatchFaceColorGradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        unselectedColor = com.google.android.material.color.MaterialColors.getColor(this, R.attr.colorSurface);
        selectedColor = LPt1.while_(getContext());
        // The frame width is clamped to at least 1, so the border around the bar cannot vanish
        // when LPt1.implements_ gives less than 1 for 0.5.
        float border = LPt1.implements_(getContext(), 0.5f);
        if (border < 1f) {
            border = 1f;
        }
        borderWidth = border;
        markerStrokeWidth = LPt1.implements_(getContext(), 1f);
        selectedStrokeWidth = LPt1.implements_(getContext(), 2f);
        trackPadding = LPt1.implements_(getContext(), 4f);
        markerRadius = LPt1.implements_(getContext(), 8f);
        markerY = LPt1.implements_(getContext(), 10f);
        labelSmallSize = LPt1.implements_(getContext(), 12f);
        horizontalPadding = LPt1.implements_(getContext(), 20f);
        trackY = LPt1.implements_(getContext(), 26f);

        markerStrokePaint.setColor(selectedColor);
        markerStrokePaint.setStyle(Paint.Style.STROKE);
        markerStrokePaint.setStrokeCap(Paint.Cap.BUTT);
        markerStrokePaint.setStrokeWidth(markerStrokeWidth);
        // Dashes and gaps are both trackPadding long, giving the marker lines an even dash
        // pattern.
        markerStrokePaint.setPathEffect(new DashPathEffect(new float[]{trackPadding, trackPadding}, 0));

        textPaint.setColor(LPt1.finally_(getContext()));
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(this.markerY);

        markerFillPaint.setStyle(Paint.Style.FILL);

        if (gestureHelper == null) {
            gestureHelper = new GestureDetectorCompat(getContext(), new GradientGestureListener(this));
            gestureHelper.setIsLongpressEnabled(false);
        }
    }

    public final void updateGradient() {
        // This does nothing until data is bound, the view has a width and it is attached;
        // onSizeChanged calls it again, so binding before layout still ends with a shader.
        if (watchFaceColor == null || getWidth() <= 0 || !isAttachedToWindow()) {
            return;
        }
        // The gradient spans horizontalPadding to width − horizontalPadding, the same span as the
        // bar rectangle in onDraw; CLAMP extends the end colors beyond those points.
        gradientShader = new LinearGradient(horizontalPadding, 0f, getWidth() - horizontalPadding, 0f, watchFaceColor.getColors(),
                watchFaceColor.getPositions(), Shader.TileMode.CLAMP);
        invalidate();
    }

    public final void bindData(@Nullable WatchFaceColor watchFaceColor,
                               @Nullable androidx.lifecycle.MutableLiveData selectedIndexProvider) {
        this.watchFaceColor = watchFaceColor;
        this.selectedIndexProvider = selectedIndexProvider;
        if (watchFaceColor != null) {
            // This is called before updateGradient, which passes the colors and positions arrays
            // to LinearGradient together.
            watchFaceColor.fixColorsAndPositionsLength();
            updateGradient();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (watchFaceColor == null) {
            return;
        }
        // Unboxing requires that selectedIndexProvider is non-null and holds an Integer whenever
        // watchFaceColor is set; otherwise a NullPointerException is thrown.
        int selectedIndex = (Integer) selectedIndexProvider.getValue();

        // The shader is cleared because the same paint is reused. The frame is a plain
        // unselectedColor rectangle, borderWidth larger on every side, and the gradient rectangle
        // drawn over it leaves a frame borderWidth wide. The bottom edge uses horizontalPadding as
        // its margin.
        gradientPaint.setShader(null);
        gradientPaint.setColor(unselectedColor);
        canvas.drawRect(horizontalPadding - borderWidth, trackY - borderWidth, getWidth() - horizontalPadding + borderWidth,
                getHeight() - horizontalPadding + borderWidth, gradientPaint);

        gradientPaint.setShader(gradientShader);
        canvas.drawRect(horizontalPadding, trackY, getWidth() - horizontalPadding, getHeight() - horizontalPadding,
                gradientPaint);

        // Stop positions are fractions of the bar: with a width of 340 and horizontalPadding of
        // 20, gradientWidth is 300, and position 0.5 puts the marker at x = 170.
        gradientWidth = getWidth() - horizontalPadding * 2f;
        for (int index = 0; index < watchFaceColor.getColors().length; index++) {
            int color = watchFaceColor.getColors()[index];
            float x = horizontalPadding + watchFaceColor.getPositions()[index] * gradientWidth;

            // The selected stop gets an outer disc of radius markerY in selectedColor around a
            // smaller markerRadius disc in its own color, plus a thicker dashed line. Other stops
            // get an unselectedColor disc showing a ring only borderWidth wide.
            if (index == selectedIndex) {
                markerFillPaint.setColor(selectedColor);
                canvas.drawCircle(x, markerY, markerY, markerFillPaint);
                markerFillPaint.setColor(color);
                canvas.drawCircle(x, markerY, markerRadius, markerFillPaint);
                markerStrokePaint.setStrokeWidth(selectedStrokeWidth);
            } else {
                markerFillPaint.setColor(unselectedColor);
                canvas.drawCircle(x, markerY, markerY, markerFillPaint);
                markerFillPaint.setColor(color);
                canvas.drawCircle(x, markerY, markerY - borderWidth, markerFillPaint);
                markerStrokePaint.setStrokeWidth(markerStrokeWidth);
            }
            markerPath.reset();
            // The dashed line starts at 2 × markerY, the bottom of a disc centered at markerY with
            // radius markerY, and ends markerY above the view's bottom.
            markerPath.moveTo(x, markerY * 2f);
            markerPath.lineTo(x, getHeight() - markerY);

            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(labelSmallSize);
            // Position 0.25 becomes the label "25", centered on x with its baseline at the view's
            // bottom.
            String text = String.valueOf(Math.round(watchFaceColor.getPositions()[index] * 100f));
            canvas.drawText(text, x, getHeight(), textPaint);

            // The width is measured while the size is still labelSmallSize, so half of it places
            // "%" just after the centered number; the "%" is then drawn at the smaller markerY
            // size.
            float textWidth = textPaint.measureText(text);

            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTextSize(markerY);
            canvas.drawText("%", x + textWidth / 2f, getHeight(), textPaint);

            // The path is drawn last, so the dashed line lies over the disc edges and the labels.
            canvas.drawPath(markerPath, markerStrokePaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateGradient();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees each event first; only events it does not consume reach View's
        // default handling.
        if (gestureHelper != null) {
            if (gestureHelper.onTouchEvent(event)) {
                return true;
            }
        }
        event.getAction();
        return super.onTouchEvent(event);
    }
}
