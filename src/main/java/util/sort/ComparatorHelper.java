package util.sort;

import util.function.CancellationHandler;

import java.util.Comparator;

/**
 * Static entry points that pass their arguments unchanged to Comparators.
 */
public abstract class ComparatorHelper extends Ordering {
    public static Comparator byOrder(CancellationHandler... handlers) {
        return Comparators.byOrder(handlers);
    }

    public static int compareValues(Comparable comparable, Comparable comparable2) {
        return Comparators.compareValues(comparable, comparable2);
    }

    public static Comparator naturalOrder() {
        return Comparators.naturalOrder();
    }
}
