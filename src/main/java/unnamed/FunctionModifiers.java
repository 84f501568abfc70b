/*
 * A Kotlin callable function type that also reports its declaration modifiers: external, infix,
 * inline, operator and suspend.
 */
package unnamed;

import kotlin.Function;
import kotlin.reflect.KCallable;

public interface FunctionModifiers extends KCallable, Function
{
    boolean isExternal();
    
    boolean isInfix();
    
    boolean isInline();
    
    boolean isOperator();
    
    boolean isSuspend();
}
