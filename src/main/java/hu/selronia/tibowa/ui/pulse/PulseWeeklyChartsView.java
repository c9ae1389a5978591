/*
 * Draws a week of pulse readings as a line chart on top of whatever the image view itself draws.
 * Callers fill dataByDay, maxValue, gridSteps, the day names and the day-of-week keys through
 * public fields or setters, and onDraw reads them again on every pass. Each pass recomputes the
 * plot bounds from the view size and draws the Y axis with dashed grid rows, then the seven X
 * ticks with their names, then either the readings or a no-data message. Points and their
 * connecting line are drawn before the value labels, so each label's outline can erase a gap in
 * what lies beneath it.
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

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.PulseEntity;

import util.CalendarUtils;

import java.util.Calendar;
import java.util.Map;

public class PulseWeeklyChartsView extends AppCompatImageView {
    /**
     * Readings under this are drawn at this value. With the default maxValue 180 and 15 grid steps
     * it is also the lowest axis label, since 180 - 15 * 10 = 30.
     */
    private static final int MIN_PULSE_POINT_VALUE = 30;
    // Paints
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valueOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path dotPath = new Path();
    public final Path connectorPath = new Path();
    public final Calendar calendar = Calendar.getInstance();
    /**
     * When true (API 23 and up), dots and connectors are gathered into dotPath and connectorPath
     * and drawn once each after the loop. Otherwise each point and segment is drawn as soon as it
     * is placed. The field is public and not final, so it may be changed before a draw.
     */
    public boolean connectPoints = Build.VERSION.SDK_INT >= 23;
    public final float strokeWidth;
    public final float gap;
    public final float labelOffset;
    public final float bigGap;
    public final float textSize;
    public final float bottomMargin;
    public final float labelSize;
    public final float labelOffsetLeft;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float leftOffset;
    public final float topOffset;
    /**
     * chartBottom, plotTop and plotRight are rewritten at the start of each onDraw from the
     * current size. Values read before the first draw are 0.
     */
    public float chartBottom;
    public float plotTop;
    public float plotRight;
    /**
     * Number of 10-unit rows below maxValue. It sets the vertical scale, because row i is labelled
     * maxValue - i * 10.
     */
    public float gridSteps = 15;
    public int maxValue = 180;
    /** The week's lowest reading, set by the adapter with maxValue (the axis bottom is derived from it there). */
    public int minValue;
    /**
     * Raw map from a Calendar.DAY_OF_WEEK number to a PulseEntity; onDraw casts each value found.
     * A null or empty map selects the no-data drawing.
     */
    public Map dataByDay;
    public String[] daysNames;
    /**
     * Day-of-week keys for the seven X labels, read by position alongside daysNames, so both need
     * seven entries. daysOfWeek is read only while dataByDay is non-null.
     */
    public int[] daysOfWeek;
    public int numberOfDays;

    /**
     * Sizes come from LPt1.implements_ and colours from other LPt1 calls. Nothing here depends on
     * the data, so the paints are configured once and reused on every draw. The hardware layer
     * gives the view its own buffer for the DST_OUT value outlines to erase into.
     */
    public PulseWeeklyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        strokeWidth = LPt1.implements_(getContext(), 1f);
        gap = LPt1.implements_(getContext(), 2f);
        labelOffset = LPt1.implements_(getContext(), 3f);
        bigGap = LPt1.implements_(getContext(), 4f);
        textSize = LPt1.implements_(getContext(), 10f);
        bottomMargin = LPt1.implements_(getContext(), 12f);
        labelSize = LPt1.implements_(getContext(), 14f);
        labelOffsetLeft = LPt1.implements_(getContext(), 18f);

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
        pointPaint.setStrokeWidth(bigGap);
        gridPaint.setColor(LPt1.super_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(strokeWidth);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{bigGap, bigGap}, 0));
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
        // DST_OUT clears whatever is already drawn under the stroked text, so each value label
        // gets a gap of about the stroke width where the line and dots pass.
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

        leftOffset = LPt1.implements_(getContext(), 22f);
        topOffset = LPt1.implements_(getContext(), 12f);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        linePaint.setColor(LPt1.extends_(this, linePaint.getColor()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final boolean isDataAvailable = dataByDay != null && !(dataByDay.isEmpty());

        // Layout runs from the bottom up. A label strip of labelSize plus gap sits below
        // chartBottom, and bottomMargin of free space sits above it before plotTop, the lowest
        // grid row.
        chartBottom = getHeight() - labelSize - gap;
        plotTop = chartBottom - bottomMargin;
        plotRight = getWidth() - gap;

        canvas.drawLine(leftOffset, strokeWidth, leftOffset, chartBottom, axisPaint);

        labelPaint.setAlpha(0xff);
        labelPaint.setTextAlign(Paint.Align.RIGHT);

        // Example: with plotTop - topOffset = 300 px and 15 steps, rows sit 20 px apart from
        // topOffset down to plotTop.
        final float heightSteps = (plotTop - topOffset) / gridSteps;
        final Path dotPath = this.dotPath;
        if (isDataAvailable) {
            // The loop runs gridSteps + 1 times, so both the maxValue row at topOffset and the
            // lowest row at plotTop get a tick, a dashed line and a label.
            for (int i = 0; i <= gridSteps; i++) {
                float y = topOffset + i * heightSteps;
                canvas.drawLine(labelOffsetLeft, y, leftOffset, y, axisPaint);

                dotPath.reset();
                dotPath.moveTo(leftOffset + bigGap, y);
                dotPath.lineTo(plotRight, y);
                gridPaint.setAlpha(LPt1.throw_(i));
                canvas.drawPath(dotPath, gridPaint);

                // The trailing space pads the right-aligned number away from its tick, and y +
                // bigGap moves the baseline down by bigGap from the row.
                canvas.drawText(maxValue - i * 10 + " ", labelOffsetLeft, y + bigGap, labelPaint);
            }
        }

        //draw X axis with grid
        canvas.drawLine(leftOffset, chartBottom, plotRight - getResources().getDimension(R.dimen.short_divider_inset), chartBottom, axisPaint);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // Eight slots with ticks at slots 1 to 7 leave one free slot between the Y axis and the
        // first day, and one between the last day and plotRight.
        final float widthSteps = (plotRight - leftOffset) / (float) 8;
        if (daysNames != null) {
            for (int i = 0; i < 7; i++) {
                float x = widthSteps * (i + 1) + leftOffset;
                canvas.drawLine(
                        x,
                        chartBottom,
                        x,
                        chartBottom + bigGap,
                        axisPaint
                );
                // Dims the day name when that day has no entry, and every day name while dataByDay
                // is null.
                if (dataByDay != null && dataByDay.get(daysOfWeek[i]) != null) {
                    labelPaint.setAlpha(255);
                } else {
                    labelPaint.setAlpha(100);
                }
                canvas.drawText(
                        daysNames[i],
                        x,
                        canvas.getHeight() - gap,
                        labelPaint
                );
            }
        }

        if (isDataAvailable) {
            // Pixels per pulse unit, since each row spans 10 units, so a value v lands at
            // topOffset + (maxValue - v) * updateHeight. With maxValue 180, 15 steps and a 300 px
            // span, updateHeight is 2, so v = 80 lands at topOffset + 200.
            final float updateHeight = (plotTop - topOffset) / (gridSteps * 10);
            dotPath.reset();
            Path connectorPath = this.connectorPath;
            connectorPath.reset();

            // -1 marks that no point has been placed yet. Every real x is at least leftOffset plus
            // one slot.
            float previousX = -1f;
            float previousY = -1f;
            final Paint linePaint = this.linePaint;
            final Calendar calendar = this.calendar;
            // The walk starts at the first day of the current week under the default locale's
            // calendar, so points are placed in that order. They line up with the X labels only
            // when daysOfWeek lists days in the same order.
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            TextMetrics[] textMetrics = new TextMetrics[7];
            // dayCounter runs from 1 to 7 so that x matches the tick at slot dayCounter. A day
            // with no entry is skipped, and the connector then runs straight from the previous
            // present day to the next one.
            for (int dayCounter = 1; dayCounter <= 7; dayCounter++) {
                int day = calendar.get(Calendar.DAY_OF_WEEK);
                // The int day is boxed to an Integer for the lookup, so dataByDay must use Integer
                // keys to find anything.
                PulseEntity dailyEntity = (PulseEntity) dataByDay.get(day);
                if (dailyEntity != null) {
                    int pulseValue = dailyEntity.value;
                    // A value above maxValue is drawn on the top row, and a value below the
                    // minimum is drawn at MIN_PULSE_POINT_VALUE. The label shows the clamped
                    // number, not the stored one.
                    if (pulseValue > maxValue) {
                        pulseValue = maxValue;
                    } else if (pulseValue < MIN_PULSE_POINT_VALUE) { // values below the minimum are raised to it
                        pulseValue = MIN_PULSE_POINT_VALUE;
                    }
                    String value = String.valueOf(pulseValue);
                    float calculatedY = topOffset + ((maxValue - pulseValue) * updateHeight);
                    float x = leftOffset + (dayCounter * widthSteps);
                    if (connectPoints) {
                        dotPath.addOval(x, calculatedY, x, calculatedY, Path.Direction.CW);
                        // For the first point, setLastPoint on the still-empty connectorPath sets
                        // its start, so later lineTo calls draw from there.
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
                    previousX = x;
                    previousY = calculatedY;
                    // Labels are stored per day and drawn only after the line and dots, so their
                    // erasing outline cuts through those and nothing is drawn over the labels
                    // afterwards. Each label sits labelOffset above its point.
                    textMetrics[dayCounter - 1] = new TextMetrics(value, x, calculatedY - labelOffset);
                }
                // Adding one to DAY_OF_WEEK advances the date by a day and rolls into the next
                // week when needed, so each of the seven days is visited once.
                calendar.add(Calendar.DAY_OF_WEEK, 1);
            }

            if (!connectorPath.isEmpty()) {
                canvas.drawPath(connectorPath, linePaint);
            }
            if (!dotPath.isEmpty()) {
                canvas.drawPath(dotPath, pointPaint);
            }
            for (int i = 0; i < 7; i++) {
                TextMetrics metrics = textMetrics[i];
                if (metrics != null) {
                    // The outline is drawn first and clears a ring around the glyphs. The fill
                    // then draws the number inside that ring.
                    canvas.drawText(metrics.text, metrics.width, metrics.height, valueOutlinePaint);
                    canvas.drawText(metrics.text, metrics.width, metrics.height, valuePaint);
                }
            }
        } else {
            Rect textBounds = new Rect();
            // The vertical offset comes from the bounds of the message's first three characters,
            // measured with labelPaint. The string must have at least three characters, or this
            // call throws.
            labelPaint.getTextBounds(getContext().getString(R.string.calendar_no_data), 0, 3, textBounds);
            String textToDraw = getContext().getString(R.string.calendar_no_data);
            float centerPoint = CalendarUtils.divideDifferenceAndAdd(plotRight, leftOffset, 2f, leftOffset);
            // The baseline is half of chartBottom plus the bounds' centre. That centre is negative
            // for text drawn above its baseline, so the message is raised by that amount.
            canvas.drawText(textToDraw, centerPoint, chartBottom / 2f + textBounds.exactCenterY(), emptyTextPaint);
        }
    }

    /**
     * Names for the seven X ticks; only the first seven are read. While this is null, neither the
     * ticks nor the names are drawn.
     */
    public void setDayNames(String[] days) {
        this.daysNames = days;
    }

    public void setDayOfWeek(int[] daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

}
