package app.reflect;

import Y4.l_2;

/**
 * get takes one receiver; getGetter returns the matching one-receiver getter type.
 */
public interface PropertyAccessor extends ReflectProperty, l_2 {
   
   PropertyAccessorInfo getGetter();

   Object get(Object receiver);

   public interface PropertyAccessorInfo extends FunctionModifiers, l_2 {
   }
}
