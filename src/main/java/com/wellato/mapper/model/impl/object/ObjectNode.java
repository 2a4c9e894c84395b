/*
 * Keeps a node's named values in a string-keyed map and reads, writes and removes entries directly
 * in it. A map passed in is used as is, not copied; the default HashMap gives no fixed key order.
 */
package com.wellato.mapper.model.impl.object;

import com.wellato.mapper.model.AbstractNode;
import com.wellato.mapper.model.Node;
import com.wellato.mapper.model.NodeElement;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ObjectNode extends AbstractNode implements Node {
	private final Map<String, NodeElement> valueMap;

	public ObjectNode() {
		this(new HashMap<String, NodeElement>());
	}

	public ObjectNode(Map<String, NodeElement> valueMap) {
		this.valueMap = valueMap;
	}

	public NodeElement getValue(String key) {
		return valueMap.get(key);
	}

	public void setValue(String key, NodeElement value) {
		valueMap.put(key, value);
	}

	public void remove(String key) {
		valueMap.remove(key);
	}

	/**
	 * The key set is a view backed by the map, so removing from it also removes the entry.
	 */
	public Set<String> getKeys() {
		return valueMap.keySet();
	}
}
