/*
 * A class that cannot be instantiated and holds one constant: the preference key under which the
 * purchase product count is stored.
 */
package alerts;

/**
 * Preference keys of the purchase page (app/transport/DispatchTask kind 12 stores how many products of the expected
 * type the store listed). Guessed: the key's name (it is hidden like the page's other keys, and nothing reads it back).
 */
public final class SettingKey {
    private SettingKey() {
    }

    public static final String PRODUCT_COUNT = "pref_purchase_product_count";
}
