/*
 * Draws a seven-day line chart of sleep durations, with an hour scale on the left and one labelled
 * slot per day along the bottom. Callers hand in the chart data, the day names and the day-key
 * array through the setters, and each onDraw reads them. From the data's start and end times
 * onDraw works out the hour range, then draws the axes, the dashed grid and the hour labels. It
 * then plots a point for each day that has an entry, joins the points in order and writes each
 * duration above its point. Without data it draws the axes, the dimmed day names and a centred
 * no-data message.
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

import app.sleep.SleepWeeklyChartData;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.SleepEntityWeekMonthYearModel;

import timeutil.DurationFormatter;

import java.time.Duration;

import java.util.Calendar;

public class SleepWeeklyChartsView extends AppCompatImageView {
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
    public final Calendar calendar;
    /**
     * Recomputed at the start of every onDraw from the current view size, so it always matches the
     * latest layout.
     */
    public float axisBottomY;
    public float chartRightX;
    /**
     * Null, or data whose entries are null, switches onDraw to the no-data message.
     */
    public SleepWeeklyChartData data;
    /**
     * Read at indexes 0 to 6 whenever it is set, so it needs at least seven names; while it is
     * null, no day ticks or names are drawn.
     */
    public String[] dayNames;
    /**
     * Chooses between collecting points and segments into paths that are drawn once, and drawing
     * each point and segment straight onto the canvas.
     */
    public boolean hasOvalSupport;
    /**
     * Maps day-name index 0 to 6 to the key looked up in data.entries, and is used only to pick
     * full or dimmed alpha for that name; it must follow the same day order as the calendar walk
     * in onDraw, or a name and the point above it describe different days.
     */
    public int[] dayOfWeek;

    public SleepWeeklyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Before API 23 the flag stays false and onDraw takes the direct drawing branch.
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
        // Used only to step through day-of-week values in the locale's week order while plotting.
        calendar = Calendar.getInstance();

        // A hardware layer gives the view its own buffer, so the DST_OUT halo paint erases only
        // this chart's lines and points behind the value text, not whatever lies under the view.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        strokeWidth = LPt1.implements_(getContext(), 1f);
        padding = LPt1.implements_(getContext(), 2f);
        labelOffset = LPt1.implements_(getContext(), 3f);
        tickLength = LPt1.implements_(getContext(), 4f);
        float textSize = LPt1.implements_(getContext(), 10f);
        textOffset = LPt1.implements_(getContext(), 14f);
        float valueTextOffset = LPt1.implements_(getContext(), 22f);
        labelStartX = LPt1.implements_(getContext(), 20f);
        float placeholderLeftMargin = LPt1.implements_(getContext(), 19f);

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
        // Dashes and gaps are both tickLength long.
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
        // DST_OUT clears the destination wherever the stroked text lands, cutting a gap of width
        // padding around each value label before the fill is drawn on top.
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
        // The line colour is recomputed from its current value each time the view is attached, so
        // it can differ from the colour set in the constructor.
        linePaint.setColor(LPt1.extends_(this, linePaint.getColor()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final boolean hasData = data != null && data.entries != null;

        // Leaves textOffset plus padding below the horizontal axis for the day names, whose
        // baseline sits padding above the bottom edge.
        axisBottomY = (getHeight()) - textOffset - padding;
        chartRightX = getWidth() - padding;

        //vertical axis line
        canvas.drawLine(marginLeft, strokeWidth, marginLeft, axisBottomY, axisPaint);

        // Restored to opaque because the day-name loop of the previous draw may have left the
        // paint dimmed.
        labelPaint.setAlpha(0xFF);
        labelPaint.setTextAlign(Paint.Align.RIGHT);

        long maxHour = 0;
        float limit = 0;
        if (hasData) {
            // horizontal tick lines on vertical axis
            maxHour = Duration.ofMillis(data.endTime).toHours() + 1;
            long min_ = Duration.ofMillis(data.startTime).toHours();
            limit = maxHour - min_ + 1;
            // With at least three rows the scale never collapses; for example, start 7h and end
            // 7h40m give maxHour 8 and limit 2, which is raised to 3, so the rows read 8, 7 and 6.
            limit = limit < 3 ? 3 : limit;
            float height_parts = (axisBottomY - marginTop) / limit;
            // Row 0 lies at marginTop and carries maxHour; each following row is one height_parts
            // lower and one hour less.
            for (int count = 0; count < limit; count++) {
                float y = (count * height_parts) + marginTop;
                canvas.drawLine(labelStartX, y, marginLeft, y, axisPaint);
                // The same path serves every grid row, so it is cleared before each row is drawn.
                linePath.reset();
                linePath.moveTo(marginLeft + tickLength, y);
                linePath.lineTo(chartRightX, y);
                gridPaint.setAlpha(LPt1.throw_(count));
                canvas.drawPath(linePath, gridPaint);
                // Right-aligned at labelStartX, where the tick starts; the trailing space keeps
                // the text clear of the tick.
                canvas.drawText((maxHour - count) + getContext().getString(R.string.hours_short) + " ", labelStartX, y + tickLength, labelPaint);
            }
        }

        // horizontal axis line
        canvas.drawLine(marginLeft, axisBottomY, chartRightX - getResources().getDimension(R.dimen.horizontal_margin_sleep), axisBottomY, axisPaint);

        // vertical tick lines on horizontal axis
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // The width is split into eight slots and the days take slots 1 to 7, which leaves one
        // slot width free between the vertical axis and the first day and between the last day and
        // chartRightX.
        float day_width = (chartRightX - marginLeft) / 8f;

        if (dayNames != null) {
            for (int index = 0; index < 7; index++) {
                final float x = marginLeft + (day_width * (index + 1));
                canvas.drawLine(x, axisBottomY, x, axisBottomY + tickLength, axisPaint);
                // A name is drawn at full alpha only when data exists and the entry under its
                // dayOfWeek key is present; otherwise it is dimmed.
                if (hasData && dayOfWeek != null && data.entries.get(dayOfWeek[index]) != null) {
                    labelPaint.setAlpha(0xFF);
                } else {
                    labelPaint.setAlpha(0x64);
                }
                canvas.drawText(dayNames[index], x, canvas.getHeight() - padding, labelPaint);
            }
        }

        if (hasData) {
            long maxValue = Duration.ofHours(maxHour).toMillis();
            long rangeValue = Duration.ofHours((long) limit).toMillis();
            // Pixels per millisecond, so that limit hours exactly fill the space between marginTop
            // and the horizontal axis.
            final float scaleFactor = (axisBottomY - marginTop) / rangeValue;

            // linePath still holds the last grid row at this point; without the reset that row
            // would be drawn again with pointPaint.
            linePath.reset();
            valuePath.reset();

            long milis = System.currentTimeMillis();
            calendar.setTimeInMillis(milis);
            // Starts the walk at the locale's first day of the week; with Monday first, i = 1
            // reads key Calendar.MONDAY (2) and i = 7 reads Calendar.SUNDAY (1).
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            float previousX = -1;
            float previousY = -1;
            final TextMetrics[] labels = new TextMetrics[7];
            for (int i = 1; i <= 7; i++) {
                int day = calendar.get(Calendar.DAY_OF_WEEK);
                // Entries are keyed by Calendar.DAY_OF_WEEK values; a missing day leaves no point
                // and no label.
                SleepEntityWeekMonthYearModel entity = data.entries.get(day);
                if (entity != null) {
                    long duration = entity.duration;
                    String hours_minutes = DurationFormatter.format(getContext(), duration, false);
                    // With maxHour 9 and limit 4, a 7h30m night sits 1.5 of the 4 hours below the
                    // top, at marginTop + 0.375 of the plot height, halfway between the 8 and 7
                    // hour rows.
                    final float y = ((maxValue - duration) * (scaleFactor)) + marginTop;
                    final float x = marginLeft + (day_width * i);
                    if (hasOvalSupport) {
                        // Each point becomes a zero-size oval in linePath, and the whole path is
                        // stroked once afterwards with pointPaint.
                        linePath.addOval(x, y, x, y, Path.Direction.CW);
                        // The first plotted day only sets the start of valuePath; each later day
                        // adds a segment from the previous plotted day.
                        if (previousX == -1) {
                            linePath.setLastPoint(x, y);
                            valuePath.setLastPoint(x, y);
                        } else {
                            valuePath.lineTo(x, y);
                        }
                    } else {
                        // The direct branch draws each point at once and joins it to the previous
                        // plotted day.
                        canvas.drawPoint(x, y, pointPaint);
                        if (previousX != -1) {
                            canvas.drawLine(previousX, previousY, x, y, linePaint);
                        }
                    }
                    final String value = hours_minutes;
                    // The value's x and y go into the width and height fields, which the label
                    // loop below passes to drawText as the text position, labelOffset above the
                    // point.
                    labels[i - 1] = new TextMetrics(value, x, y - labelOffset);
                    // These values carry over across days without entries, so the line joins, for
                    // example, Monday straight to Wednesday when Tuesday has no entry.
                    previousX = x;
                    previousY = y;
                }
                calendar.add(Calendar.DAY_OF_WEEK, 1);
            }

            // The segments are drawn before the points and the labels last, so each layer sits on
            // top of the previous one.
            if (!valuePath.isEmpty()) {
                canvas.drawPath(valuePath, linePaint);
            }
            if (!linePath.isEmpty()) {
                canvas.drawPath(linePath, pointPaint);
            }
            for (int l = 0; l < labels.length; l++) {
                final TextMetrics label = labels[l];
                if (label != null) {
                    // The halo pass first erases a rim around the text, and the fill pass then
                    // draws the text inside it.
                    canvas.drawText(label.text, label.width, label.height, haloPaint);
                    canvas.drawText(label.text, label.width, label.height, valuePaint);
                }
            }

        } else {
            Rect textBounds = new Rect();
            // Only the first three characters are measured, so the no_data string must be at least
            // three characters long or the call throws.
            labelPaint.getTextBounds(getContext().getString(R.string.no_data), 0, 3, textBounds);
            final String text = getContext().getString(R.string.no_data);
            final float x = CalendarUtils.divideDifferenceAndAdd(chartRightX, marginLeft, 2F, marginLeft);
            // Half the height down to the horizontal axis gives the vertical middle of the plot
            // area.
            final float y = axisBottomY / 2;
            canvas.drawText(text, x, y + textBounds.exactCenterY(), placeholderPaint);
        }
    }

    public void setData(final SleepWeeklyChartData data) {
        // Nothing here requests a redraw; the new data appears on the next onDraw.
        this.data = data;
    }

    public void setDayNames(String[] dayNames) {
        this.dayNames = dayNames;
    }

    public void setDayOfWeek(int[] dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }
}
