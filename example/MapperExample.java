/*
 * Loads a mapper definition from the XML file named by the first argument and parses the JSON file
 * named by the second into a JsonNode. It then runs both through a MapperEngine that uses
 * JsonNodeCreator and the core JavaScript engine wrapper, and prints the resulting JSON.
 */
import com.google.gson.JsonParser;
import com.wellato.mapper.MapperEngine;
import com.wellato.mapper.javascript.JavaScriptEngineWrapperFactory;
import com.wellato.mapper.model.impl.json.JsonNode;
import com.wellato.mapper.model.impl.json.JsonNodeCreator;
import com.wellato.mapper.model.impl.json.JsonNodeElement;
import com.wellato.mapper.registry.vo.Mapper;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;

import javax.xml.bind.JAXBContext;

/**
 * Runs a mapper XML file over an input JSON file and prints the output JSON.
 * Arguments: the mapper file, the input file.
 */
public class MapperExample {

    public static void main(String[] args) throws Exception {
        // A missing argument throws ArrayIndexOutOfBoundsException before any file is read.
        Mapper mapper = (Mapper) JAXBContext.newInstance(Mapper.class).createUnmarshaller().unmarshal(new File(args[0]));
        JsonNode input;
        try (Reader reader = new FileReader(args[1])) {
            // The top-level JSON value must be an object, or getAsJsonObject throws.
            input = new JsonNode(JsonParser.parseReader(reader).getAsJsonObject());
        }
        MapperEngine engine = new MapperEngine(mapper, new JsonNodeCreator(),
                JavaScriptEngineWrapperFactory.getCoreJavaScriptEngineWrapper());
        // The cast throws ClassCastException if process returns another element type.
        System.out.println(((JsonNodeElement) engine.process(input)).getJsonElement());
    }
}
