/*
 * Draws a yearly chart of monthly activity values on top of an image view. The caller supplies
 * month names and a StepChartState through the setters and sets goalValue, dataType and unitSystem
 * directly. Each onDraw pass lays out the axes, then, when data and its entries are present, draws
 * ten labelled grid rows scaled from data.maxValue, a goal line, a polyline joining each month's
 * point, and each point's value label. Without data it draws the month row and a centred
 * empty-state message instead. The geometry fields and the two Path objects are shared, reset
 * state that is rebuilt on every pass.
 */
package hu.selronia.tibowa.ui.step;

import androidx.core.content.res.ResourcesCompat;

import util.CalendarUtils;


import app.watchface.model.TextMetrics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.LPt1;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.ActivityEntity;

import step.chart.StepChartState;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Formatter;
import java.util.Locale;

public class StepYearlyChartsView extends androidx.appcompat.widget.AppCompatImageView {

    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, so every paint below draws anti-aliased.
     */
    public final Paint axisPaint = new Paint(1);
    public final Paint linePaint = new Paint(1);
    public final Paint dotPaint = new Paint(1);
    public final Paint goalPaint = new Paint(1);
    public final Paint gridPaint = new Paint(1);
    public final Paint labelPaint = new Paint(1);
    public final Paint valuePaint = new Paint(1);
    public final Paint haloPaint = new Paint(1);
    public final Paint emptyPaint = new Paint(1);
    public final float thinStroke = LPt1.implements_(getContext(), 1.0f);
    public final float smallGap = LPt1.implements_(getContext(), 2.0f);
    public final float labelOffset = LPt1.implements_(getContext(), 3.0f);
    public final float spacing = LPt1.implements_(getContext(), 4.0f);
    public final float textSize = LPt1.implements_(getContext(), 10.0f);
    public final float labelGap = LPt1.implements_(getContext(), 12.0f);
    public final float bottomMargin = LPt1.implements_(getContext(), 14.0f);
    public final float leftMargin = LPt1.implements_(getContext(), 38.0f);
    public final float chartLeft = LPt1.implements_(getContext(), 42.0f);
    
    public final float topPadding = LPt1.implements_(getContext(), 12.0f);

    public final Path gridPath = new Path();
    public final Path linePath = new Path();

    /**
     * formatter appends into textBuffer, so every format call below is preceded by
     * textBuffer.setLength(0); without it, each label would carry the text of the ones before it.
     */
    public final StringBuilder textBuffer = new StringBuilder();
    public final Formatter formatter = new Formatter(textBuffer, Locale.getDefault());
    public StepChartState data;
    /**
     * Chooses between building the dots and line as Paths drawn once per pass (true) and drawing
     * each point and segment directly on the canvas (false).
     */
    public boolean useOvalPaths;
    public float goalValue;
    /**
     * Switched on as a String in onDraw whenever an entry is present, so it and unitSystem (for
     * "DISTANCE") must be non-null by then, or the switch throws NullPointerException.
     */
    public String dataType;
    public String unitSystem;
    public String[] monthNames;
    /**
     * axisY, chartRight and chartTop are recomputed in onDraw; chartTop is written only in graph
     * mode and read only in that same mode later in the pass.
     */
    public float axisY;
    public float chartRight;
    public float chartTop;

    public StepYearlyChartsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        if (Build.VERSION.SDK_INT >= 23) {
            useOvalPaths = true;
        }

