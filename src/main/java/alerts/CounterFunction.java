package alerts;

import java.util.function.BiFunction;

/**
 * Counting step for {@code Map.compute}: a missing count becomes 1, any other grows by one.
 */
public final class CounterFunction implements BiFunction<Object, Integer, Integer> {
    public final int kind;

    public CounterFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Integer apply(Object key, Integer count) {
        return count == null ? 1 : count + 1;
    }
}
