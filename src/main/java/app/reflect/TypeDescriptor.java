/*
 * Describes a type with its owner, its supertypes and a suspend flag.
 */
package app.reflect;

import java.util.List;

public interface TypeDescriptor extends AnnotatedElement {
   TypeOwner getOwner();

   List getSupertypes();

   boolean isSuspended();
}
