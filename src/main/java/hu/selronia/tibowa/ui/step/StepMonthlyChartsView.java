/*
 * Draws a month of daily activity values (steps, calories or distance) on a canvas, in one of two
 * layouts. The "CALENDAR" layout gives each week its own row, with a mini line chart, a shaded
 * summary stripe with the week total, and the day numbers. Any other chart type, "COMPACT"
 * included, plots every day of the period on one shared axis with ten labelled grid lines. setData
 * and setDayNames hand in the records, and onDraw reads them together with the metric, unit and
 * chart-type strings. The two Calendar fields and the formatter buffer are reused on every draw,
 * so each pass resets them before use.
 */
package hu.selronia.tibowa.ui.step;

import androidx.core.content.res.ResourcesCompat;

import androidx.appcompat.content.res.AppCompatResources;

import util.CalendarUtils;


import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.LPt1;

import timeutil.DurationFormatter;


import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.model.MonthlyPeriodModel;

import step.chart.PeriodItemData;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Image view subclass whose chart is painted in onDraw on top of whatever super.onDraw renders.
 * Every paint, path and size is built once in the constructor, and drawing allocates little beyond
 * the per-row index array and a few strings.
 */
public class StepMonthlyChartsView extends AppCompatImageView {

    /**
     * One paint per visual role. The constructor fixes their style and stroke, while onDraw
     * changes alpha and text alignment from pass to pass, so each draw pass first sets the values
     * it relies on.
     */
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint goalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint stripePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint boldLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * linePath collects the data points so they can be drawn in one drawPath call; trendPath holds
     * the connecting line of the compact layout. Both are reset before each use.
     */
    public final Path linePath = new Path();
    public final Path trendPath = new Path();

    public final StringBuilder textBuilder = new StringBuilder();
    /**
     * Writes into textBuilder, so textBuilder.setLength(0) must run before each format call, or
     * the new text is appended to the previous label.
     */
    public final Formatter formatter = new Formatter(textBuilder, Locale.getDefault());

    /**
     * calendar is a scratch cursor used for day stepping in both layouts. weekCalendar walks
     * backwards one week per row in the calendar layout.
     */
    public final Calendar calendar = Calendar.getInstance();
    public final Calendar weekCalendar = Calendar.getInstance();

    /**
     * Day records are looked up by the exact millisecond value the stepping calendar produces, so
     * a key only matches if it equals that timestamp. weekTotals and weekRecords are keyed by
     * week-of-year number.
     */
    public LinkedHashMap dailyRecords;
    public HashMap weekTotals;
    public HashMap weekRecords;
    public MonthlyPeriodModel period;

    /**
     * Compared by string in onDraw switches. chartType picks the layout, metricType picks
     * "CALORIE", "DISTANCE" or "STEP", and unitSystem picks "METRIC" or another unit system for
     * distances.
     */
    public String chartType;
    public String metricType;
    public String unitSystem;
    public String[] dayNames;

    /**
     * Mutated copy, so tinting it does not affect other users of the same drawable resource. In
     * the calendar layout it is drawn next to each week total.
     */
    public final Drawable iconDrawable;

    /**
     * Maps a Calendar.DAY_OF_WEEK value to a column 0..6, counted from the locale's first day of
     * the week.
     */
    public final HashMap dayColumns;
    public final float textSize;
    public final float thinStroke;
    public final float tickLength;
    public final float edgePadding;
    public final float topOffset;
    public final float bottomPadding;
    public final float leftMargin;
    public final float iconSize;
    public final float iconWidth;
    public final float textPadding;
    public final float labelOffset;
    public final float rowHeight;
    public final float labelGap;
    /**
     * Fixed left edge of the plot area, where the vertical axis is drawn. Week numbers and value
     * labels sit to its left, right-aligned at leftMargin.
     */
    public final float chartLeft;
    /**
     * Set on API 23 and above. When true, points are batched into linePath (and, in the compact
     * layout, trendPath); otherwise each point is drawn with drawPoint and each segment with
     * drawLine.
     */
    public boolean pathsEnabled;
    /**
     * Goal value. In the calendar layout it also raises the vertical scale when it exceeds
     * maxValue.
     */
    public float targetValue;
    /**
     * Value range filled by setData. The compact layout scales with maxValue only; the calendar
     * layout scales from minValue to the larger of maxValue and targetValue.
     */
    public float minValue;
    public float maxValue;
    /**
     * Plot bounds. Right and bottom are recomputed from the view size at the start of each draw;
     * top is set in the constructor and overwritten by the compact layout.
     */
    public float chartRight;
    public float chartBottom;
    public float chartTop;

