package app.coroutines;

import app.coroutine.CoroutineStarter;
import coroutines.Continuation;
import coroutines.CoroutineContext;
import functions.SuspendBlock;
import intrinsics.CoroutineIntrinsics;

/**
 * Coroutine that runs a SuspendBlock on a CoroutineScopeBase. It matches LazyScopedCoroutine
 * except for its base class.
 */
final class ScopedCoroutine extends CoroutineScopeBase {
    private final Continuation continuation;

    // The block is only prepared here; it runs in startCoroutine().
    public ScopedCoroutine( CoroutineContext context, SuspendBlock block) {
        super(context, false);
        this.continuation = CoroutineIntrinsics.createCoroutine(block, this, this);
    }

    @Override
    protected void startCoroutine() {
        CoroutineStarter.startCoroutineSimple(this.continuation, this);
    }
}
