package app.bloodoxygen;

import android.text.SpannableString;

import hu.selronia.tibowa.model.MonthlyPeriodModel;

import java.util.HashMap;

/**
 * Plain holder for per-period chart text, lookup maps and the monthly model. The fields are filled
 * and read by other classes.
 */
public final class ChartData {
    public String title;
    public SpannableString minText;
    public SpannableString averageText;
    public SpannableString maxText;
    public HashMap timestamps;
    public HashMap labels;
    public HashMap colors;
    public int flag;
    public int value;
    public MonthlyPeriodModel monthlyModel;
}
