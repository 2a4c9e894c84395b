package com.wellato.mapper.functions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used to describe javascript functions in the mapper model.
 * 
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MapperFunction {
	/**
	 * @return The implicit name of the function unless overridden with a value
	 *         other than empty string.
	 */
	public String name() default "";
}
