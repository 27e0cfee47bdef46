package app.coroutines;

import app.coroutine.CoroutineStarter;
import coroutines.Continuation;
import coroutines.CoroutineContext;
import functions.SuspendBlock;
import intrinsics.CoroutineIntrinsics;

/**
 * Matches ScopedCoroutine except for its LazyCoroutineBase base class. The constructor and
 * startCoroutine body are the same.
 */
final class LazyScopedCoroutine extends LazyCoroutineBase {
    private final Continuation continuation;

    // The block is only prepared here; it runs in startCoroutine().
    public LazyScopedCoroutine( CoroutineContext context, SuspendBlock block) {
        super(context, false);
        this.continuation = CoroutineIntrinsics.createCoroutine(block, this, this);
    }

    @Override
    protected void startCoroutine() {
        CoroutineStarter.startCoroutineSimple(this.continuation, this);
    }
}
