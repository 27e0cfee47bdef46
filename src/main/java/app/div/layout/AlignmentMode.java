/*
 * Default or centered mode, passed to LayoutHelper's add, insert and measure calls.
 */
package app.div.layout;

public enum AlignmentMode {
    DEFAULT,
    CENTER
}
