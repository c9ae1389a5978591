/*
 * A single static check that always grants the blood oxygen day row's details, holding no state
 * and reading no purchase.
 */
package app.access;

/**
 * The blood oxygen day row's "open details" check (ChartItemHolder), before the day rows' details
 * setting. Unlike the step, sleep and workout day rows, whose older pages refuse the details
 * without premium, nothing shows the blood oxygen details as premium (the row's refusal message
 * is blank), so no purchase is asked.
 */
public final class FeatureAccess {
    /**
     * Private and empty, so the class is only used through its static check.
     */
    private FeatureAccess() {
    }

    // Guessed: the body is nowhere; the details open, as the row's own setting allows.
    public static boolean isEnabled() {
        return true;
    }
}
