/*
 * Draws a blood pressure chart with one column per entry of monthNames: a value axis whose dashed
 * rows count down from maxValue in steps of ten, and for each month whose series entry exists a
 * systolic and a diastolic point, joined into two curves and labelled with their values. setData
 * stores the series and derives maxValue and yDivisions from its range, and setMonthNames supplies
 * the column labels. onDraw reads these on every frame and recomputes the geometry from the view
 * size. The constructor configures all eight paints once. Without a series or its pulseEntries,
 * only the axes, any month labels and a centred empty-state text are drawn.
 */
package hu.selronia.tibowa.ui.blood_pressure;

import util.CalendarUtils;

import app.watchface.model.TextMetrics;

import app.bloodpressure.chart.BloodPressureWeeklyData;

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

public class BloodPressureYearlyChartsView extends AppCompatImageView {

    /**
     * Set once in the constructor from LPt1.implements_. dotRadius doubles as the dash length, the
     * marker stroke width and the drop of each axis label below its row, and padding doubles as
     * the outline width cleared around value labels.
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
     * Set only through setData. onDraw reads its pulseEntries with get(i) by month position,
     * expecting a BloodPressureEntity or null at each index below monthNames.length.
     */
    public BloodPressureWeeklyData series;
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float leftMargin;
    public final float topMargin;
    public float baselineY;
    public float plotHeight;
    public float plotRight;
    /**
     * linePaint draws the curves and pointPaint the markers, and dashedGridPaint draws the value
     * rows. Value labels are drawn twice, first with cutoutTextPaint and then with dayLabelPaint.
     */
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dashedGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint axisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dayLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cutoutTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyStatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path gridPath = new Path();
    /* Separate paths for the systolic and diastolic curves. */
    public final Path lowerPath = new Path();
    public final Path upperPath = new Path();
    public float yDivisions = 15.0f;
    public int minValue;
    public int maxValue = 240;
    public boolean useCircleMarkers;
    /**
     * Its length sets both how many columns get a tick and label and how many series entries are
     * plotted; while it is null, no month is plotted.
     */
    public String[] monthNames;


