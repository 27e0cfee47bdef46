/*
 * Describes a property read with no receiver through a no-argument get.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;

public interface NullaryGetterCall extends ReflectProperty, Function0 {
   Object get();
}
