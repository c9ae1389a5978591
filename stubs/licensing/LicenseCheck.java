package licensing;

/**
 * Stands in for the app's licence check (licensing.LicenseCheck, whose body is in no file; TouchSettingsObserver asks it
 * before a premium tap pattern is turned on). There is no licence server here: the check answers "not licensed", so the
 * free-version limit stays in force.
 */
public final class LicenseCheck {
    private LicenseCheck() {
    }

    public static boolean isValid() {
        return false;
    }
}
