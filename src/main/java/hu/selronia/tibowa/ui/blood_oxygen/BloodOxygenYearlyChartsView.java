/*
 * Draws a year of blood-oxygen readings as a line chart, with one slot per month name. The y axis
 * has gridSteps+1 dashed rows, labelled downward from maxValue in steps of 10, above month ticks
 * and labels. A dot is drawn for each month whose entry is non-null, the dots are joined by a line
 * and each value is written above its dot. setMonthNames supplies the labels, while setData
 * supplies the readings and rescales maxValue and gridSteps to fit them. Until data with non-null
 * pulseEntries is set, only the axes, dimmed month labels and a no-data message appear.
 */
package hu.selronia.tibowa.ui.blood_oxygen;

import util.CalendarUtils;

import app.watchface.model.TextMetrics;

import app.bloodoxygen.BloodOxygenWeeklyData2;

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

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.LPt1;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.BloodOxygenEntity;

public class BloodOxygenYearlyChartsView extends AppCompatImageView {
    public final Paint axisPaint;
    public final Paint emptyTextPaint;
    /**
     * x of the vertical axis; grid rows, month slots and points are measured from it.
     */
    public final float leftX;
    public final Paint linePaint;
    public final float lineWidth;
    public final Paint labelPaint;
    public final float smallPadding;
    public final Paint valuePaint;
    public final Paint valueOutlinePaint;
    /**
     * Distance between a point and the baseline of its value label.
     */
    public final float labelOffset;
    public final Paint pointPaint;
    /**
     * Also serves as point stroke width, tick length and the baseline shift of the y labels.
     */
    public final float dashLength;
    public final Paint gridPaint;
    /**
     * Holds each dashed grid row in turn, then the zero-size ovals marking the points.
     */
    public final Path linePath;
    public final Path fillPath; // polyline connecting the data points
    public final float textSize;
    public final float bottomMargin;
    public final float topMargin;
    /**
     * y of the top row, labelled maxValue.
     */
    public final float topPadding;
    public final float leftLabelX;

    // cached geometry computed in onDraw
    public float chartBottom;
    public float chartRight;
    /**
     * y of the bottom grid row; the rows span topPadding to this value.
     */
    public float chartHeight;

    /**
     * Labels drawn left to right; their count also sets how many months onDraw reads.
     */
    public String[] monthNames;
    /**
     * Set by setData; its pulseEntries are read by month index and cast to BloodOxygenEntity.
     */
    public BloodOxygenWeeklyData2 oxygenData;
    public boolean useOvalPath;
    /**
     * Row count, recomputed by setData from the data range.
     */
    public float gridSteps = 15f;
    /**
     * sortOrder of the current data; setData rounds it down to a multiple of 10 for the bottom of
     * the axis.
     */
    public int lastValue;
    /**
     * Top row label; setData replaces it with sortKey rounded up to a multiple of 10.
     */
    public int maxValue = 180;

    public BloodOxygenYearlyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // API 23 and up collect points into paths; older levels draw each point and segment
        // directly.
        useOvalPath = Build.VERSION.SDK_INT >= 23;
        // A separate layer confines the DST_OUT erasing of valueOutlinePaint to this view.
        setLayerType(LAYER_TYPE_HARDWARE, null);

        // Density-independent sizes converted to pixels
        lineWidth = LPt1.implements_(getContext(), 1.0f);
        smallPadding = LPt1.implements_(getContext(), 2.0f);
        labelOffset = LPt1.implements_(getContext(), 3.0f);
        dashLength = LPt1.implements_(getContext(), 4.0f);
        textSize = LPt1.implements_(getContext(), 10.0f);
        bottomMargin = LPt1.implements_(getContext(), 12.0f);
        topMargin = LPt1.implements_(getContext(), 14.0f);
        leftLabelX = LPt1.implements_(getContext(), 18.0f);

        int color2 = LPt1.package_(getContext());
        int color1 = LPt1.private_(getContext());
        int highlight = LPt1.abstract_(getContext());

