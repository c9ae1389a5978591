/*
 * A plain enum with no fields or methods; each constant names one kind of band health data.
 */
package alerts;

/**
 * The kinds of health data read from the band; *_MEASURED are the values measured on request.
 */
public enum HealthDataType {
    ACTIVITY,
    PULSE,
    SLEEP,
    WORKOUT,
    BLOOD_OXYGEN,
    BLOOD_PRESSURE,
    PULSE_MEASURED,
    BLOOD_OXYGEN_MEASURED,
    BLOOD_PRESSURE_MEASURED
}
