/*
 * Static helpers that pass a size change or a release on to a host's border drawer, doing nothing
 * when the host has none.
 */
package div.view;

public abstract class DivBorderHelper {
    /**
     * Only the drawer is checked for null; the host must not be null.
     */
    public static void updateBorderSize(DivBorderHost divBorderHost, int width, int height) {
        DivBorderDrawer divBorderDrawer = divBorderHost.getDivBorderDrawer();
        if (divBorderDrawer != null) {
            divBorderDrawer.setBorderSize(width, height);
        }
    }

    public static void releaseBorder(DivBorderHost divBorderHost) {
        DivBorderDrawer divBorderDrawer = divBorderHost.getDivBorderDrawer();
        if (divBorderDrawer != null) {
            divBorderDrawer.release();
        }
    }
}
