/*
 * Draws a seven-day blood pressure chart on the view's canvas: a value axis whose dashed rows
 * count down from maxValue in steps of ten, one column per weekday, and for each day with a
 * reading a systolic and a diastolic point, joined day to day into two curves and labelled with
 * their values. Callers set readingsByDay, maxValue and yDivisions directly on the public fields,
 * and pass labels through setDayNames and setDayOfWeek. onDraw reads these on every frame and
 * recomputes the plot geometry from the view size. The constructor configures all eight paints
 * once. Without readings, the axes and any day names stay, and a centred empty-state text replaces
 * the rows and curves.
 */
package hu.selronia.tibowa.ui.blood_pressure;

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
import hu.selronia.tibowa.db.BloodPressureEntity;

import java.util.Calendar;
import java.util.Map;

public class BloodPressureWeeklyChartsView extends AppCompatImageView {
    /**
     * Set once in the constructor from LPt1.implements_ and shared by all drawing. Besides its own
     * role, dotRadius also sets the dash length and the marker stroke width, and padding sets the
     * width of the outline cleared around value labels.
     */
    public final float strokeWidth;
    public final float padding;
    public final float labelOffset;
    public final float dotRadius;
    public final float textSize;
    public final float axisBottomOffset;
    public final float bottomMargin;
    public final float leftInset;

    /**
     * gridPaint draws the solid axes and ticks, dashedGridPaint the value rows, linePaint the
     * curves and pointPaint the markers. Axis text uses axisLabelPaint, and value labels use
     * cutoutTextPaint and then dayLabelPaint.
     */
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dashedGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint axisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dayLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cutoutTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyStatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused: during the row loop it holds one dashed row at a time, and later it gathers all the
     * point markers.
     */
    public final Path gridPath = new Path();
    /* Separate paths for the systolic and diastolic curves. */
    public final Path lowerPath = new Path();
    public final Path upperPath = new Path();
    public final Calendar calendar = Calendar.getInstance();
    public final float leftMargin;
    public final float topMargin;
    public float baselineY;
    public float plotHeight;
    public float plotRight;
    public float yDivisions = 15.0f;
    /**
     * Keys are Calendar DAY_OF_WEEK numbers and values are BloodPressureEntity objects, which
     * onDraw casts. Null or empty selects the empty state.
     */
    public Map readingsByDay;
    /**
     * Entry i is the key whose presence in readingsByDay shows day label i at full alpha. It is
     * read only while readingsByDay is non-null, and then it needs at least seven entries, like
     * dayNames.
     */
    public int[] dayIndices;
    public String[] dayNames;
    public int maxValue = 240;
    /** The week's lowest reading, set by the adapter with maxValue (the axis bottom is derived from it there). */
    public int minValue;
    public int topValue;
    public boolean useCircleMarkers;


