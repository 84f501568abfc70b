package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Debug metadata of a continuation class: source lines by label, and where it was declared.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DebugInfo {
	int version() default 1;

	int[] lineNumbers() default {};

	String className() default "";

	String methodName() default "";

	String fileName() default "";
}
