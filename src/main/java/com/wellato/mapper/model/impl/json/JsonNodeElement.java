/*
 * Lets JSON-backed model elements expose the Gson JsonElement they wrap, which JsonNode.setValue
 * stores.
 */
package com.wellato.mapper.model.impl.json;

import com.google.gson.JsonElement;

public interface JsonNodeElement {

	public JsonElement getJsonElement();
}
