/*
 * Static helpers that build a CompletableDeferred under an optional parent Job and settle it from
 * a result value that may carry an exception.
 */
package app.coroutines;

import base.Result;

public abstract class CompletableDeferredUtils {
      public static final CompletableDeferred create(Job parent) {
        return new CompletableDeferredImpl(parent);
     }

    // Bit 0 of the mask means the parent argument was left out.
    public static CompletableDeferred createDefault(Job parent, int mask, Object marker) {
        // For example mask 1 replaces the given parent with null, while mask 0 keeps it; the
        // marker argument is ignored.
        if ((mask & 1) != 0) {
            parent = null;
        }

        return create(parent);
    }

    public static final boolean completeWith(CompletableDeferred deferred, Object result) {
        Throwable exception = Result.exceptionOf(result);
        return exception == null ? deferred.complete(result) : deferred.completeExceptionally(exception);
    }
}
