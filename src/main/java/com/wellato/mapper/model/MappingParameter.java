/*
 * Declares a parameter by its name and the expression used to map it.
 */
package com.wellato.mapper.model;

public interface MappingParameter {

	String getName();

	String getMappingExpression();

}
