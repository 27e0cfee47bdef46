/*
 * Static shortcuts that pass straight through to Comparators: a comparator built from selector
 * functions, a comparison of two Comparable values, and natural order.
 */
package util.sort;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

public abstract class ComparatorHelper extends Ordering {
    public static Comparator byOrder(Function1... selectors) {
        return Comparators.byOrder(selectors);
    }

    public static int compareValues(Comparable comparable, Comparable comparable2) {
        return Comparators.compareValues(comparable, comparable2);
    }

    public static Comparator naturalOrder() {
        return Comparators.naturalOrder();
    }
}
