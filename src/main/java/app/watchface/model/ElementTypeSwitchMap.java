/*
 * Maps ElementType ordinals to switch case numbers: battery gives 1, weatherTemperature gives 2,
 * and every other type stays 0.
 */
package app.watchface.model;

@SuppressWarnings("all")
public abstract class ElementTypeSwitchMap {
    public static final int[] NationalElementType = new int[ElementType.values().length];

    static {
        try {
            NationalElementType[ElementType.battery.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            NationalElementType[ElementType.weatherTemperature.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
    }
}
