/*
 * Object-backed primitive that passes the given value unchanged to AbstractNodePrimitive.
 */
package com.wellato.mapper.model.impl.object;

import com.wellato.mapper.model.AbstractNodePrimitive;
import com.wellato.mapper.model.NodePrimitive;

public class ObjectNodePrimitive extends AbstractNodePrimitive implements NodePrimitive {
	public ObjectNodePrimitive(Object value) {
		super(value);
	}
}
