/*
 * A leaf element exposing the single raw value it holds.
 */
package com.wellato.mapper.model;

public interface NodePrimitive extends NodeElement {

	Object getValue();

}
