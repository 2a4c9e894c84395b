/*
 * Empty base for NodeCreator implementations; it adds no behaviour of its own.
 */
package com.wellato.mapper.model;

public abstract class AbstractNodeCreator implements NodeCreator {

}
