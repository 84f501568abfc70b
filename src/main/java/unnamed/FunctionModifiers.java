package unnamed;

/**
 * Modifier flags exposed by a reflected callable.
 */
public interface FunctionModifiers extends ReflectedCallable, FunctionMarker
{
    boolean isExternal();
    
    boolean isInfix();
    
    boolean isInline();
    
    boolean isOperator();
    
    boolean isSuspend();
}