        // A hardware layer gives haloPaint's DST_OUT mode the view's own layer to erase, rather
        // than the window behind it.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        final int axisColor;
        final int accentColor;
        final int strokeColor;
        {
            axisColor = LPt1.package_(getContext());
            accentColor = LPt1.private_(getContext());
            strokeColor = LPt1.abstract_(getContext());
        }
        axisPaint.setColor(axisColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);
        CalendarUtils.setStrokeWidthAndColorStyle(axisPaint, thinStroke, linePaint, strokeColor, Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(thinStroke);
        dotPaint.setColor(accentColor);
        CalendarUtils.setStyleCapJoin(dotPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        dotPaint.setStrokeWidth(spacing);
        goalPaint.setColor(ResourcesCompat.getColor(getResources(), android.R.color.holo_red_dark, null));
        goalPaint.setStyle(Paint.Style.STROKE);
        goalPaint.setStrokeCap(Paint.Cap.BUTT);
        goalPaint.setStrokeWidth(thinStroke);
        goalPaint.setPathEffect(new DashPathEffect(new float[]{spacing, spacing}, 0));
        gridPaint.setColor(LPt1.super_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(thinStroke);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{spacing, spacing}, 0));
        labelPaint.setColor(LPt1.finally_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(textSize);
        valuePaint.setColor(accentColor);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setHinting(Paint.HINTING_ON);
        valuePaint.setTextSize(textSize);
        valuePaint.setFakeBoldText(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        haloPaint.setColor(accentColor);
        haloPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        haloPaint.setStyle(Paint.Style.STROKE);
        haloPaint.setHinting(Paint.HINTING_ON);
        haloPaint.setTextSize(textSize);
        haloPaint.setStrokeWidth(smallGap);
        haloPaint.setFakeBoldText(true);
        haloPaint.setTextAlign(Paint.Align.CENTER);

        emptyPaint.setColor(accentColor);
        emptyPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setTextAlign(Paint.Align.CENTER);
        emptyPaint.setHinting(Paint.HINTING_ON);
        emptyPaint.setTextSize(LPt1.implements_(getContext(), 16.0f));
        emptyPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        linePaint.setColor(LPt1.extends_(this, linePaint.getColor()));
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        final boolean graphMode = data != null && data.entries != null;
        final float max;
        // The bottom axis sits bottomMargin + smallGap above the view's bottom, leaving that band
        // for the month names.
        axisY = getHeight() - bottomMargin - smallGap;
        chartRight = getWidth() - smallGap;
        canvas.drawLine(chartLeft, thinStroke, chartLeft, axisY, axisPaint);
        final Paint labelPaint = this.labelPaint;
        // Reset because the month loop of the previous pass may have left the alpha at 0x64.
        labelPaint.setAlpha(0xFF);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        final StringBuilder textBuffer = this.textBuffer;
        final Formatter formatter = this.formatter;
        final Path gridPath = this.gridPath;
        if (graphMode) {
            // The top of the value scale is taken from data.maxValue, and all positions below are
            // measured down from it.
            max = data.maxValue;
            // One of ten equal value steps; for example maxValue 5000 gives scale 500, so rows are
            // labelled 5000, 4500 down to 500, and the zero level at the axis gets no label.
            final float scale = max / 10f;
            // When minValue is below one grid step, the plot bottom is lifted by labelGap, leaving
            // room between the lowest points and the month row.
            final float newSize = data.minValue >= scale ? 0f : labelGap;
            // chartTop is the pixel height of the zero value; the ten rows divide the span from
            // topPadding to chartTop evenly, so row i sits at topPadding + i * yScale.
            final float yScale = ((chartTop = axisY - newSize) - topPadding) / 10f;
            for (int i = 0; i < 10; i++) {
                final float y = topPadding + i * yScale;

                canvas.drawLine(leftMargin, y, chartLeft, y, axisPaint);
                gridPath.reset();
                gridPath.moveTo(chartLeft + spacing, y);
                gridPath.lineTo(chartRight, y);
                gridPaint.setAlpha(LPt1.throw_(i));
                canvas.drawPath(gridPath, gridPaint);
                final String label;

                // Values of 10 or more are labelled as grouped whole numbers rounded down; smaller
                // scales keep two decimals, also rounded down, e.g. max 7.5 gives 7.50, 6.75, 6.00
                // and so on.
                if (max >= 10) {
                    textBuffer.setLength(0);
                    label = formatter.format("%1$,d ", BigDecimal.valueOf(max - scale * i).setScale(0, RoundingMode.DOWN).toBigInteger()).toString();
                } else {
                    textBuffer.setLength(0);
                    label = formatter.format("%1$,.2f ", BigDecimal.valueOf(max - scale * i).setScale(2, RoundingMode.DOWN)).toString();
                }
                canvas.drawText(label, leftMargin, y + spacing, labelPaint);
            }
        } else {
            max = 0;
        }

        // The baseline stops short of chartRight by the R.dimen.em dimension.
        canvas.drawLine(chartLeft, axisY, chartRight - getResources().getDimension(R.dimen.em), axisY, axisPaint);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // Thirteen slots for twelve months place month i at slot i + 1, leaving a free slot on
        // each side; for example a 260-pixel span gives 20, so January is at chartLeft + 20 and
        // December at chartLeft + 240.
        final float barWidth = (chartRight - chartLeft) / 13;
        if (monthNames != null) {
            for (int i = 0; i < monthNames.length; i++) {
                float x = chartLeft + (i + 1) * barWidth;
                canvas.drawLine(x, axisY, x, axisY + spacing, axisPaint);
                // Months without an entry, or every month when there is no data, get a dimmed
                // label at alpha 0x64.
                if (graphMode && data.entries.get(i) != null) {
                    labelPaint.setAlpha(0xFF);
                } else {
                    labelPaint.setAlpha(0x64);
                }
                canvas.drawText(monthNames[i], x, getHeight() - smallGap, labelPaint);
            }
        }
        if (graphMode) {
            // Pixels per unit value, chosen so a value equal to max lands on topPadding and a
            // value of zero lands on chartTop.
            float heightScale = (chartTop - topPadding) / max;
            float lastX = -1;
            float lastY = -1;
            float x;
            float y;

            // The goal line is drawn only when the goal is positive and fits within the scale; a
            // goal above max would fall off the top of the plot.
            if (goalValue > 0f && goalValue <= max) {
                final float goalLineYPos = CalendarUtils.valueToY(max, goalValue, heightScale, topPadding);

                canvas.drawLine(chartLeft + spacing, goalLineYPos, chartRight, goalLineYPos, goalPaint);
            }
            gridPath.reset();
            linePath.reset();

            // Entries are read by month index, so data.entries must hold an element, possibly
            // null, for every month name.
            final int size = monthNames != null ? monthNames.length : 0;
            final TextMetrics[] labels = new TextMetrics[size];

            for (int i = 0; i < size; i++) {
                final ActivityEntity item = data.entries.get(i);
                final String label;
                if (item != null) {
                    final float rawValue;
                    // Switches on a String, so the case labels are compared with equals(); an
                    // unmatched dataType plots the point at zero with an empty label.
                    switch (dataType) {
                        case "STEP":
                            rawValue = item.value;
                            textBuffer.setLength(0);
                            label = formatter.format("%1$,d", (int) rawValue).toString();
                            break;
                        case "DISTANCE":
                            switch (unitSystem) {
                                case "METRIC":
                                    // The miles factor 0.0006213712 is miles per metre, so
                                    // item.distance is treated as metres here, and metric values
                                    // become kilometres shown with two decimals.
                                    rawValue = item.distance / 1000f;
                                    textBuffer.setLength(0);
                                    label = formatter.format("%1$,.2f", rawValue).toString();
                                    break;
                                case "IMPERIAL":
                                    rawValue = item.distance * 0.0006213712f;
                                    textBuffer.setLength(0);
                                    label = formatter.format("%1$,.2f", rawValue).toString();
                                    break;
                                default:
                                    rawValue = 0f;
                                    label = "";
                                    break;
                            }
                            break;
                        case "CALORIE":
                            // The calorie value is divided by 1000 and then truncated to an int
                            // for the label, e.g. 2500 becomes 2.5 and is shown as "2", while the
                            // point is still plotted at 2.5.
                            rawValue = item.calorie / 1000f;
                            textBuffer.setLength(0);
                            label = formatter.format("%1$,d", (int) rawValue).toString();
                            break;
                        default:
                            rawValue = 0f;
                            label = "";
                            break;
                    }
                    // Same mapping as the grid: rawValue == max gives y = topPadding and rawValue
                    // == 0 gives y = chartTop.
                    y = topPadding + (max - rawValue) * heightScale;
                    x = chartLeft + (i + 1) * barWidth;
                    if (useOvalPaths) {
                        // A zero-size oval at the point goes into gridPath, which is reused here
                        // as the dot path and later drawn with dotPaint, whose stroke width makes
                        // each dot visible.
                        gridPath.addOval(x, y, x, y, Path.Direction.CW);
                        // lastX stays -1 until the first month with an entry, so the polyline
                        // starts at that point; months without entries are skipped, and the line
                        // joins the present months across the gap.
                        if (lastX == -1) {
                            gridPath.setLastPoint(x, y);
                            linePath.setLastPoint(x, y);
                        } else {
                            linePath.lineTo(x, y);
                        }
                    } else {
                        canvas.drawPoint(x, y, dotPaint);
                        if (lastX != -1) {
                            canvas.drawLine(lastX, lastY, x, y, linePaint);
                        }
                    }
                    // even months get their label above the point, odd months below
                    if (i % 2 == 0) {
                        labels[i] = new TextMetrics(label, x, y - labelOffset);
                    } else {
                        labels[i] = new TextMetrics(label, x, y + labelGap);
                    }
                    lastX = x;
                    lastY = y;
                }
            }
            // The paths are drawn only after every point has been added, and before the labels, so
            // the text sits on top of the line and dots.
            if (!linePath.isEmpty()) {
                canvas.drawPath(linePath, linePaint);
            }
            if (!gridPath.isEmpty()) {
                canvas.drawPath(gridPath, dotPaint);
            }
            for (int i = 0; i < size; i++) {
                final TextMetrics tm = labels[i];
                if (tm != null) {
                    final String text = tm.text;
                    // The halo stroke uses DST_OUT to erase a thin outline around the glyphs in
                    // the layer, so the line under the label is cut away before valuePaint fills
                    // the text.
                    canvas.drawText(text, tm.width, tm.height, haloPaint);
                    canvas.drawText(text, tm.width, tm.height, valuePaint);
                }
            }
        } else {
            Rect bounds = new Rect();

            // The bounds of the first three characters of the empty-state string supply a vertical
            // centre, and exactCenterY shifts the baseline so the message is centred on axisY / 2;
            // the string must therefore hold at least three characters.
            labelPaint.getTextBounds(getContext().getString(R.string.app_activity_empty), 0, 3, bounds);
            canvas.drawText(getContext().getString(R.string.app_activity_empty), CalendarUtils.divideDifferenceAndAdd(chartRight, chartLeft, 2.0f, chartLeft), axisY / 2f + bounds.exactCenterY(), emptyPaint);
        }
    }

    /**
     * No invalidate() is called here, so the new data appears on the next redraw.
     */
    public void setData(final StepChartState data) {
        this.data = data;
    }

    public void setMonthNames(String[] monthNames) {
        this.monthNames = monthNames;
    }
}
