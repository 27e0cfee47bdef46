/*
 * Callback interface whose single method receives an event as a Kotlin no-argument function value.
 */
package app.util2;

import kotlin.jvm.functions.Function0;

public interface EventListener {
    void onEvent(Function0 event);
}
