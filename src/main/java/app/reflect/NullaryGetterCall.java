package app.reflect;

import Y4.a_2;

/**
 * get takes no receiver, unlike PropertyAccessor and BiPropertyAccessor.
 */
public interface NullaryGetterCall extends ReflectProperty, a_2 {
   Object get();
}
