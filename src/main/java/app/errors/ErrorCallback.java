/*
 * Adapts an ErrorHandler to the FailureListener callback. onFailure passes the handler and
 * exception to ErrorHandler.handleFailure, while reportError delegates to FailureListeners with
 * this listener.
 */
package app.errors;

import callbacks.FailureListener;
import callbacks.FailureListeners;

public final class ErrorCallback implements FailureListener {

    public final ErrorHandler handler;

    public ErrorCallback(ErrorHandler errorHandler) {
        this.handler = errorHandler;
    }

    @Override
    public final void onFailure(Exception e)  {
        ErrorHandler.handleFailure(handler, e);
    }

    @Override
    public void reportError(Exception e, String s) {
        // falls back to the listener's shared default handling
        FailureListeners.reportError(this, e, s);
    }
}
