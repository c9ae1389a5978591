/*
 * Draws one week of blood-oxygen readings as a line chart over the image view's own content.
 * onDraw first draws the y axis with gridSteps+1 dashed rows, labelled downward from maxValue in
 * steps of 10, and seven day ticks with labels. It then places a dot for each day of the current
 * week that has an entry in dataByDay, joins the dots with a line and writes each value above its
 * dot. Callers supply labels through setDayNames and setDayOfWeek and set dataByDay, maxValue and
 * gridSteps directly. When dataByDay is null or empty, only the axes, the day labels and a centred
 * no-data message are drawn.
 */
package hu.selronia.tibowa.ui.blood_oxygen;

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

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.LPt1;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.BloodOxygenEntity;

import java.util.Calendar;
import java.util.Map;

public class BloodOxygenWeeklyChartsView extends AppCompatImageView {
    public final Paint axisPaint;
    public final Paint emptyTextPaint;
    /**
     * x of the vertical axis; grid rows, day slots and points are all measured from it.
     */
    public final float leftX;
    public final Paint linePaint;
    public final float lineWidth;
    public final Paint labelPaint;
    public final float smallPadding;
    public final Paint valuePaint;
    public final Paint valueOutlinePaint;
    /**
     * Gap between a point and the baseline of the value label drawn above it.
     */
    public final float labelOffset;
    public final Paint pointPaint;
    /**
     * Serves as dash and gap length, point stroke width, tick length and y-label baseline shift.
     */
    public final float dashLength;
    public final Paint gridPaint;
    /**
     * Reused for each dashed grid row, then refilled with one zero-size oval per data point and
     * stroked with pointPaint.
     */
    public final Path linePath;
    public final Path fillPath; // polyline connecting the data points
    public final float textSize;
    public final float bottomMargin;
    public final float topMargin;
    /**
     * y of the top grid row, the one labelled maxValue; the other rows are spaced downward from
     * it.
     */
    public final float topPadding;
    /**
     * Right edge of the y labels and start of each short y tick, which runs to leftX.
     */
    public final float leftLabelX;

    // cached geometry computed in onDraw
    public float chartBottom;
    public float chartRight;
    /**
     * y of the bottom grid row, which sits bottomMargin above chartBottom because the rows span
     * topPadding to chartHeight.
     */
    public float chartHeight;

    /**
     * Seven labels, read by index 0 to 6.
     */
    public String[] dayNames;
    /**
     * Calendar.DAY_OF_WEEK values, one per dayNames entry, used as dataByDay keys to decide
     * whether a label is drawn bright or dimmed.
     */
    public int[] dayOfWeekCodes;
    /**
     * Reused by every onDraw to walk the current week; it is reset to the current time first, so
     * nothing carries over between draws.
     */
    public final Calendar calendar = Calendar.getInstance();

    public boolean useOvalPath;
    /**
     * Number of 10-unit rows; with the defaults the rows are labelled 180 down to 30 (180 -
     * 15*10).
     */
    public float gridSteps = 15f;
    public int maxValue = 180;
    /** The week's lowest reading, set by the adapter with maxValue (the axis bottom is derived from it there). */
    public int minValue;
    public int maxValue2;
    /**
     * Readings keyed by Integer Calendar.DAY_OF_WEEK values; each value is cast to
     * BloodOxygenEntity in onDraw.
     */
    public Map dataByDay;

