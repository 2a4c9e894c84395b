/*
 * Tags an ObjectNodeList of NodeElement values as a scalar list; both constructors pass straight
 * through to the parent.
 */
package com.wellato.mapper.model.impl.object;

import com.wellato.mapper.model.NodeElement;

import java.util.List;

public class ObjectNodeScalarList extends ObjectNodeList {

	public ObjectNodeScalarList() {
		super();
	}

	public ObjectNodeScalarList(final List<NodeElement> objects) {
		super(objects);
	}

	@Override
	public boolean isNodeScalarList() {
		return true;
	}
}
