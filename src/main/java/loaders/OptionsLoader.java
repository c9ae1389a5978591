/*
 * Builds one fixed picker table, chosen by kind in the constructor. Kind 4 fills items with colour
 * entries. Kind 5 fills items with one theme holder per ThemeColor and indexes the same holders in
 * themeMap, so a theme's row is found without a search. Any other kind leaves both empty.
 */
package loaders;

import java.util.EnumMap;
import java.util.Map;

import app.options.ThemeColor;
import app.options.TypedValueHolder;
import app.settings.ColorEntry;

import hu.selronia.tibowa.R;

/**
 * The settings pickers' fixed tables, one per kind (the shared holders build them once): kind 4 = the colour picker's colours
 * (SharedConstants.DEFAULT_SIZE), kind 5 = the theme picker's themes with a map from ThemeColor to its row (LongDelayHolder.longPool).
 * Kind 3 (DefaultPoolHolder) has no reader: it holds nothing.
 * Guessed: the tables themselves are not in the sources. The colour list is its first row, "no colour" (the picker sends null for
 * it), and a few plain window colours; each theme row has its own style (styles_start.xml: the app theme with its own primary colour),
 * the dynamic one the dynamic-colour overlay.
 */
public final class OptionsLoader {
    public final int kind;
    public final Object[] items;
    public final Map<ThemeColor, TypedValueHolder> themeMap = new EnumMap<>(ThemeColor.class);

    /**
     * Pairs the hex text with its parsed ARGB int; a six-digit value gets full alpha, so "#000000"
     * becomes 0xFF000000.
     */
    private static ColorEntry color(String value) {
        return new ColorEntry(value, android.graphics.Color.parseColor(value));
    }

    /**
     * Maps each theme to its style resource. Any constant not listed falls to the default, so a
     * new ThemeColor gets the beige-teal style until it is added here.
     */
    private static int styleOf(ThemeColor color) {
        switch (color) {
            case DYNAMIC_COLOR: return R.style.AppTheme_Switch_MD2_Android;
            case BLUE_GRAY_TEAL: return R.style.AppTheme_BlueGrayTeal;
            case GREEN_CYAN: return R.style.AppTheme_GreenCyan;
            case TEAL: return R.style.AppTheme_Teal;
            case TEAL_BLUE: return R.style.AppTheme_TealBlue;
            case LIGHT_BLUE: return R.style.AppTheme_LightBlue;
            case BLUE: return R.style.AppTheme_Blue;
            case BURGUNDY: return R.style.AppTheme_Burgundy;
            default: return R.style.AppTheme_BeigeTeal;
        }
    }

    public OptionsLoader(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                // The first entry has no hex text, so it is built directly with a fixed grey for
                // its swatch instead of being parsed.
                items = new ColorEntry[]{new ColorEntry("", 0xFF9E9E9E), color("#FFFFFF"), color("#F5F5F5"), color("#E0E0E0"),
                        color("#9E9E9E"), color("#424242"), color("#212121"), color("#000000")};
                break;
            case 5: {
                TypedValueHolder[] themes = new TypedValueHolder[ThemeColor.values().length];
                for (ThemeColor color : ThemeColor.values()) {
                    // Each holder is stored at the constant's ordinal, so items[c.ordinal()] and
                    // themeMap.get(c) are always the same holder.
                    themes[color.ordinal()] = new TypedValueHolder(color, styleOf(color));
                    themeMap.put(color, themes[color.ordinal()]);
                }
                items = themes;
                break;
            }
            default:
                items = new Object[0];
                break;
        }
    }
}
