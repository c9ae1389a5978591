/*
 * Tests whether a string starts with a fixed prefix; both kind branches run the same startsWith
 * check, so kind does not change the result.
 */
package app.options;

import java.util.function.Predicate;

public final class PrefixPredicate implements Predicate {
        public final int kind;
        public final String prefix;

        public PrefixPredicate(String prefix, int kind) {
            this.kind = kind;
            this.prefix = prefix;
        }

        @Override
        public final boolean test(Object o) {
            // A non-string input fails this cast, and a null input throws NullPointerException on
            // startsWith.
            String asset = (String) o;
            switch (kind) {
                case 0:
                    return asset.startsWith(prefix);
                default:
                    return asset.startsWith(prefix);
            }
        }
    }
