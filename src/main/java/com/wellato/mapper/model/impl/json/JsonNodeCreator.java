/*
 * Produces JSON-backed nodes, lists and primitives for the mapper. Node and list names are
 * ignored, and every call returns a new, empty instance.
 */
package com.wellato.mapper.model.impl.json;

import com.wellato.mapper.model.AbstractNodeCreator;
import com.wellato.mapper.model.Node;
import com.wellato.mapper.model.NodeList;
import com.wellato.mapper.model.NodePrimitive;

public class JsonNodeCreator extends AbstractNodeCreator {

	public Node createNode(String nodeName) {
		return new JsonNode();
	}

	public NodeList createNodeList(String nodeName) {
		return new JsonNodeList();
	}

	public NodePrimitive createNodePrimitive(Object value) {
		if (value instanceof Number) {
			return new JsonNodePrimitive((Number) value);
		} else if (value instanceof Boolean) {
			return new JsonNodePrimitive((Boolean) value);
		}
		// Numbers and Booleans use their typed constructors, and any other object goes to the
		// Object constructor; null becomes an empty-string primitive rather than a null reference.
		return (value != null) ? new JsonNodePrimitive(value) : new JsonNodePrimitive("");
	}

}
