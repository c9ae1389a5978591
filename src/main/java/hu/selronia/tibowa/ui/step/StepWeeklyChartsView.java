/*
 * Draws a one-week chart of daily activity values: horizontal grid rows with value labels, seven
 * day labels along the bottom, an optional dashed goal line, and points joined by a line with a
 * caption over each, or a centred message when there is no data. The constructor sizes and
 * configures each paint once. Callers supply data through the setters and the public statType,
 * unitSystem and goal fields, and onDraw reads them on every pass. onDraw recomputes the chart
 * bounds from the current view size, then draws axes, labels and the plotted week in that order.
 */
package hu.selronia.tibowa.ui.step;

import androidx.core.content.res.ResourcesCompat;

import util.CalendarUtils;


import app.watchface.model.TextMetrics;

import step.chart.StepWeeklyData;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.ActivityEntity;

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

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;

/**
 * Step chart for weekly time frame
 */
public class StepWeeklyChartsView extends AppCompatImageView {
    /**
     * Stroke paints for the axes and ticks, the connecting line, the point dots, the dashed goal
     * line, and the dashed grid rows (averagePaint).
     */
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint goalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint averagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Text paints for the axis labels, the per-point captions (dayTextPaint fills them,
     * valueTextPaint cuts an outline behind them) and the no-data message.
     */
    public final Paint axisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint messagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * pointPath is reused twice per draw: first for each grid row, then reset to collect the point
     * dots.
     */
    public final Path pointPath = new Path();
    public final Path linePath = new Path();

    /**
     * formatter appends into formatBuffer, so the buffer is cleared before every format call or
     * earlier text would be prefixed to the result.
     */
    public final StringBuilder formatBuffer = new StringBuilder();
    public final Formatter formatter;
    /**
     * Set on API 23 and later, where points and segments are gathered into paths and drawn in one
     * call each; otherwise they are drawn one by one.
     */
    public boolean hasPathOval;

    /**
     * Pixel sizes fixed in the constructor from the numbers passed to LPt1.implements_.
     */
    public final float thinStroke, padding, labelOffset, pointRadius, chartLeft, chartTop, topMargin, leftLabelX;

    public StepWeeklyData data;
    public String unitSystem;
    public String statType;
    public final Calendar calendar;
    /**
     * Parallel to dayNames: entry i is the key looked up in data.entries to decide whether day
     * label i is drawn dimmed, so it needs at least seven entries whenever data is present.
     */
    public int[] dayOfWeek;
    public String[] dayNames;
    /**
     * Recomputed at the start of every onDraw from the current height and width.
     */
    public float chartBottom;
    public float chartRight;
    /**
     * Only drawn when it lies in (0, max]; a larger goal would fall above the top grid row.
     */
    public float goal; // goal value, drawn as a dashed line

    public StepWeeklyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        final Locale locale = Locale.getDefault();
        formatter = new Formatter(formatBuffer, locale);
        calendar = Calendar.getInstance(); // local time

