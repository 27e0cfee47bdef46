/*
 * Declares two calls, destroy and cancel, that implementers must supply.
 */
package app.search;

public interface Disposable {
    public void destroy();

    public void cancel();
}
