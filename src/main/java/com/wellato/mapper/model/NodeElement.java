/*
 * Common contract for tree elements: parent link, child lookup by name, type checks with matching
 * typed views, and a string form.
 */
package com.wellato.mapper.model;

public interface NodeElement {

	NodeElement getParent();

	void setParent(NodeElement parent);

	NodeElement getAsNodeElement(String nodeName);

	boolean isNode();

	boolean isNodeList();

	boolean isNodePrimitive();
	
	boolean isNodeScalarList();
	
	Node getAsNode();

	NodeList getAsNodeList();

	NodePrimitive getAsNodePrimitive();

	String getAsString();
}
