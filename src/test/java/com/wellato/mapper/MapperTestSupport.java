/*
 * Runs mapper elements the way a caller does. It wraps them in a mapper root, unmarshals that with
 * JAXB and feeds a parsed JSON object to MapperEngine. The output comes back as a Gson JsonObject.
 * Each call builds a new JAXBContext, node creator and engine.
 */
package com.wellato.mapper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellato.mapper.exception.MapperException;
import com.wellato.mapper.javascript.JavaScriptEngineWrapper;
import com.wellato.mapper.javascript.JavaScriptEngineWrapperFactory;
import com.wellato.mapper.model.impl.json.JsonNode;
import com.wellato.mapper.model.impl.json.JsonNodeCreator;
import com.wellato.mapper.model.impl.json.JsonNodeElement;
import com.wellato.mapper.registry.vo.Mapper;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Runs a mapper as a caller does: the mapper XML read with JAXB, the input JSON as a JsonNode.
 */
public final class MapperTestSupport {

    private MapperTestSupport() {
    }

    public static String mapperXml(String elements) {
        // The elements inherit the root's default namespace, so callers write them with no prefix
        // or xmlns.
        return "<mapper xmlns=\"http://www.wellato.com/ns/mapper\">" + elements + "</mapper>";
    }

    public static JsonObject run(String elements, String json) throws MapperException, JAXBException {
        // Defaults to the core engine wrapper; tests pass the sandbox or null through the
        // three-argument form.
        return run(elements, json, JavaScriptEngineWrapperFactory.getCoreJavaScriptEngineWrapper());
    }

    public static JsonObject run(String elements, String json, JavaScriptEngineWrapper scriptEngineWrapper)
            throws MapperException, JAXBException {
        Mapper mapper = (Mapper) JAXBContext.newInstance(Mapper.class).createUnmarshaller()
                .unmarshal(new StringReader(mapperXml(elements)));
        // The input must be a JSON object; for an array or a primitive, getAsJsonObject throws
        // IllegalStateException.
        JsonNode input = new JsonNode(JsonParser.parseString(json).getAsJsonObject());
        MapperEngine engine = new MapperEngine(mapper, new JsonNodeCreator(), scriptEngineWrapper);
        // Both casts rely on JsonNodeCreator producing JsonNodeElement output whose element is a
        // JSON object.
        return ((JsonNodeElement) engine.process(input)).getJsonElement().getAsJsonObject();
    }
}
