/*
 * Draws a month of blood pressure readings onto the view's canvas in one of two layouts, picked in
 * onDraw by chartType. "CALENDAR" gives one row per week, each with a weekly systolic/diastolic
 * pair, a small plot of that week's readings, and a day-number band. Any other value gives a
 * single line chart over the whole period, with one slot per day against a labelled value grid.
 * Callers fill the public fields and call the setters; onDraw reads them all on each draw. The
 * calendar field is a shared scratch cursor that the constructor and each drawing pass reset and
 * then step through.
 */
package hu.selronia.tibowa.ui.blood_pressure;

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
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.model.MonthlyPeriodModel;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BloodPressureMonthlyChartsView extends AppCompatImageView {
    /**
     * One label per column, read by index 0 to 6 in column order, so it needs at least seven
     * entries; when null, the calendar layout draws no bottom labels.
     */
    public String[] dayNames;
    /**
     * Must be non-null whenever periodModel is set, because onDraw calls equals on it; "CALENDAR"
     * selects the weekly layout.
     */
    public String chartType;
    /**
     * bottomY and rightX are recomputed from the view size at the start of every onDraw.
     */
    public float bottomY;
    public float rightX;
    /**
     * When null, onDraw draws only the empty-chart message; otherwise timeStart, timeEnd, month
     * (1-based) and weekCounter drive the layout.
     */
    public MonthlyPeriodModel periodModel;
    /**
     * Keyed by exact time in millis; lookups use the calendar cursor's millis, so a reading is
     * found only when its key matches the instant the cursor lands on. Null or empty means axes
     * only.
     */
    public HashMap<Long, BloodPressureEntity> historyEntries;
    /**
     * Keyed by WEEK_OF_YEAR; its valueSystolic and valueDiastolic form the row's left-side pair.
     * The calendar layout needs it non-null when entries exist.
     */
    public Map<Integer, BloodPressureEntity> weekAvgPulseEntries;
    /**
     * Keyed by WEEK_OF_YEAR; an entry's timestamp selects which week of readings the row plots,
     * and it is read only when the matching weekAvgPulseEntries entry exists.
     */
    public Map<Integer, BloodPressureEntity> weekMinPulseEntries;
    /**
     * minValue and maxValue bound the value scale of each calendar row.
     */
    public int minValue;
    public int maxValue;
    public final Paint axisPaint = new Paint(1);
    public final Paint linePaint = new Paint(1);
    public final Paint pointPaint = new Paint(1);
    public final Paint fillPaint = new Paint(1);
    public final Paint gridPaint = new Paint(1);
    public final Paint labelPaint = new Paint(1);
    public final Paint valuePaint = new Paint(1);
    public final Paint emptyTextPaint = new Paint(1);
    public final Path pointPath = new Path();
    public final Path upperPath = new Path();
    public final Path lowerPath = new Path();
    /**
     * Fifteen intervals of ten units each: the grid runs from axisMax down to axisMax - 150, so
     * 240 down to 90.
     */
    public float gridLineCount = 15.0f;
    public int axisMax = 240;
    /**
     * Reused as a cursor by the constructor and by every pass in onDraw; each user sets its time
     * before reading it.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Starts at the period end and moves back one week per calendar row.
     */
    public final Calendar endCalendar = Calendar.getInstance();
    /**
     * True from API 23; dots are then collected into pointPath instead of drawn one at a time.
     */
    public boolean hasPathSupport;
    public final float strokeWidth;
    public final float padding;
    public final float smallGap;
    public final float dotOffset;
    public final float textPadding;
    public final float textSize;
    public final float topOffset;
    public final float bottomMargin;
    public final float barOffset;
    public final float labelX;
    public final Drawable indicatorIcon;
    /**
     * DAY_OF_WEEK constant to column 0..6.
     */
    public final HashMap<Integer, Integer> dayIndexMap;
    /**
     * Height of one text band: the digit bounds plus textPadding.
     */
    public final float textHeight;
    public final float labelOffset;
    public final float leftX;
    /**
     * Starts as strokeWidth; the line layout sets it to topOffset, and the calendar layout uses
     * whatever value it holds.
     */
    public float topY;

    public BloodPressureMonthlyChartsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        if (Build.VERSION.SDK_INT >= 23) {
            this.hasPathSupport = true;
        }
        // 2 is View.LAYER_TYPE_HARDWARE.
        setLayerType(2, null);
        this.strokeWidth = LPt1.implements_(getContext(), 1.0f);
        this.padding = LPt1.implements_(getContext(), 2.0f);
        this.smallGap = LPt1.implements_(getContext(), 4.0f);
        this.dotOffset = LPt1.implements_(getContext(), 5.0f);
        this.textPadding = LPt1.implements_(getContext(), 8.0f);
        this.textSize = LPt1.implements_(getContext(), 10.0f);
        this.topOffset = LPt1.implements_(getContext(), 12.0f);
        this.bottomMargin = LPt1.implements_(getContext(), 14.0f);
        this.barOffset = LPt1.implements_(getContext(), 16.0f);
        this.labelX = LPt1.implements_(getContext(), 18.0f);
        int appForeground = LPt1.package_(getContext());
        int appControl = LPt1.private_(getContext());
        int appControls = LPt1.abstract_(getContext());
        this.axisPaint.setColor(appForeground);
        Paint.Style style = Paint.Style.STROKE;
        this.axisPaint.setStyle(style);
        Paint.Cap cap = Paint.Cap.BUTT;
        this.axisPaint.setStrokeCap(cap);
        this.axisPaint.setStrokeJoin(Paint.Join.MITER);
        CalendarUtils.setStrokeWidthAndColorStyle(this.axisPaint, this.strokeWidth, this.linePaint, appControls, style);
        Paint.Cap roundCap = Paint.Cap.ROUND;
        this.linePaint.setStrokeCap(roundCap);
        Paint.Join roundJoin = Paint.Join.ROUND;
        this.linePaint.setStrokeJoin(roundJoin);
        this.linePaint.setStrokeWidth(this.strokeWidth);
        this.pointPaint.setColor(appControl);
        Paint.Style style2 = Paint.Style.FILL_AND_STROKE;
        CalendarUtils.setStyleCapJoin(this.pointPaint, style2, roundCap, roundJoin);
        this.pointPaint.setStrokeWidth(this.smallGap);
        this.gridPaint.setColor(LPt1.super_(getContext()));
        this.gridPaint.setStyle(style);
        this.gridPaint.setStrokeCap(cap);
        this.gridPaint.setStrokeWidth(this.strokeWidth);
        // Dash and gap are both smallGap long.
        this.gridPaint.setPathEffect(new DashPathEffect(new float[]{this.smallGap, this.smallGap}, 0.0f));
        this.fillPaint.setColor(appControls);
        Paint.Style style3 = Paint.Style.FILL;
        this.fillPaint.setStyle(style3);
        // Alpha 50 of 255 keeps the filled day-number band faint behind its text.
        this.fillPaint.setAlpha(50);
        this.labelPaint.setColor(LPt1.finally_(getContext()));
        this.labelPaint.setStyle(style2);
        this.labelPaint.setTextSize(this.textSize);
        this.valuePaint.setColor(appControl);
        this.valuePaint.setStyle(style3);
        // 1 is Paint.HINTING_ON.
        this.valuePaint.setHinting(1);
        this.valuePaint.setTextSize(this.textSize);
        this.valuePaint.setFakeBoldText(true);
        this.valuePaint.setTextAlign(Paint.Align.CENTER);
        this.emptyTextPaint.setColor(appControl);
        this.emptyTextPaint.setStyle(style3);
        this.emptyTextPaint.setTextAlign(Paint.Align.CENTER);
        this.emptyTextPaint.setHinting(1);
        this.emptyTextPaint.setTextSize(LPt1.implements_(getContext(), 16.0f));
        // 2 is Typeface.ITALIC.
        this.emptyTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, 2));
        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // users of the same resource.
        this.indicatorIcon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_bar_indicator).mutate();
        this.indicatorIcon.setTint(LPt1.package_(getContext()));
        this.dayIndexMap = new HashMap<>(7);
        // Starting the cursor on the locale's first weekday makes that day column 0; in a
        // Monday-first locale, Monday maps to 0 and Sunday to 6.
        this.calendar.set(Calendar.DAY_OF_WEEK, this.calendar.getFirstDayOfWeek());
        this.calendar.set(Calendar.HOUR_OF_DAY, this.calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        // Maps each day of the week to its column, starting at the locale's first day of the week
        for (int column = 0; column < 7; column++) {
            this.dayIndexMap.put(this.calendar.get(Calendar.DAY_OF_WEEK), column);
            this.calendar.add(Calendar.DAY_OF_WEEK, 1);
        }
        Rect rect = new Rect();
        // The end index 9 measures the first nine digits; only the height is used.
        this.labelPaint.getTextBounds("0123456789", 0, 9, rect);
        this.textHeight = rect.height() + this.textPadding;
        this.labelOffset = this.smallGap;
        this.leftX = LPt1.implements_(getContext(), 22.0f);
        this.topY = this.strokeWidth;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Paint linePaint = this.linePaint;
        linePaint.setColor(LPt1.extends_(this, linePaint.getColor()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.periodModel != null) {
            HashMap<Long, BloodPressureEntity> hashMap = this.historyEntries;
            boolean hasEntries = hashMap != null && !hashMap.isEmpty();
            this.labelPaint.setAlpha(255);
            this.labelPaint.setTextAlign(Paint.Align.RIGHT);
            this.valuePaint.setAlpha(255);
            this.valuePaint.setTextAlign(Paint.Align.RIGHT);
            // Space below bottomY holds the day labels, drawn at the canvas bottom.
            this.bottomY = getHeight() - this.bottomMargin - this.padding;
            this.rightX = getWidth() - this.padding;
            canvas.drawLine(this.leftX, this.strokeWidth, this.leftX, this.bottomY, this.axisPaint);
            canvas.drawLine(this.leftX, this.bottomY, this.rightX - getResources().getDimension(R.dimen.home_nav_right_width), this.bottomY, this.axisPaint);
            if (this.chartType.equals("CALENDAR")) {
                // One row per week, counted back from the end of the period: row 0, at the top,
                // holds the period's last week, as in the other monthly calendar charts.
                float rowCount = this.periodModel.weekCounter + 1;
                float rowHeight = (this.bottomY - this.topY) / rowCount;
                // The plot area is the row minus two text bands and one textSize. Example:
                // rowHeight 100, textHeight 20, textSize 10 gives 50 px.
                float chartHeight = rowHeight - this.textHeight - this.textHeight - this.textSize;
                int valueRange = this.maxValue - this.minValue;
                // A zero range is treated as 1, avoiding division by zero. Example: range 60..160
                // over 50 px gives 0.5 px per unit.
                float valueStep = chartHeight / (valueRange == 0 ? 1 : valueRange);
                float columnWidth = (this.rightX - this.leftX) / 7.0f;
                this.endCalendar.setTimeInMillis(this.periodModel.timeEnd);
                // Records which row each week number got, so the day pass below can place each
                // date in its week's row.
                SparseIntArray weekRows = new SparseIntArray((int) rowCount);
                for (int row = 0; row < rowCount; row++) {
                    float rowBottom = (row + 1) * rowHeight + this.topY;
                    int week = this.endCalendar.get(Calendar.WEEK_OF_YEAR);
                    if (hasEntries) {
                        // The bottom band of each row is filled and ruled to hold the day numbers.
                        canvas.drawRect(this.leftX, rowBottom - this.textHeight, this.rightX, rowBottom, this.fillPaint);
                        canvas.drawLine(this.labelX, rowBottom, this.rightX, rowBottom, this.axisPaint);
                        canvas.drawLine(this.labelX, rowBottom - this.textHeight, this.rightX, rowBottom - this.textHeight, this.axisPaint);
                        weekRows.put(week, row);
                        BloodPressureEntity weekAvgEntry = this.weekAvgPulseEntries.get(week);
                        if (weekAvgEntry != null) {
                            BloodPressureEntity weekMinEntry = this.weekMinPulseEntries.get(week);
                            // Right-aligned at labelX, with systolic one band above diastolic,
                            // both above the day band.
                            canvas.drawText(String.valueOf(weekAvgEntry.valueSystolic), this.labelX, rowBottom - this.textHeight - this.labelOffset - this.textHeight, this.valuePaint);
                            canvas.drawText(String.valueOf(weekAvgEntry.valueDiastolic), this.labelX, rowBottom - this.textHeight - this.labelOffset, this.valuePaint);
                            // The icon sits above that pair, barOffset tall and spanning from
                            // padding to labelX.
                            float iconBottom = rowBottom - this.textHeight - this.textHeight - this.textHeight - this.labelOffset;
                            this.indicatorIcon.setBounds((int) this.padding, (int) (iconBottom - this.barOffset), (int) this.labelX, (int) iconBottom);
                            this.indicatorIcon.draw(canvas);
                            if (weekMinEntry != null) {
                                // The cursor keeps the timestamp's time of day and moves to the
                                // first weekday of its week, so the seven lookups below match keys
                                // only at that same time of day.
                                this.calendar.setTimeInMillis(weekMinEntry.timestamp);
                                this.calendar.set(Calendar.DAY_OF_WEEK, this.calendar.getFirstDayOfWeek());
                                this.pointPath.reset();
                                float prevSystolicY = -1.0f;
                                float prevX = -1.0f;
                                float prevDiastolicY = -1.0f;
                                for (int day = 0; day < 7; day++) {
                                    BloodPressureEntity entry = this.historyEntries.get(this.calendar.getTimeInMillis());
                                    if (entry != null) {
                                        float rowTop = rowBottom - rowHeight + this.dotOffset;
                                        // Higher values sit nearer the row top. Example: maxValue
                                        // 160, systolic 130, step 0.5 gives 15 px below rowTop. No
                                        // clamping happens in this layout.
                                        float systolicY = (this.maxValue - entry.valueSystolic) * valueStep + rowTop;
                                        float diastolicY = (this.maxValue - entry.valueDiastolic) * valueStep + rowTop;
                                        // Centre of the day's column. Example: column 2, width 40,
                                        // leftX 22 gives 3*40 + 22 - 20 = 122.
                                        float x = (this.dayIndexMap.get(this.calendar.get(Calendar.DAY_OF_WEEK)) + 1) * columnWidth + this.leftX - columnWidth / 2.0f;
                                        if (this.hasPathSupport) {
                                            // A zero-size oval marks the point; the whole path is
                                            // drawn once after the loop with pointPaint.
                                            this.pointPath.addOval(x, systolicY, x, systolicY, Path.Direction.CW);
                                            this.pointPath.addOval(x, diastolicY, x, diastolicY, Path.Direction.CW);
                                            if (prevX == -1.0f) {
                                                this.pointPath.setLastPoint(x, diastolicY);
                                            }
                                        } else {
                                            canvas.drawPoint(x, systolicY, this.pointPaint);
                                            canvas.drawPoint(x, diastolicY, this.pointPaint);
                                        }
                                        // Days without a reading are skipped, so a segment joins
                                        // the nearest readings on either side of a gap.
                                        if (prevX != -1.0f) {
                                            canvas.drawLine(prevX, prevSystolicY, x, systolicY, this.linePaint);
                                            canvas.drawLine(prevX, prevDiastolicY, x, diastolicY, this.linePaint);
                                        }
                                        prevX = x;
                                        prevDiastolicY = diastolicY;
                                        prevSystolicY = systolicY;
                                    }
                                    // DAY_OF_MONTH rolls into the next month, so a week that spans
                                    // two months is walked in full.
                                    this.calendar.add(Calendar.DAY_OF_MONTH, 1);
                                }
                                if (!this.pointPath.isEmpty()) {
                                    canvas.drawPath(this.pointPath, this.pointPaint);
                                }
                            }
                        }
                    }
                    // Week number, right-aligned in the row's bottom band.
                    canvas.drawText(String.valueOf(week), this.labelX, rowBottom - this.labelOffset, this.labelPaint);
                    // Steps back one week for the next row down.
                    this.endCalendar.add(Calendar.WEEK_OF_YEAR, -1);
                }
                this.labelPaint.setTextAlign(Paint.Align.CENTER);
                this.valuePaint.setTextAlign(Paint.Align.CENTER);
                if (this.dayNames != null) {
                    for (int day = 0; day < 7; day++) {
                        float columnRight = (day + 1) * columnWidth + this.leftX;
                        // Ticks mark the column borders only, so the right edge of the last column
                        // gets none.
                        if (day != 6) {
                            canvas.drawLine(columnRight, this.bottomY, columnRight, this.bottomY + this.smallGap, this.axisPaint);
                        }
                        canvas.drawText(this.dayNames[day], columnRight - columnWidth / 2.0f, canvas.getHeight() - this.padding, this.labelPaint);
                    }
                }
                if (hasEntries) {
                    this.calendar.setTimeInMillis(this.periodModel.timeStart);
                    // Walks every day from timeStart to timeEnd, including days of neighbouring
                    // months that fill the first and last weeks.
                    while (this.calendar.getTimeInMillis() <= this.periodModel.timeEnd) {
                        BloodPressureEntity entry = this.historyEntries.get(this.calendar.getTimeInMillis());
                        // A week missing from weekRows gives row 0, the top row.
                        float rowBottom = (weekRows.get(this.calendar.get(Calendar.WEEK_OF_YEAR)) + 1) * rowHeight + this.topY;
                        float x = (this.dayIndexMap.get(this.calendar.get(Calendar.DAY_OF_WEEK)) + 1) * columnWidth + this.leftX - columnWidth / 2.0f;
                        // Days outside periodModel.month, which is 1-based while Calendar.MONTH is
                        // 0-based, are drawn at alpha 100.
                        if (this.calendar.get(Calendar.MONTH) + 1 == this.periodModel.month) {
                            this.valuePaint.setAlpha(255);
                            this.labelPaint.setAlpha(255);
                        } else {
                            this.valuePaint.setAlpha(100);
                            this.labelPaint.setAlpha(100);
                        }
                        if (entry != null) {
                            // The reading goes one band above the day number, in the same column.
                            canvas.drawText(entry.valueSystolic + "/" + entry.valueDiastolic, x, rowBottom - this.textHeight - this.labelOffset, this.valuePaint);
                        }
                        canvas.drawText(String.valueOf(this.calendar.get(Calendar.DAY_OF_MONTH)), x, rowBottom - this.labelOffset, this.labelPaint);
                        this.calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                }
                return;
            }
            this.topY = this.topOffset;
            if (hasEntries) {
                long timeStart = this.periodModel.timeStart;
                long timeEnd = this.periodModel.timeEnd;
                int dayCount = DurationFormatter.countBetween(this.calendar, timeStart, timeEnd, 5);
                // Example: a 300 px plot height over 15 intervals gives a line every 20 px, with
                // each line worth ten units.
                float gridStep = (this.bottomY - this.topY) / this.gridLineCount;
                for (int line = 0; line <= this.gridLineCount; line++) {
                    float lineY = line * gridStep + this.topY;
                    canvas.drawLine(this.labelX, lineY, this.leftX, lineY, this.axisPaint);
                    this.pointPath.reset();
                    this.pointPath.moveTo(this.leftX + this.smallGap, lineY);
                    this.pointPath.lineTo(this.rightX, lineY);
                    this.gridPaint.setAlpha(LPt1.throw_(line));
                    canvas.drawPath(this.pointPath, this.gridPaint);
                    canvas.drawText((this.axisMax - (line * 10)) + " ", this.labelX, lineY + this.smallGap, this.labelPaint);
                }
                // Alpha 50 for the dashed week dividers drawn with gridPaint below.
                this.gridPaint.setAlpha(50);
                this.labelPaint.setTextAlign(Paint.Align.CENTER);
                this.valuePaint.setTextAlign(Paint.Align.CENTER);
                this.pointPath.reset();
                this.upperPath.reset();
                this.lowerPath.reset();
                // Pixels per unit. Example: 300 px over 150 units gives 2.
                float valueStep = (this.bottomY - this.topY) / (this.gridLineCount * 10.0f);
                // The width is split into dayCount + 2 slots. dayIndex starts at 1, so the first
                // day sits one slot right of leftX.
                float dayWidth = (this.rightX - this.leftX) / (dayCount + 2);
                int firstDayOfWeek = this.calendar.getFirstDayOfWeek();
                this.calendar.setTimeInMillis(this.periodModel.timeStart);
                int dayIndex = 0;
                float prevSystolicY = -1.0f;
                float prevDiastolicY = -1.0f;
                float prevX = -1.0f;
                while (this.calendar.getTimeInMillis() <= this.periodModel.timeEnd) {
                    BloodPressureEntity entry = this.historyEntries.get(this.calendar.getTimeInMillis());
                    dayIndex++;
                    int dayOfMonth = this.calendar.get(Calendar.DAY_OF_MONTH);
                    int dayOfWeek = this.calendar.get(Calendar.DAY_OF_WEEK);
                    float x = dayIndex * dayWidth + this.leftX;
                    // Full alpha only for in-month days that have a reading.
                    if (this.calendar.get(Calendar.MONTH) + 1 == this.periodModel.month && entry != null) {
                        this.valuePaint.setAlpha(255);
                        this.labelPaint.setAlpha(255);
                    } else {
                        this.valuePaint.setAlpha(100);
                        this.labelPaint.setAlpha(100);
                    }
                    // Ticks and labels stop short of the right edge by a dimension offset.
                    if (x < this.rightX - getResources().getDimension(R.dimen.home_nav_button_start_offset)) {
                        canvas.drawLine(x, this.bottomY, x, this.bottomY + this.smallGap, this.axisPaint);
                        // Only odd slot indexes get a date label, so every other day is labelled.
                        if (dayIndex % 2 == 1 && x < this.rightX - getResources().getDimension(R.dimen.home_nav_button_start_offset)) {
                            canvas.drawText(String.valueOf(dayOfMonth), x, canvas.getHeight() - this.padding, this.labelPaint);
                        }
                    }
                    // A dashed vertical line at each first weekday marks week boundaries.
                    if (hasEntries && dayOfWeek == firstDayOfWeek) {
                        canvas.drawLine(x, this.smallGap, x, this.bottomY, this.gridPaint);
                    }
                    if (entry != null) {
                        int systolic = entry.valueSystolic;
                        int max = this.axisMax;
                        // With the defaults, min is 240 - 150 = 90; a reading of 250 plots at 240
                        // and 80 at 90.
                        int min = max - (int) (this.gridLineCount * 10.0f);
                        // Values are clamped to the labelled range so out-of-range readings stay
                        // inside the plotted band.
                        if (systolic > max) {
                            systolic = max;
                        } else if (systolic < min) {
                            systolic = min;
                        }
                        int diastolic = entry.valueDiastolic;
                        if (diastolic > max) {
                            diastolic = max;
                        } else if (diastolic < min) {
                            diastolic = min;
                        }
                        // Example: systolic 120 with step 2 gives (240 - 120) * 2 = 240 px below
                        // topY.
                        float systolicY = ((max - systolic) * valueStep) + this.topY;
                        float diastolicY = ((max - diastolic) * valueStep) + this.topY;
                        if (this.hasPathSupport) {
                            this.pointPath.addOval(x, systolicY, x, systolicY, Path.Direction.CW);
                            this.pointPath.addOval(x, diastolicY, x, diastolicY, Path.Direction.CW);
                            // The first reading starts upperPath and lowerPath; later readings
                            // extend them, so gaps between readings are bridged.
                            if (prevX == -1.0f) {
                                this.upperPath.setLastPoint(x, systolicY);
                                this.lowerPath.setLastPoint(x, diastolicY);
                            } else if (prevX != -1.0f) {
                                this.upperPath.lineTo(x, systolicY);
                                this.lowerPath.lineTo(x, diastolicY);
                            }
                        } else {
                            // Without path batching, dots and connecting segments go straight to
                            // the canvas.
                            canvas.drawPoint(x, systolicY, this.pointPaint);
                            canvas.drawPoint(x, diastolicY, this.pointPaint);
                            if (prevX != -1.0f) {
                                canvas.drawLine(prevX, prevSystolicY, x, systolicY, this.linePaint);
                                canvas.drawLine(prevX, prevDiastolicY, x, diastolicY, this.linePaint);
                            }
                        }
                        prevX = x;
                        prevDiastolicY = diastolicY;
                        prevSystolicY = systolicY;
                    }
                    this.calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                // Lines are drawn before the dots, so the dots lie on top of them.
                if (!this.upperPath.isEmpty()) {
                    canvas.drawPath(this.upperPath, this.linePaint);
                }
                if (!this.lowerPath.isEmpty()) {
                    canvas.drawPath(this.lowerPath, this.linePaint);
                }
                if (!this.pointPath.isEmpty()) {
                    canvas.drawPath(this.pointPath, this.pointPaint);
                }
            }
        } else {
            this.bottomY = getHeight() - this.bottomMargin - this.padding;
            this.rightX = getWidth() - this.padding;
            Rect rect = new Rect();
            // Only the first three characters are measured, for vertical centring.
            this.labelPaint.getTextBounds(getContext().getString(R.string.empty_blood_pressure_chart), 0, 3, rect);
            String emptyText = getContext().getString(R.string.empty_blood_pressure_chart);
            float centerX = CalendarUtils.divideDifferenceAndAdd(this.rightX, this.leftX, 2.0f, this.leftX);
            // The bottom and right edges are taken from the current view size.
            float halfHeight = this.bottomY / 2.0f;
            // exactCenterY of text bounds is negative (above the baseline), so adding it to
            // halfHeight centres the text vertically on halfHeight.
            canvas.drawText(emptyText, centerX, rect.exactCenterY() + halfHeight, this.emptyTextPaint);
        }
    }

    /**
     * The setters only store values; nothing here calls invalidate, so a change shows up on the
     * next draw.
     */
    public void setChartMonthlyType(String chartType) {
        this.chartType = chartType;
    }

    public void setDayNames(String[] dayNames) {
        this.dayNames = dayNames;
    }

    public void setWeekAvgPulseEntries(Map<Integer, BloodPressureEntity> entries) {
        this.weekAvgPulseEntries = entries;
    }

    public void setWeekMinPulseEntries(Map<Integer, BloodPressureEntity> entries) {
        this.weekMinPulseEntries = entries;
    }
}
