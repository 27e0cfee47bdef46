/*
 * Describes a reflected callable: its parameters, return type, type parameters, visibility and
 * inheritance flags, with calls by position or by a map of arguments.
 */
package app.reflect;

import java.util.List;
import java.util.Map;

public interface ReflectCallable extends AnnotatedElement {
   List getParameters();

   TypeDescriptor getReturnType();

   List getTypeParameters();

   Visibility getVisibility();

   boolean isAbstract();

   boolean isFinal();

   boolean isOpen();

   Object call(Object... args);

   Object callBy(Map args);
}
