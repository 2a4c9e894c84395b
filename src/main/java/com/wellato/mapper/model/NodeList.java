/*
 * An iterable element whose items can be added or fetched by index.
 */
package com.wellato.mapper.model;

public interface NodeList extends NodeElement, Iterable<NodeElement> {

	Iterable<NodeElement> getNodeElements();

	void addNodeElement(NodeElement nodeElement);

	NodeElement get(int index);

}
