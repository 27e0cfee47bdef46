/* Stand-in for the base messenger's palette of placeholder colours. */
package org.telegram.ui.Components;

public class PlaceholderColors {
    private static final int[] colors = {0xffe56555, 0xfff28c48, 0xff8e85ee, 0xff76c84d, 0xff5fbed5, 0xff549cdd, 0xfff2749a};

    public static int forIndex(int index) {
        return colors[Math.abs(index) % colors.length];
    }

    public static int forId(long id, Object peer) {
        return forIndex((int) (Math.abs(id) % colors.length));
    }
}
