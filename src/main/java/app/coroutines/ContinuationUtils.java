package app.coroutines;

import base.Result;

public abstract class ContinuationUtils {
      public static final CancellableContinuation create(Job parent) {
        return new CancellableContinuationImpl(parent);
     }

    // Bit 0 of the mask means the parent argument was left out.
    public static CancellableContinuation createDefault(Job parent, int mask, Object marker) {
        if ((mask & 1) != 0) {
            parent = null;
        }

        return create(parent);
    }

    /**
     * Completes with the value when the result holds no exception, else fails with that exception,
     * and returns what that call returns.
     */
    public static final boolean resumeWithResult(CancellableContinuation continuation, Object result) {
        Throwable exception = Result.exceptionOf(result);
        return exception == null ? continuation.complete(result) : continuation.completeExceptionally(exception);
    }
}
