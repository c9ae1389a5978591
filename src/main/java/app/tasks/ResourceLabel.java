/*
 * Holds six final values, each set once by the constructor, with no behavior of its own.
 */
package app.tasks;

public final class ResourceLabel {

    public final String text;

    public final int kind;

    public final boolean enabled;

    public final String label;

    public final int count;

    public final int flags;

    /**
     * Takes enabled as its last argument, out of step with the field order.
     */
    public ResourceLabel(String text, int kind, String label, int count, int flags, boolean enabled) {
        this.text = text;
        this.kind = kind;
        this.enabled = enabled;
        this.label = label;
        this.count = count;
        this.flags = flags;
    }
}
