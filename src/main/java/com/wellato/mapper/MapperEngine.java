package com.wellato.mapper;

import com.wellato.mapper.evaluator.MapEvaluator;
import com.wellato.mapper.exception.MapperException;
import com.wellato.mapper.javascript.JavaScriptEngineWrapper;
import com.wellato.mapper.model.MapperContext;
import com.wellato.mapper.model.Node;
import com.wellato.mapper.model.NodeCreator;
import com.wellato.mapper.model.NodeElement;
import com.wellato.mapper.registry.vo.Function;
import com.wellato.mapper.registry.vo.Mapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapperEngine {

    private static final String SCRIPT_ENGINE_VALIDATION_ERROR_MSG =
            "JavaScript engine cannot be null while initializing mapper.";

    private final NodeCreator nodeCreator;

    private final Mapper mapper;

    private final Map<String, Function> mapperFunctions = new HashMap<>();

    private final JavaScriptEngineWrapper scriptEngineWrapper;

    /**
     * This method is used to create the instance of the MapperEngine.
     * 
     * @param mapper Mapper to use
     * @param nodeCreator a node creator
     * @param scriptEngineWrapper a JavaScript engine wrapper
     */
    public MapperEngine(final Mapper mapper, final NodeCreator nodeCreator, JavaScriptEngineWrapper scriptEngineWrapper) {
        this.nodeCreator = nodeCreator;
        this.mapper = mapper;
        this.scriptEngineWrapper = scriptEngineWrapper;
    }

    /**
     * Adds a mapping function.
     * 
     * @param key the name of the function
     * @param function the function
     */
    public void addMappingFunction(String key, Function function) {
        mapperFunctions.put(key, function);
    }

    /**
     * Processes input node with the mapper.
     * 
     * @param input a root node
     * @return a {@link NodeElement}
     * @throws MapperException if any mapper-related error occurs
     */
    public NodeElement process(Node input) throws MapperException {

        if (scriptEngineWrapper == null) {
            throw new MapperException(SCRIPT_ENGINE_VALIDATION_ERROR_MSG);
        }

        MapperContext mapperContext = new MapperContext();
        mapperContext.setValue("$mapper-input", input);
        mapperContext.setValue("$current-input", input);
        mapperContext.setValue("$current-output", nodeCreator.createNode(""));
        mapperContext.setScriptEngineWrapper(scriptEngineWrapper);

        List<Function> functions = mapper.getFunction();
        for (Function function : functions) {
            addMappingFunction(function.getName(), function);
        }

        return new MapEvaluator().processMapNode(nodeCreator, mapper, mapperContext, mapperFunctions);
    }
}
