/*
 * A mutable holder for one month's period display: the MonthlyPeriodModel, three per-day maps,
 * plain and styled title and subtitle text, and start and end times in milliseconds.
 */
package app.workout;

import android.text.SpannableString;

import hu.selronia.tibowa.model.MonthlyPeriodModel;

import java.util.HashMap;

public final class PeriodViewData {

    public MonthlyPeriodModel monthlyPeriod;
    public HashMap dayFlags;
    public HashMap dayMarks;
    public HashMap dayNotes;

    public String title;
    public String subtitle;
    public String label;
    public SpannableString titleText;
    public SpannableString subtitleText;
    public long startMillis;
    public long endMillis;
}
