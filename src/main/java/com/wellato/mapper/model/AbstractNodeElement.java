/*
 * Common base for node elements. It holds the parent link, answers false to every type check and
 * throws from every typed accessor, so subclasses override only the pair that matches their kind.
 */
package com.wellato.mapper.model;

import com.wellato.mapper.registry.vo.MapElement;

import java.util.List;

public abstract class AbstractNodeElement implements DynamicNodeElement {

	private NodeElement parent;

	@Override
	public NodeElement getParent() {
		return parent;
	}

	@Override
	public void setParent(NodeElement parent) {
		this.parent = parent;
	}

	<T extends MapElement> T findMapElement(String eleName, List<MapElement> elements) {
		return (T) elements.stream().filter(ele -> eleName.equals(ele.getInputpath())).findFirst().orElse(null);
	}

	@Override
	public boolean isNode() {
		return false;
	}

	@Override
	public boolean isNodeList() {
		return false;
	}

	@Override
	public boolean isNodePrimitive() {
		return false;
	}
	
	@Override
	public boolean isNodeScalarList() {
		return false;
	}

	@Override
	public Node getAsNode() {
		throw new UnsupportedOperationException("This is not a Node.");
	}

	@Override
	public NodeList getAsNodeList() {
		throw new UnsupportedOperationException("This is not a NodeList.");
	}

	@Override
	public NodePrimitive getAsNodePrimitive() {
		throw new UnsupportedOperationException("This is not a NodePrimitive.");
	}
}