    /**
     * Builds every paint, size and the day-column map up front, so onDraw only has to set alpha,
     * alignment and positions.
     */
    public StepMonthlyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) pathsEnabled = true;
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // All pixel sizes come from LPt1.implements_ with small integer arguments. Larger
        // arguments are used for larger elements, from the 1-unit stroke to the 32-unit left
        // margin.
        thinStroke = LPt1.implements_(getContext(), 1);
        edgePadding = LPt1.implements_(getContext(), 2);
        tickLength = LPt1.implements_(getContext(), 4);
        labelOffset = LPt1.implements_(getContext(), 5);
        textPadding = LPt1.implements_(getContext(), 8);
        textSize = LPt1.implements_(getContext(), 10);
        topOffset = LPt1.implements_(getContext(), 12);
        bottomPadding = LPt1.implements_(getContext(), 14);
        iconSize = LPt1.implements_(getContext(), 16);
        iconWidth = LPt1.implements_(getContext(), 24);
        leftMargin = LPt1.implements_(getContext(), 32);
        int axisColor = LPt1.package_(getContext());
        int textColor = LPt1.private_(getContext());
        int stripeColor = LPt1.abstract_(getContext());
        axisPaint.setColor(axisColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);
        // Applies thinStroke and the stripe colour to linePaint as well, so the data line shares
        // the stripe colour and axis width.
        CalendarUtils.setStrokeWidthAndColorStyle(axisPaint, thinStroke, linePaint, stripeColor, Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        // The local alias points to the field. The day-column setup below moves the shared
        // calendar, but onDraw always sets its time again before stepping through days.
        Calendar calendar = this.calendar;
        linePaint.setStrokeWidth(thinStroke);
        pointPaint.setColor(textColor);
        CalendarUtils.setStyleCapJoin(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        pointPaint.setStrokeWidth(tickLength);
        goalPaint.setColor(ResourcesCompat.getColor(getResources(), android.R.color.holo_red_dark, null));
        goalPaint.setStyle(Paint.Style.STROKE);
        goalPaint.setStrokeCap(Paint.Cap.BUTT);
        goalPaint.setStrokeWidth(thinStroke);
        // Dash and gap are both tickLength long. gridPaint below uses the same pattern, told apart
        // from the goal line by colour.
        goalPaint.setPathEffect(new DashPathEffect(new float[]{tickLength, tickLength}, 0));
        gridPaint.setColor(LPt1.super_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(thinStroke);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{tickLength, tickLength}, 0));
        stripePaint.setColor(stripeColor);
        stripePaint.setStyle(Paint.Style.FILL);
        // Alpha 50 out of 255 keeps the week summary stripe faint behind its text.
        stripePaint.setAlpha(50);
        labelPaint.setColor(LPt1.finally_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(textSize);
        boldLabelPaint.setColor(textColor);
        boldLabelPaint.setStyle(Paint.Style.FILL);
        boldLabelPaint.setHinting(Paint.HINTING_ON);
        boldLabelPaint.setTextSize(textSize);
        boldLabelPaint.setFakeBoldText(true);
        boldLabelPaint.setTextAlign(Paint.Align.CENTER);
        emptyTextPaint.setColor(textColor);
        emptyTextPaint.setStyle(Paint.Style.FILL);
        emptyTextPaint.setTextAlign(Paint.Align.CENTER);
        emptyTextPaint.setHinting(Paint.HINTING_ON);
        emptyTextPaint.setTextSize(LPt1.implements_(getContext(), 16));
        emptyTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        // widget_bg is tinted with the same LPt1.package_ colour as the axis, so the week icon
        // matches the axis lines.
        iconDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.widget_bg).mutate();
        iconDrawable.setTint(LPt1.package_(getContext()));
        dayColumns = new HashMap(7);
        // Moves the calendar to the first weekday of the current week, so the loop below assigns
        // column 0 to that day. With Monday first, Monday maps to 0 and Sunday to 6.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        for (int i = 0; i < 7; i++) {
            dayColumns.put(calendar.get(Calendar.DAY_OF_WEEK), i);
            calendar.add(Calendar.DAY_OF_WEEK, 1);
        }
        Rect textBounds = new Rect();
        // The height of nine digits plus textPadding gives the height of one label row, used for
        // the week stripe and the value row above it.
        labelPaint.getTextBounds("0123456789", 0, 9, textBounds);
        rowHeight = textBounds.height() + textPadding;
        labelGap = tickLength;
        // The plot starts 36 units from the left, a little past leftMargin (32), leaving room for
        // the right-aligned labels.
        chartLeft = LPt1.implements_(getContext(), 36);
        // Calendar rows start just below the top stroke. A compact draw replaces this with
        // topOffset, and later draws keep that value.
        chartTop = thinStroke;
    }

    /**
     * Recomputes the line colour from its current colour through LPt1.extends_ each time the view
     * is attached.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        linePaint.setColor(LPt1.extends_(this, linePaint.getColor()));
    }

    /**
     * Picks a layout from chartType: "CALENDAR" draws and returns early, while every other value,
     * "COMPACT" included, falls through to the compact drawing below.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without a period, only the default message is drawn, centred within the chart bounds
        // computed from the current view size.
        if (period != null) {
            // Without day records only the axes, week numbers and day names are drawn. Stripes,
            // values and lines need data.
            boolean hasDailyData = dailyRecords != null && !dailyRecords.isEmpty();

            // Resets alpha and alignment that the previous pass may have left dimmed or centred.
            labelPaint.setAlpha(0xff);
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            boldLabelPaint.setAlpha(0xff);
            boldLabelPaint.setTextAlign(Paint.Align.RIGHT);
            // The bottom padding leaves room for the day labels, which are drawn at canvas height
            // minus edgePadding.
            chartBottom = getHeight() - bottomPadding - edgePadding;
            chartRight = getWidth() - edgePadding;
            canvas.drawLine(chartLeft, thinStroke, chartLeft, chartBottom, axisPaint);
            // The horizontal axis stops short of chartRight by the custom_margin_128 dimension, so
            // it is shorter than the plot area.
            canvas.drawLine(chartLeft, chartBottom, chartRight - getResources().getDimension(R.dimen.custom_margin_128), chartBottom, axisPaint);

            switch (chartType) {
                case "COMPACT": {
                    break;
                }
                case "CALENDAR": {
                    // One row per week. weekCounter + 1 is the row count, so a weekCounter of 4
                    // gives 5 rows.
                    float weekRows = period.weekCounter + 1;
                    // Each week row gets an equal share of the height. For example, a 500-pixel
                    // plot with 5 rows gives rowSpan = 100.
                    float rowSpan = (chartBottom - chartTop) / weekRows;

                    float baseline = maxValue;
                    float baseline_goal = targetValue;
                    float baseline_max = Math.max(baseline_goal, baseline);

                    // Space left for the week's mini chart after the stripe row, the value row and
                    // one text height.
                    float chartHeight = rowSpan - rowHeight - rowHeight - textSize; //subtract week summary
                    // Pixels per value unit across minValue..max(maxValue, goal). If min equals
                    // max, the division by zero gives infinity, and the check below falls back to
                    // scaling from zero.
                    float yAxisUnit = chartHeight / ((baseline_max) - minValue);
                    if (Float.isInfinite(yAxisUnit)) {
                        yAxisUnit = chartHeight / (baseline_max);
                    }
                    // Seven equal day columns. A 700-pixel plot gives xAxisUnit = 100.
                    float xAxisUnit = (chartRight - chartLeft) / 7;

                    // Starts at the period's end and steps back one week per row, so row 0 at the
                    // top holds the latest week.
                    weekCalendar.setTimeInMillis(period.timeEnd);
                    // Records which row each week-of-year number landed in, so the daily-summary
                    // pass can place every date in its row.
                    SparseIntArray weekValueIndices = new SparseIntArray((int) weekRows);
                    int referenceDate = calendar.getFirstDayOfWeek();
                    // For row i, the row's bottom edge (summaryBase) is (i + 1) * rowSpan below
                    // chartTop. The summary stripe occupies the last rowHeight of that space.
                    for (int i = 0; i < weekRows; i++) {

                        // Draw week summary info
                        float summaryBase = (i + 1) * rowSpan + chartTop;
                        // The week number is read before weekCalendar steps back at the end of
                        // this iteration. It keys weekTotals, weekRecords and weekValueIndices.
                        int weekNumber = weekCalendar.get(Calendar.WEEK_OF_YEAR);

                        if (hasDailyData) {
                            // Shaded stripe framed by two horizontal lines. The day numbers are
                            // drawn inside it, and each day's value sits in the row just above.
                            canvas.drawRect(chartLeft, summaryBase - rowHeight, chartRight, summaryBase, stripePaint);
                            canvas.drawLine(leftMargin, summaryBase, chartRight, summaryBase, axisPaint);
                            canvas.drawLine(leftMargin, summaryBase - rowHeight, chartRight, summaryBase - rowHeight, axisPaint);

                            // Filled only when there is daily data, which is also the only case in
                            // which the daily-summary pass reads it.
                            weekValueIndices.put(weekNumber, i);
                            Float weekTotal = (Float) weekTotals.get(weekNumber);
                            ActivityEntity weekly = (ActivityEntity) weekRecords.get(weekNumber);
                            // The week's line chart, icon and total are drawn only when
                            // weekRecords has an entry for this week number.
                            if (weekly != null) {
                                String weekTotalText = "";

                                switch (metricType) {
                                    case "CALORIE": {
                                        // Calories and steps show as grouped integers, while
                                        // distance always uses two decimals, whatever the unit
                                        // system.
                                        textBuilder.setLength(0);
                                        weekTotalText = formatter.format("%1$,d", weekTotal.intValue()).toString();
                                        break;
                                    }
                                    case "DISTANCE": {
                                        switch (unitSystem) {
                                            case "METRIC": {
                                                textBuilder.setLength(0);
                                                weekTotalText = formatter.format("%1$,.2f", weekTotal).toString();
                                                break;
                                            }
                                            default: {
                                                textBuilder.setLength(0);
                                                weekTotalText = formatter.format("%1$,.2f", weekTotal).toString();
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                    case "STEP": {
                                        textBuilder.setLength(0);
                                        weekTotalText = formatter.format("%1$,d", weekTotal.intValue()).toString();
                                        break;
                                    }
                                }
                                // The total is right-aligned at leftMargin in the row above the
                                // stripe, so it lines up with the day values of the same week.
                                canvas.drawText(weekTotalText, leftMargin, summaryBase - rowHeight - labelGap, boldLabelPaint);
                                int summaryleftPadding = (int) textPadding;
                                // The icon spans iconSize in height, with its bottom one label row
                                // above the total, and runs from textPadding to iconWidth
                                // horizontally.
                                int summarytopPadding = (int) (summaryBase - rowHeight - rowHeight - labelGap - iconSize);
                                int summaryRightPadding = (int) iconWidth;
                                int summaryBottomPadding = (int) (summaryBase - rowHeight - rowHeight - labelGap);
                                iconDrawable.setBounds(summaryleftPadding, summarytopPadding, summaryRightPadding, summaryBottomPadding);
                                iconDrawable.draw(canvas);

                                // goal line
                                if (baseline_goal > minValue) {
                                    // The goal line is placed inside the row with the same scale
                                    // and origin as the week's data points, so it lines up with
                                    // them.
                                    float goalY = CalendarUtils.valueToY(baseline_max, baseline_goal, yAxisUnit, summaryBase - rowSpan + labelOffset);
                                    canvas.drawLine(chartLeft + tickLength, goalY, chartRight, goalY, goalPaint);
                                }

                                calendar.setTimeInMillis(weekly.time);
                                // Rewinds to the first weekday of the record's week while keeping
                                // the record's time of day. Daily keys therefore have to share
                                // that time of day to be found.
                                calendar.set(Calendar.DAY_OF_WEEK, referenceDate);
                                linePath.reset();
                                float lastX = -1;
                                float lastY = -1;
                                // Walks seven consecutive days from the week's first weekday,
                                // skipping days without a record. The connecting line then joins
                                // only the days that have data.
                                for (int index = 0; index < 7; index++) {
                                    // The lookup depends on the calendar's millisecond value
                                    // matching a dailyRecords key exactly.
                                    ActivityEntity data = (ActivityEntity) dailyRecords.get(calendar.getTimeInMillis());
                                    if (data != null) {

                                        float dayValue = 0;
                                        switch (metricType) {
                                            case "CALORIE": {
                                                // Calories and metric distance are divided by 1000.
                                                // Imperial distance uses the metres-to-miles factor,
                                                // and steps are taken unchanged.
                                                dayValue = data.calorie / 1000f;
                                                break;
                                            }
                                            case "DISTANCE": {
                                                switch (unitSystem) {
                                                    case "METRIC": {
                                                        dayValue = data.distance / 1000f;
                                                        break;
                                                    }
                                                    case "IMPERIAL": {
                                                        dayValue = data.distance * 0.00062137119224f; // meters to miles
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                            case "STEP": {
                                                dayValue = data.value;
                                                break;
                                            }
                                        }

                                        // The vertical origin is the top of this week's row plus
                                        // labelOffset, so each week's points stay within its own
                                        // band.
                                        float y = CalendarUtils.valueToY(baseline_max, dayValue, yAxisUnit, summaryBase - rowSpan + labelOffset);
                                        // The +1 and the half-column offset below put each point
                                        // at its column centre. Column 0 with chartLeft 36 and
                                        // xAxisUnit 100 gives x = 36 + 100 - 50 = 86.
                                        float dayIndex = (Integer) dayColumns.get(calendar.get(Calendar.DAY_OF_WEEK)) + 1;
                                        float x = chartLeft + (dayIndex * xAxisUnit) - (xAxisUnit / 2);
                                        // Points are added as zero-size ovals and drawn together
                                        // after the loop. setLastPoint on the first point sets the
                                        // path's starting position.
                                        if (pathsEnabled) {
                                            linePath.addOval(x, y, x, y, Path.Direction.CW);
                                            if (lastX == -1) {
                                                linePath.setLastPoint(x, y);
                                            }
                                        } else {
                                            canvas.drawPoint(x, y, pointPaint);
                                        }
                                        // lastX stays at -1 until the first point is drawn, so a
                                        // segment is drawn only from the second point on. In this
                                        // layout segments are always drawn directly, even when
                                        // pathsEnabled is set.
                                        if (lastX != -1) {
                                            canvas.drawLine(lastX, lastY, x, y, linePaint); //draw path
                                        }
                                        lastX = x;
                                        lastY = y;
                                    }
                                    // Steps by calendar day, so a week that crosses a month or
                                    // year boundary still yields consecutive dates.
                                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                                }
                                // linePath stays empty when pathsEnabled is false or the week has
                                // no day records, and then nothing is drawn.
                                if (!linePath.isEmpty()) {
                                    canvas.drawPath(linePath, pointPaint);
                                }
                            }
                        }

                        // Draw left bar - week numbers
                        canvas.drawText(String.valueOf(weekNumber), leftMargin, summaryBase - labelGap, labelPaint);
                        weekCalendar.add(Calendar.WEEK_OF_YEAR, -1);
                    }


                    // Draw bottom bar - day names
                    labelPaint.setTextAlign(Paint.Align.CENTER);
                    // Both paints switch to centred text for the day names and the daily summary,
                    // and the next draw pass resets them to right-aligned.
                    boldLabelPaint.setTextAlign(Paint.Align.CENTER);
                    if (dayNames != null) {
                        for (int i = 0; i < 7; i++) {
                            // startPoint is the right edge of column i. Its tick is skipped for
                            // the last column, and the name is centred half a column to the left.
                            float startPoint = ((i + 1) * xAxisUnit) + chartLeft;
                            if (i != 6) {
                                canvas.drawLine(startPoint, chartBottom, startPoint, chartBottom + tickLength, axisPaint);
                            }
                            // Day names sit on the view's bottom edge. dayNames must hold at least
                            // seven entries, in the same first-weekday order as dayColumns.
                            canvas.drawText(dayNames[i], startPoint - (xAxisUnit / 2), canvas.getHeight() - edgePadding, labelPaint);
                        }
                    }


                    // daily summary
                    if (hasDailyData) {
                        // Walks every day from timeStart to timeEnd inclusive, so leading and
                        // trailing days from neighbouring months get a day number too.
                        calendar.setTimeInMillis(period.timeStart);
                        while (calendar.getTimeInMillis() <= period.timeEnd) {

                            ActivityEntity activityHolder = (ActivityEntity) dailyRecords.get(calendar.getTimeInMillis());
                            // SparseIntArray.get returns 0 for a week number that was never
                            // stored, so such a day would land in the top row.
                            float summaryBase = (weekValueIndices.get(calendar.get(Calendar.WEEK_OF_YEAR)) + 1) * rowSpan + chartTop;
                            float dayIndex = (Integer) dayColumns.get(calendar.get(Calendar.DAY_OF_WEEK)) + 1;
                            float x = chartLeft + (dayIndex * xAxisUnit) - (xAxisUnit / 2);
                            // Calendar.MONTH is zero-based and period.month is compared one-based.
                            // Days outside the month are drawn at alpha 0x64 (100 of 255).
                            if ((calendar.get(Calendar.MONTH) + 1) == period.month) {
                                // Here goes the current month data
                                boldLabelPaint.setAlpha(0xff);
                                labelPaint.setAlpha(0xff);
                            } else {
                                // Here comes a previous or following month
                                boldLabelPaint.setAlpha(0x64);
                                labelPaint.setAlpha(0x64);
                            }
                            if (activityHolder != null) {
                                // Draw the day's value above its date
                                String outputText = "";
                                switch (metricType) {
                                    case "CALORIE": {
                                        float weekValue = activityHolder.calorie;
                                        weekValue = weekValue / 1000f;
                                        textBuilder.setLength(0);
                                        // The value is converted to int after dividing by 1000, so
                                        // a calorie figure of 2,345,600 is shown as 2,345.
                                        outputText = formatter.format("%1$,d", (int) weekValue).toString();
                                        break;
                                    }
                                    case "DISTANCE": {
                                        switch (unitSystem) {
                                            case "METRIC": {
                                                float weekValue = activityHolder.distance;
                                                weekValue = weekValue / 1000f;
                                                textBuilder.setLength(0);
                                                outputText = formatter.format("%1$,.2f", weekValue).toString();
                                                break;
                                            }
                                            default: {
                                                float weekValue = activityHolder.distance;
                                                weekValue = weekValue * 0.00062137119224f; // meters to miles
                                                textBuilder.setLength(0);
                                                outputText = formatter.format("%1$,.2f", weekValue).toString();
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                    case "STEP": {
                                        float weekValue = activityHolder.value;
                                        textBuilder.setLength(0);
                                        outputText = formatter.format("%1$,d", (int) weekValue).toString();
                                        break;
                                    }
                                }
                                // The day's value goes in the row above the stripe, centred on its
                                // column like the week's points.
                                canvas.drawText(outputText, x, summaryBase - rowHeight - labelGap, boldLabelPaint);
                            }
                            // The day number is drawn for every date, with or without a record,
                            // inside the stripe.
                            canvas.drawText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), x, summaryBase - labelGap, labelPaint);
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                        }
                    }
                    // Returning here keeps the compact drawing below from painting over the
                    // calendar layout.
                    return;
                }
            }

            // Compact chart, also used for any other chart type
            chartTop = topOffset;
            // chartTop was just set to topOffset, giving the compact plot a top margin. Without
            // daily data only the two axes are drawn.
            if (hasDailyData) {
                long startTime = period.timeStart;
                long endTime = period.timeEnd;
                // Number of days in the period, used to split the width into dayCount + 2 slots
                // below.
                int dayCount = DurationFormatter.countBetween(calendar, startTime, endTime, Calendar.DAY_OF_MONTH);

                float maxY = maxValue;
                float goal = targetValue;
                float chartHeight = chartBottom - chartTop;
                // Value-to-pixel scale from zero to maxY. A day worth maxY sits on chartTop, and a
                // value of zero on chartBottom.
                float yAxisUnit = chartHeight / maxY;
                // Ten equal steps. With maxY = 12,000, the lines from the top are labelled 12,000,
                // 10,800, and so on down to 1,200; zero falls on the axis itself.
                float valueStep = maxY / 10.0F;
                float gridStep = chartHeight / 10.0F;

                // horizontal grid lines with value labels
                for (int i = 0; i < 10; i++) {
                    // i = 0 is the top line at chartTop, and each next line is gridStep lower.
                    float gridY = i * gridStep + chartTop;
                    canvas.drawLine(leftMargin, gridY, chartLeft, gridY, axisPaint);
                    linePath.reset();
                    linePath.moveTo(chartLeft + tickLength, gridY);
                    linePath.lineTo(chartRight, gridY);
                    gridPaint.setAlpha(LPt1.throw_(i));
                    // At a maximum of 10 or more, labels are truncated to whole numbers. Below
                    // that they keep two decimals, truncated rather than rounded, so 1.239 shows
                    // as 1.23.
                    if (maxY >= 10.0F) {
                        textBuilder.setLength(0);
                        canvas.drawText(formatter.format("%1$,d ",
                                BigDecimal.valueOf(maxY - valueStep * i).setScale(0, BigDecimal.ROUND_DOWN).toBigInteger()).toString(),
                                leftMargin, gridY + tickLength, labelPaint);
                    } else {
                        textBuilder.setLength(0);
                        canvas.drawText(formatter.format("%1$,.2f ",
                                BigDecimal.valueOf(maxY - valueStep * i).setScale(2, BigDecimal.ROUND_DOWN)).toString(),
                                leftMargin, gridY + tickLength, labelPaint);
                    }
                    canvas.drawPath(linePath, gridPaint);
                }

                // goal line
                if (goal > 0.0F && goal <= maxY) {
                    // The goal line is drawn only when the goal lies within 0..maxY, so it always
                    // falls inside the plot.
                    float goalY = CalendarUtils.valueToY(maxY, goal, yAxisUnit, chartTop);
                    canvas.drawLine(chartLeft + tickLength, goalY, chartRight, goalY, goalPaint);
                }

                // A fixed faint alpha for the week separators, replacing the per-row alpha left
                // from the grid loop.
                gridPaint.setAlpha(50);
                labelPaint.setTextAlign(Paint.Align.CENTER);
                boldLabelPaint.setTextAlign(Paint.Align.CENTER);
                linePath.reset();
                trendPath.reset();
                // Two spare slots keep the first and last days off the plot edges. A 31-day period
                // gets 33 slots, and day 1 sits one slot right of chartLeft.
                float xAxisUnit = (chartRight - chartLeft) / (dayCount + 2);
                calendar.setTimeInMillis(period.timeStart);
                int firstDayOfWeek = calendar.getFirstDayOfWeek();
                int dayIndex = 0;
                float lastX = -1;
                float lastY = -1;
                // Inclusive walk over the period. dayIndex counts every date, with or without a
                // record, so x positions stay evenly spaced.
                while (calendar.getTimeInMillis() <= period.timeEnd) {
                    ActivityEntity data = (ActivityEntity) dailyRecords.get(calendar.getTimeInMillis());
                    dayIndex++;
                    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                    float x = dayIndex * xAxisUnit + chartLeft;
                    // Full opacity only for in-month days that have a record. Neighbouring-month
                    // days and days without data are dimmed.
                    if ((calendar.get(Calendar.MONTH) + 1) == period.month && data != null) {
                        boldLabelPaint.setAlpha(0xff);
                        labelPaint.setAlpha(0xff);
                    } else {
                        boldLabelPaint.setAlpha(0x64);
                        labelPaint.setAlpha(0x64);
                    }
                    // x axis ticks, every second day labelled
                    if (x < chartRight - getResources().getDimension(R.dimen.chart_marker_end_margin)) {
                        canvas.drawLine(x, chartBottom, x, chartBottom + tickLength, axisPaint);
                        if (dayIndex % 2 == 1 && x < chartRight - getResources().getDimension(R.dimen.chart_marker_end_margin)) {
                            canvas.drawText(String.valueOf(dayOfMonth), x, canvas.getHeight() - edgePadding, labelPaint);
                        }
                    }
                    // week separator
                    if (hasDailyData && dayOfWeek == firstDayOfWeek) {
                        // A faint vertical line at each day that starts a week, from just below
                        // the top down to the axis.
                        canvas.drawLine(x, tickLength, x, chartBottom, gridPaint);
                    }
                    if (data != null) {
                        float dayValue = 0;
                        switch (metricType) {
                            case "CALORIE": {
                                dayValue = data.calorie / 1000f;
                                break;
                            }
                            case "DISTANCE": {
                                switch (unitSystem) {
                                    case "METRIC": {
                                        dayValue = data.distance / 1000f;
                                        break;
                                    }
                                    case "IMPERIAL": {
                                        dayValue = data.distance * 0.00062137119224f; // meters to miles
                                        break;
                                    }
                                }
                                break;
                            }
                            case "STEP": {
                                dayValue = data.value;
                                break;
                            }
                        }
                        // Same placement as the grid: a value equal to maxY sits on chartTop, and
                        // 0 sits on chartBottom.
                        float y = chartTop + (maxY - dayValue) * yAxisUnit;
                        // With pathsEnabled, dots go into linePath and the connecting line into
                        // trendPath, both drawn after the loop. Otherwise both are drawn directly
                        // here.
                        if (pathsEnabled) {
                            linePath.addOval(x, y, x, y, Path.Direction.CW);
                            if (lastX == -1) {
                                linePath.setLastPoint(x, y);
                                trendPath.setLastPoint(x, y);
                            } else {
                                trendPath.lineTo(x, y);
                            }
                        } else {
                            canvas.drawPoint(x, y, pointPaint);
                            if (lastX != -1) {
                                canvas.drawLine(lastX, lastY, x, y, linePaint);
                            }
                        }
                        lastX = x;
                        lastY = y;
                    }
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                // The line is drawn before the dots, so the points appear on top of it.
                if (!trendPath.isEmpty()) {
                    canvas.drawPath(trendPath, linePaint);
                }
                if (!linePath.isEmpty()) {
                    canvas.drawPath(linePath, pointPaint);
                }
            }
        } else {
            // Recomputes the bounds from the current size, because this branch runs before any
            // period has been set.
            chartBottom = getHeight() - bottomPadding - edgePadding;
            chartRight = getWidth() - edgePadding;
            Rect textBounds = new Rect();
            // Only the first three characters are measured to centre the text vertically, so the
            // message needs at least three characters.
            labelPaint.getTextBounds(getContext().getString(R.string.calendar_default_message), 0, 3, textBounds);
            canvas.drawText(getContext().getString(R.string.calendar_default_message),
                    CalendarUtils.divideDifferenceAndAdd(chartRight, chartLeft, 2, chartLeft),
                    (chartBottom / 2f) + textBounds.exactCenterY(),
                    emptyTextPaint);
        }
    }

    /**
     * Stores the data for the next draw without calling invalidate, so callers must trigger a
     * redraw themselves. chartType, metricType, unitSystem and targetValue are not set here.
     */
    public void setData(PeriodItemData pt) {
        this.dailyRecords = pt.activitiesByDate;
        this.period = pt.monthlyPeriod;
        this.minValue = pt.progress;
        this.maxValue = pt.distance;
        this.weekTotals = pt.stepsByDate;
        this.weekRecords = pt.caloriesByDate;
    }

    /**
     * Keeps the array reference as given. onDraw reads seven entries from it in column order.
     */
    public void setDayNames(String[] x) {
        this.dayNames = x;
    }
}
