/*
 * Adds flags for a callable's modifiers: external, infix, inline, operator and suspend.
 */
package app.reflect;

import kotlin.Function;

public interface FunctionModifiers extends ReflectCallable, Function {
   boolean isExternal();

   boolean isInfix();

   boolean isInline();

   boolean isOperator();

   boolean isSuspend();
}
