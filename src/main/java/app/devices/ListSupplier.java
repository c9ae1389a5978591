/*
 * Supplies a new empty ArrayList on each get, so no two callers share one.
 */
package app.devices;

import java.util.ArrayList;
import java.util.function.Supplier;

public final class ListSupplier
        implements Supplier {

    @Override
    public final Object get() {
        return new ArrayList<>();
    }
}
