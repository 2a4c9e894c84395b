/*
 * Exposes two mapper functions that read and write one top-level key of a JSON object string.
 * Reading parses the text with Gson and converts the found element recursively into plain Java
 * values. Arrays become lists, objects become HashMaps, primitives become Boolean, String or
 * Number, and JSON null becomes null. Writing parses the text into a JsonObject, turns the value
 * into a JSON element and serializes the object again.
 */
package com.wellato.mapper.functions;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.wellato.mapper.exception.MapperException;
import com.wellato.mapper.model.impl.json.JsonNodePrimitive;
import com.wellato.mobilefabric.temenos.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * This class contains static utility methods for Json related execution
 * functions.
 * 
 */
@MapperClass(namespace = "kony.json")
public final class JsonFunctions {

	private static final Logger LOGGER = Logger.getLogger(JsonFunctions.class);

	private JsonFunctions() {
	}

	/**
	 * Get value for specific json key
	 * 
	 * @param jsonString
	 * @param key
	 * @return
	 */
	@MapperFunction
	public static Object getValueFromJson(String jsonString, String key) {
		final Gson gson = new GsonBuilder().setPrettyPrinting().create();
		final JsonElement json = gson.fromJson(jsonString, JsonElement.class);
		// A document that is not an object, such as an array or a number, makes getAsJsonObject
		// throw. An empty or null string parses to null and yields null.
		final JsonElement jsonElement = json != null ? json.getAsJsonObject().get(key) : null;
		return jsonElement != null ? jsonElementToJava(jsonElement) : null;
	}

	/**
	 * Set value for specific json key
	 * 
	 * @param jsonString
	 * @param key
	 * @param value
	 * @return
	 * @throws MapperException
	 */
	@MapperFunction
	public static String setValueInJson(String jsonString, String key, Object value) throws MapperException {
		// Blank input starts from an empty object, so setting a key on "" yields {"key":value}.
		if(StringUtils.isBlank(jsonString)){
			jsonString = "{}";
		}
		JsonObject jsonObject = null;
		try {
			// The cast rejects valid JSON that is not an object, such as "[1]", and that case is
			// rethrown as a MapperException just like a syntax error.
			jsonObject = (JsonObject) JsonParser.parseString(jsonString);
		} catch (JsonSyntaxException | ClassCastException e) {
			LOGGER.E().errorLog(Logger.T, "Error in parsing json: {}", jsonString);
			throw new MapperException("Error in parsing json: " + jsonString, e);
		}
		JsonElement jsonElement = null;
		// Gson objects and arrays are added as they are; everything else, including null, goes
		// through JsonNodePrimitive.
		if (value instanceof JsonObject) {
			jsonElement = (JsonObject) value;
		} else if (value instanceof JsonArray) {
			jsonElement = (JsonArray) value;
		} else {
			jsonElement = JsonNodePrimitive.createJsonPrimitive(value);
		}
		// add replaces any existing value for the key.
		jsonObject.add(key, jsonElement);
		return jsonObject.toString();
	}

	private static Object jsonElementToJava(JsonElement jsonElement) {

		if (jsonElement.isJsonArray()) {
			return jsonArrayAsList(jsonElement.getAsJsonArray());
		} else if (jsonElement.isJsonPrimitive()) {
			return jsonToJavaPrimitive(jsonElement.getAsJsonPrimitive());
		} else if (jsonElement.isJsonNull()) {
			return null;
		}
		// This line is reached only for JSON objects, the one kind left after the three checks
		// above.
		return jsonObjectToMap(jsonElement.getAsJsonObject());
	}

	private static List<Object> jsonArrayAsList(JsonArray jsonArray) {
		final List<Object> list = new ArrayList<>(jsonArray.size());
		for (int j = 0; j < jsonArray.size(); j++) {
			list.add(jsonElementToJava(jsonArray.get(j)));
		}
		return list;
	}

	private static Map<String, Object> jsonObjectToMap(JsonObject jsonObject) {
		final Map<String, Object> map = new HashMap<>();
		for (final Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
			map.put(entry.getKey(), jsonElementToJava(entry.getValue()));
		}
		return map;
	}

	private static Object jsonToJavaPrimitive(JsonPrimitive jsonPrimitive) {
		if (jsonPrimitive.isJsonNull()) {
			return null;
		} else if (jsonPrimitive.isBoolean()) {
			return jsonPrimitive.getAsBoolean();
		} else if (jsonPrimitive.isString()) {
			return jsonPrimitive.getAsString();
		} else if (jsonPrimitive.isNumber()) {
			// For parsed text this is Gson's lazily parsed Number, so callers should not expect an
			// Integer or a Double.
			return jsonPrimitive.getAsNumber();
		}
		LOGGER.E().errorLog(Logger.T, "Type is not supported");
		throw new IllegalStateException("Type is not supported");
	}
}
