/*
 * Holds list elements in a plain Java list for the object-backed model and appends them in call
 * order.
 */
package com.wellato.mapper.model.impl.object;

import com.wellato.mapper.model.AbstractNodeList;
import com.wellato.mapper.model.NodeElement;

import java.util.ArrayList;
import java.util.List;

public class ObjectNodeList extends AbstractNodeList {
	private final List<NodeElement> objects;

	public ObjectNodeList() {
		this(new ArrayList<NodeElement>());
	}

	/**
	 * The given list is kept, not copied, so elements added here also appear in the caller's list.
	 */
	public ObjectNodeList(List<NodeElement> objects) {
		this.objects = objects;
	}

	/**
	 * Returns the backing list itself rather than a copy.
	 */
	public Iterable<NodeElement> getNodeElements() {
		return objects;
	}

	public void addNodeElement(NodeElement node) {
		objects.add(node);
	}
}
