/*
 * A lazily started coroutine that binds a two-argument suspend block to itself as both receiver
 * and completion. The block runs through CoroutineStarter only when startCoroutine is called.
 */
package app.coroutines;

import app.coroutine.CoroutineStarter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

final class LazyScopedCoroutine extends LazyCoroutineBase {
    private final Continuation continuation;

    // The block is only prepared here; it runs in startCoroutine().
    public LazyScopedCoroutine( CoroutineContext context, Function2 block) {
        super(context, false);
        this.continuation = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
    }

    @Override
    protected void startCoroutine() {
        CoroutineStarter.startCoroutineSimple(this.continuation, this);
    }
}
