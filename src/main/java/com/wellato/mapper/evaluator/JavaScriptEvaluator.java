/*
 * Runs a script element. It resolves the set-arg values into a named argument map, hands the
 * script, that map and the context's script engine wrapper to JavaScriptExecutor, and stores the
 * returned value at the output path.
 */
package com.wellato.mapper.evaluator;

import com.wellato.mapper.exception.MapperException;
import com.wellato.mapper.javascript.JavaScriptExecutor;
import com.wellato.mapper.model.MapperContext;
import com.wellato.mapper.model.Node;
import com.wellato.mapper.model.NodeCreator;
import com.wellato.mapper.model.NodeElement;
import com.wellato.mapper.registry.vo.Function;
import com.wellato.mapper.registry.vo.Javascript;

import java.util.Map;

/**
 * This class represents evaluator of javascript mappings.
 */
@MapperEvaluator(element = Javascript.class)
public class JavaScriptEvaluator extends MapElementEvaluator<Javascript> {

	@Override
	void evaluateCore(NodeCreator nodeCreator, MapperContext mapperContext, Javascript mapElement, NodeElement inputNode,
			Node outputNode, Map<String, Function> userDefinedFunctions) throws MapperException {

		Object result = evaluateJavaScriptFunction(nodeCreator, mapElement,
				getMapperContextCopy(mapperContext, mapElement));
		// The result is always wrapped by createNodePrimitive, even when it is a node, unlike the
		// exec evaluator, which stores node results directly.
		setValueToOutputNode(mapElement, outputNode, nodeCreator.createNodePrimitive(result));
	}

	private Object evaluateJavaScriptFunction(NodeCreator nodeCreator, Javascript jsFunction,
			MapperContext mapperContext) throws MapperException {

		Map<String, NodeElement> args = getArgumentsMap(nodeCreator, jsFunction.getSetArg(), mapperContext);

		return JavaScriptExecutor.execute(jsFunction.getScript(), args, mapperContext.getScriptEngineWrapper());
	}

}
