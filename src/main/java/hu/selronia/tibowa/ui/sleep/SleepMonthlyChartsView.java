/*
 * Keeps its inputs in fields that the setters fill and onDraw reads. Nothing changes on screen
 * until a redraw happens after the month and the chart type are set, and the setters never request
 * one themselves. onDraw draws both axes, then picks the calendar grid for "CALENDAR" and the
 * day-by-day line chart for any other type, or draws only a no-data message when either input is
 * missing. Both modes walk the days with the shared calendar field and look each day up in
 * dailyEntries by its midnight time, so keys and walk must agree to the millisecond. Paths and
 * label paint state are reused across frames and reset at the start of each.
 */
package hu.selronia.tibowa.ui.sleep;

import androidx.appcompat.content.res.AppCompatResources;

import util.CalendarUtils;

import timeutil.DurationFormatter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.LPt1;

import app.sleep.SleepChartData;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.model.SleepEntityWeekMonthYearModel;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws one month of nightly sleep durations, as a calendar grid (one row per week, one column per
 * weekday) or as a compact day-by-day line chart, in the same way as the workout and pulse monthly
 * charts. The data (SleepChartData, filled by PeriodPageLoader) holds the day entries keyed by the
 * start of their day and the shortest/longest night; the three week maps are keyed by WEEK_OF_YEAR.
 */
public class SleepMonthlyChartsView extends AppCompatImageView {

