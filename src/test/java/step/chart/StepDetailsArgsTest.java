/*
 * Checks that the step history's navigation arguments carry the chosen day into
 * StepDetailsFragmentArgs, and that parsing a bundle without a day fails.
 */
package step.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A day of the step history opens the step details of that same day. */
@RunWith(RobolectricTestRunner.class)
public class StepDetailsArgsTest {

    @Test
    public void detailsReceiveTheChosenDay() {
        DailyPeriodModel day = new DailyPeriodModel(2024, 3, 5, 0);
        Bundle arguments = new StepToStepDetailsArgs(day).getArguments();

        StepDetailsFragmentArgs args = StepDetailsFragmentArgs.fromBundle(arguments);

        // The day comes back equal to the one put in, after a trip through the Bundle.
        assertEquals(day, args.getDailyPeriodModel());
        assertEquals(R.string.title_step_details, args.getLabel());
    }

    @Test
    public void detailsWithoutADayAreRefused() {
        // An empty Bundle is the smallest input that lacks the day.
        assertThrows(IllegalArgumentException.class, () -> StepDetailsFragmentArgs.fromBundle(new Bundle()));
    }
}
