package app.reflect;

import L4.g_2;

/**
 * Flags for the function modifiers external, infix, inline, operator and suspend.
 */
public interface FunctionModifiers extends ReflectCallable, g_2 {
   boolean isExternal();

   boolean isInfix();

   boolean isInline();

   boolean isOperator();

   boolean isSuspend();
}
