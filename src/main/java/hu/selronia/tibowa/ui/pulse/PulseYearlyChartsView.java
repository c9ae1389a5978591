/*
 * Draws a year of pulse readings, one point per month, as a line chart whose vertical scale is
 * fitted to the data. setData stores the chart data and derives yMax and gridSteps from its
 * minimum and maximum, and setMonthNames supplies the X labels. onDraw reads those fields on every
 * pass to lay out the axes, grid, month ticks and points. When the chart data or its entry list is
 * null, only the axes, dimmed month names and a no-data message are drawn. Points are drawn before
 * their value labels, so each label's outline can erase a gap in the line beneath it.
 */
package hu.selronia.tibowa.ui.pulse;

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

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.LPt1;

import app.pulse.PulseWeeklyChartData;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.PulseEntity;

import util.CalendarUtils;

public class PulseYearlyChartsView extends AppCompatImageView {

    // Paints
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valueOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Path dotPath = new Path();
    public final Path connectorPath = new Path();
    /**
     * On API 23 and up, points and connectors are collected into paths and drawn once after the
     * loop. Below that, each is drawn immediately. The field can be reassigned before a draw.
     */
    public boolean connectPoints = Build.VERSION.SDK_INT >= 23;
    public final float strokeWidth;
    public final float gap;
    public final float labelOffset;
    public final float tickLength;
    public final float textSize;
    public final float bottomMargin;
    public final float labelX;
    public final float labelAreaHeight;
    public final float leftMargin;
    public final float topInset;
    /**
     * These three bounds are recomputed at the start of every onDraw from the view's current width
     * and height.
     */
    public float chartBottom;
    public float plotTop;
    public float plotRight;
    public float gridSteps = 15;
    /**
     * Value of the top grid row. setData rounds the data maximum up to a multiple of 10 and may
     * add 10 more.
     */
    public int yMax = 180;
    public String[] monthNames;
    /**
     * Holds minValue, maxValue and a pulseEntries list read by month index. A null list counts as
     * no data.
     */
    public PulseWeeklyChartData chartData;
    /**
     * Copy of chartData.minValue, used in setData to find the lowest grid row.
     */
    public int dataMin;

    /**
     * Sizes and colours come from LPt1 calls and are fixed for the view's lifetime. The hardware
     * layer gives the view its own buffer, which the DST_OUT value outlines erase into.
     */
    public PulseYearlyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        strokeWidth = LPt1.implements_(getContext(), 1f);
        gap = LPt1.implements_(getContext(), 2f);
        labelOffset = LPt1.implements_(getContext(), 3f);
        tickLength = LPt1.implements_(getContext(), 4f);
        textSize = LPt1.implements_(getContext(), 10f);
        bottomMargin = LPt1.implements_(getContext(), 12f);
        labelAreaHeight = LPt1.implements_(getContext(), 14f);
        labelX = LPt1.implements_(getContext(), 18f);

        int axisColor = LPt1.package_(getContext());
        int accentColor = LPt1.private_(getContext());
        int lineColor = LPt1.abstract_(getContext());

