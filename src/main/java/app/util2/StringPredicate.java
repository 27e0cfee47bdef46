/*
 * Single-method string test with two shared constant predicates reachable through the instance
 * field. getAlwaysTrue accepts every string and getAlwaysFalse rejects every string, null
 * included, because neither inspects its argument.
 */
package app.util2;

public interface StringPredicate {
    Predicates instance = Predicates.INSTANCE;

    boolean test(String s);

    final class Predicates {
        private static final StringPredicate ALWAYS_TRUE = s -> returnTrue(s);
        private static final StringPredicate ALWAYS_FALSE = s -> returnFalse(s);
        static final Predicates INSTANCE = new Predicates();

        private static boolean returnFalse(String s) {
            return false;
        }

        private static boolean returnTrue(String s) {
            return true;
        }

        public final StringPredicate getAlwaysFalse() {
            return ALWAYS_FALSE;
        }

        public final StringPredicate getAlwaysTrue() {
            return ALWAYS_TRUE;
        }

        private Predicates() {
        }
    }
}