    public BloodPressureYearlyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        /* Path markers are used from API 23; older versions draw points directly. */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            useCircleMarkers = true;
        }
        // A hardware layer of its own lets the DST_OUT label outlines clear only this view's
        // pixels, cutting gaps into the grid and curves around each label.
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
        // Markers are zero-size ovals or single points, so this round stroke at width dotRadius
        // gives them their size.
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
        // Each attach passes the current colour back through LPt1.extends_, so repeated attaches
        // build on the previous result rather than on lineColor.
        linePaint.setColor(LPt1.extends_(this, linePaint.getColor()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only nulls select the empty state. A series whose entries are all null still draws the
        // rows, with no points.
        boolean hasData = series != null && series.pulseEntries != null;

        // Example: width 300 and padding 4 give plotRight 296; height 200, bottomMargin 20 and
        // axisBottomOffset 16 give baselineY 176 and plotHeight 160.
        baselineY = getHeight() - bottomMargin - padding;
        plotHeight = baselineY - axisBottomOffset;
        plotRight = getWidth() - padding;

        /* Vertical rule for the value axis. */
        canvas.drawLine(leftMargin, strokeWidth, leftMargin, baselineY, gridPaint);

        axisLabelPaint.setAlpha(255);
        axisLabelPaint.setTextAlign(Paint.Align.RIGHT);

        float divisionSize = (plotHeight - topMargin) / yDivisions;
        float offsetY;
        if (hasData) {
            // Draws yDivisions + 1 rows so both ends are labelled. After setData leaves maxValue
            // 140 and yDivisions 3, labels read 140, 130, 120, 110.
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
        // Thirteen equal columns: month i sits i + 1 columns right of the axis, so twelve months
        // fill positions 1 to 12 and leave a column free at each end.
        float col = (plotRight - leftMargin) / 13;

        if (monthNames != null) {
            for (int i = 0; i < monthNames.length; i++) {
                float xx = (i + 1) * col + leftMargin;
                canvas.drawLine(xx, baselineY, xx, baselineY + dotRadius, gridPaint);
                // Months are dimmed when there is no series data for them.
                if (hasData && series.pulseEntries.get(i) != null) {
                    axisLabelPaint.setAlpha(255);
                } else {
                    axisLabelPaint.setAlpha(100);
                }
                canvas.drawText(monthNames[i], xx, getHeight() - padding, axisLabelPaint);
            }
        }

        if (hasData) {
            // Converts to pixels per unit, since each row spans ten units. Example: 150 px between
            // topMargin and plotHeight with yDivisions 3 gives 5 px per unit, so systolic 125
            // under maxValue 140 sits 75 px below topMargin.
            divisionSize = (plotHeight - topMargin) / (10.0f * yDivisions);
            /* Rebuild the marker and curve paths. */
            gridPath.reset();
            lowerPath.reset();
            upperPath.reset();

            // Systolic labels fill the first monthCount slots and diastolic labels the rest; no
            // month is plotted while monthNames is unset.
            final int monthCount = monthNames != null ? monthNames.length : 0;
            TextMetrics[] items = new TextMetrics[monthCount * 2];
            // previous holds the last plotted month's x, and yy3 and yy2 hold its systolic and
            // diastolic y, with -1 meaning none yet. Months without an entry are skipped and the
            // curves bridge them.
            float previous = -1;
            float yy3 = -1;
            float yy2 = -1;

            for (int i = 0; i < monthCount; i++) {
                BloodPressureEntity entity = (BloodPressureEntity) series.pulseEntries.get(i);
                if (entity != null) {
                    int systolicValue = entity.valueSystolic;
                    // Clamped to 30..maxValue, and the label shows the clamped number: 150 under
                    // maxValue 140 reads 140.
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

                    float center = ((i + 1) * col) + leftMargin;
                    if (useCircleMarkers) {
                        // Markers collect in gridPath and are painted after both curves, keeping
                        // them on top.
                        gridPath.addOval(center, yUpperY, center, yUpperY, Path.Direction.CW);
                        gridPath.addOval(center, yLowerY, center, yLowerY, Path.Direction.CW);
                        if (previous == -1) {
                            /* First reading starts the curves. */
                            gridPath.setLastPoint(center, yLowerY);
                            // lowerPath tracks the systolic y and upperPath the diastolic y, each
                            // starting at the first plotted month.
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

                    // Label slot i holds month i's systolic value and slot i + monthCount its
                    // diastolic value, each labelOffset above its point.
                    items[i] = new TextMetrics(upperText, center, yUpperY - labelOffset);
                    items[i + monthCount] = new TextMetrics(lowerText, center, yLowerY - labelOffset);

                    previous = center;
                    yy3 = yUpperY;
                    yy2 = yLowerY;
                }

            }


            if (!lowerPath.isEmpty()) canvas.drawPath(lowerPath, linePaint);
            if (!upperPath.isEmpty()) canvas.drawPath(upperPath, linePaint);

            if (!gridPath.isEmpty()) canvas.drawPath(gridPath, pointPaint);

            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    String str = items[i].text;
                    // The clearing outline goes first, then the fill; in the other order the
                    // outline would erase the glyphs.
                    canvas.drawText(str, items[i].width, items[i].height, cutoutTextPaint);
                    canvas.drawText(str, items[i].width, items[i].height, dayLabelPaint);
                }

            }
        } else {
            Rect rect = new Rect();
            // Measures the first three characters of empty_text, so the string needs at least
            // three. The centre of those bounds shifts the y relative to half of baselineY.
            axisLabelPaint.getTextBounds(getContext().getString(R.string.empty_text), 0, 3, rect);
            canvas.drawText(getContext().getString(R.string.empty_text),
                    CalendarUtils.divideDifferenceAndAdd(plotRight, leftMargin, 2f, leftMargin),
                    (baselineY / 2f) + rect.exactCenterY(), emptyStatePaint);
        }

    }

    /**
     * Rounds the range outward to tens and widens a narrow range, so data must be non-null.
     * Example: max 134 and min 118 give maxValue 140, bottom 110 and 3 rows. Max 121 and min 115
     * give 130 and 110 with 2 rows, so maxValue becomes 140 with 3 rows. Max and min both 120 give
     * 0 rows, then 130 with 1 row, then 2 rows. Only maxValue gains a ten; the second check adds
     * just a row.
     */
    public void setData(BloodPressureWeeklyData data) {
        this.series = data;
        this.minValue = data.minValue;
        maxValue = (int) (Math.ceil(data.maxValue / 10.0f) * 10.0f);
        int value2 = (int) (Math.floor(this.minValue / 10.0f) * 10.0f);
        this.yDivisions = (maxValue - value2) / 10;
        if (this.yDivisions < 3.0f) {
            this.maxValue += 10;
            yDivisions++;
        }
        if (this.yDivisions < 3.0f) {
            yDivisions++;
        }
    }

    public void setMonthNames(String[] monthNames) {
        this.monthNames = monthNames;
    }
}
