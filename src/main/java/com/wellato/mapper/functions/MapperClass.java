package com.wellato.mapper.functions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used to describe Kony mapper classes. 
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MapperClass {
	/**
	 * @return The namespace this sandbox class defines.
	 */
	public String namespace();
}
