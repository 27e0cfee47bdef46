package app.coroutine;

import L4.D_2;
import L4.o_2;
import L4.p_2;

import Q4.d_2;

import Y4.l_2;

import n5.j_2;

public abstract class CoroutineStarter {
   // Resumes the completion with the failure, then rethrows it unchecked
   private static final void resumeWithFailure(d_2 completion, Throwable error) {
      completion.resumeWith(o_2.b(p_2.a(error)));
      // sneakyThrow never returns; the throw keyword here only satisfies the compiler.
      throw sneakyThrow(error);
   }

   public static final void startCoroutineSimple(d_2 continuation, final d_2 completion) {
      try {
         j_2.c(R4.b_2.b(continuation), o_2.b(D_2.a), null, 2, null);
      } catch (Throwable error) {
         resumeWithFailure(completion, error);
      }
   }

   public static final void startCoroutineWithReceiver(Y4.p_2 block, Object receiver, d_2 completion, l_2 onCancellation) {
      try {
         j_2.b(R4.b_2.b(R4.b_2.a(block, receiver, completion)), o_2.b(D_2.a), onCancellation);
      } catch (Throwable error) {
         resumeWithFailure(completion, error);
      }
   }

   /**
    * Only bit 4 of mask is read. When it is set, onCancellation becomes null. The last argument is
    * ignored.
    */
   public static void startCoroutineWithReceiver$default(Y4.p_2 block, Object receiver, d_2 completion, l_2 onCancellation, int mask, Object unused) {
      if ((mask & 4) != 0) {
         onCancellation = null;
      }

      startCoroutineWithReceiver(block, receiver, completion, onCancellation);
   }

   /**
    * The cast is erased at runtime, so any Throwable, checked or not, leaves this method without a
    * throws clause.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