    /**
     * One paint per role, configured once in the constructor. onDraw changes the alpha and text
     * alignment of labelPaint and boldLabelPaint, so these two are reset at the start of each
     * frame.
     */
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG), connectPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG), fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG), labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            boldLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG), emptyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every frame and reset before each use, so a draw does not allocate paths.
     */
    public final Path pointsPath = new Path(), linePath = new Path();
    public final float strokeWidth, padding, tickLength, pointOffset, labelSpacing, textSize,
            topOffset, bottomOffset, iconSize, textHeight, labelOffset, leftMargin;
    /**
     * The compact chart's ten grid steps: lines at tenths of the height, labelled in tenths of the
     * longest night.
     */
    public final float gridDivisions = 10;
    /**
     * calendar is a scratch cursor shared by the constructor and both draw modes. rangeCalendar
     * walks the grid's weeks backwards from the period end.
     */
    public final Calendar calendar = Calendar.getInstance(), rangeCalendar = Calendar.getInstance();
    public final Drawable icon;
    /**
     * Maps a Calendar.DAY_OF_WEEK value to its column 0..6, built once from the locale at
     * construction.
     */
    public final HashMap dayIndices;
    public MonthlyPeriodModel monthlyPeriod;
    /**
     * Nights keyed by the boxed Long millisecond time of their day's midnight. Lookups pass
     * calendar.getTimeInMillis(), so a key that is off by even one millisecond is never found.
     */
    public HashMap dailyEntries;
    public String chartMonthlyType, dayNames[];
    /**
     * The month's shortest and longest night in milliseconds. The calendar rows scale between
     * them, while the compact chart scales from 0 to the longest.
     */
    public long minDuration, maxDuration;
    /**
     * Layout edges derived in onDraw from the view size. topY starts at strokeWidth, and the
     * compact branch sets it to topOffset.
     */
    public float topY, axisBottomY, axisRightX;
    /**
     * True on Android M and newer: points are collected into one path and drawn once. Otherwise
     * each point is drawn with drawPoint.
     */
    public boolean useOvalPoints = false;
    /**
     * All three maps are keyed by Calendar.WEEK_OF_YEAR. A week present in weekSumEntries gets the
     * icon, the total, the average line and its points.
     */
    public Map<Integer, Long> weekSumEntries, weekAvgEntries, weekMinEntries;

    public SleepMonthlyChartsView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            useOvalPoints = true;
        }
        setLayerType(LAYER_TYPE_HARDWARE, null);
        strokeWidth = LPt1.implements_(getContext(), 1);
        padding = LPt1.implements_(getContext(), 2);
        tickLength = LPt1.implements_(getContext(), 4);
        pointOffset = LPt1.implements_(getContext(), 5);
        labelSpacing = LPt1.implements_(getContext(), 8);
        textSize = LPt1.implements_(getContext(), 10);
        topOffset = LPt1.implements_(getContext(), 12);
        bottomOffset = LPt1.implements_(getContext(), 14);
        iconSize = LPt1.implements_(getContext(), 16);
        final int axisColor = LPt1.package_(getContext());
        final int pointColor = LPt1.private_(getContext());
        final int lineColor = LPt1.abstract_(getContext());

        axisPaint.setColor(axisColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);
        CalendarUtils.setStrokeWidthAndColorStyle(axisPaint, strokeWidth, connectPaint, lineColor, Paint.Style.STROKE);
        connectPaint.setStrokeCap(Paint.Cap.ROUND);
        connectPaint.setStrokeJoin(Paint.Join.ROUND);
        connectPaint.setStrokeWidth(strokeWidth);

        pointPaint.setColor(pointColor);
        CalendarUtils.setStyleCapJoin(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        // A wide stroke with round caps makes a zero-size oval or a single drawPoint render as a
        // round dot whose diameter is tickLength.
        pointPaint.setStrokeWidth(tickLength);

        gridPaint.setColor(LPt1.super_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(strokeWidth);
        // Dashes and gaps are both tickLength long.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{tickLength, tickLength}, 0));

        fillPaint.setColor(lineColor);
        fillPaint.setStyle(Paint.Style.FILL);
        // Alpha 50 of 255, about 20 % opacity, for the shaded label band of each calendar row.
        fillPaint.setAlpha(50);

        labelPaint.setColor(LPt1.finally_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(textSize);

        boldLabelPaint.setColor(pointColor);
        boldLabelPaint.setStyle(Paint.Style.FILL);
        boldLabelPaint.setHinting(Paint.HINTING_ON);
        boldLabelPaint.setTextSize(textSize);
        boldLabelPaint.setFakeBoldText(true);
        boldLabelPaint.setTextAlign(Paint.Align.CENTER);

        emptyTextPaint.setColor(pointColor);
        emptyTextPaint.setStyle(Paint.Style.FILL);
        emptyTextPaint.setTextAlign(Paint.Align.CENTER);
        emptyTextPaint.setHinting(Paint.HINTING_ON);
        emptyTextPaint.setTextSize(LPt1.implements_(getContext(), 16));
        emptyTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        // mutate() gives this view its own drawable state, so the tint does not change the same
        // icon used elsewhere.
        icon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_bed).mutate();
        icon.setTint(axisColor);

        // Calendar.DAY_OF_WEEK -> column 0..6 from the locale's first day of the week.
        dayIndices = new HashMap(7);
        // With Sunday as the first day, SUNDAY(1) maps to 0, MONDAY(2) to 1, and so on up to
        // SATURDAY(7) at 6. With Monday first, MONDAY(2) maps to 0 and SUNDAY(1) to 6. Adding to
        // DAY_OF_WEEK moves to the next date, so the seven steps cover each weekday once.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        for (int dayIndex = 0; dayIndex < 7; dayIndex++) {
            dayIndices.put(calendar.get(Calendar.DAY_OF_WEEK), dayIndex);
            calendar.add(Calendar.DAY_OF_WEEK, 1);
        }

        final Rect textBounds = new Rect();
        // The digits' measured height plus labelSpacing is the height of one text band, used for
        // the label bands of calendar rows.
        labelPaint.getTextBounds("0123456789", 0, 9, textBounds);
        textHeight = textBounds.height() + labelSpacing;
        labelOffset = tickLength;
        // Fixed width left of the y axis for week numbers, the bed icon and weekly totals, or for
        // the compact chart's duration labels.
        leftMargin = LPt1.implements_(getContext(), 42);
        topY = strokeWidth;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recomputed from this view and connectPaint's current color on every attach, not from the
        // lineColor set in the constructor.
        connectPaint.setColor(LPt1.extends_(this, connectPaint.getColor()));
    }

    /** Sleep durations are in milliseconds; shown as h:mm:ss like the workout chart's durations. */
    private static String formatDuration(long duration) {
        // formatElapsedTime takes seconds: 27,000,000 ms is 27,000 s, shown as 7:30:00. Under an
        // hour, 2,700,000 ms shows as 45:00.
        return DateUtils.formatElapsedTime(duration / 1000);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both the month and the chart type are required. A month with no nights still gets its
        // axes, and in calendar mode its week numbers and day names, but no bands or points.
        if (monthlyPeriod != null && chartMonthlyType != null) {
            final boolean hasData = dailyEntries != null && !dailyEntries.isEmpty();
            // Earlier frames leave dimmed alpha and centred alignment on these paints, so each
            // frame starts from full alpha and right alignment.
            labelPaint.setAlpha(255);
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            boldLabelPaint.setAlpha(255);
            boldLabelPaint.setTextAlign(Paint.Align.RIGHT);

            // The plot area runs from leftMargin to axisRightX horizontally and from topY down to
            // axisBottomY, leaving bottomOffset plus padding below for the day labels.
            axisBottomY = getHeight() - bottomOffset - padding;
            axisRightX = getWidth() - padding;

            canvas.drawLine(leftMargin, strokeWidth, leftMargin, axisBottomY, axisPaint);
            // The x axis stops short of the right edge by the size_compact dimension.
            canvas.drawLine(leftMargin, axisBottomY, axisRightX - getResources().getDimension(R.dimen.size_compact), axisBottomY, axisPaint);

            switch (chartMonthlyType) {
                case "CALENDAR": {
                    // One row per week: a weekCounter of 4 gives 5 rows.
                    final float rowCount = monthlyPeriod.weekCounter + 1;
                    // Example: 500 px between topY and the axis over 5 rows gives 100 px per row.
                    final float rowHeight = (axisBottomY - topY) / rowCount;
                    // Two text bands and one text size per row are for labels; the rest plots the
                    // nights between the month's shortest (row bottom) and longest (row top).
                    final float entryHeight = rowHeight - textHeight - textHeight - textSize;
                    // Pixels per millisecond of duration. The divisor is 1 when all nights are
                    // equally long, so every point then sits at the top of its band. Example: take
                    // a 45 px band and nights from 6 h (21,600,000 ms) to 8 h (28,800,000 ms). A 7
                    // h night lies 3,600,000 × 45 / 7,200,000 = 22.5 px below the band top.
                    final float pixelsPerUnit = entryHeight / ((maxDuration - minDuration) == 0 ? 1 : (maxDuration - minDuration));
                    // Seven equal columns between the y axis and the right edge.
                    final float columnWidth = (axisRightX - leftMargin) / 7;
                    rangeCalendar.setTimeInMillis(monthlyPeriod.timeEnd);
                    // Maps week of year to row index. The row loop fills it, and the day-label
                    // loop below reads it again.
                    final SparseIntArray weekRows = new SparseIntArray((int) rowCount);

                    // Rows run newest first: row 0 is the week holding the period end.
                    for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                        // currentY is the row's bottom edge; the row spans currentY - rowHeight to
                        // currentY.
                        final float currentY = topY + (rowIndex + 1) * rowHeight;
                        final int weekOfYear = rangeCalendar.get(Calendar.WEEK_OF_YEAR);
                        if (hasData) {
                            // The bottom textHeight of each row is the shaded band for the day
                            // numbers, framed by two lines.
                            canvas.drawRect(leftMargin, currentY - textHeight, axisRightX, currentY, fillPaint);
                            canvas.drawLine(leftMargin - tickLength, currentY, axisRightX, currentY, axisPaint);
                            canvas.drawLine(leftMargin - tickLength, currentY - textHeight, axisRightX, currentY - textHeight, axisPaint);
                            // Recorded only when there is data; the day-label loop below also runs
                            // only then.
                            weekRows.put(weekOfYear, rowIndex);

                            // Either map may be null or lack the week. A week without a total also
                            // gets no average line or points.
                            final Long weekSum = weekSumEntries == null ? null : weekSumEntries.get(weekOfYear);
                            if (weekSum != null) {
                                // The week's total sleep under its icon, as the workout chart does.
                                canvas.drawText(formatDuration(weekSum), leftMargin - tickLength, currentY - textHeight - labelOffset, boldLabelPaint);
                                final float iconBottom = currentY - textHeight - textHeight - labelOffset;
                                // Centres the icon in the left margin: with leftMargin 126 and
                                // iconSize 48, its bounds run from 39 to 87 horizontally. Its
                                // bottom sits one text band above the total's baseline.
                                icon.setBounds((int) (leftMargin - iconSize) / 2, (int) (iconBottom - iconSize),
                                        (int) ((leftMargin - iconSize) / 2 + iconSize), (int) iconBottom);
                                icon.draw(canvas);

                                // The week's average night as a dashed line across the row.
                                final Long weekAvg = weekAvgEntries == null ? null : weekAvgEntries.get(weekOfYear);
                                if (weekAvg != null) {
                                    // Uses the same scale as the points: the row top plus
                                    // pointOffset plus the gap to the longest night. A week
                                    // averaging the longest night draws its line pointOffset below
                                    // the row top.
                                    final float avgY = currentY - rowHeight + pointOffset + ((maxDuration - weekAvg) * pixelsPerUnit);
                                    pointsPath.reset();
                                    pointsPath.moveTo(leftMargin + tickLength, avgY);
                                    pointsPath.lineTo(axisRightX, avgY);
                                    canvas.drawPath(pointsPath, gridPaint);
                                }

                                // The week's nights, one point per day that has an entry (the week
                                // has a minimum when it has any night).
                                if (weekMinEntries != null && weekMinEntries.get(weekOfYear) != null) {
                                    // Starts at the first day of the week holding rangeCalendar,
                                    // at midnight, so each day's time matches the dailyEntries
                                    // keys.
                                    calendar.setTimeInMillis(rangeCalendar.getTimeInMillis());
                                    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                                    setStartOfDay(calendar);
                                    float previousX = -1, previousY = -1;
                                    pointsPath.reset();
                                    for (int dayIndex = 0; dayIndex < 7; dayIndex++) {
                                        final SleepEntityWeekMonthYearModel entry = (SleepEntityWeekMonthYearModel) dailyEntries.get(calendar.getTimeInMillis());
                                        if (entry != null) {
                                            // Column centre: leftMargin plus (column + 1) widths
                                            // minus half a width. Column 0 with 60 px columns and
                                            // leftMargin 126 gives x = 156.
                                            final float x = leftMargin + (((Integer) dayIndices.get(calendar.get(Calendar.DAY_OF_WEEK))) + 1) * columnWidth - columnWidth / 2f;
                                            final float y = currentY - rowHeight + pointOffset + ((maxDuration - entry.duration) * pixelsPerUnit);
                                            if (useOvalPoints) {
                                                pointsPath.addOval(x, y, x, y, Path.Direction.CW);
                                                if (previousX == -1) {
                                                    pointsPath.setLastPoint(x, y);
                                                }
                                            } else {
                                                canvas.drawPoint(x, y, pointPaint);
                                            }
                                            // Connects each night to the previous one found in
                                            // this week, so a day without an entry is bridged
                                            // rather than breaking the line.
                                            if (previousX != -1) {
                                                canvas.drawLine(previousX, previousY, x, y, connectPaint);
                                            }
                                            previousX = x;
                                            previousY = y;
                                        }
                                        // DATE arithmetic rolls over month and year ends.
                                        calendar.add(Calendar.DATE, 1);
                                    }
                                    // Dots are drawn after the connecting lines, so they sit on
                                    // top. Before Android M the path stays empty and this step is
                                    // skipped.
                                    if (!pointsPath.isEmpty()) {
                                        canvas.drawPath(pointsPath, pointPaint);
                                    }
                                }
                            }
                        }
                        // The week number is drawn for every row, with or without data.
                        canvas.drawText(String.valueOf(weekOfYear), leftMargin - tickLength, currentY - labelOffset, labelPaint);
                        // The next row is the previous week.
                        rangeCalendar.add(Calendar.WEEK_OF_YEAR, -1);
                    }

                    // Day names and day numbers are centred in their columns from here on.
                    labelPaint.setTextAlign(Paint.Align.CENTER);
                    boldLabelPaint.setTextAlign(Paint.Align.CENTER);
                    // Drawn by index, so dayNames needs seven entries in column order, with index
                    // 0 being the locale's first day of the week.
                    if (dayNames != null) {
                        for (int dayIndex = 0; dayIndex < 7; dayIndex++) {
                            final float currentX = leftMargin + (dayIndex + 1) * columnWidth;
                            // The last column ends at the right edge, so it gets no tick.
                            if (dayIndex != 6) {
                                canvas.drawLine(currentX, axisBottomY, currentX, axisBottomY + tickLength, axisPaint);
                            }
                            canvas.drawText(dayNames[dayIndex], currentX - columnWidth / 2, canvas.getHeight() - padding, labelPaint);
                        }
                    }

                    if (hasData) {
                        // Each day of the range: its night's duration and its day number in its cell;
                        // days outside the month dimmed.
                        calendar.setTimeInMillis(monthlyPeriod.timeStart);
                        // Inclusive of timeEnd. Each day's row comes from weekRows by its week.
                        // SparseIntArray.get returns 0 for a week with no row, so such a day is
                        // drawn in row 0.
                        while (calendar.getTimeInMillis() <= monthlyPeriod.timeEnd) {
                            final SleepEntityWeekMonthYearModel entry = (SleepEntityWeekMonthYearModel) dailyEntries.get(calendar.getTimeInMillis());
                            final float currentY = topY + (weekRows.get(calendar.get(Calendar.WEEK_OF_YEAR)) + 1) * rowHeight;
                            final float currentX = leftMargin + (((Integer) dayIndices.get(calendar.get(Calendar.DAY_OF_WEEK))) + 1) * columnWidth - columnWidth / 2;
                            // Calendar.MONTH is 0-based and monthlyPeriod.month is 1-based, so
                            // January gives 0 + 1 == 1. Days from other months draw at alpha 100.
                            final int alpha = calendar.get(Calendar.MONTH) + 1 == monthlyPeriod.month ? 255 : 100;
                            boldLabelPaint.setAlpha(alpha);
                            labelPaint.setAlpha(alpha);
                            if (entry != null) {
                                // The night's duration sits one text band above the day number.
                                canvas.drawText(formatDuration(entry.duration), currentX, currentY - textHeight - labelOffset, boldLabelPaint);
                            }
                            canvas.drawText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), currentX, currentY - labelOffset, labelPaint);
                            calendar.add(Calendar.DATE, 1);
                        }
                    }
                    break;
                }
                case "COMPACT":
                default: {
                    // This mode plots from topOffset down to the axis.
                    topY = topOffset;
                    if (hasData) {
                        final float height = axisBottomY - topY;
                        // The scale runs from 0 at the axis to the longest night at the top.
                        final long ceiling = maxDuration == 0 ? 1 : maxDuration;
                        final float pixelsPerUnit = height / ceiling;
                        // The number of days in the period decides the column width below. The
                        // shared calendar is handed to the helper and is reset from timeStart
                        // before it is used again below.
                        final int dayCount = DurationFormatter.countBetween(calendar, monthlyPeriod.timeStart, monthlyPeriod.timeEnd, Calendar.DATE);

                        // Lines are drawn at i tenths of the height for i = 0 to 9, each labelled
                        // ceiling minus i tenths. With an 8 h ceiling (28,800,000 ms), i = 1 is
                        // 25,920,000 ms, shown as 7:12:00. The zero value lies on the axis itself
                        // and gets no grid line.
                        for (int tickIndex = 0; tickIndex < gridDivisions; tickIndex++) {
                            final float currentY = topY + tickIndex * (height / gridDivisions);
                            canvas.drawLine(leftMargin - tickLength, currentY, leftMargin, currentY, axisPaint);
                            pointsPath.reset();
                            pointsPath.moveTo(leftMargin + tickLength, currentY);
                            pointsPath.lineTo(axisRightX, currentY);
                            // The grid line's alpha depends on its index.
                            gridPaint.setAlpha(LPt1.throw_(tickIndex));
                            canvas.drawPath(pointsPath, gridPaint);
                            canvas.drawText(formatDuration((long) (ceiling - tickIndex * (ceiling / gridDivisions))) + " ",
                                    leftMargin - tickLength, currentY + tickLength, labelPaint);
                        }

                        // Alpha 50 for the dashed week separators drawn in the day loop.
                        gridPaint.setAlpha(50);
                        labelPaint.setTextAlign(Paint.Align.CENTER);
                        boldLabelPaint.setTextAlign(Paint.Align.CENTER);
                        pointsPath.reset();
                        linePath.reset();

                        // Two spare columns so the last day does not reach the right edge.
                        final float columnWidth = (axisRightX - leftMargin) / (dayCount + 2);
                        int dayNumber = 0;
                        float previousX = -1, previousY = -1;
                        // Read once; a vertical separator is drawn at each day of the period that
                        // falls on this weekday.
                        final int startDayOfWeek = calendar.getFirstDayOfWeek();
                        calendar.setTimeInMillis(monthlyPeriod.timeStart);
                        while (calendar.getTimeInMillis() <= monthlyPeriod.timeEnd) {
                            final SleepEntityWeekMonthYearModel entry = (SleepEntityWeekMonthYearModel) dailyEntries.get(calendar.getTimeInMillis());
                            dayNumber++;
                            final float currentX = leftMargin + dayNumber * columnWidth;
                            // Full alpha only for days of the period's month that have a night;
                            // every other day is drawn at 100.
                            final int alpha = calendar.get(Calendar.MONTH) + 1 == monthlyPeriod.month && entry != null ? 255 : 100;
                            boldLabelPaint.setAlpha(alpha);
                            labelPaint.setAlpha(alpha);
                            // Days within size_square of the right edge get no tick or label.
                            if (currentX < axisRightX - getResources().getDimension(R.dimen.size_square)) {
                                canvas.drawLine(currentX, axisBottomY, currentX, axisBottomY + tickLength, axisPaint);
                                // Only every other day is numbered: the 1st, 3rd, 5th and so on
                                // day of the period.
                                if (dayNumber % 2 == 1) {
                                    canvas.drawText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), currentX, canvas.getHeight() - padding, labelPaint);
                                }
                            }
                            if (calendar.get(Calendar.DAY_OF_WEEK) == startDayOfWeek) {
                                canvas.drawLine(currentX, tickLength, currentX, axisBottomY, gridPaint);
                            }
                            if (entry != null) {
                                // Example: with a ceiling of 8 h and 400 px of height, a 6 h night
                                // is 2 h (7,200,000 ms) below the ceiling. That gives 7,200,000 ×
                                // 400 / 28,800,000 = 100 px below topY.
                                final float currentY = topY + ((ceiling - entry.duration) * pixelsPerUnit);
                                if (useOvalPoints) {
                                    pointsPath.addOval(currentX, currentY, currentX, currentY, Path.Direction.CW);
                                    if (previousX == -1) {
                                        pointsPath.setLastPoint(currentX, currentY);
                                        // linePath is still empty at the first night, where
                                        // setLastPoint acts as a moveTo. Each later night adds a
                                        // segment, so the whole line is one path drawn after the
                                        // loop.
                                        linePath.setLastPoint(currentX, currentY);
                                    } else {
                                        linePath.lineTo(currentX, currentY);
                                    }
                                } else {
                                    // Before Android M, each dot and segment is drawn immediately.
                                    canvas.drawPoint(currentX, currentY, pointPaint);
                                    if (previousX != -1) {
                                        canvas.drawLine(previousX, previousY, currentX, currentY, connectPaint);
                                    }
                                }
                                previousX = currentX;
                                previousY = currentY;
                            }
                            calendar.add(Calendar.DATE, 1);
                        }
                        // The line is drawn first and the dots after, so the dots cover the line's
                        // joints.
                        if (!linePath.isEmpty()) {
                            canvas.drawPath(linePath, connectPaint);
                        }
                        if (!pointsPath.isEmpty()) {
                            canvas.drawPath(pointsPath, pointPaint);
                        }
                    }
                }
            }
        } else {
            // Without a month or a chart type, only the no-data message is drawn, with no axes.
            axisBottomY = getHeight() - bottomOffset - padding;
            axisRightX = getWidth() - padding;
            final Rect bounds = new Rect();
            final String warning = getContext().getString(R.string.no_data);
            // Only the first three characters are measured, so the no_data string needs at least
            // three.
            labelPaint.getTextBounds(warning, 0, 3, bounds);
            canvas.drawText(warning, CalendarUtils.divideDifferenceAndAdd(axisRightX, leftMargin, 2, leftMargin), axisBottomY / 2 + bounds.exactCenterY(), emptyTextPaint);
        }
    }

    /**
     * Example: 14:35:12.345 becomes 00:00:00.000 on the same date, which is the form of the
     * dailyEntries keys.
     */
    private static void setStartOfDay(Calendar day) {
        day.set(Calendar.HOUR_OF_DAY, day.getActualMinimum(Calendar.HOUR_OF_DAY));
        day.set(Calendar.MINUTE, day.getActualMinimum(Calendar.MINUTE));
        day.set(Calendar.SECOND, day.getActualMinimum(Calendar.SECOND));
        day.set(Calendar.MILLISECOND, day.getActualMinimum(Calendar.MILLISECOND));
    }

    /** The month, its nights (keyed by the start of their day) and the shortest/longest night. */
    public void setData(SleepChartData data) {
        // Replaces the month, the nights and the range. None of these setters calls invalidate, so
        // the caller has to request the redraw.
        monthlyPeriod = data.monthlyPeriodModel;
        dailyEntries = data.sortedEntries;
        minDuration = data.minValue;
        maxDuration = data.maxValue;
    }

    public void setChartMonthlyType(String chartMonthlyType) {
        // "CALENDAR" selects the grid. Any other value, "COMPACT" included, draws the line chart,
        // and null shows the no-data message.
        this.chartMonthlyType = chartMonthlyType;
    }

    public void setDayNames(String[] dayNames) {
        this.dayNames = dayNames;
    }

    public void setWeekSumActivityPeriodModels(Map<Integer, Long> weekSumEntries) {
        // The three week maps are read only by the calendar mode.
        this.weekSumEntries = weekSumEntries;
    }

    public void setWeekAvgActivityPeriodModels(Map<Integer, Long> weekAvgEntries) {
        this.weekAvgEntries = weekAvgEntries;
    }

    public void setWeekMinActivityPeriodModels(Map<Integer, Long> weekMinEntries) {
        this.weekMinEntries = weekMinEntries;
    }
}
