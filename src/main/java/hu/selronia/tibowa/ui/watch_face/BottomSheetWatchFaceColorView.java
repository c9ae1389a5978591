/*
 * Shows a WatchFaceColor as a filled rectangle: "solid" uses the first color, and the other
 * gradient kinds use a shader built by updateShader. setWatchFaceColor stores the color and builds
 * the shader, and onSizeChanged rebuilds it because the shader's geometry depends on the view's
 * size. The rectangle is inset on every side, so the colorSurface background shows as a thin
 * frame.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.LPt1;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.WatchFaceColor;

public class BottomSheetWatchFaceColorView extends View {
    public final Paint fillPaint = new Paint(1);
    public final float inset;
    public WatchFaceColor watchFaceColor;
    public Shader shader;

    public BottomSheetWatchFaceColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        setBackgroundColor(com.google.android.material.color.MaterialColors.getColor(BottomSheetWatchFaceColorView.this, R.attr.colorSurface));

        // The inset is clamped to at least 1, so the background frame stays visible even when
        // LPt1.implements_ gives less for 0.5.
        float minInset = LPt1.implements_(getContext(), 0.5f);
        if (minInset < 1f) {
            minInset = 1f;
        }
        inset = minInset;
    }

    public final void updateShader() {
        // This does nothing until a color is set, the view has a width and it is attached;
        // onSizeChanged calls it again, so setting the color before layout still ends with a
        // shader.
        if (watchFaceColor == null || getWidth() <= 0 || !isAttachedToWindow()) {
            return;
        }
        // A switch on a String throws NullPointerException on null, so getGradient must return a
        // value; an unknown name falls to default and keeps whatever shader was there before.
        switch (watchFaceColor.getGradient()) {
            case "solid":
                shader = null;
                break;
            case "linear_horizontal":
                shader = new LinearGradient(inset, inset, getWidth() - inset, inset,
                        watchFaceColor.getColors(),
                        watchFaceColor.getPositions(),
                        Shader.TileMode.CLAMP);
                break;
            case "linear_vertical":
                shader = new LinearGradient(inset, inset, inset, getHeight() - inset,
                        watchFaceColor.getColors(),
                        watchFaceColor.getPositions(),
                        Shader.TileMode.CLAMP);
                break;
            case "radial":
                // The center is offset by inset, and the radius is half the shorter side: a 200 ×
                // 100 view gives a radius of 50.
                shader = new RadialGradient(inset + getWidth() / 2f, inset + getHeight() / 2f,
                        Math.min(getWidth() / 2f, getHeight() / 2f),
                        watchFaceColor.getColors(),
                        watchFaceColor.getPositions(),
                        Shader.TileMode.CLAMP);
                break;
            default:
                break;
        }
        invalidate();
    }

    public void setWatchFaceColor(@Nullable WatchFaceColor watchFaceColor) {
        this.watchFaceColor = watchFaceColor;
        if (watchFaceColor != null) {
            this.watchFaceColor.fixColorsAndPositionsLength();
            updateShader();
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
        // A null shader means "solid" or that no shader has been built yet, so the first color is
        // used; this needs at least one entry in the colors array.
        if (shader == null) {
            fillPaint.setShader(null);
            fillPaint.setColor(watchFaceColor.getColors()[0]);
        } else {
            fillPaint.setShader(shader);
        }
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, fillPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }
}
