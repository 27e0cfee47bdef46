package app.reflect;

import Y4.p_2;

/**
 * get takes two receivers, passed as first, then second.
 */
public interface BiPropertyAccessor extends ReflectProperty, p_2 {
   
   BiPropertyAccessorInfo getGetter();

   Object get(Object first, Object second);

   public interface BiPropertyAccessorInfo extends FunctionModifiers, p_2 {
   }
}
