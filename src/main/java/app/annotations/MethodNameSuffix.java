/*
 * Declares a method-only annotation with one optional string element, visible to source tools but
 * not kept in class files.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SOURCE retention means reflection cannot see this annotation at run time.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface MethodNameSuffix {

	/**
	 * Optional: a use site may omit this element and receive the default.
	 */
	public String ifNameSuffix() default "";

}
