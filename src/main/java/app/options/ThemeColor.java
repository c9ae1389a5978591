/*
 * Names nine theme color choices; ordinal() follows the declared order.
 */
package app.options;

public enum ThemeColor {

    DYNAMIC_COLOR, BEIGE_TEAL, BLUE_GRAY_TEAL, GREEN_CYAN, TEAL, TEAL_BLUE, LIGHT_BLUE, BLUE, BURGUNDY;
}