        // Selects the batched path drawing in onDraw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPathOval = true;
        }
        // use a hardware layer
        setLayerType(LAYER_TYPE_HARDWARE, null);

        thinStroke = LPt1.implements_(getContext(), 1f);
        padding = LPt1.implements_(getContext(), 2f);
        labelOffset = LPt1.implements_(getContext(), 3f);
        pointRadius = LPt1.implements_(getContext(), 4f);
        float textSize = LPt1.implements_(getContext(), 10f);
        topMargin = LPt1.implements_(getContext(), 14f);
        leftLabelX = LPt1.implements_(getContext(), 32f);

        int axisColor = LPt1.package_(getContext());
        int accentColor = LPt1.private_(getContext());
        int secondaryColor = LPt1.abstract_(getContext());

        axisPaint.setColor(axisColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);

        CalendarUtils.setStrokeWidthAndColorStyle(axisPaint, thinStroke, linePaint, secondaryColor, Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(thinStroke);

        pointPaint.setColor(accentColor);
        CalendarUtils.setStyleCapJoin(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        pointPaint.setStrokeWidth(pointRadius);

        goalPaint.setColor(ResourcesCompat.getColor(getResources(), android.R.color.holo_red_dark, null));
        goalPaint.setStyle(Paint.Style.STROKE);
        goalPaint.setStrokeCap(Paint.Cap.BUTT);
        goalPaint.setStrokeWidth(thinStroke);
        // Dash and gap are each pointRadius long.
        goalPaint.setPathEffect(new DashPathEffect(new float[]{pointRadius, pointRadius}, 0));

        averagePaint.setColor(LPt1.super_(getContext()));
        averagePaint.setStyle(Paint.Style.STROKE);
        averagePaint.setStrokeCap(Paint.Cap.BUTT);
        averagePaint.setStrokeWidth(thinStroke);
        averagePaint.setPathEffect(new DashPathEffect(new float[]{pointRadius, pointRadius}, 0));

        axisTextPaint.setColor(LPt1.finally_(getContext()));
        axisTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        axisTextPaint.setTextSize(textSize);

        dayTextPaint.setColor(accentColor);
        dayTextPaint.setStyle(Paint.Style.FILL);
        dayTextPaint.setHinting(Paint.HINTING_ON);
        dayTextPaint.setTextSize(textSize);
        dayTextPaint.setFakeBoldText(true);
        dayTextPaint.setTextAlign(Paint.Align.CENTER);

        valueTextPaint.setColor(accentColor);
        // DST_OUT clears the destination pixels under the stroked text, giving each caption a
        // clear outline so the line beneath doesn't cross the glyphs.
        valueTextPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        valueTextPaint.setStyle(Paint.Style.STROKE);
        valueTextPaint.setHinting(Paint.HINTING_ON);
        valueTextPaint.setTextSize(textSize);
        valueTextPaint.setStrokeWidth(padding);
        valueTextPaint.setFakeBoldText(true);
        valueTextPaint.setTextAlign(Paint.Align.CENTER);

        messagePaint.setColor(accentColor);
        messagePaint.setStyle(Paint.Style.FILL);
        messagePaint.setTextAlign(Paint.Align.CENTER);
        messagePaint.setHinting(Paint.HINTING_ON);
        messagePaint.setTextSize(LPt1.implements_(getContext(), 16f));
        messagePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        chartLeft = LPt1.implements_(getContext(), 36f);
        chartTop = LPt1.implements_(getContext(), 12f);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // adjust the line colour for this view
        linePaint.setColor(LPt1.extends_(this, linePaint.getColor()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Null data and data with no entries are treated the same and lead to the no-data message.
        final boolean hasData = this.data != null && !this.data.entries.isEmpty();

        // Leaves topMargin plus padding below the X axis for the tick marks and day names.
        chartBottom = getHeight() - this.topMargin - this.padding;
        chartRight = getWidth() - padding;

        // Stays 0 without data; it is read only inside the hasData branches, so the division by
        // max below is never reached with 0 from here.
        float max = 0;
        // axis Y
        canvas.drawLine(chartLeft, this.thinStroke, chartLeft, chartBottom, axisPaint);
        // axis Y labels
        axisTextPaint.setAlpha(255);
        axisTextPaint.setTextAlign(Paint.Align.RIGHT);
        final Formatter formatter = this.formatter;
        final StringBuilder formatBuffer = this.formatBuffer;

        if (hasData) {
            max = data.maxValue;

            // Ten equal rows from chartTop downward; e.g. max 5000 gives a step of 500 per row,
            // and row 3 is labelled 3,500.
            final float maxStepDelta = max / 10f;
            final float heightOfRow = (chartBottom - chartTop) / 10f;

            // draw 10 chart lines and labels
            for (int i = 0; i < 10; i++) {
                final float startTopY = chartTop + i * heightOfRow;

                // Short tick from the label column to the Y axis.
                canvas.drawLine(leftLabelX, startTopY, chartLeft, startTopY, axisPaint);

                pointPath.reset();
                pointPath.moveTo(chartLeft + this.pointRadius, startTopY);
                pointPath.lineTo(chartRight, startTopY);
                // Each row gets its alpha from its index.
                averagePaint.setAlpha(LPt1.throw_(i));
                canvas.drawPath(pointPath, averagePaint);

                // Values of 10 or more are truncated to whole numbers; smaller ones keep two
                // decimals, e.g. max 4.37 gives row 1 as 4.37 − 0.437 = 3.933, shown as 3.93.
                if (max >= 10) {
                    formatBuffer.setLength(0);
                    canvas.drawText(formatter.format("%1$,d ", BigDecimal.valueOf(max - i * maxStepDelta).setScale(0, BigDecimal.ROUND_DOWN).toBigInteger()).toString(), leftLabelX, startTopY + pointRadius, axisTextPaint);
                } else {
                    formatBuffer.setLength(0);
                    canvas.drawText(formatter.format("%1$,.2f ", BigDecimal.valueOf(max - i * maxStepDelta).setScale(2, BigDecimal.ROUND_DOWN)).toString(), leftLabelX, startTopY + pointRadius, axisTextPaint);
                }
            }
        }

        // axis X
        canvas.drawLine(chartLeft, chartBottom, chartRight - getResources().getDimension(R.dimen.margin_small_2), chartBottom, axisPaint);
        // axis X labels
        axisTextPaint.setTextAlign(Paint.Align.CENTER);
        // The width is split into eight slots so the seven days sit at slots 1 to 7, leaving a
        // slot's gap at each end; the points use the same spacing.
        final float spaceBetween = (chartRight - chartLeft) / 8;

        if (dayNames != null) {
            for (int i = 0; i < 7; i++) {
                final float widthIn = chartLeft + spaceBetween * (i + 1);
                canvas.drawLine(widthIn, chartBottom, widthIn, chartBottom + this.pointRadius, axisPaint);
                // Days with no entry have their name dimmed, and every day while there is no
                // data.
                if (hasData && data.entries.get(dayOfWeek[i]) != null) {
                    axisTextPaint.setAlpha(255);
                } else {
                    axisTextPaint.setAlpha(100);
                }

                canvas.drawText(dayNames[i], widthIn, canvas.getHeight() - padding, axisTextPaint);
            }
        }

        if (hasData) {

            // scale for max value
            final float heightRatio = (chartBottom - chartTop) / max;

            // draw goal line
            if (goal > 0 && goal <= max) {
                final float goalY = CalendarUtils.valueToY(max, goal, heightRatio, this.chartTop);
                canvas.drawLine(chartLeft + this.pointRadius, goalY, chartRight, goalY, goalPaint);
            }

            pointPath.reset();
            linePath.reset();
            float lastX = -1;
            float lastY = -1;

            // Moves the calendar to the first day of the current week in the default locale, so
            // the loop below visits that week's days in locale order.
            final long now = System.currentTimeMillis();
            final Calendar calendar = this.calendar;
            calendar.setTimeInMillis(now);
            final int weekStart = calendar.getFirstDayOfWeek();
            calendar.set(Calendar.DAY_OF_WEEK, weekStart);
            int i = 1;

            // One caption slot per plotted day; days without an entry leave their slot null and
            // are skipped when drawing text.
            final TextMetrics[] items = new TextMetrics[7];
            while (i <= 7) {
                int day = calendar.get(Calendar.DAY_OF_WEEK);
                // Entries are looked up by the Calendar DAY_OF_WEEK value of each visited day.
                final ActivityEntity entry = (ActivityEntity) data.entries.get(day);
                if (entry != null) {
                    final float value;
                    final String label;
                    // A switch on a String throws NullPointerException on null, so statType (and
                    // unitSystem for DISTANCE) must be set before data with entries is drawn.
                    switch (statType) {
                        case "STEP":
                            value = (float) entry.value;
                            formatBuffer.setLength(0);
                            label = formatter.format("%1$,d", (int) value).toString();
                            break;
                        case "DISTANCE":
                            switch (unitSystem) {
                                case "METRIC":
                                    // Divides by 1000 and shows two decimals, e.g. 2345 becomes
                                    // 2.35 at most, truncated by float formatting to 2.35.
                                    value = entry.distance / 1000.0f;
                                    formatBuffer.setLength(0);
                                    label = formatter.format("%1$,.2f", value).toString();
                                    break;
                                case "IMPERIAL":
                                    // The factor is miles per metre, e.g. 1609 × 0.0006213712 ≈
                                    // 1.00.
                                    value = (float) entry.distance * 0.0006213712f;
                                    formatBuffer.setLength(0);
                                    label = formatter.format("%1$,.2f", value).toString();
                                    break;
                                default:
                                    value = 0;
                                    label = "";
                                    break;
                            }
                            break;
                        case "CALORIE":
                            // Divided by 1000 then truncated to an int, e.g. 2,345,678 becomes
                            // 2,345.
                            value = entry.calorie / 1000.0f;
                            formatBuffer.setLength(0);
                            label = formatter.format("%1$,d", (int) value).toString();
                            break;
                        default:
                            value = 0;
                            label = "";
                            break;
                    }
                    final float x = chartLeft + spaceBetween * i;
                    // Larger values sit higher: with chartTop 12, max 5000 and ratio 0.04, value
                    // 2500 lands at y 112 and value max at chartTop.
                    final float y = chartTop + (max - value) * heightRatio;
                    if (hasPathOval) {
                        // A zero-size oval marks the point; the wide round stroke of pointPaint
                        // gives it its visible size.
                        pointPath.addOval(x, y, x, y, Path.Direction.CW);
                        // -1 marks that no point has been placed yet; real x values are always
                        // right of chartLeft, so they never equal it.
                        if (lastX == -1) {
                            // On the first point this starts both paths there, so the line begins
                            // at that point rather than the origin.
                            pointPath.setLastPoint(x, y);
                            linePath.setLastPoint(x, y);
                        } else {
                            linePath.lineTo(x, y);
                        }
                    } else {
                        canvas.drawPoint(x, y, pointPaint);
                        if (lastX != -1) {
                            canvas.drawLine(lastX, lastY, x, y, linePaint);
                        }
                    }
                    lastX = x;
                    lastY = y;
                    // The caption sits labelOffset above the point; TextMetrics' width and height
                    // fields carry the x and baseline y.
                    items[i - 1] = new TextMetrics(label, x, y - this.labelOffset);
                }
                calendar.add(Calendar.DAY_OF_WEEK, 1);
                i += 1;
            }


            // The line is drawn before the dots so the dots cover its joints.
            if (!linePath.isEmpty()) {
                canvas.drawPath(linePath, linePaint);
            }

            if (!pointPath.isEmpty()) {
                canvas.drawPath(pointPath, pointPaint);
            }

            for (int i2 = 0; i2 < items.length; i2++) {
                final TextMetrics item = items[i2];
                if (item != null) {
                    // The outline pass cuts space first, then the fill pass draws the caption into
                    // it.
                    canvas.drawText(item.text, item.width, item.height, this.valueTextPaint);
                    canvas.drawText(item.text, item.width, item.height, this.dayTextPaint);
                }
            }
        } else {
            Rect bounds = new Rect();
            // Only the first three characters are measured, and their vertical centre offsets the
            // message baseline.
            axisTextPaint.getTextBounds(getContext().getString(R.string.step_tab_no_data), 0, 3, bounds);
            String text = getContext().getString(R.string.step_tab_no_data);
            float y = chartBottom / 2f + bounds.exactCenterY();
            canvas.drawText(text, CalendarUtils.divideDifferenceAndAdd(chartRight, chartLeft, 2, chartLeft), y, messagePaint);
        }
    }

    /**
     * Only stores the reference; the chart shows it on the next draw pass.
     */
    public void setData(StepWeeklyData value) {
        this.data = value;
    }

    /**
     * Expected to hold seven keys, one per day label, in the same order as dayNames.
     */
    public void setDayOfWeek(int[] ints) {
        this.dayOfWeek = ints;
    }

    /**
     * Labels are drawn only when this array is set, and seven of them are read.
     */
    public void setDayNames(String[] dayNames) {
        this.dayNames = dayNames;
    }
}
