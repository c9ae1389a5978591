/*
 * Draws a month of workout durations onto the view's canvas, in one of two layouts picked by
 * chartMonthlyType. "CALENDAR" draws one row per week and seven day columns; any other value draws
 * a line chart with one column per day. The constructor builds the paints, sizes, a tinted icon
 * and a map from day-of-week to column. Callers set the period, the daily entries, the per-week
 * maps and the duration bounds through fields and setters, and onDraw reads them on every pass.
 * chartMonthlyType must be non-null before a period is drawn, because a switch on a null String
 * throws; with no period, only a centered no-data message is drawn.
 */
package hu.selronia.tibowa.ui.workout;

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


import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.model.WorkoutEntityWeekMonthYearModel;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WorkoutMonthlyChartsView extends AppCompatImageView {

    /**
     * All paints live for the whole view and are reused by every draw. onDraw changes the alpha
     * and alignment of labelPaint and boldLabelPaint as it goes, so it resets both at the start of
     * each pass.
     */
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG), connectPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG), fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG), labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            boldLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG), emptyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both paths are reset before each use. pointsPath is also borrowed for the compact grid lines
     * before it collects points.
     */
    public final Path pointsPath = new Path(), linePath = new Path();
    /**
     * Every size is fixed in the constructor from LPt1.implements_ with a base value (1, 2, 4, 5,
     * 8, 10, 12, 14, 16 or 42). textHeight is derived from measured digit text.
     */
    public final float strokeWidth, padding, tickLength, pointOffset, labelSpacing, textSize,
            topOffset, bottomOffset, iconSize, textHeight, labelOffset, leftMargin;
    /**
     * Number of horizontal bands in the compact chart; the tick step is durationCeiling divided by
     * this value.
     */
    public final float gridDivisions = 10;
    /**
     * calendar is scratch state shared by the constructor and both layouts, and each use
     * repositions it first. rangeCalendar walks backwards one week per calendar row.
     */
    public final Calendar calendar = Calendar.getInstance(), rangeCalendar = Calendar.getInstance();
    public final Drawable icon;
    /**
     * Maps a Calendar.DAY_OF_WEEK constant to a column from 0 to 6, counted from the locale's
     * first day of week. When Monday comes first, MONDAY maps to 0 and SUNDAY to 6.
     */
    public final HashMap dayIndices;
    public MonthlyPeriodModel monthlyPeriod;
    public HashMap dailyEntries;
    public String chartMonthlyType, dayNames[];
    /**
     * Durations are in milliseconds, since they are divided by 1000 before formatElapsedTime.
     * maxDuration and minDuration scale the points in calendar rows; durationCeiling scales the
     * compact chart.
     */
    public long maxDuration, durationCeiling, minDuration;
    /**
     * topY keeps whatever value was last set. A compact draw sets it to topOffset, and a later
     * calendar draw then starts its rows there rather than at strokeWidth.
     */
    public float topY, axisBottomY, axisRightX;
    /**
     * When true, points are gathered as zero-size ovals into pointsPath and drawn in one call;
     * otherwise each is drawn with drawPoint.
     */
    public boolean useOvalPoints = false;
    public Map<Integer, WorkoutEntityWeekMonthYearModel> weekMinPulseEntries;
    public Map<Integer, Long> weekSumPulseEntries;

    public WorkoutMonthlyChartsView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            useOvalPoints = true;
        }
        // Drawing goes through a hardware layer.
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
        // The helper receives axisPaint, strokeWidth, connectPaint, lineColor and STROKE.
        // connectPaint's caps, joins and width are then set explicitly.
        CalendarUtils.setStrokeWidthAndColorStyle(axisPaint, strokeWidth, connectPaint, lineColor, Paint.Style.STROKE);
        connectPaint.setStrokeCap(Paint.Cap.ROUND);
        connectPaint.setStrokeJoin(Paint.Join.ROUND);
        connectPaint.setStrokeWidth(strokeWidth);

        pointPaint.setColor(pointColor);
        CalendarUtils.setStyleCapJoin(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        // With round caps and a stroke width of tickLength, a zero-size oval or a single point
        // renders as a dot that is tickLength wide.
        pointPaint.setStrokeWidth(tickLength);

        gridPaint.setColor(LPt1.super_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(strokeWidth);
        // Dashes and gaps are both tickLength long.
        final float[] intervals = new float[]{tickLength, tickLength};
        gridPaint.setPathEffect(new DashPathEffect(intervals, 0));

        fillPaint.setColor(lineColor);
        fillPaint.setStyle(Paint.Style.FILL);
        // Alpha 50 of 255 keeps the row bands translucent, so the grid lines stay visible beneath
        // them.
        fillPaint.setAlpha(50);

        labelPaint.setColor(LPt1.finally_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(textSize);

        boldLabelPaint.setColor(pointColor);
        boldLabelPaint.setStyle(Paint.Style.FILL);
        boldLabelPaint.setHinting(Paint.HINTING_ON);
        boldLabelPaint.setTextSize(textSize);
        boldLabelPaint.setFakeBoldText(true);
        // Centered for per-day values; onDraw switches it to RIGHT for the week-total labels in
        // the left margin.
        boldLabelPaint.setTextAlign(Paint.Align.CENTER);

        /* Empty Text Paint */
        emptyTextPaint.setColor(pointColor);
        emptyTextPaint.setStyle(Paint.Style.FILL);
        emptyTextPaint.setTextAlign(Paint.Align.CENTER);
        emptyTextPaint.setHinting(Paint.HINTING_ON);
        emptyTextPaint.setTextSize(LPt1.implements_(getContext(), 16));
        emptyTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        // mutate() gives this view its own drawable state, so the tint does not change other uses
        // of the same resource.
        icon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_baseline_watch_24).mutate();
        icon.setTint(LPt1.package_(getContext()));

        dayIndices = new HashMap(7);
        // The walk starts on the locale's first day of week, so that day becomes column 0 and the
        // six days after it take columns 1 to 6.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        for (int dayIndex = 0; dayIndex < 7; dayIndex++) {
            dayIndices.put(calendar.get(Calendar.DAY_OF_WEEK), dayIndex);
            calendar.add(Calendar.DAY_OF_WEEK, 1);
        }

        final Rect textBounds = new Rect();
        // Digit bounds give the height of one label line; adding labelSpacing gives the vertical
        // step that rows use between stacked labels.
        labelPaint.getTextBounds("0123456789", 0, 9, textBounds);
        textHeight = textBounds.height() + labelSpacing;
        labelOffset = tickLength;
        leftMargin = LPt1.implements_(getContext(), 42);
        topY = strokeWidth;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // connectPaint's color is recomputed from its current color each time the view is
        // attached.
        connectPaint.setColor(LPt1.extends_(this, connectPaint.getColor()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (monthlyPeriod != null) {
            // Without entries, the calendar layout still draws axes, week numbers and day names,
            // while the compact layout draws only the axes.
            final boolean hasData = dailyEntries != null && !dailyEntries.isEmpty();
            labelPaint.setAlpha(255);
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            boldLabelPaint.setAlpha(255);
            boldLabelPaint.setTextAlign(Paint.Align.RIGHT);

            // The space below the x axis (bottomOffset + padding) holds the day labels drawn at
            // the canvas bottom.
            axisBottomY = getHeight() - bottomOffset - padding;
            axisRightX = getWidth() - padding;

            // Axis lines
            canvas.drawLine(leftMargin, strokeWidth, leftMargin, axisBottomY, axisPaint);
            // The x axis stops size_compact short of axisRightX.
            canvas.drawLine(leftMargin, axisBottomY, axisRightX - getResources().getDimension(R.dimen.size_compact), axisBottomY, axisPaint);

            switch (chartMonthlyType) {
                case "CALENDAR": {
                    // Each row reserves two label lines plus textSize for text, and the rest
                    // (entryHeight) holds the points. For example, height 600 with weekCounter 4
                    // gives 5 rows of 120; with textHeight 20 and textSize 10, entryHeight is 70.
                    final float height = axisBottomY - topY;
                    final float rowCount = monthlyPeriod.weekCounter + 1;
                    final float rowHeight = height / rowCount;
                    final float entryHeight = rowHeight - textHeight - textHeight - textSize;
                    // When maxDuration equals minDuration, the divisor becomes 1 so the scale
                    // stays finite.
                    final float pixelsPerMinute = entryHeight / ((maxDuration - minDuration) == 0 ? 1 : (maxDuration - minDuration));
                    final float columnWidth = (axisRightX - leftMargin) / 7;
                    int selectedWeekOfYear;

                    WorkoutEntityWeekMonthYearModel pulseEntry, selectedPulseEntry = null;
                    // Rows start at the week containing timeEnd and step back one week each. The
                    // top row is therefore the latest week, and each row's bottom edge is
                    // currentY.
                    final long startTimestamp = monthlyPeriod.timeEnd;
                    rangeCalendar.setTimeInMillis(startTimestamp);

                    // Records the row for each WEEK_OF_YEAR so that the later day-label loop can
                    // find the row for each date. It is filled only when hasData is true, which is
                    // also the only case in which that loop runs.
                    final SparseIntArray weekOfYearMonthRow = new SparseIntArray((int) rowCount);


                    // Rows and days
                    for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                        final float currentY = topY + (rowIndex + 1) * rowHeight;

                        selectedWeekOfYear = rangeCalendar.get(Calendar.WEEK_OF_YEAR);
                        if (hasData) {
                            // The translucent band is the bottom textHeight of the row, and the
                            // day-of-month numbers sit inside it.
                            canvas.drawRect(leftMargin, currentY - textHeight, axisRightX, currentY, fillPaint);
                            final float xTickStart = leftMargin - tickLength;
                            canvas.drawLine(xTickStart, currentY, axisRightX, currentY, axisPaint);
                            canvas.drawLine(xTickStart, currentY - textHeight, axisRightX, currentY - textHeight, axisPaint);
                            weekOfYearMonthRow.put(selectedWeekOfYear, rowIndex);

                            // weekSumPulseEntries must be non-null whenever there is data. A week
                            // with no sum gets no total, no icon and no points.
                            final Long weekSumDuration = weekSumPulseEntries.get(selectedWeekOfYear);
                            if (weekSumDuration != null) {
                                final WorkoutEntityWeekMonthYearModel weekMinPulseEntry = weekMinPulseEntries.get(selectedWeekOfYear);

                                final String title = DateUtils.formatElapsedTime(weekSumDuration / 1000);
                                canvas.drawText(title, leftMargin - tickLength, currentY - textHeight - labelOffset, boldLabelPaint);

                                // Centers the icon horizontally in the left margin. For leftMargin
                                // 42 and iconSize 16, the bounds run from 13 to 29.
                                final int iconCenterX = (int) (leftMargin - iconSize) / 2;
                                // Despite its name, this value is the icon's bottom edge; the
                                // bounds span iconSize upward from it.
                                final float iconCenterY = currentY - textHeight - textHeight - labelOffset;

                                icon.setBounds(iconCenterX, (int) (iconCenterY - iconSize),
                                        (int) ((leftMargin - iconSize) / 2 + iconSize), (int) iconCenterY);
                                icon.draw(canvas);

                                if (weekMinPulseEntry != null) {
                                    // The week's minimum entry only chooses which week to walk.
                                    // Moving to the first day of week makes the seven steps cover
                                    // the row's columns in order.
                                    calendar.setTimeInMillis(weekMinPulseEntry.time);
                                    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                                    // Points
                                    float previousX = -1, previousY = -1;

                                    pointsPath.reset();
                                    for (int dayIndex = 0; dayIndex < 7; dayIndex++) {
                                        // The lookup key is this exact millisecond value, boxed to
                                        // Long. Daily entries must therefore share the time of day
                                        // carried by weekMinPulseEntry.time, or they are not
                                        // found.
                                        pulseEntry = (WorkoutEntityWeekMonthYearModel) dailyEntries.get(calendar.getTimeInMillis());
                                        if (pulseEntry != null) {
                                            // Gives the center of the day's column, leftMargin +
                                            // (index + 0.5) * columnWidth. Index 2 with
                                            // columnWidth 40 gives leftMargin + 100.
                                            final float x1 = leftMargin + (((Integer) dayIndices.get(calendar.get(Calendar.DAY_OF_WEEK))) + 1) * columnWidth + -columnWidth / 2f;
                                            // maxDuration maps to pointOffset below the row top,
                                            // and minDuration maps entryHeight further down.
                                            final float y1 = currentY - rowHeight + pointOffset + ((maxDuration - pulseEntry.duration) * pixelsPerMinute);

                                            if (useOvalPoints) {
                                                pointsPath.addOval(x1, y1, x1, y1, Path.Direction.CW);
                                                if (previousX == -1) {
                                                    // Draw first point
                                                    pointsPath.setLastPoint(x1, y1);
                                                }
                                            } else {
                                                canvas.drawPoint(x1, y1, pointPaint);
                                            }
                                            // Lines
                                            if (previousX != -1) {
                                                // In both point modes, the calendar layout draws the
                                                // segments between consecutive days directly with
                                                // connectPaint.
                                                canvas.drawLine(previousX, previousY, x1, y1, connectPaint);
                                            }
                                            previousX = x1;
                                            previousY = y1;
                                        }
                                        calendar.add(Calendar.DATE, 1);
                                    }
                                    if (!pointsPath.isEmpty()) {
                                        canvas.drawPath(pointsPath, pointPaint);
                                    }
                                }
                            }
                        }

                        // The week number is drawn right-aligned in the left margin at the row's
                        // bottom line, whether or not the week has data.
                        canvas.drawText(String.valueOf(selectedWeekOfYear), leftMargin - tickLength, currentY - labelOffset, labelPaint);
                        // Stepping back one week here keeps WEEK_OF_YEAR in step with the next row
                        // down.
                        rangeCalendar.add(Calendar.WEEK_OF_YEAR, -1);
                    }

                    labelPaint.setTextAlign(Paint.Align.CENTER);
                    boldLabelPaint.setTextAlign(Paint.Align.CENTER);

                    if (dayNames != null) {
                        for (int dayIndex = 0; dayIndex < 7; dayIndex++) {
                            final float currentX = leftMargin + (dayIndex + 1) * columnWidth;

                            // The last column gets no tick, because its right edge is the end of
                            // the axis.
                            if (dayIndex != 6) {
                                canvas.drawLine(currentX, axisBottomY, currentX, axisBottomY + tickLength, axisPaint);
                            }
                            // dayNames is indexed by column, so it needs at least seven names
                            // ordered from the first day of week. Each name is centered under its
                            // column at the canvas bottom.
                            canvas.drawText(dayNames[dayIndex], currentX - columnWidth / 2, canvas.getHeight() - padding, labelPaint);
                        }
                    }


                    if (hasData) {
                        // Walks each day from timeStart through timeEnd inclusive. These
                        // timestamps must match the dailyEntries keys exactly.
                        calendar.setTimeInMillis(monthlyPeriod.timeStart);
                        while (calendar.getTimeInMillis() <= monthlyPeriod.timeEnd) {
                            selectedPulseEntry = (WorkoutEntityWeekMonthYearModel) dailyEntries.get(calendar.getTimeInMillis());

                            // SparseIntArray.get returns 0 for an absent key, so a date whose week
                            // got no row is drawn in the top row.
                            final float currentY = topY + ((weekOfYearMonthRow.get(calendar.get(Calendar.WEEK_OF_YEAR))) + 1) * rowHeight;
                            final float currentX = leftMargin + (((Integer) dayIndices.get(calendar.get(Calendar.DAY_OF_WEEK))) + 1) * columnWidth - columnWidth / 2;

                            // monthlyPeriod.month is compared as 1-based, because Calendar.MONTH
                            // starts at 0. Days outside that month are drawn at alpha 100.
                            if (calendar.get(Calendar.MONTH) + 1 == monthlyPeriod.month) {
                                boldLabelPaint.setAlpha(255);
                                labelPaint.setAlpha(255);
                            } else {
                                boldLabelPaint.setAlpha(100);
                                labelPaint.setAlpha(100);
                            }
                            if (selectedPulseEntry != null) {
                                final String title = DateUtils.formatElapsedTime(selectedPulseEntry.duration / 1000);
                                canvas.drawText(title, currentX, currentY - textHeight - labelOffset, boldLabelPaint);
                            }
                            canvas.drawText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), currentX, currentY - labelOffset, labelPaint);
                            calendar.add(Calendar.DATE, 1);
                        }
                    }

                    break;
                }
                case "COMPACT":
                default: {
                    // This value of topY stays in place for later draws of either layout.
                    topY = topOffset;

                    if (hasData) {
                        final float height = axisBottomY - topY;
                        final long maxOffset = durationCeiling;
                        // The grid has gridDivisions bands; each tick label steps down by one
                        // tenth of durationCeiling.
                        final float verticalOffsetBetweenTicks = durationCeiling / gridDivisions;
                        // Unlike CALENDAR, this has no guard against a zero durationCeiling.
                        final float pixelsPerMinute = height / durationCeiling;
                        // The result sets how many day columns the chart divides its width into.
                        final int betweenSeconds = DurationFormatter.countBetween(calendar, monthlyPeriod.timeStart, monthlyPeriod.timeEnd, Calendar.DATE);

                        // Horizontal ticks
                        for (int tickIndex = 0; tickIndex < gridDivisions; tickIndex++) {
                            // Tick 0 sits at topY, and each later tick is one band lower. The loop
                            // stops before the axis line, so the axis gets no label.
                            final float currentY = topY + tickIndex * (height / gridDivisions);

                            canvas.drawLine(leftMargin - tickLength, currentY, leftMargin, currentY, axisPaint);
                            // Grid
                            pointsPath.reset();
                            pointsPath.moveTo(leftMargin + tickLength, currentY);
                            pointsPath.lineTo(axisRightX, currentY);
                            // Each grid line takes its alpha from LPt1.throw_ of its index.
                            gridPaint.setAlpha(LPt1.throw_(tickIndex));
                            canvas.drawPath(pointsPath, gridPaint);

                            // Labels
                            final long from = (long) ((maxOffset - tickIndex * verticalOffsetBetweenTicks) / 1000f);
                            canvas.drawText(DateUtils.formatElapsedTime(from) + " ", leftMargin - tickLength, currentY + tickLength, labelPaint);
                        }

                        // Bottom Labels
                        gridPaint.setAlpha(50);
                        labelPaint.setTextAlign(Paint.Align.CENTER);
                        boldLabelPaint.setTextAlign(Paint.Align.CENTER);

                        pointsPath.reset();
                        linePath.reset();

                        // The width is split into betweenSeconds + 2 slots. Day k of the walk sits
                        // at leftMargin + k * columnWidth, which leaves a slot on each side: width
                        // 300 with betweenSeconds 28 gives 10-pixel slots.
                        final float columnWidth = ((axisRightX - leftMargin) / (betweenSeconds + 2));
                        int weekCounter = 0;
                        float previousX = -1, previousY = -1;
                        // Read before the walk; vertical grid lines are drawn on days matching
                        // this value.
                        final int startDayOfWeek = calendar.getFirstDayOfWeek();

                        // Resetting here makes the walk independent of whatever state earlier
                        // calls left in calendar.
                        calendar.setTimeInMillis(monthlyPeriod.timeStart);
                        while (calendar.getTimeInMillis() <= monthlyPeriod.timeEnd) {
                            final WorkoutEntityWeekMonthYearModel pulseEntry = (WorkoutEntityWeekMonthYearModel) dailyEntries.get(calendar.getTimeInMillis());
                            // Counts days, not weeks; it is the 1-based column of the current day.
                            weekCounter++;
                            final int day = calendar.get(Calendar.DAY_OF_MONTH);
                            final int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                            final float currentX = leftMargin + weekCounter * columnWidth;

                            // A day is drawn at full opacity only when it falls in the period's
                            // month and has an entry.
                            if (calendar.get(Calendar.MONTH) + 1 == monthlyPeriod.month && pulseEntry != null) {
                                boldLabelPaint.setAlpha(255);
                                labelPaint.setAlpha(255);
                            } else {
                                boldLabelPaint.setAlpha(100);
                                labelPaint.setAlpha(100);
                            }
                            // Ticks, and the labels on odd columns, are skipped within size_square
                            // of the right end.
                            if (currentX < axisRightX - getResources().getDimension(R.dimen.size_square)) {
                                canvas.drawLine(currentX, axisBottomY, currentX, axisBottomY + tickLength, axisPaint);
                                if (weekCounter % 2 == 1 && currentX < axisRightX - getResources().getDimension(R.dimen.size_square)) {
                                    canvas.drawText(String.valueOf(day), currentX, canvas.getHeight() - padding, labelPaint);
                                }
                            }

                            // Vertical Grid
                            if (hasData && dayOfWeek == startDayOfWeek) {
                                canvas.drawLine(currentX, tickLength, currentX, axisBottomY, gridPaint);
                            }

                            // Values
                            if (pulseEntry != null) {
                                // Points are placed against durationCeiling, the same range the
                                // scale and tick labels use.
                                final float currentY = topY + ((durationCeiling - pulseEntry.duration) * pixelsPerMinute);
                                if (useOvalPoints) {
                                    // Duration
                                    pointsPath.addOval(currentX, currentY, currentX, currentY, Path.Direction.CW);
                                    if (previousX == -1) {
                                        // Draw first point
                                        pointsPath.setLastPoint(currentX, currentY);
                                        // On the empty linePath this sets the start of the
                                        // polyline. Each later point extends it with lineTo.
                                        linePath.setLastPoint(currentX, currentY);
                                    } else if (previousX != -1) {
                                        linePath.lineTo(currentX, currentY);
                                    }
                                    previousY = currentY;
                                } else {
                                    canvas.drawPoint(currentX, currentY, pointPaint);
                                    if (previousX != -1) {
                                        canvas.drawLine(previousX, previousY, currentX, currentY, connectPaint);
                                    }
                                    previousY = currentY;
                                }
                                previousX = currentX;
                            }

                            calendar.add(Calendar.DATE, 1);
                        }
                        // The line is drawn before the points, so the dots sit on top of it.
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
            final Rect bounds = new Rect();
            // Only the first three characters are measured, and only exactCenterY is used from
            // them, to center the text vertically.
            labelPaint.getTextBounds(getContext().getString(R.string.no_data), 0, 3, bounds);

            String warning = getContext().getString(R.string.no_data);
            // axisRightX and axisBottomY are taken from the current view size.
            axisBottomY = getHeight() - bottomOffset - padding;
            axisRightX = getWidth() - padding;
            // The helper receives axisRightX, leftMargin, 2 and leftMargin for the x position, and
            // emptyTextPaint centers the text there.
            canvas.drawText(warning, CalendarUtils.divideDifferenceAndAdd(axisRightX, leftMargin, 2, leftMargin), axisBottomY / 2 + bounds.exactCenterY(), emptyTextPaint);
        }
    }

    /**
     * "CALENDAR" selects the week grid, and any other non-null value selects the compact chart. No
     * setter requests a redraw, so a new value appears on the next draw.
     */
    public void setChartMonthlyType(String chartMonthlyType) {
        this.chartMonthlyType = chartMonthlyType;
    }

    /**
     * Read only by the calendar layout, by column index 0 to 6.
     */
    public void setDayNames(String[] dayNames) {
        this.dayNames = dayNames;
    }

    /**
     * Keyed by WEEK_OF_YEAR. The entry's time chooses which week a calendar row walks for its
     * points.
     */
    public void setWeekMinPulseEntries(Map<Integer, WorkoutEntityWeekMonthYearModel> weekMinPulseEntries) {
        this.weekMinPulseEntries = weekMinPulseEntries;
    }

    /**
     * Millisecond totals keyed by WEEK_OF_YEAR. The calendar layout reads this map whenever there
     * is data.
     */
    public void setWeekSumPulseEntries(Map<Integer, Long> weekSumPulseEntries) {
        this.weekSumPulseEntries = weekSumPulseEntries;
    }
}
