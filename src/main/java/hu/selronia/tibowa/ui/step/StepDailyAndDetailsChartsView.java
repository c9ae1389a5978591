/*
 * Draws one day of activity entries as a 24-hour line chart on a custom image view. The
 * constructor builds the paints and sizes once; setData and setSelectedActivityPeriodModel store
 * their input and redraw. onDraw draws the y axis with ten gridlines labelled downward from
 * goalPercent, then hour ticks, then one point per entry placed by time of day and by the chosen
 * dataType and unitSystem, plus a dashed marker at the selected entry. onMeasure and setShowLegend
 * change the width and axis position from showData and showLegend, so one instance can draw only
 * the y-axis legend strip and another a wider, data-only plot.
 */
package hu.selronia.tibowa.ui.step;

import util.CalendarUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.LPt1;

import step.chart.StepDailyData;

import hu.selronia.tibowa.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class StepDailyAndDetailsChartsView extends AppCompatImageView {
    /**
     * Solid stroke used for both axes and their tick marks.
     */
    public final Paint axisPaint;
    public final Paint linePaint;
    public final Paint pointPaint;
    /**
     * Dashed stroke for the full-height marker at the selected entry.
     */
    public final Paint goalPaint;
    /**
     * Dashed horizontal gridlines; onDraw sets their alpha separately for each row.
     */
    public final Paint gridPaint;
    public final Paint labelPaint;
    public final Paint emptyTextPaint;
    public final float textSize;
    public final float lineWidth;
    /**
     * Right edge of the y-axis labels, which are drawn right-aligned at this x.
     */
    public final float leftMargin;
    public final float padding;
    public final float tickLength;
    public final Path pointPath;
    public final Path linePath;
    public StepDailyData stepDailyData;
    /**
     * X of the y axis: the value from the 36 size when the legend is shown, 0 after
     * setShowLegend(false).
     */
    public float chartLeft;
    /**
     * chartBottom and chartRight are recomputed from the view size at the start of every onDraw.
     */
    public float chartBottom;
    public float chartRight;
    public final float bottomMargin;
    public final float topMargin;
    /**
     * One Date is reused to split each entry's timestamp into hours and minutes.
     */
    public final Date date;
    public final StringBuilder formatBuilder;
    /**
     * Writes into formatBuilder, which is cleared before each label so labels do not build up.
     */
    public final Formatter formatter;
    public boolean showLegend;
    public boolean showData;
    /**
     * On API 23 and above points and segments are collected into Paths and drawn once; otherwise
     * each point and segment is drawn directly.
     */
    public boolean useOvalPoints;
    public hu.selronia.tibowa.db.ActivityEntity selectedActivityPeriod;
    /**
     * Must be "STEP", "DISTANCE" or "CALORIE" when data is present; a switch on a null String
     * throws NullPointerException. unitSystem is read only for "DISTANCE".
     */
    public String dataType;
    public String unitSystem;

    public StepDailyAndDetailsChartsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        axisPaint = new Paint(1);
        linePaint = new Paint(1);
        pointPaint = new Paint(1);
        goalPaint = new Paint(1);
        Paint fillPaint = new Paint(1);
        gridPaint = new Paint(1);
        labelPaint = new Paint(1);
        Paint boldText = new Paint(1);
        emptyTextPaint = new Paint(1);

        pointPath = new Path();
        linePath = new Path();

        date = new Date();
        formatBuilder = new StringBuilder();
        Locale locale = Locale.getDefault();
        formatter = new Formatter(formatBuilder, locale);

        showLegend = true;
        showData = true;

        if (Build.VERSION.SDK_INT >= 23)
            useOvalPoints = true;

        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        lineWidth = LPt1.implements_(getContext(), 1.0f);
        padding = LPt1.implements_(getContext(), 2.0f);
        LPt1.implements_(getContext(), 3.0f);
        tickLength = LPt1.implements_(getContext(), 4.0f);
        textSize = LPt1.implements_(getContext(), 10.0f);
        LPt1.implements_(getContext(), 12.0f);
        bottomMargin = LPt1.implements_(getContext(), 14.0f);
        leftMargin = LPt1.implements_(getContext(), 32.0f);

        int goal = LPt1.while_(getContext());
        int axis = LPt1.package_(getContext());
        int accent = LPt1.private_(getContext());
        int line = LPt1.abstract_(getContext());

        axisPaint.setColor(axis);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);

        CalendarUtils.setStrokeWidthAndColorStyle(axisPaint, lineWidth, linePaint, line, Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(lineWidth);

        pointPaint.setColor(accent);
        CalendarUtils.setStyleCapJoin(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        CalendarUtils.setStrokeWidthAndColorStyle(pointPaint, tickLength, goalPaint, goal, Paint.Style.STROKE);

        goalPaint.setStrokeCap(Paint.Cap.BUTT);
        goalPaint.setStrokeWidth(lineWidth);
        goalPaint.setPathEffect(new DashPathEffect(new float[]{tickLength, tickLength}, 0.0F));

        fillPaint.setColor(LPt1.import_(getContext()));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAlpha(50);

        gridPaint.setColor(LPt1.super_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(lineWidth);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{tickLength, tickLength}, 0.0F));

        labelPaint.setColor(LPt1.finally_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(textSize);

        boldText.setColor(accent);
        boldText.setStyle(Paint.Style.FILL);
        boldText.setHinting(1);
        boldText.setTextSize(textSize);
        boldText.setFakeBoldText(true);
        boldText.setTextAlign(Paint.Align.CENTER);

        emptyTextPaint.setColor(accent);
        emptyTextPaint.setStyle(Paint.Style.FILL);
        emptyTextPaint.setTextAlign(Paint.Align.CENTER);
        emptyTextPaint.setHinting(1);
        emptyTextPaint.setTextSize(LPt1.implements_(getContext(), 16.0F));
        emptyTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        Rect rect = new Rect();
        labelPaint.getTextBounds("0123456789", 0, 9, rect);
        rect.height();

        chartLeft = LPt1.implements_(getContext(), 36.0F);
        topMargin = LPt1.implements_(getContext(), 12.0F);
    }

    public StepDailyData getStepDailyData() {
        return stepDailyData;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        linePaint.setColor(LPt1.extends_(this, linePaint.getColor()));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float chartLeftVar = leftMargin;
        float chartTopVar = topMargin;
        float paddingVar = padding;
        float paddingVar2 = tickLength;

        super.onDraw(canvas);

        // Requires both the model and its entry list; otherwise the no-data text is drawn.
        boolean hasData = stepDailyData != null && stepDailyData.activityEntities != null;

        chartBottom = getHeight() - bottomMargin - paddingVar;
        chartRight = getWidth() - paddingVar;

        float maxValue = 0.0F;

        if (showLegend) {
            canvas.drawLine(chartLeft, this.lineWidth, chartLeft, chartBottom, axisPaint);
        }

        if (hasData) {
            // goalPercent is the top of the scale and each row steps down by a tenth: for 12000,
            // row 0 at topMargin reads "12,000 " and row 9 reads "1,200 ". Zero has no row of its
            // own and falls on the x axis.
            maxValue = stepDailyData.goalPercent;
            labelPaint.setTextAlign(Paint.Align.RIGHT);

            int i = 0;
            float dataMax = maxValue / 10.0F;
            float scaleY = (chartBottom - chartTopVar) / 10.0F;

            while (i < 10) {
                float lineY = scaleY * (float) i + chartTopVar;
                if (showLegend) {
                    // Tick from the label edge leftMargin across to the axis at chartLeft.
                    canvas.drawLine(chartLeftVar, lineY, chartLeft, lineY, axisPaint);

                    // Scales of 10 and above get truncated whole numbers with grouping; smaller
                    // ones get two decimals, for example 5 gives "5.00", "4.50" down to "0.50".
                    if (maxValue >= 10.0F) {
                        formatBuilder.setLength(0);
                        BigInteger formattedVal = BigDecimal.valueOf(maxValue - dataMax * (float) i).setScale(0, RoundingMode.DOWN).toBigInteger();
                        formatter.format("%1$,d ", formattedVal);
                        // The tickLength offset lowers the baseline so the text sits level with
                        // its gridline.
                        canvas.drawText(formatBuilder.toString(), chartLeftVar, lineY + paddingVar2, labelPaint);
                    } else {
                        formatBuilder.setLength(0);
                        formatter.format("%1$,.2f ", BigDecimal.valueOf(maxValue - dataMax * (float) i).setScale(2, RoundingMode.DOWN));
                        canvas.drawText(formatBuilder.toString(), chartLeftVar, lineY + paddingVar2, labelPaint);
                    }
                }

                if (showData) {
                    pointPath.reset();
                    pointPath.moveTo(chartLeft + paddingVar2, lineY);
                    pointPath.lineTo(chartRight, lineY);
                    gridPaint.setAlpha(LPt1.throw_(i));
                    canvas.drawPath(pointPath, gridPaint);
                }

                i++;
            }
        }

        if (showData) {
            // The x axis stops short of the right edge by the card content padding dimension.
            canvas.drawLine(chartLeft, chartBottom, chartRight - getResources().getDimension(R.dimen.card_content_padding_horizontal), chartBottom, axisPaint);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            int labelIndex;
            // Width of one hour: the plot spans 24 equal columns.
            float valueWidth = (chartRight - chartLeft) / 24.0F;

            if (showLegend) {
                // With the legend, ticks go at hours 1 to 22 and only even hours get labels, for
                // example "2" at 2 * valueWidth + chartLeft.
                for (labelIndex = 1; labelIndex < 23; labelIndex++) {
                    float labelX = valueWidth * (float) labelIndex + chartLeft;
                    canvas.drawLine(labelX, chartBottom, labelX, chartBottom + paddingVar2, axisPaint);

                    if (labelIndex % 2 == 0) {
                        String labelText = String.valueOf(labelIndex);
                        canvas.drawText(labelText, labelX, (float) getHeight() - paddingVar, labelPaint);
                    }
                }
            } else {
                // Without the legend, ticks fall every half hour at indices 1 to 47, and even
                // indices are labelled with the whole hour labelIndex / 2.
                float dataWidth = valueWidth / 2.0F;

                for (labelIndex = 1; labelIndex < 48; labelIndex++) {
                    float labelX = dataWidth * (float) labelIndex + chartLeft;
                    canvas.drawLine(labelX, chartBottom, labelX, chartBottom + paddingVar2, axisPaint);

                    if (labelIndex % 2 == 0) {
                        String labelText = String.valueOf(labelIndex / 2);
                        canvas.drawText(labelText, labelX, (float) getHeight() - paddingVar, labelPaint);
                    }
                }
            }

            // Pixels per data unit between topMargin and chartBottom.
            float scaleValue = (chartBottom - chartTopVar) / maxValue;

            if (hasData) {
                pointPath.reset();
                linePath.reset();

                float lastX = -1.0F;
                float lastY = -1.0F;

                for (hu.selronia.tibowa.db.ActivityEntity model : stepDailyData.activityEntities) {
                    float modelY;
                    switch (dataType) {
                        case "STEP":
                            modelY = model.value;
                            break;
                        case "DISTANCE":
                            float value;

                            switch (unitSystem) {
                                case "METRIC":
                                    // Meters become kilometres and miles, for example 3200 m gives
                                    // 3.2 km or about 1.99 mi; any other unit system plots 0.
                                    value = (float) model.distance / 1000.0F;
                                    break;
                                case "IMPERIAL":
                                    // meters to miles
                                    value = (float) model.distance * 0.0006213712f;
                                    break;
                                default:
                                    value = 0.0f;
                            }
                            modelY = value;
                            break;
                        case "CALORIE":
                            // Calories are divided by 1000 before plotting.
                            modelY = (float) model.calorie / 1000.0F;
                            break;
                        default:
                            modelY = 0f;
                            break;
                    }
                    float scaledY = CalendarUtils.valueToY(maxValue, modelY, scaleValue, chartTopVar);
                    date.setTime(model.time);
                    // midnight is shifted slightly so it stays off the axis
                    float hours = date.getHours() != 0 ? (float) date.getHours() : 0.001F;
                    float minutesFraction = (float) date.getMinutes() / 60.0F;
                    // X comes from the time of day: 14:30 with valueWidth 20 gives 20 * 14.5 +
                    // chartLeft = 290 + chartLeft.
                    float totalHourFraction = valueWidth * (hours + minutesFraction) + chartLeft;

                    if (useOvalPoints) {
                        // A zero-size oval at the point, which pointPaint's stroke renders as a
                        // dot.
                        pointPath.addOval(totalHourFraction, scaledY, totalHourFraction, scaledY, Path.Direction.CW);
                        // The first entry only positions both paths, so the line does not start
                        // from the path origin.
                        if (lastX == -1.0F) {
                            pointPath.setLastPoint(totalHourFraction, scaledY);
                            linePath.setLastPoint(totalHourFraction, scaledY);
                        } else {
                            linePath.lineTo(totalHourFraction, scaledY);
                        }
                    } else {
                        canvas.drawPoint(totalHourFraction, scaledY, pointPaint);
                        if (lastX != -1.0F) {
                            canvas.drawLine(lastX, lastY, totalHourFraction, scaledY, linePaint);
                        }
                    }

                    // -1 serves as the "no previous point" marker for the next iteration.
                    lastX = totalHourFraction;
                    lastY = scaledY;
                }

                // The line is drawn before the points so the dots cover its joints.
                if (!linePath.isEmpty()) {
                    canvas.drawPath(linePath, linePaint);
                }

                if (!pointPath.isEmpty()) {
                    canvas.drawPath(pointPath, pointPaint);
                }

                // A full-height dashed line at the selected entry's time of day; pointPath is
                // reused because its dots are already drawn.
                if (selectedActivityPeriod != null) {
                    date.setTime(selectedActivityPeriod.time);
                    float hours = date.getHours() != 0 ? (float) date.getHours() : 0.001F;
                    float minutesFraction = (float) date.getMinutes() / 60.0F;
                    float totalHourFraction = valueWidth * (hours + minutesFraction) + chartLeft;

                    pointPath.reset();
                    pointPath.moveTo(totalHourFraction, 0.0F);
                    pointPath.lineTo(totalHourFraction, (float) getHeight());
                    canvas.drawPath(pointPath, goalPaint);
                }
            } else {
                Rect textBounds = new Rect();
                labelPaint.getTextBounds(getContext().getString(R.string.no_data_string), 0, 3, textBounds);
                String noDataText = getContext().getString(R.string.no_data_string);
                float textX = CalendarUtils.divideDifferenceAndAdd(chartRight, chartLeft, 2.0F, chartLeft);
                // Centers the message vertically around half of chartBottom using the text's
                // measured bounds.
                float textY = chartBottom / 2.0F + textBounds.exactCenterY();
                canvas.drawText(noDataText, textX, textY, emptyTextPaint);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Data only requests three times the available width, for example 400 becomes 1200,
        // limited by the spec mode through resolveSizeAndState. Legend only requests just the axis
        // strip, chartLeft plus the stroke width. Both or neither use the default measure.
        if (showData && showLegend) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (showData) {
            int width = MeasureSpec.getSize(widthMeasureSpec) * 3;
            setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0), MeasureSpec.getSize(heightMeasureSpec));
        } else if (showLegend) {
            int width = (int) Math.floor(axisPaint.getStrokeWidth() + chartLeft);
            setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0), MeasureSpec.getSize(heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setData(StepDailyData model) {
        this.stepDailyData = model;
        invalidate();
    }

    public void setSelectedActivityPeriodModel(hu.selronia.tibowa.db.ActivityEntity selectedDay) {
        this.selectedActivityPeriod = selectedDay;
        // This setter and setData redraw; setShowData and setShowLegend need a separate
        // invalidate and a new layout pass.
        this.invalidate();
    }

    public void setShowData(boolean val) {
        this.showData = val;
    }

    public void setShowLegend(boolean val) {
        this.showLegend = val;
        if (val) {
            // Showing the legend moves the axis back to the 36 offset; hiding it puts the axis at
            // x = 0.
            this.chartLeft = LPt1.implements_(this.getContext(), 36.0F);
        } else {
            this.chartLeft = 0.0F;
        }
    }
}
