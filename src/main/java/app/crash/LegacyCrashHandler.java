/*
 * Forwards coroutine exceptions to Thread's uncaught exception pre-handler, and only when SDK_INT
 * is in [O, P). It finds the public static getUncaughtExceptionPreHandler method by reflection and
 * caches the result in a volatile field. On each exception it invokes that method and passes the
 * exception, with the current thread, to any UncaughtExceptionHandler it returns.
 */
package app.crash;

import android.os.Build;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

// Passes exceptions on to the platform's uncaught exception pre-handler on API 26-27.
public final class LegacyCrashHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds "this" until the lookup has run, then the found method or null.
    private volatile Object preHandler = this;

    public LegacyCrashHandler() {
        // Registering under CoroutineExceptionHandler.Key is what lets a coroutine context find
        // this element as its exception handler.
        super(CoroutineExceptionHandler.Key);
    }

    private Method getPreHandler() {
        Object preHandler = this.preHandler;
        // The field starts as this, so any other value, including null, means a lookup already ran
        // and its result is reused.
        if (preHandler != this) return (Method) preHandler;

        Method method = null;
        try {
            method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");

            // The method is later invoked with a null receiver, so a non-public or non-static
            // match is dropped and treated as absent.
            if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                method = null;
            }
        } catch (Throwable ignored) {
        }
        this.preHandler = method;
        return method;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        int sdk = Build.VERSION.SDK_INT;
        // SDK 26 and 27 pass this check, while 25 and 28 skip forwarding entirely.
        if (Build.VERSION_CODES.O <= sdk && sdk < Build.VERSION_CODES.P) {
            Thread.UncaughtExceptionHandler handler = null;
            Method method = getPreHandler();
            if (method != null) {
                // Reflection failures from invoke are not caught here and propagate through the
                // declared throws clause.
                Object returnObject = method.invoke(null);
                if (returnObject instanceof Thread.UncaughtExceptionHandler) {
                    handler = (Thread.UncaughtExceptionHandler) returnObject;
                }
            }
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
