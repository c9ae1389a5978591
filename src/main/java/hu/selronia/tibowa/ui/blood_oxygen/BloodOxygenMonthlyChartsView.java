/*
 * Draws one month of blood oxygen readings on the view's canvas, as either a compact line chart or
 * a calendar grid with one row per week, depending on the chart type string. Callers supply the
 * period model, a map of daily entries keyed by boxed millisecond timestamps and, for the calendar
 * grid, weekly average and minimum maps keyed by week of year plus day names. Each onDraw pass
 * reads all of these afresh. The constructor fixes paints and spacings and builds the day-of-week
 * to column map that both layouts use for x placement. The shared calendar field is reset and
 * walked day by day inside onDraw, so its state between draws means nothing.
 */
package hu.selronia.tibowa.ui.blood_oxygen;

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
import android.util.AttributeSet;
import android.util.SparseIntArray;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.LPt1;


import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.model.MonthlyPeriodModel;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws monthly charts for blood oxygen measurements.
 * Supports a compact line chart and a calendar view with one row per week.
 */
public class BloodOxygenMonthlyChartsView extends AppCompatImageView {

    /**
     * Matched in the onDraw switch; any other non-null value falls through to the compact layout
     * because it shares the default branch.
     */
    private static final String TYPE_COMPACT = "COMPACT";
    private static final String TYPE_CALENDAR = "CALENDAR";

    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dashedGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint boldLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Path linePath = new Path();
    public final Path avgPath = new Path();

    /**
     * Together with scaleMax this fixes the compact axis: grid lines step down by 10 from 180, so
     * 15 steps end at 180 - 15 * 10 = 30, the same floor that readings are clamped to.
     */
    public float gridSteps = 15.0F;
    public int scaleMax = 180;
    /**
     * Value bounds of the dot graph inside each calendar row; when both are equal the range is
     * taken as 1 so the scale never divides by zero.
     */
    public int pulseMin;
    public int pulseMax;

    /**
     * Daily readings looked up with a long millisecond timestamp, which boxes to Long, so keys
     * must be Long values equal to the instants the drawing loops step through.
     */
    public HashMap dailyEntries;
    public float chartBottom;
    /**
     * X of the vertical axis; row and axis labels are right aligned at leftLabelX, to its left.
     */
    public final float leftX;
    public final float padding;
    public final float leftLabelX;
    public final float bottomMargin;
    public MonthlyPeriodModel periodModel;
    public String chartType;

    public final Calendar calendar = Calendar.getInstance();
    public final Calendar weekCalendar = Calendar.getInstance();
    public final float smallSpacing;
    public final float dotOffset;
    public final float strokeWidth;
    public final float textPadding;
    public final float textSize;
    public final float textHeight;
    public String[] dayNames;
    /**
     * Maps each Calendar.DAY_OF_WEEK constant to a column index 0 to 6, counted from the locale's
     * first day of the week.
     */
    public final HashMap dayIndexMap;
    public Map weekMinEntries;
    public Map weekAvgEntries;
    public final float largeMargin;
    public final float iconOffset;
    public final Drawable icon;
    public final float thinStroke;
    /**
     * Starts at thinStroke, but the compact layout overwrites it with largeMargin and nothing
     * resets it, so later calendar draws start their rows lower.
     */
    public float topY;
    /**
     * When true, dots are gathered into a path and drawn in one call instead of one drawPoint per
     * reading.
     */
    public boolean usePathDrawing;
    public float chartRight;

