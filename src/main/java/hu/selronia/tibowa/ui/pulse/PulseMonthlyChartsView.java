/*
 * Draws a month of pulse readings onto an image view in one of two layouts chosen by
 * chartMonthlyType: a CALENDAR grid with one row per week, or a compact line chart across the
 * period's days. Callers fill the public data fields and setters, then onDraw reads them, and a
 * null monthlyPeriod switches to a single empty-state message. The constructor prepares the
 * paints, the icon and a map from Calendar weekday constants to column indices, which both layouts
 * use to place days. The calendar, pulsePath and yOffset fields are shared scratch state that each
 * draw overwrites, and the compact layout leaves yOffset at topOffset for later draws.
 */
package hu.selronia.tibowa.ui.pulse;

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
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.LPt1;


import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.model.MonthlyPeriodModel;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PulseMonthlyChartsView extends AppCompatImageView {
    
    /**
     * Daily readings keyed by a boxed long timestamp; onDraw looks them up with
     * Calendar.getTimeInMillis, so a key only matches when it equals the exact millisecond the
     * walking calendar produces. Values are cast to PulseEntity.
     */
    public HashMap pulseEntriesByTime;
    /**
     * Null makes onDraw show only the empty-state text; otherwise timeStart, timeEnd, month
     * (compared as 1-based) and weekCounter drive both layouts.
     */
    public MonthlyPeriodModel monthlyPeriod;
    /**
     * Must be non-null whenever monthlyPeriod is set, because onDraw calls hashCode on it; only
     * the exact string CALENDAR selects the week grid.
     */
    public String chartMonthlyType;
    /**
     * Keyed by week-of-year number; an average entry makes a CALENDAR row show its value and icon,
     * and only then is the min map consulted for that row's daily line.
     */
    public Map weekAvgPulseEntries;
    public Map weekMinPulseEntries;
    
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dashedGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    /**
     * Top margin of the plot; it starts at thinStroke, and once the compact layout sets it to
     * topOffset that value also applies to later CALENDAR draws.
     */
    public float yOffset;
    public float gridRows = 15;
    /**
     * Top of the compact scale; readings above it are clamped to it.
     */
    public int maxValue = 180;
    /**
     * Only the CALENDAR layout uses this pair, to scale each row's small line; equal values are
     * treated as a span of 1.
     */
    public int minPulse;
    public int maxPulse;
    /**
     * Seven column labels indexed by column, so index 0 belongs to the locale's first day of the
     * week as in dayOfWeekIndex; null skips the header.
     */
    public String[] dayNames;
    public final Path pulsePath = new Path();
    public final Path trendPath = new Path();
    public final Drawable icon;
    /**
     * rightX and bottomY are recomputed at the start of every onDraw from the current view size.
     */
    public float rightX;
    public float bottomY;
    /**
     * Set on API 23 and up; then points are gathered as zero-size ovals into a path and drawn
     * once, otherwise each point is drawn with drawPoint.
     */
    public boolean usePathPoints;
    
    /**
     * Maps a Calendar.DAY_OF_WEEK value to a column 0..6 counted from the locale's first day of
     * the week.
     */
    public final HashMap dayOfWeekIndex;
    /**
     * Scratch calendar reused by the constructor and both layouts; each layout sets its time
     * before walking it.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Walks backwards one week per CALENDAR row, starting from timeEnd.
     */
    public final Calendar endCalendar = Calendar.getInstance();
    
    public final float thinStroke = LPt1.implements_(getContext(), 1);
    public final float padding = LPt1.implements_(getContext(), 2);
    public final float smallSpacing = LPt1.implements_(getContext(), 4);
    public final float labelOffset = LPt1.implements_(getContext(), 5);
    public final float textPadding = LPt1.implements_(getContext(), 8);
    public final float textSize = LPt1.implements_(getContext(), 10);
    public final float topOffset = LPt1.implements_(getContext(), 12);
    public final float bottomOffset = LPt1.implements_(getContext(), 14);
    public final float iconHeight = LPt1.implements_(getContext(), 16);
    public final float labelLeft = LPt1.implements_(getContext(), 18);
    public final float plotLeft = LPt1.implements_(getContext(), 22);
    /**
     * Height of one text band: digit bounds plus textPadding, used for the shaded row band and to
     * stack value text above day numbers.
     */
    public final float textHeight;
    public final float textOffset;
    
    public PulseMonthlyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        if (Build.VERSION.SDK_INT >= 23)
            usePathPoints = true;

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        yOffset = this.thinStroke;
        int primaryColor = LPt1.package_(getContext());
        int accentColor = LPt1.private_(getContext());
        int secondaryColor = LPt1.abstract_(getContext());
        axisPaint.setColor(primaryColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);
        CalendarUtils.setStrokeWidthAndColorStyle(axisPaint, thinStroke, linePaint, secondaryColor, Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(this.thinStroke);
        pointPaint.setColor(accentColor);
        CalendarUtils.setStyleCapJoin(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        pointPaint.setStrokeWidth(this.smallSpacing);
        dashedGridPaint.setColor(LPt1.super_(getContext()));
        dashedGridPaint.setStyle(Paint.Style.STROKE);
        dashedGridPaint.setStrokeCap(Paint.Cap.BUTT);
        dashedGridPaint.setStrokeWidth(this.thinStroke);
        // Dash and gap are both smallSpacing long, at phase 0, for the compact grid lines and week
        // separators.
        float[] DASH_INTERVALS = {this.smallSpacing, this.smallSpacing};
        DashPathEffect axisPathEffect = new DashPathEffect(DASH_INTERVALS, 0F);
        dashedGridPaint.setPathEffect(axisPathEffect);
        areaPaint.setColor(secondaryColor);
        areaPaint.setStyle(Paint.Style.FILL);
        // Alpha 50 of 255 keeps the row band fill translucent.
        areaPaint.setAlpha(50);
        labelPaint.setColor(LPt1.finally_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(this.textSize);
        valuePaint.setColor(accentColor);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setHinting(Paint.HINTING_ON);
        valuePaint.setTextSize(this.textSize);
        valuePaint.setFakeBoldText(true);
        emptyTextPaint.setColor(accentColor);
        emptyTextPaint.setStyle(Paint.Style.FILL);
        emptyTextPaint.setTextAlign(Paint.Align.CENTER);
        emptyTextPaint.setHinting(Paint.HINTING_ON);
        emptyTextPaint.setTextSize(LPt1.implements_(getContext(), 16));
        emptyTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        // mutate gives this view its own drawable state, so setTint does not change other users of
        // the same resource.
        icon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_favorite_border_black_24dp).mutate();
        icon.setTint(primaryColor);
        dayOfWeekIndex = new HashMap(7);
        // Moves to the first weekday of the current week so the loop below numbers columns from
        // it; with Monday first, Monday gets 0 and Sunday 6.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        
        for (int i = 0; i < 7; i++) {
            dayOfWeekIndex.put(calendar.get(Calendar.DAY_OF_WEEK), i);
            calendar.add(Calendar.DAY_OF_WEEK, 1);
        }

        Rect textBounds = new Rect();
        // Measures the first nine digit characters with labelPaint, whose text size is already set
        // above, so textHeight follows textSize.
        labelPaint.getTextBounds("0123456789", 0, 9, textBounds);
        textHeight = textBounds.height() + textPadding;
        textOffset = smallSpacing;
    }
    
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        
        // Recomputes linePaint's color from its current color through LPt1.extends_ on each
        // attach.
        linePaint.setColor(LPt1.extends_(this, linePaint.getColor()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Points and data labels need both a period and at least one reading; the axes alone need
        // only the period.
        boolean pointsVisible = monthlyPeriod != null && !(pulseEntriesByTime == null || pulseEntriesByTime.isEmpty());
        // Alpha and alignment are reset each draw because the day loops dim and recenter these
        // paints and leave them changed.
        labelPaint.setAlpha(255);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        valuePaint.setAlpha(255);
        valuePaint.setTextAlign(Paint.Align.RIGHT);

        // The bottom of the plot leaves bottomOffset plus padding below for the x-axis labels.
        bottomY = (this.getHeight() - this.bottomOffset) - padding;
        rightX = this.getWidth() - padding;

        if (monthlyPeriod != null) {
            //axis y
            canvas.drawLine(this.plotLeft, this.thinStroke, this.plotLeft, bottomY, axisPaint);
            //axis x
            canvas.drawLine(plotLeft, bottomY, rightX - this.getResources().getDimension(R.dimen.element_spacing), bottomY, axisPaint);

            String chartType = this.chartMonthlyType;
            float distY;
            float startX;

            // Switches on the hash and then confirms with equals; a string that fails the CALENDAR
            // check, and any other type, falls through into the compact branch.
            switch (chartType.hashCode()) {
                case 604302142:
                    if (chartType.equals("CALENDAR")) {
                        // weekCounter + 1 rows share the height between yOffset and bottomY.
                        float weekRows = monthlyPeriod.weekCounter + 1;
                        distY = (bottomY - yOffset) / weekRows;
                        // Guards the division below when all readings are equal.
                        int maxDiff = (maxPulse - minPulse) == 0 ? 1 : (maxPulse - minPulse);
                        // Pixels per beat inside a row after reserving two text bands and one
                        // textSize; distY 100, textHeight 20, textSize 10 and a span of 30 give 50
                        // / 30, about 1.67.
                        float maxHeight = (distY - textHeight - textHeight - textSize) / maxDiff;
                        // Seven equal columns across the plot width.
                        float distX = (rightX - plotLeft) / 7;
                        float currentY;
                        endCalendar.setTimeInMillis(monthlyPeriod.timeEnd);
                        // Week-of-year to row index, filled below and read by the day-number pass
                        // to find each date's row.
                        SparseIntArray weekListIndex = new SparseIntArray((int) weekRows);

                        // Rows are filled from the top down: row 0, the top row, takes the week of
                        // timeEnd and each pass steps endCalendar back one week.
                        for (int currentWeekOfYear = 0; currentWeekOfYear < weekRows; currentWeekOfYear++) {
                            // Bottom edge of this row; row 0 ends at yOffset + distY.
                            currentY = yOffset + (currentWeekOfYear + 1) * distY;
                            int weekOfYear = endCalendar.get(Calendar.WEEK_OF_YEAR);

                            if (pointsVisible) {
                                float startY;
                                float stopY;
                                PulseEntity pulseEntry;
                                //shaded row
                                canvas.drawRect(plotLeft, currentY - textHeight, rightX, currentY, areaPaint);
                                //bottom line
                                canvas.drawLine(labelLeft, currentY, rightX, currentY, axisPaint);
                                //top line
                                canvas.drawLine(labelLeft, currentY - textHeight, rightX, currentY - textHeight, axisPaint);

                                weekListIndex.put(weekOfYear, currentWeekOfYear);
                                pulseEntry = (PulseEntity) weekAvgPulseEntries.get(weekOfYear);

                                if (pulseEntry != null) {
                                    // avg values
                                    PulseEntity weekMinElement = (PulseEntity) weekMinPulseEntries.get(weekOfYear);
                                    //average points
                                    canvas.drawText(String.valueOf(pulseEntry.value), labelLeft,
                                            currentY - textHeight - textOffset, valuePaint);
                                    //average points icon
                                    icon.setBounds((int) padding, (int) (currentY - textHeight - textHeight - textOffset - iconHeight),
                                            (int) labelLeft, (int) (currentY - textHeight - textHeight - textOffset));
                                    // The icon sits above the value text, between padding and
                                    // labelLeft horizontally and iconHeight tall.
                                    icon.draw(canvas);

                                    if (weekMinElement != null) {
                                        // Starts from the first weekday of the min entry's week
                                        // while keeping its time of day, so the lookups below
                                        // match only readings stored at that same time of day.
                                        calendar.setTimeInMillis(weekMinElement.timestamp);
                                        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                                        //min value linear
                                        pulsePath.reset();
                                        // startY and stopY hold the previous point's x and y; -1
                                        // marks that no point has been placed yet in this row.
                                        startY = -1;
                                        stopY = -1;

                                        for (int day = 0; day < 7; day++) {
                                            PulseEntity pulseWeekEntry = (PulseEntity) pulseEntriesByTime.get(calendar.getTimeInMillis());

                                            if (pulseWeekEntry != null) {
                                                // Higher pulse sits higher: maxPulse lands
                                                // labelOffset below the row top, and minPulse lands
                                                // maxDiff * maxHeight further down.
                                                float y = (maxPulse - pulseWeekEntry.value) * maxHeight + (currentY - distY + labelOffset);
                                                // Column centre: distX 40, plotLeft 22 and column 0
                                                // give 40 + 22 - 20 = 42.
                                                float x = (((Integer) dayOfWeekIndex.get(calendar.get(Calendar.DAY_OF_WEEK))).intValue() + 1) * distX + plotLeft - distX / 2;

                                                if (usePathPoints) {
                                                    // A zero-size oval adds just this point;
                                                    // pointPaint's round cap and stroke width turn it
                                                    // into a dot when the path is drawn.
                                                    pulsePath.addOval(x, y, x, y, Path.Direction.CW);

                                                    if (startY == -1)
                                                        pulsePath.setLastPoint(x, y);

                                                } else
                                                    canvas.drawPoint(x, y, pointPaint);

                                                // Joins consecutive readings of this week with
                                                // straight segments, so a missing day is bridged by
                                                // one segment.
                                                if (startY != -1)
                                                    canvas.drawLine(startY, stopY, x, y, linePaint);

                                                startY = x;
                                                stopY = y;
                                            }

                                            // DAY_OF_MONTH rolls into the next month when the week
                                            // crosses a month end.
                                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                                        }

                                        if (!pulsePath.isEmpty())
                                            canvas.drawPath(pulsePath, pointPaint);
                                    }
                                }
                            }

                            // The week number is drawn for every row, with or without data, just
                            // above the row's bottom line.
                            canvas.drawText(String.valueOf(weekOfYear), labelLeft, currentY - textOffset, labelPaint);
                            endCalendar.add(Calendar.WEEK_OF_YEAR, -1);
                        }

                        // The header and day numbers below are centred on their column.
                        labelPaint.setTextAlign(Paint.Align.CENTER);
                        valuePaint.setTextAlign(Paint.Align.CENTER);

                        if (dayNames != null)
                            for (int i = 0; i < 7; i++) {
                                // currentY here holds an x position: the right edge of column i.
                                currentY = (i + 1) * distX + plotLeft;

                                // No tick after the last column, whose edge is the plot's right
                                // side.
                                if (i != 6) {
                                    canvas.drawLine(currentY, bottomY, currentY, bottomY + smallSpacing, axisPaint);
                                }

                                // Labels are centred in their column and sit on the view's bottom
                                // edge less padding.
                                canvas.drawText(dayNames[i], currentY - distX / 2, canvas.getHeight() - padding, labelPaint);
                            }

                        if (pointsVisible) {
                            // Walks each day from timeStart to timeEnd inclusive, placing it in
                            // the row of its week and the column of its weekday.
                            calendar.setTimeInMillis(monthlyPeriod.timeStart);

                            while (calendar.getTimeInMillis() <= monthlyPeriod.timeEnd) {
                                PulseEntity pulseWeekEntry = (PulseEntity) pulseEntriesByTime.get(calendar.getTimeInMillis());
                                // Weeks never given a row return the SparseIntArray default of 0,
                                // so such dates fall on the top row.
                                float y = yOffset + (weekListIndex.get(calendar.get(Calendar.WEEK_OF_YEAR)) + 1) * distY;
                                startX = (((Integer) dayOfWeekIndex.get(calendar.get(Calendar.DAY_OF_WEEK))).intValue() + 1) * distX + plotLeft - distX / 2;
                                //ha nem havi adat
                                if (calendar.get(Calendar.MONTH) + 1 != monthlyPeriod.month) {
                                    // Calendar.MONTH is 0-based, hence the +1; days outside the
                                    // period's month are drawn at alpha 100.
                                    valuePaint.setAlpha(100);
                                    labelPaint.setAlpha(100);
                                } else {
                                    valuePaint.setAlpha(255);
                                    labelPaint.setAlpha(255);
                                }

                                // A reading's value goes one text band above the day number, above
                                // the shaded band.
                                if (pulseWeekEntry != null) {
                                    //pulse value text
                                    canvas.drawText(String.valueOf(pulseWeekEntry.value), startX,
                                            y - textHeight - textOffset, valuePaint);
                                }

                                //day number text
                                canvas.drawText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), startX,
                                        y - textOffset, labelPaint);

                                calendar.add(Calendar.DAY_OF_MONTH, 1);
                            }
                        }
                        // break ends the CALENDAR branch; without it drawing would continue into
                        // the compact layout.
                        break;
                    }
                    // any other chart type is drawn as compact
                case 1668466435:
                default:
                    // This value stays in the field after the draw.
                    yOffset = topOffset;

                    if (pointsVisible) {
                        long start = this.monthlyPeriod.timeStart;
                        long stop = this.monthlyPeriod.timeEnd;
                        // dayCount sizes the x spacing; the shared calendar is passed in, and its
                        // time is set again before the day walk.
                        int dayCount = DurationFormatter.countBetween(this.calendar, start, stop, Calendar.DAY_OF_MONTH);
                        //y line
                        distY = (bottomY - yOffset) / gridRows;

                        // The inclusive bound gives gridRows + 1 lines, from yOffset down to
                        // bottomY.
                        for (int rowIndex = 0; rowIndex <= gridRows; rowIndex++) {
                            float currentY = distY * rowIndex + yOffset;

                            canvas.drawLine(labelLeft, currentY, plotLeft, currentY, axisPaint);
                            // pulsePath is reused for each grid line and reset again before it
                            // collects points.
                            pulsePath.reset();
                            pulsePath.moveTo(plotLeft + smallSpacing, currentY);
                            pulsePath.lineTo(rightX, currentY);
                            dashedGridPaint.setAlpha(LPt1.throw_(rowIndex));
                            canvas.drawPath(pulsePath, dashedGridPaint);
                            // Row labels step down by 10: with maxValue 180 they run from 180 at
                            // the top to 30 at the bottom. The trailing space moves the
                            // right-aligned digits away from labelLeft.
                            canvas.drawText(maxValue - rowIndex * 10 + " ", labelLeft,
                                    currentY + smallSpacing, labelPaint);
                        }

                        // Week separators drawn below use a fixed alpha of 50 instead of the
                        // per-row value.
                        dashedGridPaint.setAlpha(50);
                        labelPaint.setTextAlign(Paint.Align.CENTER);
                        valuePaint.setTextAlign(Paint.Align.CENTER);
                        pulsePath.reset();
                        trendPath.reset();

                        // Pixels per beat over the 150-beat scale; 300 px of plot height gives 2
                        // px per beat.
                        float valMetricY = (bottomY - yOffset) / (gridRows * 10);
                        // dayCount + 2 slots leave a margin on both sides; days start at slot 1
                        // because dayIndex is incremented before use.
                        float valMetricX = (rightX - plotLeft) / (dayCount + 2);
                        float valOldX = -1;
                        float valOldY = -1;
                        // Read before the calendar is moved and used to mark week starts.
                        int firstDayOfWeek = calendar.getFirstDayOfWeek();
                        calendar.setTimeInMillis(monthlyPeriod.timeStart);
                        int dayIndex = 0;

                        while (calendar.getTimeInMillis() <= monthlyPeriod.timeEnd) {
                            PulseEntity pulseEntry = (PulseEntity) pulseEntriesByTime.get(calendar.getTimeInMillis());
                            dayIndex = dayIndex + 1;

                            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                            float valGridPos = dayIndex * valMetricX + plotLeft;
                            //ha nem havi adat
                            if (calendar.get(Calendar.MONTH) + 1 != monthlyPeriod.month || pulseEntry == null) {
                                // Days outside the month or with no reading are dimmed, together
                                // with their day-number label.
                                valuePaint.setAlpha(100);
                                labelPaint.setAlpha(100);
                            } else {
                                valuePaint.setAlpha(255);
                                labelPaint.setAlpha(255);
                            }
                            //ha nem a diagram vegere
                            if (valGridPos < rightX - this.getResources().getDimension(R.dimen.icon_size)) {
                                //x line
                                canvas.drawLine(valGridPos, bottomY, valGridPos, bottomY + smallSpacing, axisPaint);
                                // Only odd positions, every other day starting with the first, get
                                // a day-number label, and only where the tick sits at least
                                // icon_size left of rightX.
                                if (dayIndex % 2 == 1 && valGridPos < rightX - this.getResources().getDimension(R.dimen.icon_size))
                                    //x values
                                    canvas.drawText(String.valueOf(dayOfMonth), valGridPos, canvas.getHeight() - padding, labelPaint);
                            }

                            if (pointsVisible) {
                                // A dashed vertical line marks each day that starts a week.
                                if (dayOfWeek == firstDayOfWeek) {
                                    canvas.drawLine(valGridPos, smallSpacing, valGridPos, bottomY, dashedGridPaint);
                                }
                            }

                            if (pulseEntry != null) {
                                int value = pulseEntry.value;

                                // Clamped to 30..maxValue so every point stays between the top and
                                // bottom grid lines; a reading of 90 becomes 180 - 90 = 90 beats
                                // below the top, 60% of the way down.
                                if (value > maxValue) {
                                    value = maxValue;
                                } else if (value < 30) {
                                    value = 30;
                                }

                                value = maxValue - value;
                                float y = valMetricY * value + yOffset;

                                if (usePathPoints) {
                                    pulsePath.addOval(valGridPos, y, valGridPos, y,
                                            Path.Direction.CW);

                                    // The first reading starts both paths; later ones extend
                                    // trendPath with straight segments, so a day with no reading
                                    // is bridged by one segment.
                                    if (valOldX == -1) {
                                        pulsePath.setLastPoint(valGridPos, y);
                                        trendPath.setLastPoint(valGridPos, y);
                                    } else if (valOldX != -1)
                                        trendPath.lineTo(valGridPos, y);

                                    valOldY = y;
                                } else {
                                    // Without path support, each point and segment is drawn at
                                    // once.
                                    canvas.drawPoint(valGridPos, y, pointPaint);

                                    if (valOldX != -1) {
                                        canvas.drawLine(valOldX, valOldY, valGridPos, y, linePaint);
                                        valOldY = y;
                                    } else
                                        valOldY = y;
                                }

                                // Remembers x so the next reading links back to this one.
                                valOldX = valGridPos;
                            }

                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                        }

                        // The trend line is drawn before the points so the dots sit on top of it.
                        if (!trendPath.isEmpty())
                            //trend line
                            canvas.drawPath(trendPath, linePaint);

                        if (!pulsePath.isEmpty())
                            //trend points
                            canvas.drawPath(pulsePath, pointPaint);
                    }
                    break;
            }
        } else {
            // Empty state: the string needs at least three characters, since its bounds are
            // measured over the first three, and its baseline is offset from half of bottomY by
            // the bounds' centre.
            Rect textBounds = new Rect();

            labelPaint.getTextBounds(this.getContext().getString(R.string.nincsAdat),
                    0, 3, textBounds);
            canvas.drawText(this.getContext().getString(R.string.nincsAdat),
                    CalendarUtils.divideDifferenceAndAdd(rightX, plotLeft, 2.0F, plotLeft), (bottomY / 2) + textBounds.exactCenterY(), emptyTextPaint);
        }

    }

    /**
     * None of these setters calls invalidate; a new value shows on the next onDraw.
     */
    public void setChartMonthlyType(String chartMonthlyType) {
        this.chartMonthlyType = chartMonthlyType;
    }

    public void setDayNames(String[] dayNames) {
        this.dayNames = dayNames;
    }

    /**
     * Keyed by week of year, as read in the CALENDAR layout.
     */
    public void setWeekAvgPulseEntries(Map<Integer, PulseEntity> weekAvgPulseEntries) {
        this.weekAvgPulseEntries = weekAvgPulseEntries;
    }

    public void setWeekMinPulseEntries(Map<Integer, PulseEntity> weekMinPulseEntries) {
        this.weekMinPulseEntries = weekMinPulseEntries;
    }
}
