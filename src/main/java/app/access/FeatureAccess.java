package app.access;

import util.CalendarUtils;

/**
 * The blood oxygen day row's "open details" purchase check (ChartItemHolder), the same check the
 * other day rows make through CalendarUtils.shouldShowAds() / isReady() (lead, session 3).
 */
public final class FeatureAccess {
    private FeatureAccess() {
    }

    public static boolean isEnabled() {
        return CalendarUtils.isUnrestricted();
    }
}