    /**
     * Constructor to initialize the chart.
     *
     * @param context The context of the view.
     * @param attrs The attribute set for the view.
     */
    public BloodOxygenMonthlyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // From API 23 on the dots are collected into a path instead of being drawn one by one
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            usePathDrawing = true;
        }
        // Renders the view through a hardware layer.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        // Spacing values come from LPt1.implements_ with the given numbers; the field names show
        // where each one is used in the layout.
        thinStroke = LPt1.implements_(getContext(), 1f);
        padding = LPt1.implements_(getContext(), 2f);
        strokeWidth = LPt1.implements_(getContext(), 4f);
        dotOffset = LPt1.implements_(getContext(), 5f);
        smallSpacing = LPt1.implements_(getContext(), 8f);
        textSize = LPt1.implements_(getContext(), 10f);
        largeMargin = LPt1.implements_(getContext(), 12f);
        bottomMargin = LPt1.implements_(getContext(), 14f);
        iconOffset = LPt1.implements_(getContext(), 16f);
        leftLabelX = LPt1.implements_(getContext(), 18f);

        int textSecondaryColor = LPt1.package_(getContext());
        int colorPrimary = LPt1.private_(getContext());
        int colorPrimaryLight = LPt1.abstract_(getContext());
        gridPaint.setColor(textSecondaryColor);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeJoin(Paint.Join.MITER);

        CalendarUtils.setStrokeWidthAndColorStyle(gridPaint, thinStroke, linePaint, colorPrimaryLight, Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);

        // Connecting lines use the thin grid width, while dots use the wider strokeWidth so they
        // stay visible on top of the line.
        linePaint.setStrokeWidth(thinStroke);
        pointPaint.setColor(colorPrimary);
        CalendarUtils.setStyleCapJoin(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        pointPaint.setStrokeWidth(strokeWidth);

        dashedGridPaint.setColor(LPt1.super_(getContext()));
        dashedGridPaint.setStyle(Paint.Style.STROKE);
        dashedGridPaint.setStrokeCap(Paint.Cap.BUTT);
        dashedGridPaint.setStrokeWidth(thinStroke);
        // Dash and gap are both strokeWidth long, starting with a dash at phase 0.
        float[] intervals = {strokeWidth, strokeWidth};
        dashedGridPaint.setPathEffect(new DashPathEffect(intervals, 0));

        bandPaint.setColor(colorPrimaryLight);
        bandPaint.setStyle(Paint.Style.FILL);
        // Alpha 50 of 255 keeps the week-row band light enough for the labels drawn over it to
        // stay readable.
        bandPaint.setAlpha(50);

        labelPaint.setColor(LPt1.finally_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(textSize);

        boldLabelPaint.setColor(colorPrimary);
        boldLabelPaint.setStyle(Paint.Style.FILL);
        boldLabelPaint.setHinting(Paint.HINTING_ON);
        boldLabelPaint.setTextSize(textSize);
        boldLabelPaint.setFakeBoldText(true);
        boldLabelPaint.setTextAlign(Paint.Align.CENTER);

        titlePaint.setColor(colorPrimary);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setHinting(Paint.HINTING_ON);
        titlePaint.setTextSize(LPt1.implements_(getContext(), 16f));
        titlePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        // mutate() gives this view its own drawable state, so the tint does not change other users
        // of the same resource.
        icon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_bed).mutate();
        icon.setTint(LPt1.package_(getContext()));

        dayIndexMap = new HashMap(7);
        // Rewinds to the first day of the week, then steps one day at a time. With Monday first
        // this gives MONDAY (2) to 0 up to SUNDAY (1) to 6.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        for (int i = 0; i < 7; i++) {
            dayIndexMap.put(calendar.get(Calendar.DAY_OF_WEEK), i);
            calendar.add(Calendar.DAY_OF_WEEK, 1);
        }

        Rect textBounds = new Rect();
        // Digit height is measured once and textHeight adds smallSpacing to it; the calendar
        // layout uses the result as the height of each row's label band.
        labelPaint.getTextBounds("0123456789", 0, 9, textBounds);
        textHeight = textBounds.height() + smallSpacing;
        textPadding = strokeWidth;

        leftX = LPt1.implements_(getContext(), 22f);
        topY = thinStroke;
    }

    /**
     * Called when the view is attached to the window.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recomputes the line colour from LPt1.extends_ on every attach, passing the colour the
        // paint already holds.
        linePaint.setColor(LPt1.extends_(this, linePaint.getColor()));
    }

    /**
     * Sets the day names shown below the calendar view.
     *
     * @param dayNames An array of Strings with names of the days.
     */
    public void setDayNames(String[] dayNames) {
        // Read by index 0 to 6 in column order, so the array needs at least seven names; null
        // skips the name row.
        this.dayNames = dayNames;
    }

    /**
     * Called when the view needs to be drawn.
     *
     * @param canvas The canvas where the view is drawn.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        // Each draw recomputes all geometry from the current size and data, so resizes and new
        // data need no extra bookkeeping.
        super.onDraw(canvas);

        // Without a period only a centred placeholder is drawn, placed from the current view size.
        if (periodModel == null) {
            Rect bounds = new Rect();
            labelPaint.getTextBounds(getContext().getString(R.string.no_data), 0, 3, bounds);
            canvas.drawText(
                    getContext().getString(R.string.no_data),
                    CalendarUtils.divideDifferenceAndAdd(getWidth() - padding, leftX, 2f, leftX),
                    (getHeight() - bottomMargin - padding) / 2f + bounds.exactCenterY(),
                    titlePaint);
            return;
        }

        // Drawing without data still shows axes, and in the calendar layout week numbers and day
        // names too.
        boolean hasData = dailyEntries != null && !dailyEntries.isEmpty();
        // Earlier draws leave alpha at 100 and alignment at CENTER, so both are reset before any
        // label is drawn.
        labelPaint.setAlpha(255);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        boldLabelPaint.setAlpha(255);
        boldLabelPaint.setTextAlign(Paint.Align.RIGHT);
        // The bottom strip of bottomMargin plus padding is kept free for day numbers and day
        // names.
        chartBottom = getHeight() - bottomMargin - padding;
        chartRight = getWidth() - padding;

        // Vertical axis and baseline are drawn in both layouts. The baseline stops short of the
        // right edge by a dimension resource.
        canvas.drawLine(leftX, thinStroke, leftX, chartBottom, gridPaint);
        canvas.drawLine(
                leftX,
                chartBottom,
                chartRight - getResources().getDimension(R.dimen.chart_bottom_period_label_end_padding),
                chartBottom,
                gridPaint);

        switch (chartType) {
            case TYPE_CALENDAR: {
                float labelSpacing = textHeight;
                long weekEnd = periodModel.timeEnd;
                // One row per week counter step plus one. For example, a height of 600 between
                // topY and chartBottom with weekCounter 4 gives 5 rows of 120 each.
                float weekCount = periodModel.weekCounter + 1;
                float valueHeight = (chartBottom - topY) / weekCount;
                // Room left for the dot graph after two label bands and one text size are taken
                // from the row height.
                float lineHeight = valueHeight - labelSpacing - labelSpacing - textSize;
                int pulseRange = pulseMax - pulseMin;
                float scaleHeight = lineHeight / (pulseRange == 0 ? 1 : pulseRange);
                // Seven equal columns between the axis and the right edge.
                float dayWidth = (chartRight - leftX) / 7f;
                HashMap entries = dailyEntries;
                Calendar dateCal = weekCalendar;
                // Rows are filled from timeEnd backwards, so the top row holds the latest week and
                // each lower row is one week earlier.
                dateCal.setTimeInMillis(weekEnd);

                // Records which row each week of year landed in, so the later day-number pass can
                // find the row for any date; it is filled only when there is data.
                SparseIntArray weekMap = new SparseIntArray((int) weekCount);
                int week = 0;
                while (week < weekCount) {
                    // y is the bottom edge of the row; the band and labels sit just above it.
                    float y = (week + 1) * valueHeight + topY;
                    int weekNum = dateCal.get(Calendar.WEEK_OF_YEAR);

                    if (hasData) {
                        // Band of labelSpacing height at the row bottom that holds the day
                        // numbers, outlined by the two lines below.
                        canvas.drawRect(leftX, y - labelSpacing, chartRight, y, bandPaint);
                        canvas.drawLine(leftLabelX, y, chartRight, y, gridPaint);
                        canvas.drawLine(leftLabelX, y - labelSpacing, chartRight, y - labelSpacing, gridPaint);
                        weekMap.put(weekNum, week);

                        // The minimum entry is only consulted when that week also has an average
                        // entry.
                        BloodOxygenEntity avgEntry = (BloodOxygenEntity) weekAvgEntries.get(weekNum);
                        if (avgEntry != null) {
                            BloodOxygenEntity minEntry = (BloodOxygenEntity) weekMinEntries.get(weekNum);
                            // The weekly average is drawn right aligned at leftLabelX just above
                            // the band, with the icon placed iconOffset high directly above that
                            // text.
                            canvas.drawText(
                                    String.valueOf(avgEntry.value),
                                    leftLabelX,
                                    (y - labelSpacing) - textPadding,
                                    boldLabelPaint);
                            icon.setBounds(
                                    (int) padding,
                                    (int) (((y - labelSpacing) - labelSpacing - textPadding) - iconOffset),
                                    (int) leftLabelX,
                                    (int) ((y - labelSpacing) - labelSpacing - textPadding));
                            icon.draw(canvas);

                            if (minEntry != null) {
                                // Moving the minimum entry's date to the week's first day keeps
                                // its time of day, so dailyEntries keys must carry that same time
                                // of day to be found.
                                calendar.setTimeInMillis(minEntry.timestamp);
                                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

                                linePath.reset();
                                float prevX = -1f;
                                float prevY = -1f;
                                for (int day = 0; day < 7; day++) {
                                    BloodOxygenEntity entry = (BloodOxygenEntity) entries.get(calendar.getTimeInMillis());
                                    if (entry != null) {
                                        // Top of this row's graph area: the row above ends at y -
                                        // valueHeight, and dotOffset keeps dots off that edge.
                                        float lineY = (y - valueHeight) + dotOffset;
                                        // pulseMax sits at lineY and lower values fall further
                                        // down. With pulseMax 100, value 95 and scaleHeight 4, the
                                        // dot lands 20 below lineY.
                                        float anchorY = (pulseMax - entry.value) * scaleHeight + lineY;
                                        float dayOffset = dayWidth / 2f;
                                        // Column centre. With dayWidth 50, leftX 60 and column
                                        // index 2: (2 + 1) * 50 + 60 - 25 = 185.
                                        float anchorX = ((Integer) dayIndexMap.get(calendar.get(Calendar.DAY_OF_WEEK))).intValue() + 1;
                                        anchorX = (anchorX * dayWidth) + leftX - dayOffset;

                                        if (usePathDrawing) {
                                            // A zero-sized oval adds just a point; pointPaint's
                                            // wide stroke and round caps turn it into a dot.
                                            linePath.addOval(anchorX, anchorY, anchorX, anchorY, Path.Direction.CW);
                                            if (prevX == -1f) {
                                                linePath.setLastPoint(anchorX, anchorY);
                                            }
                                        } else {
                                            canvas.drawPoint(anchorX, anchorY, pointPaint);
                                        }
                                        // In both modes the connecting segments are drawn straight
                                        // to the canvas. Only the dots wait for the path.
                                        if (prevX != -1f) {
                                            canvas.drawLine(prevX, prevY, anchorX, anchorY, linePaint);
                                        }
                                        prevX = anchorX;
                                        prevY = anchorY;
                                    }
                                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                                }

                                if (!linePath.isEmpty()) {
                                    canvas.drawPath(linePath, pointPaint);
                                }
                            }
                        }
                    }

                    // The week number is drawn for every row, whether or not there is data.
                    canvas.drawText(String.valueOf(weekNum), leftLabelX, y - textPadding, labelPaint);
                    // Steps back one week to match the next lower row.
                    dateCal.add(Calendar.WEEK_OF_YEAR, -1);
                    week++;
                }

                labelPaint.setTextAlign(Paint.Align.CENTER);
                boldLabelPaint.setTextAlign(Paint.Align.CENTER);

                if (dayNames != null) {
                    int idx = 0;
                    while (idx < 7) {
                        float x = (idx + 1) * dayWidth + leftX;
                        // Six inner column boundaries get tick marks; after the last column the
                        // right edge needs none.
                        if (idx != 6) {
                            canvas.drawLine(x, chartBottom, x, chartBottom + strokeWidth, gridPaint);
                        }
                        canvas.drawText(dayNames[idx], x - (dayWidth / 2f), canvas.getHeight() - padding, labelPaint);
                        idx++;
                    }
                }

                if (hasData) {
                    // Second pass over every day of the period places each day number in its week
                    // row and column, using the rows recorded in weekMap.
                    calendar.setTimeInMillis(periodModel.timeStart);
                    while (calendar.getTimeInMillis() <= periodModel.timeEnd) {
                        BloodOxygenEntity entry = (BloodOxygenEntity) entries.get(calendar.getTimeInMillis());
                        float rowY = (weekMap.get(calendar.get(Calendar.WEEK_OF_YEAR)) + 1) * valueHeight + topY;
                        float anchorX = ((Integer) dayIndexMap.get(calendar.get(Calendar.DAY_OF_WEEK))).intValue() + 1;
                        anchorX = (anchorX * dayWidth) + leftX - (dayWidth / 2f);

                        // Calendar.MONTH is zero based while periodModel.month is compared one
                        // based. Days from neighbouring months are dimmed to alpha 100.
                        if (calendar.get(Calendar.MONTH) + 1 == periodModel.month) {
                            boldLabelPaint.setAlpha(255);
                            labelPaint.setAlpha(255);
                        } else {
                            boldLabelPaint.setAlpha(100);
                            labelPaint.setAlpha(100);
                        }
                        // The reading goes above the band and the day number inside it.
                        if (entry != null) {
                            canvas.drawText(
                                    String.valueOf(entry.value),
                                    anchorX,
                                    (rowY - labelSpacing) - textPadding,
                                    boldLabelPaint);
                        }
                        canvas.drawText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), anchorX, rowY - textPadding, labelPaint);
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                }
                break;
            }

            case TYPE_COMPACT:
            default: {
                // Leaves largeMargin free above the top grid line; this value stays in topY for
                // later draws.
                topY = largeMargin;
                if (!hasData) {
                    return;
                }

                long start = periodModel.timeStart;
                long end = periodModel.timeEnd;
                // Number of days in the period from DurationFormatter.countBetween. It sets how
                // many x slots the period is spread over.
                int stepCount = DurationFormatter.countBetween(calendar, start, end, Calendar.DAY_OF_MONTH);
                float valueHeight = (chartBottom - topY) / gridSteps;
                int unit = 0;

                // Runs unit 0 to 15 inclusive, which is 16 grid lines, each with its own dash
                // alpha from LPt1.throw_ and its own label.
                while (unit <= gridSteps) {
                    float y = unit * valueHeight + topY;
                    canvas.drawLine(leftLabelX, y, leftX, y, gridPaint);

                    linePath.reset();
                    linePath.moveTo(leftX + strokeWidth, y);
                    linePath.lineTo(chartRight, y);
                    dashedGridPaint.setAlpha(LPt1.throw_(unit));
                    canvas.drawPath(linePath, dashedGridPaint);

                    // Label value of this grid line: unit 0 gives 180, unit 15 gives 30.
                    int value = scaleMax - unit * 10;
                    String valueText = value + " ";
                    canvas.drawText(valueText, leftLabelX, y + strokeWidth, labelPaint);
                    unit++;
                }

                // Week separators below share a fixed alpha after the per-line alphas of the grid
                // loop.
                dashedGridPaint.setAlpha(50);
                labelPaint.setTextAlign(Paint.Align.CENTER);
                boldLabelPaint.setTextAlign(Paint.Align.CENTER);

                linePath.reset();
                // avgPath collects the connecting segments and linePath the dots, so each can be
                // drawn with its own paint.
                Path segmentPath = avgPath;
                segmentPath.reset();
                // Pixels per unit over the 150-unit span. With 300 px of height that is 2, so a
                // reading of 95 lands (180 - 95) * 2 = 170 below topY.
                float scaleY = (chartBottom - topY) / (gridSteps * 10f);
                // stepCount + 2 slots keep the first day off the axis and leave space at the
                // right. With 640 px and 30 steps, stepX is 20.
                float stepX = (chartRight - leftX) / (stepCount + 2);
                int startDayOfWeek = calendar.getFirstDayOfWeek();
                float lastX = -1f;
                int position = 0;

                calendar.setTimeInMillis(periodModel.timeStart);
                float lastY = -1f;
                while (calendar.getTimeInMillis() <= periodModel.timeEnd) {
                    BloodOxygenEntity entry = (BloodOxygenEntity) dailyEntries.get(calendar.getTimeInMillis());
                    // Incremented before use, so the first day sits at leftX + stepX.
                    position++;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                    float x = position * stepX + leftX;

                    // Full strength only for days inside the period's month that have a reading;
                    // all other days are dimmed.
                    if (calendar.get(Calendar.MONTH) + 1 == periodModel.month && entry != null) {
                        boldLabelPaint.setAlpha(255);
                        labelPaint.setAlpha(255);
                    } else {
                        boldLabelPaint.setAlpha(100);
                        labelPaint.setAlpha(100);
                    }
                    // Ticks and labels stop short of the right edge by a margin resource. Only odd
                    // positions get a day number, so labels do not crowd.
                    if (x < chartRight - getResources().getDimension(R.dimen.chart_marker_end_margin)) {
                        canvas.drawLine(x, chartBottom, x, chartBottom + strokeWidth, gridPaint);
                        if (position % 2 == 1
                                && x < chartRight - getResources().getDimension(R.dimen.chart_marker_end_margin)) {
                            canvas.drawText(String.valueOf(day), x, canvas.getHeight() - padding, labelPaint);
                        }
                    }
                    // Dashed vertical separator at each day that starts a week.
                    if (hasData && dayOfWeek == startDayOfWeek) {
                        canvas.drawLine(x, strokeWidth, x, chartBottom, dashedGridPaint);
                    }
                    if (entry != null) {
                        int val = entry.value;
                        // Readings are clamped to the 30 to 180 axis so dots never leave the grid.
                        if (val > scaleMax) {
                            val = scaleMax;
                        } else if (val < 30) {
                            val = 30;
                        }
                        float y = (scaleMax - val) * scaleY + topY;

                        if (usePathDrawing) {
                            linePath.addOval(x, y, x, y, Path.Direction.CW);
                            if (lastX == -1f) {
                                // The first reading starts both paths, so each later lineTo joins
                                // from the previous dot.
                                linePath.setLastPoint(x, y);
                                segmentPath.setLastPoint(x, y);
                            } else if (lastX != -1f) {
                                segmentPath.lineTo(x, y);
                            }
                        } else {
                            // Without path drawing, each dot and segment goes straight to the
                            // canvas.
                            canvas.drawPoint(x, y, pointPaint);
                            if (lastX != -1f) {
                                canvas.drawLine(lastX, lastY, x, y, linePaint);
                            }
                        }
                        lastX = x;
                        lastY = y;
                    }
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }

                // Lines are drawn before dots so the dots sit on top of them.
                if (!segmentPath.isEmpty()) {
                    canvas.drawPath(segmentPath, linePaint);
                }
                if (!linePath.isEmpty()) {
                    canvas.drawPath(linePath, pointPaint);
                }
                break;
            }
        }
    }

    /**
     * Sets the chart type.
     *
     * @param type {@link String} identifying current graph type
     */
    public void setChartMonthlyType(String type) {
        // Takes effect on the next draw; this setter does not request one itself.
        chartType = type;
    }

    /**
     * Sets the weekly average entries, keyed by week of year.
     *
     * @param weekAvgEntries weekly average entries
     */
    public void setWeekAvgPulseEntries(Map<Integer, BloodOxygenEntity> weekAvgEntries) {
        // Keys must be week-of-year numbers as Calendar.WEEK_OF_YEAR reports them for each row's
        // date.
        this.weekAvgEntries = weekAvgEntries;
    }

    /**
     * Sets the weekly minimum entries, keyed by week of year.
     *
     * @param weekMinEntries weekly minimum entries
     */
    public void setWeekMinPulseEntries(Map<Integer, BloodOxygenEntity> weekMinEntries) {
        // Looked up by the same week number, and only for weeks that also have an average entry.
        this.weekMinEntries = weekMinEntries;
    }
}
