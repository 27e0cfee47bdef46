package coroutines;

/**
 * Base interface for all continuations, no matter what those return.
 */
public interface Continuation<T> {
    /**
     * Gets this continuation's context.
     */
    CoroutineContext getContext();

    /**
     * Resumes this continuation with the given result.
     */
    void resumeWith(Object result);
}
