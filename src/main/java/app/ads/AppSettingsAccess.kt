package app.ads

import alerts.AppPreferences

/** The screens read the activity's settings store as `appSettings` (BaseAdFragment.getAppSettings(), while attached). */
val BaseAdFragment.appSettings: AppPreferences
    get() = getAppSettings()!!
