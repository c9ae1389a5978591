/*
 * Draws a workout chart of timed integer values: a labelled value axis with dashed grid rows and
 * optional limit lines, a minute-marked time axis, the series as a line with points, and a dashed
 * marker for a selected entry. setData takes a ChartState with limits and a value range, derives
 * the top value (axisMax), the value per row (stepCount) and the row count (stepValue), and
 * requests a redraw. onDraw recomputes the plot box from the view size, lets adjustAxis coarsen
 * the rows when labels would not fit, and maps every value and timestamp to pixels. The showLegend
 * and showData flags choose what is drawn and how onMeasure sizes the view.
 */
package hu.selronia.tibowa.ui.workout;

import androidx.core.content.res.ResourcesCompat;

import util.CalendarUtils;

import app.workout.ChartState;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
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

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.WorkoutValueEntity;

import java.util.Calendar;

public class WorkoutDailyAndDetailsChartsView extends AppCompatImageView {

    /**
     * Paints configured once in the constructor; onDraw switches labelPaint's alignment between
     * CENTER for time labels and RIGHT for value labels on every draw.
     */
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            limitPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            emptyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch paths reset before each use; gridPath is reused in turn for grid rows, limit lines,
     * point ovals and the selection marker.
     */
    public final Path gridPath = new Path(), linePath = new Path();
    public final Calendar calendar = Calendar.getInstance();

    /**
     * Entry whose time gets a vertical dashed selection line; null draws no marker.
     */
    public WorkoutValueEntity selectedPulse;
    public boolean showLegend = true, showData = true, useOvalPath;

    /**
     * The plot bounds are recomputed at the start of every onDraw; stepValue is the number of
     * value rows, kept as a float because onDraw divides the plot height by it.
     */
    public float plotBottom, plotTop, leftMargin, plotRight, stepValue = 15f;
    /**
     * stepCount is the value covered by one row and axisMax the value of the top row, so the
     * bottom row sits at axisMax - stepValue * stepCount; a lowerLimit or upperLimit of 0 disables
     * that line.
     */
    public int stepCount, axisMax = 180, lowerLimit, upperLimit, minValue, maxValue;

    public final float thinStroke, spacing, dashLength, bottomPadding,
            bottomInset, labelX, textSize, topMargin;
    /**
     * Height of digit glyphs in labelPaint, used by adjustAxis to decide how many value labels fit
     * vertically.
     */
    public final int textHeight;

    public ChartState dailyData;


    public WorkoutDailyAndDetailsChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Selects the batched branch in onDraw, where points and segments are collected into paths
        // and drawn in one call each instead of one draw call per point and segment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            useOvalPath = true;
        }

        // Drawing into the view's own layer lets the DST_OVER mode of linePaint place the data
        // line beneath what this view has already drawn, such as grid and limit lines.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        thinStroke = LPt1.implements_(getContext(), 1);
        spacing = LPt1.implements_(getContext(), 2);
        dashLength = LPt1.implements_(getContext(), 4);
        bottomPadding = LPt1.implements_(getContext(), 12);
        bottomInset = LPt1.implements_(getContext(), 14);
        labelX = LPt1.implements_(getContext(), 18);
        textSize = LPt1.implements_(getContext(), 10);

        int selectionColor = LPt1.while_(getContext());
        int axisColor = LPt1.package_(getContext());
        int primaryColor = LPt1.private_(getContext());
        int lineColor = LPt1.abstract_(getContext());

        axisPaint.setColor(axisColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);
        axisPaint.setStrokeWidth(thinStroke);

        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        // Rounds the corners where consecutive line segments meet.
        linePaint.setPathEffect(new CornerPathEffect(5));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(thinStroke);

        pointPaint.setColor(primaryColor);
        CalendarUtils.setStyleCapJoin(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        pointPaint.setStrokeWidth(dashLength);

        limitPaint.setColor(ResourcesCompat.getColor(
                getResources(), android.R.color.holo_red_dark, null));
        limitPaint.setStyle(Paint.Style.STROKE);
        limitPaint.setStrokeCap(Paint.Cap.BUTT);
        limitPaint.setStrokeWidth(thinStroke);
        // Dash and gap are both dashLength long; selectionPaint and gridPaint use the same
        // pattern.
        limitPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0));

        selectionPaint.setColor(selectionColor);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeCap(Paint.Cap.BUTT);
        selectionPaint.setStrokeWidth(thinStroke);
        selectionPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0));

        fillPaint.setColor(LPt1.import_(getContext()));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAlpha(50);

        gridPaint.setColor(LPt1.super_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(thinStroke);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0));

        labelPaint.setColor(LPt1.finally_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(textSize);

        valuePaint.setColor(primaryColor);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setHinting(Paint.HINTING_ON);
        valuePaint.setTextSize(textSize);
        valuePaint.setFakeBoldText(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        emptyTextPaint.setColor(primaryColor);
        emptyTextPaint.setStyle(Paint.Style.FILL);
        emptyTextPaint.setTextAlign(Paint.Align.CENTER);
        emptyTextPaint.setHinting(Paint.HINTING_ON);
        emptyTextPaint.setTextSize(LPt1.implements_(getContext(), 16));
        emptyTextPaint.setTypeface(
                Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        // Measures the first nine digits together; the height of their bounding box becomes
        // textHeight.
        Rect textBounds = new Rect();
        labelPaint.getTextBounds("0123456789", 0,
                9, textBounds);
        textHeight = textBounds.height();

        leftMargin = LPt1.implements_(getContext(), 22);
        // The top margin equals bottomPadding, so value rows span from topMargin down to plotTop.
        topMargin = bottomPadding;


    }

    // Switches to a coarser step when the value labels no longer fit the plot height
    public final void adjustAxis() {

        // Skipped before layout; plotTop comes from the most recent onDraw, so the fit is judged
        // on the last drawn plot height.
        if (getHeight() > 0) {
            float marginHeight = plotTop - topMargin;
            // counter is how many labels of textHeight plus spacing fit, e.g. 120 px at 12 px each
            // gives 10, so 11 rows trigger the switch.
            int counter = (int) (marginHeight / (((float) textHeight + spacing)));
            if (stepValue > counter) {
                stepCount = 20;
                // With rows of 20, min 62 and max 148 give axisMax ceil(7.4) * 20 = 160, a floor
                // of 60 and stepValue (160 - 60) / 20 = 5; unlike setData, no three-row minimum is
                // applied here.
                axisMax = (int) (Math.ceil(maxValue / (float) stepCount) * stepCount);
                stepValue = (axisMax - (int) (Math.floor(minValue / (float) stepCount) * stepCount))
                        / stepCount;
            }
        }
    }

    public ChartState getWorkoutDailyData() {
        return dailyData;
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recolours the line on attach, starting from the colour set in the constructor.
        linePaint.setColor(LPt1.extends_(this, linePaint.getColor()));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Data counts as present only when a ChartState holds at least one point; otherwise the
        // value axis, grid and series are skipped and the no-data text may be drawn.
        boolean hasData = dailyData != null && !dailyData.points.isEmpty();

        // The time axis sits bottomInset plus spacing above the bottom edge, leaving room for time
        // labels, and the lowest value row (plotTop) is bottomPadding above that axis.
        plotBottom = getHeight() - bottomInset - spacing;
        plotRight = getWidth() - spacing;
        plotTop = plotBottom - bottomPadding;

        if (showLegend) {
            canvas.drawLine(leftMargin, thinStroke, leftMargin, plotBottom, axisPaint);
        }

        // timeScale is pixels per millisecond across the workout; without data a duration of 1 and
        // a start of 0 avoid a division by zero.
        long duration = dailyData != null ? dailyData.workout.getDuration() : 1;
        float timeScale = (plotRight - leftMargin) / duration;
        long startTime = dailyData != null ? dailyData.workout.timeStart : 0;

        if (showData) {
            // 2. Draw time axis (bottom line)
            canvas.drawLine(leftMargin, plotBottom,
                    plotRight - getResources().getDimension(R.dimen.chart_end_margin),
                    plotBottom, axisPaint);

            // 3. Draw time labels
            if (hasData) {
                labelPaint.setTextAlign(Paint.Align.CENTER);
                int durationMinutes = (int) (duration / 1_000L / 60L);

                // Minutes per marker: up to 30 minutes ceil(d / 60) gives 1, or 0 under a minute,
                // raised to 1 below; longer workouts use ceil(d / 30) with the legend and ceil(d /
                // 60) without, so 90 minutes gives 3 or 2.
                int interval = (durationMinutes <= 30) ? (int) Math.ceil(durationMinutes / 60f) : (showLegend ? (int) Math.ceil(durationMinutes / 30f) : (int) (Math.ceil(durationMinutes / 60f)));

                // Ensure minimum of 1 minute interval
                if (interval < 1) {
                    interval = 1;
                }

                // The calendar moves to the first whole minute after startTime, and offset is the
                // time from startTime's second to that minute, so subtracting it places that
                // minute at leftMargin apart from startTime's millisecond part.
                calendar.setTimeInMillis(startTime);
                long offset = (60 - calendar.get(Calendar.SECOND)) * 1000L;
                calendar.add(Calendar.MINUTE, 1);
                calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
                calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
                // m counts markers; marker 0 is never drawn, and only odd markers are labelled
                // with m * interval, so with interval 3 the labels read 3, 9, 15.
                int m = 0;
                // Draw time labels at regular intervals
                while (calendar.getTimeInMillis() < dailyData.workout.timeEnd) {
                    long time = calendar.getTimeInMillis() - startTime;
                    // Markers stop once they would pass chart_marker_end_margin from the right
                    // edge, though the loop keeps advancing until timeEnd.
                    float linePositionX = leftMargin + (time - offset) * timeScale;

                    // Only draw if within visible chart area
                    if (m > 0 && calendar.getTimeInMillis() < dailyData.workout.timeEnd && linePositionX < plotRight - getResources().getDimension(R.dimen.chart_marker_end_margin)) {
                        // Draw vertical time marker
                        canvas.drawLine(linePositionX, plotBottom, linePositionX, plotBottom + dashLength, axisPaint);

                        // Label every second marker
                        if (m % 2 == 1) {
                            canvas.drawText(String.valueOf(m * interval), linePositionX, canvas.getHeight() - spacing, labelPaint);
                        }
                    }

                    // Increment by interval
                    calendar.add(Calendar.MINUTE, interval);
                    m++;
                }
            }
        }

        if (hasData) {
            adjustAxis();

            labelPaint.setTextAlign(Paint.Align.RIGHT);

            float marginHeight = plotTop - topMargin;

            // Each row is heightStep pixels tall; indices 0 through stepValue give stepValue + 1
            // lines from topMargin down to plotTop.
            float heightStep = marginHeight / stepValue;
            for (int s = 0; s <= stepValue; s++) {
                float y = (s * heightStep) + topMargin;
                if (showLegend) {
                    // Row s is labelled axisMax - stepCount * s, e.g. 150, 140 down to 60 for
                    // axisMax 150 and stepCount 10.
                    int value = (int) (axisMax - (stepCount * s));
                    canvas.drawText(value + " ", labelX, y + dashLength, labelPaint);
                    canvas.drawLine(labelX, y, leftMargin, y, axisPaint);
                }
                if (showData) {
                    // draw a grid for the graph ¯\_(ツ)_/¯
                    gridPath.reset();
                    gridPath.moveTo(leftMargin + dashLength, y);
                    gridPath.lineTo(plotRight, y);
                    // Each grid row gets its own alpha, derived from its index s.
                    gridPaint.setAlpha(LPt1.throw_(s));
                    canvas.drawPath(gridPath, gridPaint);
                }
            }

            if (showData) {
                // yStepSize is pixels per value unit, so a value v lands at (axisMax - v) *
                // yStepSize + topMargin; with heightStep 40 and stepCount 10, a value 30 below
                // axisMax is 120 px below topMargin.
                float yStepSize = (heightStep / stepCount);

                // Drawn only when nonzero and not below the bottom row's value, axisMax -
                // stepValue * stepCount.
                if (lowerLimit != 0 && ((axisMax - stepValue * stepCount) <= lowerLimit)) {
                    float y = ((axisMax - lowerLimit) * yStepSize) + topMargin;
                    gridPath.reset();
                    gridPath.moveTo(leftMargin + dashLength, y);
                    gridPath.lineTo(plotRight, y);
                    canvas.drawPath(gridPath, limitPaint);
                }

                // Drawn only when nonzero and not above axisMax.
                if (upperLimit != 0 && (axisMax >= upperLimit)) {
                    float y = ((axisMax - upperLimit) * yStepSize) + topMargin;
                    gridPath.reset();
                    gridPath.moveTo(leftMargin + dashLength, y);
                    gridPath.lineTo(plotRight, y);
                    canvas.drawPath(gridPath, limitPaint);
                }

                // -1 marks that no earlier point exists, so the first entry starts the line
                // instead of connecting to anything.
                float lastX, lastY;
                lastX = lastY = -1;
                gridPath.reset();
                linePath.reset();
                for (WorkoutValueEntity valueEntry : dailyData.points) {
                    int y2 = valueEntry.value;

                    // Values above axisMax are clamped onto the top row.
                    if (y2 > axisMax) {
                        y2 = axisMax;
                    }

                    float y = ((axisMax - y2) * yStepSize) + topMargin;
                    float x = leftMargin + (valueEntry.time - startTime) * timeScale;

                    if (useOvalPath) {
                        // Zero-size ovals collect the point positions in gridPath, which
                        // pointPaint's round stroke turns into dots; for the first entry
                        // setLastPoint on the empty paths sets the starting point.
                        gridPath.addOval(x, y, x, y, Path.Direction.CW);
                        if (lastX == -1) {
                            gridPath.setLastPoint(x, y);
                            linePath.setLastPoint(x, y);
                        } else {
                            linePath.lineTo(x, y);
                        }
                    } else {
                        // Without the batched paths, each point and its segment from the previous
                        // point are drawn right away.
                        canvas.drawPoint(x, y, pointPaint);
                        if (lastX != -1) {
                            canvas.drawLine(lastX, lastY, x, y, linePaint);
                        }
                    }

                    lastX = x;
                    lastY = y;
                }
                if (!linePath.isEmpty()) {
                    canvas.drawPath(linePath, linePaint);
                }
                if (!gridPath.isEmpty()) {
                    canvas.drawPath(gridPath, pointPaint);
                }

                // The selection line spans the full view height at the entry's time, using the
                // same time mapping as the points.
                if (selectedPulse != null) {
                    float x = leftMargin + (selectedPulse.time - startTime) * timeScale;
                    gridPath.reset();
                    gridPath.moveTo(x, 0);
                    gridPath.lineTo(x, canvas.getHeight());
                    canvas.drawPath(gridPath, selectionPaint);
                }
            }


        } else if (showData) {
            // Without data the text is centred between leftMargin and plotRight, and vertically
            // around half of plotBottom using the centre of the measured bounds.
            Rect bounds = new Rect();
            labelPaint.getTextBounds(getContext().getString(R.string.no_data), 0, 3, bounds);
            canvas.drawText(getContext().getString(R.string.no_data)
                    , CalendarUtils.divideDifferenceAndAdd(plotRight, leftMargin, 2f, leftMargin)
                    , (plotBottom / 2f) + bounds.exactCenterY(), emptyTextPaint);
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height always takes the parent's spec size; only the width depends on the flags.
        if (showData && showLegend) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (showData) {
            // With data but no legend, the view asks for three times the offered width, resolved
            // against the spec.
            int widthMeasure = MeasureSpec.getSize(widthMeasureSpec);
            int toBeWidth = widthMeasure * 3;
            setMeasuredDimension(View.resolveSizeAndState(toBeWidth, widthMeasureSpec, 0), MeasureSpec.getSize(heightMeasureSpec));
        } else if (showLegend) {
            // With the legend only, the width is just the value-axis column: leftMargin plus one
            // axis stroke.
            float toBeWidth = leftMargin + axisPaint.getStrokeWidth();
            setMeasuredDimension(View.resolveSizeAndState((int) Math.floor(toBeWidth), widthMeasureSpec, 0), MeasureSpec.getSize(heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Stores the series and range, then derives the axis with rows of 10, which adjustAxis may
     * widen to 20.
     */
    public final void setData(ChartState dailyData, int lowerLimit, int upperLimit, int minValue, int maxValue) {
        this.dailyData = dailyData;
        this.lowerLimit = lowerLimit;
        this.upperLimit = upperLimit;
        this.minValue = minValue;
        this.maxValue = maxValue;

        stepCount = 10;

        // axisMax rounds maxValue up to a multiple of stepCount, and stepValue counts rows down to
        // minValue rounded down, using integer division; min 62 and max 148 give axisMax 150,
        // floor 60 and 9 rows.
        axisMax = (int) (Math.ceil(maxValue / (float) stepCount) * stepCount);

        stepValue = (axisMax - (int) (Math.floor(this.minValue / (float) stepCount) * stepCount))
                / stepCount;

        // Ranges under three rows are widened: min 95 and max 100 give axisMax 100 with one row,
        // then 110 with two, then three rows from 110 down to 80.
        if (stepValue < 3) {
            axisMax += stepCount;
            stepValue += 1;
        }
        if (stepValue < 3) {
            stepValue += 1;
        }
        // onDraw calls adjustAxis again on every draw with data, so the row size can still change
        // after layout.
        adjustAxis();
        invalidate();
    }

    /**
     * Replaces the highlighted entry and redraws; null removes the marker.
     */
    public void setSelectedPulseEntity(WorkoutValueEntity selectedPulse) {
        this.selectedPulse = selectedPulse;
        invalidate();
    }

    /**
     * Neither this setter nor setShowData invalidates or requests layout, so onMeasure and onDraw
     * see the flag the next time they run; leftMargin returns to its constructor value or drops to
     * 0 so the plot starts at the left edge.
     */
    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
        if (showLegend) {
            this.leftMargin = LPt1.implements_(getContext(), 22);
        } else {
            this.leftMargin = 0;
        }
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }


}
