package text;

/**
 * Starts string builders for the text joins of the notification listener.
 */
public final class StringHelper {
    private StringHelper() {
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder concatBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
