/*
 * Converts between the mapper's node model and Gson trees in both directions, recursing through
 * objects and arrays. Going to JSON, primitives, nodes and lists become strings, objects and
 * arrays. Coming from JSON, each Gson kind is wrapped in its matching JSON-backed node type rather
 * than copied.
 */
package com.wellato.mapper.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.wellato.mapper.model.Node;
import com.wellato.mapper.model.NodeElement;
import com.wellato.mapper.model.NodeList;
import com.wellato.mapper.model.NodePrimitive;
import com.wellato.mapper.model.impl.json.JsonNode;
import com.wellato.mapper.model.impl.json.JsonNodeList;
import com.wellato.mapper.model.impl.json.JsonNodePrimitive;
import com.wellato.mapper.model.impl.json.JsonNodeScalarList;

import java.util.Iterator;

/**
 * This utility class will provide mapping of NodeElement from or to JsonElement
 * based on provided input.
 *
 */
public final class JsonMapperUtility {

    private JsonMapperUtility() {

    }

    /**
     * This method can converts NodeElement to JsonElement
     *
     * @param nodeElement
     * @return
     */
    public static JsonElement nodeElementToJsonElement(NodeElement nodeElement) {
        // Values are written through toString, so a numeric or boolean value becomes a JSON
        // string, for example 5 becomes "5". A primitive holding null goes on to the Node and
        // NodeList checks and otherwise yields null.
        if (nodeElement instanceof NodePrimitive && ((NodePrimitive) nodeElement).getValue() != null) {
            return new JsonPrimitive(((NodePrimitive) nodeElement).getValue().toString());
        } else if (nodeElement instanceof Node) {
            Node node = (Node) nodeElement;
            JsonObject jsonObject = new JsonObject();
            if (node.getKeys() != null) {
                for (String key : node.getKeys()) {
                    // Keys whose value is null are left out, so they do not appear in the
                    // resulting object at all.
                    if (node.getValue(key) != null) {
                        jsonObject.add(key, JsonMapperUtility.nodeElementToJsonElement(node.getValue(key)));
                    }
                }
            }
            return jsonObject;
        } else if (nodeElement instanceof NodeList) {
            NodeList nodeList = (NodeList) nodeElement;
            JsonArray jsonArray = new JsonArray();
            for (NodeElement node : nodeList.getNodeElements()) {
                jsonArray.add(JsonMapperUtility.nodeElementToJsonElement(node));
            }
            return jsonArray;
        }
        return null;
    }

    /**
     * This method can convert NodeElement from JsonElement
     *
     * @param jsonElement
     * @return
     */
    public static NodeElement jsonElementToNodeElement(JsonElement jsonElement) {
        if (jsonElement == null) {
            return null;
        } else if (jsonElement.isJsonPrimitive()) {
            return new JsonNodePrimitive(jsonElement.getAsJsonPrimitive());
        } else if (jsonElement.isJsonObject()) {
            return new JsonNode(jsonElement.getAsJsonObject());
        } else if (jsonElement.isJsonArray()) {
            Iterator<JsonElement> jsonArrayIterator = jsonElement.getAsJsonArray().iterator();
            // Only the first element decides the wrapper: [1, {"a":2}] becomes a scalar list,
            // while an empty array or one starting with an object becomes a JsonNodeList.
            if (jsonArrayIterator.hasNext() && jsonArrayIterator.next().isJsonPrimitive()) {
                return new JsonNodeScalarList(jsonElement.getAsJsonArray());
            }
            return new JsonNodeList(jsonElement.getAsJsonArray());
        }
        // A JsonNull is neither primitive, object nor array, so it reaches this line and maps to
        // null.
        return null;
    }

}
