/*
 * Wraps a Gson JsonObject as a mapper node, so keyed reads, writes and removals act directly on
 * that object. Reads turn each stored JsonElement back into a NodeElement through
 * JsonMapperUtility. Writes unwrap a JsonNodeElement to its JsonElement first. getJsonElement
 * returns the same JsonObject given to the constructor, so changes made through either reference
 * are seen by both.
 */
package com.wellato.mapper.model.impl.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellato.mapper.model.AbstractNode;
import com.wellato.mapper.model.NodeElement;
import com.wellato.mapper.util.JsonMapperUtility;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class JsonNode extends AbstractNode implements JsonNodeElement {
	/**
	 * Only state, shared by reference with the caller of the one-argument constructor and with
	 * callers of getJsonElement.
	 */
	private final JsonObject jsonObject;

	public JsonNode() {
		this(new JsonObject());
	}

	public JsonNode(JsonObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	@Override
	public JsonElement getJsonElement() {
		return jsonObject;
	}

	@Override
	public NodeElement getValue(String key) {
		JsonElement jsonElement = jsonObject.get(key);
		return JsonMapperUtility.jsonElementToNodeElement(jsonElement);
	}

	@Override
	public void setValue(String key, NodeElement value) {
		// A null value leaves the key unchanged; it neither stores a JSON null nor removes the
		// existing entry.
		if (value != null) {
			if (value instanceof JsonNodePrimitive) {
				jsonObject.add(key, ((JsonNodePrimitive) value).getJsonElement());
			} else {
				// Any value that is not a JsonNodeElement fails this cast with ClassCastException,
				// so only JSON-backed elements can be stored.
				jsonObject.add(key, ((JsonNodeElement) value).getJsonElement());
			}
		}
	}

	@Override
	public void remove(String key) {
		jsonObject.remove(key);
	}

	@Override
	public Set<String> getKeys() {
		// Keys are copied into a new HashSet, so a caller can change the returned set without
		// touching the JSON object.
		Set<String> keys = new HashSet<String>();
		for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
			keys.add(entry.getKey());
		}

		return keys;
	}

	public String toString() {
		return "JsonNode [jsonObject=" + jsonObject + "]";
	}
}