        // Axis paint (solid color)
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(color2);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);

        // Line paint (stroke)
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        CalendarUtils.setStrokeWidthAndColorStyle(axisPaint, lineWidth, linePaint, highlight, Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(lineWidth);

        // Point paint (fill)
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(color1);
        CalendarUtils.setStyleCapJoin(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        // Round caps at this width turn each point into a visible dot.
        pointPaint.setStrokeWidth(dashLength);

        // Grid paint (dashed)
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int colorDark = LPt1.super_(getContext());
        gridPaint.setColor(colorDark);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(lineWidth);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0f));

        // Axis label paint
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Shared by the right-aligned y labels and the centred month labels, so alignment and
        // alpha are set on each draw.
        labelPaint.setColor(LPt1.finally_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(textSize);

        // Value text
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final int valueColor = color1;
        valuePaint.setColor(valueColor);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setHinting(Paint.HINTING_ON);
        valuePaint.setTextSize(textSize);
        valuePaint.setFakeBoldText(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        valueOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valueOutlinePaint.setColor(valueColor);
        // Erases existing pixels under the stroked text, leaving a smallPadding gap around each
        // value before valuePaint fills it.
        valueOutlinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        valueOutlinePaint.setStyle(Paint.Style.STROKE);
        valueOutlinePaint.setHinting(Paint.HINTING_ON);
        valueOutlinePaint.setTextSize(textSize);
        valueOutlinePaint.setStrokeWidth(smallPadding);
        valueOutlinePaint.setFakeBoldText(true);
        valueOutlinePaint.setTextAlign(Paint.Align.CENTER);

        // No-data message
        emptyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        emptyTextPaint.setColor(valueColor);
        emptyTextPaint.setStyle(Paint.Style.FILL);
        emptyTextPaint.setTextAlign(Paint.Align.CENTER);
        emptyTextPaint.setHinting(Paint.HINTING_ON);
        emptyTextPaint.setTextSize(LPt1.implements_(getContext(), 16.0f));
        emptyTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        leftX = LPt1.implements_(getContext(), 22.0f);
        topPadding = LPt1.implements_(getContext(), 12.0f);

        // Reusable paths
        linePath = new Path();
        fillPath = new Path();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        int c = linePaint.getColor();
        // Recomputed from the current color on each attach, so a reattach passes the previous
        // result back in.
        linePaint.setColor(LPt1.extends_(this, c));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only a null data set or null pulseEntries counts as missing; entries that are all null
        // still produce the grid, with no points.
        boolean gotData = oxygenData != null && oxygenData.pulseEntries != null;
        chartBottom = getHeight() - topMargin - smallPadding;
        chartHeight = chartBottom - bottomMargin;
        chartRight = getWidth() - smallPadding;
        final float leftAxisBoundaryX = leftX;

        // draw axis lines
        canvas.drawLine(leftAxisBoundaryX, lineWidth, leftAxisBoundaryX, chartBottom, axisPaint);

        // y-axis labels and horizontal grid lines
        labelPaint.setAlpha(255);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        // Example: after setData yields 3 steps and chartHeight - topPadding is 240 px, the rows
        // are 80 px apart.
        final float yStep = (chartHeight - topPadding) / gridSteps;
        Path path = linePath;

        if (gotData) {
            for (int ySteps = 0; ySteps <= gridSteps; ySteps++) {
                float y = (float) (topPadding + ySteps * yStep);
                canvas.drawLine(leftLabelX, y, leftAxisBoundaryX, y, axisPaint);

                path.reset();
                path.moveTo(leftAxisBoundaryX + dashLength, y);
                path.lineTo(chartRight, y);
                gridPaint.setAlpha(LPt1.throw_(ySteps));
                canvas.drawPath(path, gridPaint);

                // For example, maxValue 110 and 3 steps give the labels 110, 100, 90 and 80.
                int label3Value = maxValue - ySteps * 10;
                final String labelText = label3Value + " ";
                canvas.drawText(labelText, leftLabelX, y + dashLength, labelPaint);
            }
        }
        // x-axis base line
        canvas.drawLine(leftAxisBoundaryX, chartBottom, chartRight - getResources().getDimension(R.dimen.activity_vertical_margin), chartBottom, axisPaint);

        // x-axis label
        labelPaint.setTextAlign(Paint.Align.CENTER);

        float xAreaWidth = chartRight - leftAxisBoundaryX;
        int xSteps = 12;
        // Thirteen gaps for twelve slots leave a free step at each end; with 260 px, xStep is 20
        // and the months sit 20 to 240 px right of leftX.
        final float xStep = xAreaWidth / (xSteps + 1);

        if (monthNames != null) {
            for (int monthIndex = 0; monthIndex < monthNames.length; monthIndex++) {
                float x = leftAxisBoundaryX + (monthIndex + 1) * xStep;
                canvas.drawLine(x, chartBottom, x, chartBottom + (float) dashLength, axisPaint);
                final String labelText = monthNames[monthIndex];
                // Labels stay dimmed until setData has been called; pulseEntries needs an entry,
                // null or not, for every month index.
                if (gotData && oxygenData.pulseEntries.get(monthIndex) != null)
                    labelPaint.setAlpha(255);
                else
                    labelPaint.setAlpha(100);
                // Each month label's baseline sits smallPadding above the view's bottom edge,
                // below the ticks.
                canvas.drawText(labelText, x,
                        getHeight() - smallPadding, labelPaint);
            }
        }
        // Draw line chart
        TextMetrics[] texts = null;
        if (gotData) {
            // Example: maxValue 110, 3 steps and 240 px give yScale 8, so a value of 96 lands at
            // topPadding + 14*8 = topPadding + 112.
            float yScale = (chartHeight - topPadding) / (10 * gridSteps);
            path.reset();
            Path fillPath = this.fillPath;
            fillPath.reset();

            BloodOxygenEntity entity;
            float prevX = -1;
            float prevY = -1;
            // The data loop covers one month per month name, and none while monthNames is unset.
            final int monthCount = monthNames != null ? monthNames.length : 0;
            texts = new TextMetrics[monthCount];

            for (int monthIndex = 0; monthIndex < monthCount; monthIndex++) {
                entity = (BloodOxygenEntity) oxygenData.pulseEntries.get(monthIndex);
                if (entity != null) {
                    int value = entity.value;
                    // Clamped to the range 30 to maxValue; the printed label shows the clamped
                    // number.
                    if (value > maxValue)
                        value = maxValue;
                    else if (value < 30)
                        value = 30;
                    final String valueString = String.valueOf(value);

                    float y = topPadding + (maxValue - value) * yScale;
                    // Uses the same slot formula as the month ticks, so each point sits above its
                    // label.
                    float x = leftAxisBoundaryX + (monthIndex + 1) * xStep;
                    final float xFinal = x;
                    if (useOvalPath) {
                        // A zero-size oval marks the point; pointPaint strokes the whole path
                        // after the loop.
                        path.addOval(xFinal, y, xFinal, y, Path.Direction.CW);
                        // the first point starts the polyline, later points extend it
                        if (prevX == -1) {
                            path.setLastPoint(xFinal, y);
                            fillPath.setLastPoint(xFinal, y);
                        } else {
                            fillPath.lineTo(xFinal, y);
                        }
                    } else {
                        // Older API levels: draw points and segments directly
                        canvas.drawPoint(xFinal, y, pointPaint);
                        // -1 means no earlier point, since real x values start one step right of
                        // leftX; months with no entry are bridged by the next segment.
                        if (prevX != -1)
                            canvas.drawLine(prevX, prevY, xFinal, y, linePaint);
                    }
                    // Stored by month index and drawn last, so the value text sits above the line
                    // and dots.
                    texts[monthIndex] = new TextMetrics(valueString, x, y - labelOffset);
                    prevX = xFinal;
                    prevY = y;
                }
            }
            // Line first, then dots, so the dots cover the joints.
            if (!fillPath.isEmpty()) {
                canvas.drawPath(fillPath, linePaint);
            }
            if (!path.isEmpty()) {
                canvas.drawPath(path, pointPaint);
            }
        } else {
            Rect textBounds = new Rect();
            // Only the first three characters are measured; their bounds' exactCenterY pulls the
            // baseline toward the vertical middle of the chart.
            labelPaint.getTextBounds(getContext().getString(R.string.no_data), 0, 3, textBounds);
            final float chartWidthCenter = CalendarUtils.divideDifferenceAndAdd(chartRight, leftAxisBoundaryX, 2.0f, leftAxisBoundaryX);
            canvas.drawText(getContext().getString(R.string.no_data), chartWidthCenter, chartBottom / 2.0f + textBounds.exactCenterY(), emptyTextPaint);
        }
        // Draw text labels
        if (texts != null) {
            for (int monthIndex = 0; monthIndex < texts.length; monthIndex++) {
                TextMetrics text = texts[monthIndex];
                if (text != null) {
                    // Outline erases a gap first, then the fill is drawn; width and height hold
                    // the text's x and baseline y.
                    canvas.drawText(text.text, text.width, text.height, valueOutlinePaint);
                    canvas.drawText(text.text, text.width, text.height, valuePaint);
                }
            }
        }
    }

    /**
     * data must not be null, since its fields are read at once.
     */
    public void setData(BloodOxygenWeeklyData2 data) {
        this.oxygenData = data;
        this.lastValue = data.sortOrder;
        // Rounded up to a multiple of 10 so the top label is a grid value: 97 becomes 100, while
        // 100 stays 100.
        this.maxValue = (int) (Math.ceil(data.sortKey / 10.0f) * 10);
        int minValue = (int) (Math.floor(lastValue / 10.0f) * 10);
        // Both ends are multiples of 10, so the int division is exact.
        gridSteps = (maxValue - minValue) / 10;
        // Worked example: sortKey 97 and sortOrder 94 give 100 and 90, so one step. This check
        // raises maxValue to 110 and the steps to 2.
        if (gridSteps < 3) {
            maxValue += 10;
            gridSteps += 1.0f;
        }
        // The second check adds a row at the bottom without moving maxValue, so the example ends
        // with 3 rows labelled 110 down to 80.
        if (gridSteps < 3)
            gridSteps += 1.0f;
    }

    /**
     * The count of names drives both the tick layout and the data loop in onDraw, so pulseEntries
     * needs an entry at every index.
     */
    public void setMonthNames(String[] months) {
        this.monthNames = months;
    }
}
