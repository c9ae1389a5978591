/*
 * Provides an abstract ImageView that draws one day of readings. Subclasses supply each reading's
 * hour and values. setData stores the readings and limits, derives the value axis, and requests a
 * redraw. onDraw recomputes chartBottom and chartRight from the view size on each draw, and xOf
 * and yOf depend on those fields, so their results follow the last layout drawn. A chart drawn in
 * two views sets showLegend on one and showData on the other, and onMeasure widens the data-only
 * view so it can scroll.
 */
package hu.selronia.tibowa.ui;

import util.CalendarUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.LPt1;

import hu.selronia.tibowa.R;

import java.util.List;

/**
 * Base of the pulse, blood oxygen and blood pressure day charts: a day of readings placed over 24
 * hours on a value axis rounded to tens, one line with points per series, dashed limit lines and a
 * dashed marker at the selected reading; showLegend and showData let the legend and the data be
 * drawn in separate views, as in the step and workout charts.
 */
public abstract class DailyValuesChartView extends AppCompatImageView {
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG), linePaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG), limitPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG), gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG), emptyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path linePath = new Path();
    public final float thinStroke, spacing, dashLength, bottomInset, topMargin, labelX;
    /**
     * The raw list is passed to valuesOf and hourOf, so every entry, and selectedEntity, must be
     * of the type the subclass expects.
     */
    public List entries;
    public String normalizeMode = "MINUTE";
    public Object selectedEntity;
    public boolean showLegend = true, showData = true;
    /** Limits drawn as dashed lines (0 = none); the axis runs from axisMin to axisMax in steps of 10. */
    public int lowerLimit, upperLimit, axisMin, axisMax;
    public float chartLeft, chartBottom, chartRight;

    public DailyValuesChartView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        thinStroke = LPt1.implements_(context, 1);
        spacing = LPt1.implements_(context, 2);
        dashLength = LPt1.implements_(context, 4);
        bottomInset = LPt1.implements_(context, 14);
        topMargin = LPt1.implements_(context, 12);
        labelX = LPt1.implements_(context, 18);
        chartLeft = LPt1.implements_(context, 22);
        float textSize = LPt1.implements_(context, 10);

        CalendarUtils.setStrokeWidthAndColorStyle(axisPaint, thinStroke, axisPaint, LPt1.package_(context), Paint.Style.STROKE);
        CalendarUtils.setStrokeWidthAndColorStyle(linePaint, thinStroke, linePaint, LPt1.abstract_(context), Paint.Style.STROKE);
        CalendarUtils.setStyleCapJoin(linePaint, Paint.Style.STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        pointPaint.setColor(LPt1.private_(context));
        CalendarUtils.setStyleCapJoin(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        // Points are drawn with round caps at this stroke width, so each reading shows as a dot
        // dashLength wide.
        pointPaint.setStrokeWidth(dashLength);
        // One dash pattern, with equal on and off lengths of dashLength, is shared by the limit,
        // selection and grid paints.
        DashPathEffect dash = new DashPathEffect(new float[]{dashLength, dashLength}, 0);
        CalendarUtils.setStrokeWidthAndColorStyle(limitPaint, thinStroke, limitPaint, getResources().getColor(android.R.color.holo_red_dark, null), Paint.Style.STROKE);
        limitPaint.setPathEffect(dash);
        CalendarUtils.setStrokeWidthAndColorStyle(selectionPaint, thinStroke, selectionPaint, LPt1.while_(context), Paint.Style.STROKE);
        selectionPaint.setPathEffect(dash);
        CalendarUtils.setStrokeWidthAndColorStyle(gridPaint, thinStroke, gridPaint, LPt1.super_(context), Paint.Style.STROKE);
        gridPaint.setPathEffect(dash);
        labelPaint.setColor(LPt1.finally_(context));
        labelPaint.setTextSize(textSize);
        emptyTextPaint.setColor(LPt1.private_(context));
        emptyTextPaint.setTextAlign(Paint.Align.CENTER);
        emptyTextPaint.setTextSize(LPt1.implements_(context, 16));
        emptyTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
    }

    /** The values of one reading, one per drawn series. */
    protected abstract int[] valuesOf(Object entry);

    /** The reading's hour of the day, minutes as the fraction. */
    protected abstract float hourOf(Object entry);

    /**
     * minValue and maxValue are the day's lowest and highest reading; the axis is widened to
     * tens around them, at least three steps (e.g. 62..137 gives 60..140).
     */
    public void setData(List entries, String normalizeMode, int lowerLimit, int upperLimit, int minValue, int maxValue) {
        this.entries = entries;
        this.normalizeMode = normalizeMode;
        this.lowerLimit = lowerLimit;
        this.upperLimit = upperLimit;
        // Dividing by 10f keeps the fraction for ceil and floor. For example, 71..79 first gives
        // 70..80, and the three-step minimum widens it to 70..100.
        axisMax = (int) Math.ceil(maxValue / 10f) * 10;
        axisMin = (int) Math.floor(minValue / 10f) * 10;
        // This also keeps axisMax above axisMin when all readings are equal, so yOf never divides
        // by zero.
        if (axisMax - axisMin < 30) {
            axisMax = axisMin + 30;
        }
        invalidate();
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
        // Without the legend the data starts at the left edge. This only sets the field and does
        // not trigger a redraw.
        chartLeft = showLegend ? LPt1.implements_(getContext(), 22) : 0;
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }

    protected void select(Object entity) {
        selectedEntity = entity;
        invalidate();
    }

    /** x of a reading: its time of day, normalized readings at the middle of their bucket. */
    public float xOf(Object entry) {
        // Half a bucket in hours is bucketMinutes / 120. With "HOUR", a reading at 13.0 is placed
        // at 13.5; "MINUTE" and any unknown mode add nothing.
        int bucketMinutes = "QUARTER_HOUR".equals(normalizeMode) ? 15 : "HALF_HOUR".equals(normalizeMode) ? 30 : "HOUR".equals(normalizeMode) ? 60 : 0;
        return chartLeft + (chartRight - chartLeft) / 24f * (hourOf(entry) + bucketMinutes / 120f);
    }

    /** y of a value; values outside the axis are drawn at its edge. */
    public float yOf(int value) {
        // unit is pixels per value step, using chartBottom from the last onDraw.
        float unit = (chartBottom - topMargin) / (axisMax - axisMin);
        // A value outside the axis is clamped first, so on a 60..140 axis 150 is drawn as 140.
        return CalendarUtils.valueToY(axisMax, Math.max(axisMin, Math.min(axisMax, value)), unit, topMargin);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean hasData = entries != null && !entries.isEmpty();
        // The bottom keeps bottomInset plus spacing free for the hour labels.
        chartBottom = getHeight() - bottomInset - spacing;
        chartRight = getWidth() - spacing;
        if (showLegend) {
            canvas.drawLine(chartLeft, thinStroke, chartLeft, chartBottom, axisPaint);
        }
        if (showData) {
            canvas.drawLine(chartLeft, chartBottom, chartRight, chartBottom, axisPaint);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            // Labels on even hours; the data-only view is three times wider, so every hour.
            float hourWidth = (chartRight - chartLeft) / 24f;
            // Ticks run over hours 1 to 23, since hours 0 and 24 fall on the chart's left and
            // right edges.
            for (int hour = 1; hour < 24; hour++) {
                float x = chartLeft + hour * hourWidth;
                canvas.drawLine(x, chartBottom, x, chartBottom + dashLength, axisPaint);
                if (!showLegend || hour % 2 == 0) {
                    canvas.drawText(String.valueOf(hour), x, getHeight() - spacing, labelPaint);
                }
            }
        }
        if (!hasData) {
            if (showData) {
                Rect bounds = new Rect();
                String text = getContext().getString(R.string.no_data);
                labelPaint.getTextBounds(text, 0, text.length(), bounds);
                canvas.drawText(text, CalendarUtils.divideDifferenceAndAdd(chartRight, chartLeft, 2f, chartLeft), chartBottom / 2f + bounds.exactCenterY(), emptyTextPaint);
            }
            // An empty chart stops after the axes and the no-data text: no grid, limits, series or
            // selection marker.
            return;
        }
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        // One line per ten values from the top down, with s counting the steps; an axis of 60..140
        // gives nine lines.
        for (int value = axisMax, s = 0; value >= axisMin; value -= 10, s++) {
            float y = yOf(value);
            if (showLegend) {
                // Labels are right-aligned to end at labelX, shifted down by dashLength, and a
                // short tick runs from labelX to the axis.
                canvas.drawText(value + " ", labelX, y + dashLength, labelPaint);
                canvas.drawLine(labelX, y, chartLeft, y, axisPaint);
            }
            if (showData) {
                gridPaint.setAlpha(LPt1.throw_(s));
                drawHorizontal(canvas, y, gridPaint);
            }
        }
        if (!showData) {
            return;
        }
        for (int limit : new int[]{lowerLimit, upperLimit}) {
            // A limit of 0 means none. Unlike readings, a limit outside the axis is left out
            // rather than clamped to the edge.
            if (limit != 0 && limit >= axisMin && limit <= axisMax) {
                drawHorizontal(canvas, yOf(limit), limitPaint);
            }
        }
        // The number of series comes from the first entry, so every entry must return at least
        // that many values.
        for (int series = 0; series < valuesOf(entries.get(0)).length; series++) {
            linePath.reset();
            // The line joins entries in list order, so an unsorted list draws lines back and forth
            // across the chart.
            for (int i = 0; i < entries.size(); i++) {
                float x = xOf(entries.get(i)), y = yOf(valuesOf(entries.get(i))[series]);
                if (i == 0) {
                    linePath.moveTo(x, y);
                } else {
                    linePath.lineTo(x, y);
                }
                canvas.drawPoint(x, y, pointPaint);
            }
            // The path is drawn after its points, so the line lies over the dots.
            canvas.drawPath(linePath, linePaint);
        }
        if (selectedEntity != null) {
            float x = xOf(selectedEntity);
            // The marker spans the full view height, not just the chart area.
            canvas.drawLine(x, 0, x, getHeight(), selectionPaint);
        }
    }

    /**
     * Reuses linePath, so it must not run while a series path is still being built; here it is
     * called only before the series loop.
     */
    private void drawHorizontal(Canvas canvas, float y, Paint paint) {
        linePath.reset();
        // Starting at dashLength past chartLeft leaves a gap after the vertical axis.
        linePath.moveTo(chartLeft + dashLength, y);
        linePath.lineTo(chartRight, y);
        canvas.drawPath(linePath, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (showData == showLegend) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Data alone is three times the offered width, to scroll beside a separate legend;
            // the legend alone is just the value axis column.
            int width = showData ? MeasureSpec.getSize(widthMeasureSpec) * 3 : (int) Math.floor(chartLeft + axisPaint.getStrokeWidth());
            // For example, an offered width of 360 px measures 1080 px for the data-only view. The
            // height is always the offered size.
            setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0), MeasureSpec.getSize(heightMeasureSpec));
        }
    }
}
