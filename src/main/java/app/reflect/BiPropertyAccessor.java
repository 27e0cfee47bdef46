/*
 * Describes a property read from two receivers, with a getter descriptor and a two-argument get.
 */
package app.reflect;

import kotlin.jvm.functions.Function2;

public interface BiPropertyAccessor extends ReflectProperty, Function2 {
   
   BiPropertyAccessorInfo getGetter();

   Object get(Object first, Object second);

   public interface BiPropertyAccessorInfo extends FunctionModifiers, Function2 {
   }
}
