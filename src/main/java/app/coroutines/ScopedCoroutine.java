package app.coroutines;

import app.coroutine.CoroutineStarter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that runs a suspend block on a CoroutineScopeBase. It matches LazyScopedCoroutine
 * except for its base class.
 */
final class ScopedCoroutine extends CoroutineScopeBase {
    private final Continuation continuation;

    // The block is only prepared here; it runs in startCoroutine().
    public ScopedCoroutine( CoroutineContext context, Function2 block) {
        super(context, false);
        this.continuation = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
    }

    @Override
    protected void startCoroutine() {
        CoroutineStarter.startCoroutineSimple(this.continuation, this);
    }
}
