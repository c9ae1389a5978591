/*
 * Draws a line chart of sleep durations with one slot per month name, reusing the same axis, grid
 * and value-label drawing as the weekly chart. Callers set the data and the month names, and each
 * onDraw reads them. The hour range comes from the data's start and end times. A point is plotted
 * for each month index that has an entry, up to the number of month names. Value labels alternate
 * above and below their points, and without data only the axes, dimmed month names and a centred
 * no-data message appear.
 */
package hu.selronia.tibowa.ui.sleep;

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

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.LPt1;

import app.sleep.SleepWeeklyData;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.SleepEntityWeekMonthYearModel;

import timeutil.DurationFormatter;

import java.time.Duration;

public class SleepYearlyChartsView extends AppCompatImageView {
    public final Path linePath;
    public final Path valuePath;
    public final Paint axisPaint;
    public final Paint linePaint;
    public final Paint pointPaint;
    public final Paint gridPaint;
    public final Paint labelPaint;
    public final Paint valuePaint;
    public final Paint haloPaint;
    public final float strokeWidth;
    public final float padding;
    public final float textOffset;
    public final float labelStartX;
    public final float tickLength;
    public final Paint placeholderPaint;
    public final float labelOffset;
    public final float marginTop;
    public final float marginLeft;
    /**
     * Used in onDraw as the space kept below the horizontal axis for month names, while textOffset
     * moves odd-month value labels below their points.
     */
    public final float marginTopTextY;
    public float axisBottomY;
    public float chartRightX;
    /**
     * On API 23 and later points and segments are collected into paths, otherwise they are drawn
     * one by one.
     */
    public boolean hasOvalSupport;
    /**
     * Null, or data whose entries are null, makes onDraw show the no-data message.
     */
    public SleepWeeklyData data;
    /**
     * Its length sets both the number of month slots drawn and the number of entries plotted.
     */
    public String[] monthNames;

    public SleepYearlyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        if (Build.VERSION.SDK_INT >= 23) {
            hasOvalSupport = true;
        }
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePath = new Path();
        valuePath = new Path();

        // Keeps the DST_OUT halo inside the view's own buffer, so it erases only the chart's own
        // lines and points under the value text.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        strokeWidth = LPt1.implements_(getContext(), 1f);
        padding = LPt1.implements_(getContext(), 2f);
        labelOffset = LPt1.implements_(getContext(), 3f);
        tickLength = LPt1.implements_(getContext(), 4f);
        float textSize = LPt1.implements_(getContext(), 10f);
        textOffset = LPt1.implements_(getContext(), 12f);
        marginTopTextY = LPt1.implements_(getContext(), 14f);
        labelStartX = LPt1.implements_(getContext(), 20f);

        final int axisColor = LPt1.package_(getContext());
        final int accentColor = LPt1.private_(getContext());
        final int haloColor = LPt1.abstract_(getContext());
        axisPaint.setColor(axisColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);
        CalendarUtils.setStrokeWidthAndColorStyle(axisPaint, strokeWidth, linePaint, haloColor, Paint.Style.STROKE);

        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(strokeWidth);

        pointPaint.setColor(accentColor);
        CalendarUtils.setStyleCapJoin(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        pointPaint.setStrokeWidth(tickLength);

        gridPaint.setColor(LPt1.super_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(strokeWidth);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{tickLength, tickLength}, 0f));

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
        // The halo stroke clears destination pixels, opening a rim of width padding around each
        // value label.
        haloPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        haloPaint.setStyle(Paint.Style.STROKE);
        haloPaint.setHinting(Paint.HINTING_ON);
        haloPaint.setTextSize(textSize);
        haloPaint.setStrokeWidth(padding);
        haloPaint.setFakeBoldText(true);
        haloPaint.setTextAlign(Paint.Align.CENTER);

