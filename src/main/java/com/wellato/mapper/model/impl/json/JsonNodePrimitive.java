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

	public JsonNodePrimitive(Object value) {
		super(new JsonPrimitive(value.toString()));
	}

	public Object getValue() {
		return getValueAsJsonPrimitive().getAsString();
	}

	public JsonElement getJsonElement() {
		return getValueAsJsonPrimitive().getAsJsonPrimitive();
	}

	public String toString() {
		return "JsonNodePrimitive [jsonPrimitive=" + getValue() + "]";
	}

	private JsonPrimitive getValueAsJsonPrimitive() {
		return (JsonPrimitive) super.getValue();
	}
}
