/*
 * Starts a coroutine by resuming its intercepted continuation with Unit through the cancellable
 * dispatch path, so the body runs on the dispatcher its context names. If starting throws, the
 * error is first delivered to the completion as a failed result and then rethrown to the caller,
 * so both the coroutine's owner and the caller see it.
 */
package app.coroutine;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class CoroutineStarter {
   // Resumes the completion with the failure, then rethrows it unchecked
   private static final void resumeWithFailure(Continuation completion, Throwable error) {
      completion.resumeWith(ResultKt.createFailure(error));
      // sneakyThrow never returns; this outer throw is never reached and only tells the compiler
      // that the path ends here.
      throw sneakyThrow(error);
   }

   public static final void startCoroutineSimple(Continuation continuation, final Continuation completion) {
      try {
         DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(continuation), Unit.INSTANCE, null);
      } catch (Throwable error) {
         resumeWithFailure(completion, error);
      }
   }

   public static final void startCoroutineWithReceiver(Function2 block, Object receiver, Continuation completion, Function1 onCancellation) {
      try {
         DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion)), Unit.INSTANCE, onCancellation);
      } catch (Throwable error) {
         resumeWithFailure(completion, error);
      }
   }

   public static void startCoroutineWithReceiverDefault(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object unused) {
      // Bit 4 of the mask means the caller left onCancellation at its default, null; the last
      // argument is not read.
      if ((mask & 4) != 0) {
         onCancellation = null;
      }

      startCoroutineWithReceiver(block, receiver, completion, onCancellation);
   }

   /**
    * The cast to T is erased at runtime, so any Throwable, checked or not, is thrown as it is; the
    * RuntimeException return type lets callers write throw sneakyThrow(e).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
