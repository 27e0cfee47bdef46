/*
 * Declares a named container that can test instances and report its internal names.
 */
package app.reflect;

public interface NamedDeclaration extends MemberContainer, AnnotatedElement, TypeOwner {
   boolean isInstance(Object value);

   String getInternalName();

   String getDescriptorText();
}