    public BloodPressureWeeklyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        /* Path markers are used from API 23; older versions draw points directly. */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            useCircleMarkers = true;
        }
        // Draws into a hardware layer of its own, so the DST_OUT outlines of the value labels
        // clear only this view's pixels. This opens gaps in the grid and curves around each label
        // rather than exposing what lies behind the view.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        strokeWidth = LPt1.implements_(getContext(), 1.0f);
        padding = LPt1.implements_(getContext(), 2.0f);
        labelOffset = LPt1.implements_(getContext(), 3.0f);
        dotRadius = LPt1.implements_(getContext(), 4.0f);
        textSize = LPt1.implements_(getContext(), 10.0f);
        axisBottomOffset = LPt1.implements_(getContext(), 12.0f);
        bottomMargin = LPt1.implements_(getContext(), 14.0f);
        leftInset = LPt1.implements_(getContext(), 18.0f);

        int grid = LPt1.package_(getContext());
        final int accentColor = LPt1.private_(getContext());
        int lineColor = LPt1.abstract_(getContext());

        /* Solid line paint for the axes and ticks. */
        gridPaint.setColor(grid);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeJoin(Paint.Join.MITER);

        CalendarUtils.setStrokeWidthAndColorStyle(gridPaint, strokeWidth, linePaint, lineColor, Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(strokeWidth);

        pointPaint.setColor(accentColor);
        CalendarUtils.setStyleCapJoin(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        // Markers are zero-size ovals or single points, so this round stroke of width dotRadius is
        // what gives each marker its size.
        pointPaint.setStrokeWidth(dotRadius);

        dashedGridPaint.setColor(LPt1.super_(getContext()));
        dashedGridPaint.setStyle(Paint.Style.STROKE);
        dashedGridPaint.setStrokeCap(Paint.Cap.BUTT);
        dashedGridPaint.setStrokeWidth(strokeWidth);

        float[] mDashPattern = {dotRadius, dotRadius};
        dashedGridPaint.setPathEffect(new DashPathEffect(mDashPattern, 0.0f));

        axisLabelPaint.setColor(LPt1.finally_(getContext()));
        axisLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        axisLabelPaint.setTextSize(textSize);
        configureTitlePaint(dayLabelPaint, accentColor, Paint.Style.FILL, textSize);

        cutoutTextPaint.setColor(accentColor);
        /* Clears an outline behind each value label. */
        cutoutTextPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        cutoutTextPaint.setStyle(Paint.Style.STROKE);
        cutoutTextPaint.setHinting(Paint.HINTING_ON);
        cutoutTextPaint.setTextSize(textSize);
        cutoutTextPaint.setStrokeWidth(padding);
        cutoutTextPaint.setFakeBoldText(true);
        cutoutTextPaint.setTextAlign(Paint.Align.CENTER);

        emptyStatePaint.setColor(accentColor);
        emptyStatePaint.setStyle(Paint.Style.FILL);
        emptyStatePaint.setTextAlign(Paint.Align.CENTER);
        emptyStatePaint.setHinting(Paint.HINTING_ON);
        emptyStatePaint.setTextSize(LPt1.implements_(getContext(), 16.0f));
        emptyStatePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        leftMargin = LPt1.implements_(getContext(), 22.0f);
        topMargin = LPt1.implements_(getContext(), 12.0f);
    }

    private void configureTitlePaint(Paint paint, int color, Paint.Style style, float textSize) {
        paint.setColor(color);
        paint.setStyle(style);
        paint.setHinting(Paint.HINTING_ON);
        paint.setTextSize(textSize);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach and feeds linePaint's current colour back into LPt1.extends_, so a
        // second attach starts from the already changed colour, not from lineColor.
        linePaint.setColor(LPt1.extends_(this, linePaint.getColor()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        boolean hasData = readingsByDay != null && !readingsByDay.isEmpty();

        // Geometry is recomputed each frame from the view size. Example: height 200, bottomMargin
        // 20, padding 4 and axisBottomOffset 16 give baselineY 176 and plotHeight 160; the day
        // names sit in the strip below baselineY.
        baselineY = getHeight() - bottomMargin - padding;
        plotHeight = baselineY - axisBottomOffset;
        plotRight = getWidth() - padding;

        /* Vertical rule for the value axis. */
        canvas.drawLine(leftMargin, strokeWidth, leftMargin, baselineY, gridPaint);

        axisLabelPaint.setAlpha(255);
        axisLabelPaint.setTextAlign(Paint.Align.RIGHT);

        float divisionSize = (plotHeight - topMargin) / yDivisions;
        float offsetY = 0.0f;
        if (hasData) {
            // Runs yDivisions + 1 times, so the top row (maxValue) and the bottom row (maxValue -
            // 10 * yDivisions) both get a line and a label. With the defaults 240 and 15, labels
            // run from 240 to 90.
            for (int y = 0; y <= yDivisions; y++) {
                offsetY = (y * divisionSize) + topMargin;
                canvas.drawLine(leftInset, offsetY, leftMargin, offsetY, gridPaint);


                gridPath.reset();
                gridPath.moveTo(leftMargin + dotRadius, offsetY);
                gridPath.lineTo(plotRight, offsetY);

                dashedGridPaint.setAlpha(LPt1.throw_(y));
                canvas.drawPath(gridPath, dashedGridPaint);

                canvas.drawText((maxValue - (y * 10)) + " ", leftInset, offsetY + dotRadius, axisLabelPaint);
            }
        }

        canvas.drawLine(leftMargin, baselineY, plotRight - getResources().getDimension(R.dimen.padding), baselineY, gridPaint);


        axisLabelPaint.setTextAlign(Paint.Align.CENTER);
        // The width is split into eight columns so the seven days sit on the inner boundaries,
        // from one eighth to seven eighths across, leaving a free column at each end.
        float col = (plotRight - leftMargin) / 8;

        if (dayNames != null) {
            for (int i = 0; i < 7; i++) {
                float xx = (i + 1) * col + leftMargin;
                canvas.drawLine(xx, baselineY, xx, baselineY + dotRadius, gridPaint);
                // While readingsByDay is null every day name is dimmed.
                if (readingsByDay != null && readingsByDay.get(dayIndices[i]) != null) {
                    axisLabelPaint.setAlpha(255);
                } else {
                    axisLabelPaint.setAlpha(100);
                }
                canvas.drawText(dayNames[i], xx, canvas.getHeight() - padding, axisLabelPaint);
            }
        }

        if (hasData) {
            // Rows are ten units apart, so dividing by 10 * yDivisions gives pixels per unit.
            // Example: plotHeight 160, topMargin 10 and yDivisions 15 give 1 px per unit, so
            // systolic 120 under maxValue 240 lands at y = 120 + 10 = 130.
            divisionSize = (plotHeight - topMargin) / (10.0f * yDivisions);
            /* Rebuild the marker and curve paths. */
            gridPath.reset();
            lowerPath.reset();
            upperPath.reset();

            // Moves to the first day of the current week as the default locale defines it, so the
            // seven iterations visit weekdays in column order. A Monday-first week reads keys 2,
            // 3, 4, 5, 6, 7, 1.
            long startDate = System.currentTimeMillis();
            calendar.setTimeInMillis(startDate);
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            TextMetrics[] items = new TextMetrics[14];
            // previous is the x of the last plotted day, and yy3 and yy2 are its systolic and
            // diastolic y, with -1 meaning none yet. Days without a reading are skipped, so the
            // curves join across them.
            float previous = -1;
            float yy3 = -1;
            float yy2 = -1;
            for (int i = 1; i <= 7; i++) {
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                BloodPressureEntity entity = (BloodPressureEntity) readingsByDay.get(dayOfWeek);
                if (entity != null) {
                    int systolicValue = entity.valueSystolic;
                    // Both values are clamped to 30..maxValue before plotting and labelling, so
                    // 260 under maxValue 240 is drawn and shown as 240.
                    if (systolicValue > maxValue) {
                        systolicValue = maxValue;
                    } else if (systolicValue < 30) {
                        systolicValue = 30;
                    }

                    int diastolicValue = entity.valueDiastolic;
                    if (diastolicValue > maxValue) {
                        diastolicValue = maxValue;
                    } else if (diastolicValue < 30) {
                        diastolicValue = 30;
                    }

                    String upperText = String.valueOf(systolicValue);
                    String lowerText = String.valueOf(diastolicValue);

                    float yUpperY = ((maxValue - systolicValue) * divisionSize) + topMargin;
                    float yLowerY = ((maxValue - diastolicValue) * divisionSize) + topMargin;

                    float center = (i * col) + leftMargin;
                    if (useCircleMarkers) {
                        // All markers go into gridPath and are drawn after the curves, so the
                        // points sit on top of the lines.
                        gridPath.addOval(center, yUpperY, center, yUpperY, Path.Direction.CW);
                        gridPath.addOval(center, yLowerY, center, yLowerY, Path.Direction.CW);
                        if (previous == -1) {
                            /* First reading starts the curves. */
                            gridPath.setLastPoint(center, yLowerY);
                            // lowerPath follows the systolic y and upperPath the diastolic y. Each
                            // starts at the first plotted day and gains one segment per later day.
                            lowerPath.setLastPoint(center, yUpperY);
                            upperPath.setLastPoint(center, yLowerY);
                        } else {
                            lowerPath.lineTo(center, yUpperY);
                            upperPath.lineTo(center, yLowerY);
                        }
                    } else {
                        canvas.drawPoint(center, yUpperY, pointPaint);
                        canvas.drawPoint(center, yLowerY, pointPaint);

                        if (previous != -1) {
                            canvas.drawLine(previous, yy3, center, yUpperY, linePaint);
                            canvas.drawLine(previous, yy2, center, yLowerY, linePaint);
                        }
                    }

                    /* Systolic labels fill the first seven slots, diastolic labels the last seven. */
                    items[i - 1] = new TextMetrics(upperText, center, yUpperY - labelOffset);
                    items[(i - 1) + 7] = new TextMetrics(lowerText, center, yLowerY - labelOffset);

                    previous = center;
                    yy3 = yUpperY;
                    yy2 = yLowerY;
                }

                // Adding to DAY_OF_WEEK steps one whole day, so the next iteration reads the
                // following weekday's key.
                calendar.add(Calendar.DAY_OF_WEEK, 1);
            }


            if (!lowerPath.isEmpty()) canvas.drawPath(lowerPath, linePaint);
            if (!upperPath.isEmpty()) canvas.drawPath(upperPath, linePaint);

            if (!gridPath.isEmpty()) canvas.drawPath(gridPath, pointPaint);

            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    String str = items[i].text;
                    // The DST_OUT outline is drawn first to clear the curves and grid around the
                    // glyphs, then dayLabelPaint fills the text into that gap. In the other order
                    // the outline would erase the text.
                    canvas.drawText(str, items[i].width, items[i].height, cutoutTextPaint);
                    canvas.drawText(str, items[i].width, items[i].height, dayLabelPaint);
                }

            }
        } else {
            // getTextBounds measures the first three characters of empty_text, so that string
            // needs at least three characters. The centre of those bounds shifts the y relative to
            // half of baselineY.
            Rect rect = new Rect();
            axisLabelPaint.getTextBounds(getContext().getString(R.string.empty_text), 0, 3, rect);
            canvas.drawText(getContext().getString(R.string.empty_text),
                    CalendarUtils.divideDifferenceAndAdd(plotRight, leftMargin, 2f, leftMargin),
                    (baselineY / 2f) + rect.exactCenterY(), emptyStatePaint);
        }

    }

    public void setDayNames(String[] dayNames) {
        this.dayNames = dayNames;
    }

    public void setDayOfWeek(int[] byWeek) {
        this.dayIndices = byWeek;
    }
}