        axisPaint.setColor(axisColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);
        CalendarUtils.setStrokeWidthAndColorStyle(axisPaint, strokeWidth, linePaint, lineColor, Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(strokeWidth);
        pointPaint.setColor(accentColor);
        CalendarUtils.setStyleCapJoin(pointPaint,Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        pointPaint.setStrokeWidth(tickLength);
        gridPaint.setColor(LPt1.super_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(strokeWidth);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{tickLength, tickLength}, 0));
        labelPaint.setColor(LPt1.finally_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(textSize);
        valuePaint.setColor(accentColor);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setHinting(Paint.HINTING_ON);
        valuePaint.setTextSize(textSize);
        valuePaint.setFakeBoldText(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valueOutlinePaint.setColor(accentColor);
        // DST_OUT removes already drawn pixels under the stroked label text, opening a gap around
        // each number where the line passes.
        valueOutlinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        valueOutlinePaint.setStyle(Paint.Style.STROKE);
        valueOutlinePaint.setHinting(Paint.HINTING_ON);
        valueOutlinePaint.setTextSize(textSize);
        valueOutlinePaint.setStrokeWidth(gap);
        valueOutlinePaint.setFakeBoldText(true);
        valueOutlinePaint.setTextAlign(Paint.Align.CENTER);
        emptyTextPaint.setColor(accentColor);
        emptyTextPaint.setStyle(Paint.Style.FILL);
        emptyTextPaint.setTextAlign(Paint.Align.CENTER);
        emptyTextPaint.setHinting(Paint.HINTING_ON);
        emptyTextPaint.setTextSize(LPt1.implements_(getContext(), 16f));
        emptyTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        leftMargin = LPt1.implements_(getContext(), 22f);
        topInset = LPt1.implements_(getContext(), 12f);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach derives the line colour from its current colour, so repeated attaches chain
        // the results of LPt1.extends_.
        linePaint.setColor(LPt1.extends_(this, linePaint.getColor()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final boolean isDataAvailable = chartData != null && chartData.pulseEntries != null;

        // The month label strip takes labelAreaHeight plus gap below chartBottom. plotTop, the
        // lowest grid row, sits bottomMargin above it.
        chartBottom = getHeight() - labelAreaHeight - gap;
        plotTop = chartBottom - bottomMargin;
        plotRight = getWidth() - gap;

        canvas.drawLine(leftMargin, strokeWidth, leftMargin, chartBottom, axisPaint);

        labelPaint.setAlpha(0xff);
        labelPaint.setTextAlign(Paint.Align.RIGHT);

        // Example: a 260 px span with 13 steps puts the rows 20 px apart.
        final float heightSteps = (plotTop - topInset) / gridSteps;
        final Path dotPath = this.dotPath;
        if (isDataAvailable) {
            for (int i = 0; i <= gridSteps; i++) {
                float y = topInset + i * heightSteps;
                canvas.drawLine(labelX, y, leftMargin, y, axisPaint);

                dotPath.reset();
                dotPath.moveTo(leftMargin + tickLength, y);
                dotPath.lineTo(plotRight, y);
                gridPaint.setAlpha(LPt1.throw_(i));
                canvas.drawPath(dotPath, gridPaint);

                // Row i is labelled yMax - i * 10. The trailing space keeps the right-aligned
                // number clear of the tick at labelX.
                canvas.drawText(yMax - i * 10 + " ", labelX, y + tickLength, labelPaint);
            }
        }

        //draw X axis with grid
        canvas.drawLine(leftMargin, chartBottom, plotRight - getResources().getDimension(R.dimen.short_divider_inset), chartBottom, axisPaint);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // Thirteen slots with ticks from slot 1 leave one free slot at each end for twelve names.
        // A thirteenth name would sit on plotRight.
        final float widthSteps = (plotRight - leftMargin) / (float) 13;
        if (monthNames != null) {
            for (int i = 0; i < monthNames.length; i++) {
                float x = widthSteps * (i + 1) + leftMargin;
                canvas.drawLine(
                        x,
                        chartBottom,
                        x,
                        chartBottom + tickLength,
                        axisPaint
                );
                // Without data every label is dimmed; with data, pulseEntries must have at
                // least monthNames.length items.
                if (isDataAvailable && chartData.pulseEntries.get(i) != null) {
                    labelPaint.setAlpha(255);
                } else {
                    labelPaint.setAlpha(100);
                }
                canvas.drawText(
                        monthNames[i],
                        x,
                        getHeight() - gap,
                        labelPaint
                );
            }
        }

        if (isDataAvailable) {
            // A reading equal to the lowest label, yMax - gridSteps * 10, lands exactly at
            // plotTop, matching the last grid row.
            final float updateHeight = (plotTop - topInset) / (gridSteps * 10);
            dotPath.reset();
            Path connectorPath = this.connectorPath;
            connectorPath.reset();

            float previousX = -1f;
            float previousY = -1f;
            final Paint linePaint = this.linePaint;
            // One month per month name, and none while monthNames is unset.
            final int monthCount = monthNames != null ? monthNames.length : 0;
            TextMetrics[] textMetrics = new TextMetrics[monthCount];
            for (int monthCounter = 0; monthCounter < monthCount; monthCounter++) {
                // Entries are matched to months by position, so entry i belongs to monthNames[i].
                // A null entry leaves a gap that the connector line bridges.
                PulseEntity monthEntity = (PulseEntity) chartData.pulseEntries.get(monthCounter);
                if (monthEntity != null) {
                    int pulseValue = monthEntity.value;
                    // setData keeps yMax at or above the data maximum, so this upper clamp only
                    // acts when yMax or the entries are changed by other means.
                    if (pulseValue > yMax) {
                        pulseValue = yMax;
                    } else if (pulseValue < 30) { // values below 30 are raised to 30
                        pulseValue = 30;
                    }
                    String value = String.valueOf(pulseValue);
                    float calculatedY = topInset + ((yMax - pulseValue) * updateHeight);
                    float x = leftMargin + ((monthCounter + 1) * widthSteps);
                    if (connectPoints) {
                        dotPath.addOval(x, calculatedY, x, calculatedY, Path.Direction.CW);
                        // For the first point, setLastPoint on the empty connectorPath becomes its
                        // start, so later lineTo calls draw from it.
                        if (previousX == -1) {
                            dotPath.setLastPoint(x, calculatedY);
                            connectorPath.setLastPoint(x, calculatedY);
                        } else {
                            connectorPath.lineTo(x, calculatedY);
                        }
                    } else {
                        canvas.drawPoint(x, calculatedY, pointPaint);
                        if (previousX != -1) {
                            canvas.drawLine(previousX, previousY, x, calculatedY, linePaint);
                        }
                    }
                    // Labels are kept until the line and dots are finished, so their outline
                    // erases those and is not covered by later drawing. Each label sits
                    // labelOffset above its point.
                    textMetrics[monthCounter] = new TextMetrics(value, x, calculatedY - labelOffset);
                    previousX = x;
                    previousY = calculatedY;
                }
            }

            if (!connectorPath.isEmpty()) {
                canvas.drawPath(connectorPath, linePaint);
            }
            if (!dotPath.isEmpty()) {
                canvas.drawPath(dotPath, pointPaint);
            }
            for (int i = 0; i < textMetrics.length; i++) {
                TextMetrics metrics = textMetrics[i];
                if (metrics != null) {
                    // The outline first clears a ring around the glyphs, then the fill draws the
                    // number inside it.
                    canvas.drawText(metrics.text, metrics.width, metrics.height, valueOutlinePaint);
                    canvas.drawText(metrics.text, metrics.width, metrics.height, valuePaint);
                }
            }
        } else {
            Rect textBounds = new Rect();
            // The message must have at least three characters, because only that prefix is
            // measured, using labelPaint, for the vertical offset.
            labelPaint.getTextBounds(getContext().getString(R.string.calendar_no_data), 0, 3, textBounds);
            String textToDraw = getContext().getString(R.string.calendar_no_data);
            float centerPoint = CalendarUtils.divideDifferenceAndAdd(plotRight, leftMargin, 2f, leftMargin);
            canvas.drawText(textToDraw, centerPoint, chartBottom / 2f + textBounds.exactCenterY(), emptyTextPaint);
        }
    }

    /**
     * chartData must not be null. Example: min 72 and max 78 give yMax 80, a lowest row of 70 and
     * one step; the first check raises yMax to 90 with two steps, and the second adds a step, so
     * the labels run 90, 80, 70, 60. With min 62 and max 85 the result is yMax 90 with three
     * steps, left unchanged.
     */
    public void setData(PulseWeeklyChartData chartData) {
        this.chartData = chartData;
        this.dataMin = chartData.minValue;
        this.yMax = (int) (Math.ceil(chartData.maxValue / 10f) * 10);
        int yMin = (int) (Math.floor(dataMin / 10f) * 10);
        // Both bounds are multiples of 10, so the integer division is exact and each step covers
        // 10 units.
        this.gridSteps = (yMax - yMin) / 10;
        if (gridSteps < 3f) {
            yMax += 10;
            gridSteps += 1f;
        }
        // This second check only adds a row below the old lowest label and leaves yMax where it
        // is.
        if (gridSteps < 3f) {
            gridSteps += 1f;
        }
    }

    /**
     * One X tick and label is drawn per name, and the data loop visits the same number of months.
     */
    public void setMonthNames(String[] monthNames) {
        this.monthNames = monthNames;
    }
}