        placeholderPaint.setColor(accentColor);
        placeholderPaint.setStyle(Paint.Style.FILL);
        placeholderPaint.setTextAlign(Paint.Align.CENTER);
        placeholderPaint.setHinting(Paint.HINTING_ON);
        placeholderPaint.setTextSize(LPt1.implements_(getContext(), 16f));
        placeholderPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        marginLeft = LPt1.implements_(getContext(), 24f);
        marginTop = LPt1.implements_(getContext(), 12f);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recomputed from the current line colour on each attach, after the constructor has
        // already set it.
        linePaint.setColor(LPt1.extends_(this, linePaint.getColor()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final boolean hasData = data != null && data.entries != null;

        // The area below the horizontal axis, marginTopTextY plus padding high, holds the month
        // names, whose baseline sits padding above the bottom edge.
        axisBottomY = (getHeight()) - marginTopTextY - padding;
        chartRightX = getWidth() - padding;

        //vertical axis line
        canvas.drawLine(marginLeft, strokeWidth, marginLeft, axisBottomY, axisPaint);

        // Set back to opaque because the month-name loop may have left the paint dimmed on the
        // previous draw.
        labelPaint.setAlpha(0xFF);
        labelPaint.setTextAlign(Paint.Align.RIGHT);

        long maxHour = 0;
        float limit = 0;
        if (hasData) {
            // horizontal tick lines on vertical axis
            maxHour = Duration.ofMillis(data.endTime).toHours() + 1;
            long min_ = Duration.ofMillis(data.startTime).toHours();
            limit = maxHour - min_ + 1;
            // The scale keeps at least three hour rows, even when start and end fall within the
            // same hour.
            limit = limit < 3 ? 3 : limit;
            float height_parts = (axisBottomY - marginTop) / limit;
            // Each pass draws one tick, one dashed grid row and one hour label, going down from
            // maxHour at marginTop.
            for (int count = 0; count < limit; count++) {
                float y = (count * height_parts) + marginTop;
                canvas.drawLine(labelStartX, y, marginLeft, y, axisPaint);
                // Only one grid row is held in the shared path at a time.
                linePath.reset();
                linePath.moveTo(marginLeft + tickLength, y);
                linePath.lineTo(chartRightX, y);
                gridPaint.setAlpha(LPt1.throw_(count));
                canvas.drawPath(linePath, gridPaint);
                canvas.drawText((maxHour - count) + getContext().getString(R.string.hours_short) + " ", labelStartX, y + tickLength, labelPaint);
            }
        }

        // horizontal axis line
        canvas.drawLine(marginLeft, axisBottomY, chartRightX - getResources().getDimension(R.dimen.horizontal_margin_sleep), axisBottomY, axisPaint);

        // vertical tick lines on horizontal axis
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // Slot n is at n thirteenths of the width; with twelve names, slots 1 to 12 are used and
        // one slot width stays free at each end.
        float months_width = (chartRightX - marginLeft) / 13f;

        if (monthNames != null) {
            for (int index = 0; index < monthNames.length; index++) {
                final float x = marginLeft + (months_width * (index + 1));
                canvas.drawLine(x, axisBottomY, x, axisBottomY + tickLength, axisPaint);
                // Months are keyed by index 0 onward in data.entries. Without data every label
                // is dimmed.
                if (hasData && data.entries.get(index) != null) {
                    labelPaint.setAlpha(0xFF);
                } else {
                    labelPaint.setAlpha(0x64);
                }
                canvas.drawText(monthNames[index], x, canvas.getHeight() - padding, labelPaint);
            }
        }

        if (hasData) {
            long maxValue = Duration.ofHours(maxHour).toMillis();
            long rangeValue = Duration.ofHours((long) limit).toMillis();
            // Converts milliseconds to pixels so that limit hours span exactly the plot height.
            final float scaleFactor = (axisBottomY - marginTop) / rangeValue;

            // Clears the last grid row still held in linePath, which would otherwise be stroked
            // with pointPaint.
            linePath.reset();
            valuePath.reset();

            float previousX = -1;
            float previousY = -1;
            // The length of monthNames fixes how many entries are plotted; none while it is unset.
            final int monthCount = monthNames != null ? monthNames.length : 0;
            final TextMetrics[] labels = new TextMetrics[monthCount];
            for (int i = 0; i < monthCount; i++) {
                SleepEntityWeekMonthYearModel entity = data.entries.get(i);
                if (entity != null) {
                    long duration = entity.duration;
                    String hours_minutes = DurationFormatter.format(getContext(), duration, false);
                    // With maxHour 10 and limit 6, an 8h month is 2 of the 6 hours below the top,
                    // at marginTop plus a third of the plot height, which is the row labelled 8.
                    final float y = ((maxValue - duration) * (scaleFactor)) + marginTop;
                    final float x = marginLeft + (months_width * (i + 1));
                    if (hasOvalSupport) {
                        // A zero-size oval marks each point, and the path is stroked once later
                        // with pointPaint.
                        linePath.addOval(x, y, x, y, Path.Direction.CW);
                        // The first plotted month starts valuePath and each later one adds a
                        // segment, so months without entries are bridged by a single segment.
                        if (previousX == -1) {
                            linePath.setLastPoint(x, y);
                            valuePath.setLastPoint(x, y);
                        } else {
                            valuePath.lineTo(x, y);
                        }
                    } else {
                        // Without the path branch, each point and its joining segment are drawn
                        // immediately.
                        canvas.drawPoint(x, y, pointPaint);
                        if (previousX != -1) {
                            canvas.drawLine(previousX, previousY, x, y, linePaint);
                        }
                    }
                    final String value = hours_minutes;
                    // Even indexes put the label labelOffset above the point and odd ones
                    // textOffset below it, so labels of neighbouring months do not overlap.
                    if (i % 2 == 0) {
                        labels[i] = new TextMetrics(value, x, y - labelOffset);
                    } else {
                        labels[i] = new TextMetrics(value, x, y + textOffset);
                    }
                    // These keep their values across months without entries, so the next plotted
                    // month connects to the last one that had an entry.
                    previousX = x;
                    previousY = y;
                }
            }

            // The order is segments, then points, then labels, each drawn over the layer before
            // it.
            if (!valuePath.isEmpty()) {
                canvas.drawPath(valuePath, linePaint);
            }
            if (!linePath.isEmpty()) {
                canvas.drawPath(linePath, pointPaint);
            }
            for (int l = 0; l < labels.length; l++) {
                final TextMetrics label = labels[l];
                if (label != null) {
                    // The rim is erased first, so the filled text that follows stands clear of the
                    // lines beneath it.
                    canvas.drawText(label.text, label.width, label.height, haloPaint);
                    canvas.drawText(label.text, label.width, label.height, valuePaint);
                }
            }

        } else {
            Rect textBounds = new Rect();
            // Only the first three characters are measured; a no_data string shorter than that
            // makes this call throw.
            labelPaint.getTextBounds(getContext().getString(R.string.no_data), 0, 3, textBounds);
            final String text = getContext().getString(R.string.no_data);
            final float x = CalendarUtils.divideDifferenceAndAdd(chartRightX, marginLeft, 2F, marginLeft);
            // The message is placed at the vertical middle of the area above the horizontal axis.
            final float y = axisBottomY / 2;
            canvas.drawText(text, x, y + textBounds.exactCenterY(), placeholderPaint);
        }
    }

    public void setData(final SleepWeeklyData data) {
        // Only stores the reference; the chart changes on the next onDraw.
        this.data = data;
    }

    public void setMonthNames(String[] monthNames) {
        this.monthNames = monthNames;
    }
}
