/*
 * Describes a property read from one receiver, with a getter descriptor and a one-argument get.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;

public interface PropertyAccessor extends ReflectProperty, Function1 {
   
   PropertyAccessorInfo getGetter();

   Object get(Object receiver);

   public interface PropertyAccessorInfo extends FunctionModifiers, Function1 {
   }
}
