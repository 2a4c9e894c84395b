/*
 * Wraps a single Gson JsonPrimitive as a node value, building it from a number, boolean or any
 * other object's text. getValue returns the text form, while getJsonElement hands back the typed
 * primitive for JSON output.
 */
package com.wellato.mapper.model.impl.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.wellato.mapper.model.AbstractNodePrimitive;

public class JsonNodePrimitive extends AbstractNodePrimitive implements JsonNodeElement {
	public JsonNodePrimitive(JsonPrimitive object) {
		super(object);
	}

	public JsonNodePrimitive(Number value) {
		super(new JsonPrimitive(value));
	}

	public JsonNodePrimitive(Boolean value) {
		super(new JsonPrimitive(value));
	}

	/**
	 * Other objects are stored as their toString text, so a null value throws NullPointerException
	 * here.
	 */
	public JsonNodePrimitive(Object value) {
		super(new JsonPrimitive(value.toString()));
	}

	/**
	 * Example: 5 gives a numeric primitive, true a boolean one, and null the text "null" through
	 * String.valueOf.
	 */
	public static JsonPrimitive createJsonPrimitive(Object value) {
		if (value instanceof Number) {
			return new JsonPrimitive((Number) value);
		} else if (value instanceof Boolean) {
			return new JsonPrimitive((Boolean) value);
		}
		return new JsonPrimitive(String.valueOf(value));
	}

	/**
	 * Always text: a numeric primitive built from 5 comes back as "5", not as a Number.
	 */
	public Object getValue() {
		return getValueAsJsonPrimitive().getAsString();
	}

	public JsonElement getJsonElement() {
		return getValueAsJsonPrimitive();
	}

	public String toString() {
		return "JsonNodePrimitive [jsonPrimitive=" + getValue() + "]";
	}

	/**
	 * The cast holds because each constructor here passes a JsonPrimitive to the superclass.
	 */
	private JsonPrimitive getValueAsJsonPrimitive() {
		return (JsonPrimitive) super.getValue();
	}
}
