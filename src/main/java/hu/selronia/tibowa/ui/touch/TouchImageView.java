/*
 * Draws a row of markers from a comma-separated list of numeric flags: each value becomes a circle
 * on a horizontal line, with a tinted icon beneath it that is chosen by the value. setFlagList or
 * setPattern stores the list and invalidates the view, and onDraw parses and lays out the whole
 * list on every pass. The constructor computes every size once from LPt1.implements_ and tints all
 * seven icons with one accent color, so drawing creates no new paints or drawables.
 */
package hu.selronia.tibowa.ui.touch;

import androidx.appcompat.content.res.AppCompatResources;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.LPt1;


import hu.selronia.tibowa.R;

public class TouchImageView extends AppCompatImageView {
    /**
     * Paint(1) sets Paint.ANTI_ALIAS_FLAG; this paint outlines the circles and draws the
     * connecting line in the accent color.
     */
    public final Paint strokePaint = new Paint(1);
    public final float strokeWidth;
    public final Paint fillPaint = new Paint(1);
    public final float circleRadius;
    public final float leftPadding;
    public final float iconHalfWidth;
    public final float lineY;
    public final float iconHeight;
    public final Drawable iconFlagA;
    public final Drawable iconFlagB;
    public final Drawable iconFlagC;
    public final Drawable iconFlagD;
    public final Drawable iconFlagG;
    public final Drawable iconFlagE;
    public final Drawable iconFlagF;
    /**
     * Comma-separated decimal values; it stays null until a setter runs, and onDraw draws nothing
     * while it is null.
     */
    public String flagList;

    public TouchImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        int accentColor = LPt1.private_(getContext());

        strokeWidth = LPt1.implements_(getContext(), 2f);
        circleRadius = LPt1.implements_(getContext(), 6f);
        leftPadding = LPt1.implements_(getContext(), 8f);
        iconHalfWidth = LPt1.implements_(getContext(), 9f);
        lineY = LPt1.implements_(getContext(), 16f);
        LPt1.implements_(getContext(), 10f);
        iconHeight = LPt1.implements_(getContext(), 28f);

        fillPaint.setColor(LPt1.abstract_(getContext()));
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(accentColor);
        strokePaint.setStyle(Paint.Style.STROKE);

        iconFlagA = AppCompatResources.getDrawable(getContext(), R.drawable.chip_03);
        iconFlagA.setTint(accentColor);
        iconFlagB = AppCompatResources.getDrawable(getContext(), R.drawable.chip_11);
        iconFlagB.setTint(accentColor);
        iconFlagC = AppCompatResources.getDrawable(getContext(), R.drawable.chip_00);
        iconFlagC.setTint(accentColor);
        iconFlagD = AppCompatResources.getDrawable(getContext(), R.drawable.chip_40);
        iconFlagD.setTint(accentColor);
        iconFlagG = AppCompatResources.getDrawable(getContext(), R.drawable.chip_33);
        iconFlagG.setTint(accentColor);
        iconFlagE = AppCompatResources.getDrawable(getContext(), R.drawable.chip_16);
        iconFlagE.setTint(accentColor);
        iconFlagF = AppCompatResources.getDrawable(getContext(), R.drawable.chip_08);
        iconFlagF.setTint(accentColor);
    }

    public final void setFlagList(@NonNull String flagList) {
        this.flagList = flagList;
        invalidate();
    }

    /** The touch page's name for setFlagList (TouchSettingsObserver); a null pattern (none stored) draws nothing. */
    public final void setPattern(@Nullable String pattern) {
        this.flagList = pattern;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.flagList == null) {
            return;
        }
        // each comma-separated flag value is drawn as a circle on a line with its icon below
        String[] flags = flagList.split(",");
        // The width less lineY is split into flags + 1 equal segments, with markers at segments 1
        // to n: for 3 flags on a width of 336 with lineY 16, each segment is 80 and the markers
        // sit at leftPadding + 80, 160 and 240.
        final float divisions = flags.length + 1;
        final float segmentWidth = (canvas.getWidth() - lineY) / divisions;
        // The connecting line runs from the first marker's center to the last, so it needs at
        // least two flags; it is drawn before the circles so their fill covers it.
        if (flags.length > 1) {
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawLine(leftPadding + segmentWidth, lineY,
                    leftPadding + segmentWidth * flags.length, lineY, strokePaint);
        }
        strokePaint.setStrokeWidth(strokeWidth);
        for (int index = 0; index < flags.length; index++) {
            // Long.valueOf throws NumberFormatException for any entry that is not a plain decimal
            // number, including one with spaces around it.
            long flag = Long.valueOf(flags[index]);
            float x = leftPadding + segmentWidth * (index + 1);
            // The fill goes first and the stroke on top, so each marker is an outlined disc that
            // hides the line under it.
            canvas.drawCircle(x, lineY, circleRadius, fillPaint);
            canvas.drawCircle(x, lineY, circleRadius, strokePaint);

            Drawable icon;

            // Values 128 and 256 share one icon, as do 32 and 64; 512, 1024, 2048 and 4096 each
            // have their own, and every other value falls back to iconFlagF.
            if (flag == 128L || flag == 256L) {
                icon = iconFlagA;
            } else if (flag == 32L || flag == 64L) {
                icon = iconFlagE;
            } else if (flag == 512L) {
                icon = iconFlagB;
            } else if (flag == 1024L) {
                icon = iconFlagC;
            } else if (flag == 2048L) {
                icon = iconFlagD;
            } else if (flag == 4096L) {
                icon = iconFlagG;
            } else {
                icon = iconFlagF;
            }
            // The icon is centered on x and is 2 × iconHalfWidth wide; vertically it spans lineY +
            // leftPadding to lineY + iconHeight, so leftPadding also serves as the gap below the
            // line.
            icon.setBounds((int) (x - iconHalfWidth), (int) (lineY + leftPadding),
                    (int) (x + iconHalfWidth), (int) (lineY + iconHeight));
            icon.draw(canvas);
        }
    }
}
