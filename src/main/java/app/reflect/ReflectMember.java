/*
 * Joins the one-receiver accessor and the property interface into one type, adding no members.
 */
package app.reflect;

public interface ReflectMember extends PropertyAccessor, ReflectProperty {
}