    public BloodOxygenWeeklyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Chooses between collecting points into Path objects (API 23 and up) and drawing each
        // point and segment straight onto the canvas.
        useOvalPath = Build.VERSION.SDK_INT >= 23;
        // The offscreen layer keeps the DST_OUT erasing done by valueOutlinePaint confined to this
        // view's own pixels.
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
        int accent = LPt1.private_(getContext());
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
        pointPaint.setColor(accent);
        CalendarUtils.setStyleCapJoin(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        // The dashLength stroke with round caps is what gives each point its dot size.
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
        // Alignment and alpha change on every draw, because this paint serves both the
        // right-aligned y labels and the centred day labels, which are dimmed when a day has no
        // data.
        labelPaint.setColor(LPt1.finally_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(textSize);

        // Value text
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final int accentColor = accent;
        valuePaint.setColor(accentColor);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setHinting(Paint.HINTING_ON);
        valuePaint.setTextSize(textSize);
        valuePaint.setFakeBoldText(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        valueOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valueOutlinePaint.setColor(accentColor);
        // DST_OUT clears what is already drawn wherever this paint draws, so stroking the value
        // text with it cuts a smallPadding-wide gap through the line and dots before valuePaint
        // fills the text.
        valueOutlinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        valueOutlinePaint.setStyle(Paint.Style.STROKE);
        valueOutlinePaint.setHinting(Paint.HINTING_ON);
        valueOutlinePaint.setTextSize(textSize);
        valueOutlinePaint.setStrokeWidth(smallPadding);
        valueOutlinePaint.setFakeBoldText(true);
        valueOutlinePaint.setTextAlign(Paint.Align.CENTER);

        // No-data message
        emptyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        emptyTextPaint.setColor(accentColor);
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
        // The color is recomputed from linePaint's current color on each attach, so every reattach
        // passes the previous result back into LPt1.extends_.
        int c = linePaint.getColor();
        linePaint.setColor(LPt1.extends_(this, c));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        boolean gotData = dataByDay != null && !dataByDay.isEmpty();
        // chartBottom is the y of the x axis; the strip below it, topMargin plus smallPadding
        // tall, holds the day ticks and labels.
        chartBottom = getHeight() - topMargin - smallPadding;
        chartHeight = chartBottom - bottomMargin;
        chartRight = getWidth() - smallPadding;
        final float leftAxisBoundaryX = leftX;

        // draw axis lines
        canvas.drawLine(leftAxisBoundaryX, lineWidth, leftAxisBoundaryX, chartBottom, axisPaint);

        // y-axis labels and horizontal grid lines
        labelPaint.setAlpha(255);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        // Example: with chartHeight 312 px, topPadding 12 px and 15 steps, rows sit 20 px apart,
        // from y 12 to y 312.
        final float yStep = (chartHeight - topPadding) / gridSteps;
        Path path = linePath;

        if (gotData) {
            // Runs gridSteps+1 times, one row per label from maxValue down to maxValue -
            // 10*gridSteps.
            for (int ySteps = 0; ySteps <= gridSteps; ySteps++) {
                float y = topPadding + ySteps * yStep;
                canvas.drawLine(leftLabelX, y, leftAxisBoundaryX, y, axisPaint);

                path.reset();
                // The dashed row begins dashLength to the right of the axis, leaving a gap next to
                // it.
                path.moveTo(leftAxisBoundaryX + dashLength, y);
                path.lineTo(chartRight, y);
                gridPaint.setAlpha(LPt1.throw_(ySteps));
                canvas.drawPath(path, gridPaint);

                int label3Value = maxValue - ySteps * 10;
                final String labelText = label3Value + " ";
                // Right-aligned at leftLabelX, with the baseline dashLength below the row.
                canvas.drawText(labelText, leftLabelX, y + dashLength, labelPaint);
            }
        }
        // x-axis base line
        canvas.drawLine(leftAxisBoundaryX, chartBottom, chartRight - getResources().getDimension(R.dimen.activity_vertical_margin), chartBottom, axisPaint);

        // x-axis label
        labelPaint.setTextAlign(Paint.Align.CENTER);

        float xAreaWidth = chartRight - leftAxisBoundaryX;
        int xSteps = 7;
        // Eight gaps for seven days leave one empty step at each end; for example, 240 px gives
        // xStep 30 and ticks 30 to 210 px right of leftX.
        final float xStep = xAreaWidth / (xSteps + 1);

        if (dayNames != null) {
            for (int dayIndex = 0; dayIndex < 7; dayIndex++) {
                float x = leftAxisBoundaryX + (dayIndex + 1) * xStep;
                canvas.drawLine(x, chartBottom, x, chartBottom + (float) dashLength, axisPaint);
                final String labelText = dayNames[dayIndex];
                // The day is looked up by its calendar code, so dayOfWeekCodes must hold seven
                // entries in the same order as dayNames; while dataByDay is null every label is
                // drawn dimmed.
                if (dataByDay != null && dataByDay.get(dayOfWeekCodes[dayIndex]) != null)
                    labelPaint.setAlpha(255);
                else
                    labelPaint.setAlpha(100);
                // Each day label's baseline is smallPadding above the canvas bottom, inside the
                // strip below chartBottom.
                canvas.drawText(labelText, x,
                        canvas.getHeight() - smallPadding, labelPaint);
            }
        }
        // Draw line chart
        TextMetrics[] texts = null;
        if (gotData) {
            // Pixels per value unit: each row covers 10 units. Example: 300 px of rows and 15
            // steps give yScale 2, so with maxValue 180 a value of 95 lands at topPadding + 85*2.
            float yScale = (chartHeight - topPadding) / (10 * gridSteps);
            path.reset();
            Path fillPath = this.fillPath;
            fillPath.reset();
            long now = System.currentTimeMillis();
            calendar.setTimeInMillis(now);

            float prevX = -1;
            float prevY = -1;
            final int textMaxCount = 7;
            texts = new TextMetrics[textMaxCount];

            int field = Calendar.DAY_OF_WEEK;
            // Moves to the first day of the current week in the calendar's locale, so the loop
            // below reads the days in that locale's week order.
            calendar.set(field, calendar.getFirstDayOfWeek());

            // dayIndex picks both the x slot and, through the calendar, the day to look up, so the
            // points follow the calendar's week order, not the order of dayNames.
            for (int dayIndex = 1; dayIndex <= 7; dayIndex++) {
                int calendarDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                BloodOxygenEntity entity = (BloodOxygenEntity) dataByDay.get(calendarDayOfWeek);
                if (entity != null) {
                    int value = entity.value;
                    // Clamped to the range 30 to maxValue, and the clamped number is also the one
                    // printed.
                    if (value > maxValue)
                        value = maxValue;
                    else if (value < 30)
                        value = 30;
                    final String valueString = String.valueOf(value);

                    float y = topPadding + (maxValue - value) * yScale;
                    // Matches the tick for dayNames[dayIndex - 1], since labels use the 0-based
                    // index plus one.
                    float x = leftAxisBoundaryX + dayIndex * xStep;
                    float xFinal = x;
                    if (useOvalPath) {
                        // A zero-size oval marks the point; the whole path is stroked with
                        // pointPaint after the loop.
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
                        // A real x is never -1, because points start one step right of leftX. Days
                        // without data are skipped, so the line runs straight on to the next
                        // reading.
                        if (prevX != -1)
                            canvas.drawLine(prevX, prevY, xFinal, y, linePaint);
                    }
                    // Kept and drawn after the line and dots so that the value text lands on top
                    // of them.
                    texts[dayIndex - 1] = new TextMetrics(valueString, x, y - labelOffset);
                    prevY = y;
                    prevX = xFinal;
                }
                // Steps forward one day; past the last weekday the code wraps to the first.
                calendar.add(Calendar.DAY_OF_WEEK, 1);
            }

            // The line is drawn before the dots, so the dots cover its joints.
            if (!fillPath.isEmpty()) {
                canvas.drawPath(fillPath, linePaint);
            }
            if (!path.isEmpty()) {
                canvas.drawPath(path, pointPaint);
            }
        } else {
            Rect textBounds = new Rect();
            // Only the first three characters are measured; exactCenterY of their bounds shifts
            // the baseline so the message's middle sits near half of chartBottom.
            labelPaint.getTextBounds(getContext().getString(R.string.no_data), 0, 3, textBounds);
            final float chartWidthCenter = CalendarUtils.divideDifferenceAndAdd(chartRight, leftAxisBoundaryX, 2.0f, leftAxisBoundaryX);
            canvas.drawText(getContext().getString(R.string.no_data), chartWidthCenter, chartBottom / 2.0f + textBounds.exactCenterY(), emptyTextPaint);
        }
        // Draw text labels
        if (texts != null) {
            for (int dayIndex = 0; dayIndex < 7; dayIndex++) {
                TextMetrics text = texts[dayIndex];
                if (text != null) {
                    // The outline is drawn first to erase a gap, then the fill. The text's width
                    // and height fields carry its x and baseline y.
                    canvas.drawText(text.text, text.width, text.height, valueOutlinePaint);
                    canvas.drawText(text.text, text.width, text.height, valuePaint);
                }
            }
        }
    }

    /**
     * Needs at least seven names, as onDraw reads indices 0 to 6 whenever this is non-null.
     */
    public void setDayNames(String[] days) {
        this.dayNames = days;
    }

    /**
     * Must match the length and order of dayNames; each code is boxed to Integer for the dataByDay
     * lookup.
     */
    public void setDayOfWeek(int[] dayOfWeek) {
        this.dayOfWeekCodes = dayOfWeek;
    }
}
