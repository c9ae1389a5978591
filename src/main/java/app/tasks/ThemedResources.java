/*
 * Pairs a Resources object with a Theme as an immutable value whose equals and hashCode both use
 * the two fields, so pairs with equal members behave as the same hash key.
 */
package app.tasks;

import android.content.res.Resources;

import java.util.Objects;

public final class ThemedResources {

    public final Resources resources;

    public final Resources.Theme theme;

    public ThemedResources(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ThemedResources other = (ThemedResources) obj;
        // resources is dereferenced here, so equality expects it to be non-null, while theme may
        // be null through Objects.equals.
        return this.resources.equals(other.resources) && Objects.equals(this.theme, other.theme);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{this.resources, this.theme});
    }
}
