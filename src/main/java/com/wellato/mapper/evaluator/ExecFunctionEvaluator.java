/*
 * Runs a named function for an exec element and writes its result to the output. A name registered
 * as a built-in is called by reflection with positional arguments. Any other name is looked up
 * among the user-defined functions and run as a map block with its arguments under $args, which
 * yields a null result.
 */
package com.wellato.mapper.evaluator;

import com.wellato.mapper.BuiltInFunctionExecutor;
import com.wellato.mapper.exception.MapperException;
import com.wellato.mapper.model.MapperContext;
import com.wellato.mapper.model.Node;
import com.wellato.mapper.model.NodeCreator;
import com.wellato.mapper.model.NodeElement;
import com.wellato.mapper.model.NodePrimitive;
import com.wellato.mapper.model.impl.object.ObjectNode;
import com.wellato.mapper.registry.vo.ExecFunction;
import com.wellato.mapper.registry.vo.Function;
import com.wellato.mapper.registry.vo.SetArg;

import java.util.List;
import java.util.Map;

@MapperEvaluator(element = ExecFunction.class)
public class ExecFunctionEvaluator extends MapElementEvaluator<ExecFunction> {

	/**
	 * Built-ins are resolved through the executor's static name-to-method map, so this instance
	 * holds no state of its own.
	 */
	private final BuiltInFunctionExecutor functionExecutor = new BuiltInFunctionExecutor();

	@Override
	public void evaluateCore(NodeCreator nodeCreator, MapperContext mapperContext, ExecFunction mapElement,
			NodeElement inputNode, Node outputNode, Map<String, Function> userDefinedFunctions)
			throws MapperException {

		Object result = evaluateFunction(nodeCreator, mapElement, getMapperContextCopy(mapperContext, mapElement),
				userDefinedFunctions);
		// Node results are stored directly; any other value, including the null returned for a
		// user function, goes through createNodePrimitive.
		setValueToOutputNode(mapElement, outputNode,
				result instanceof NodeElement ? (NodeElement) result : nodeCreator.createNodePrimitive(result));
	}

	// Evaluate user-defined or built-in function
	private Object evaluateFunction(NodeCreator nodeCreator, ExecFunction execFunction, MapperContext mapperContext,
			Map<String, Function> userDefinedFunctions) throws MapperException {
		Object[] inputArgs = prepareArgumentsList(nodeCreator, mapperContext, execFunction.getSetArg());

		Object result = functionExecutor.executeFunction(execFunction.getName(), inputArgs);
		// A sentinel object, not null, marks an unknown name, because a built-in may itself return
		// null.
		if (result != BuiltInFunctionExecutor.BUILT_IN_METHOD_NOT_FOUND) {

			// Method was handled as built-in function
			return result;
		}

		// Method was not handled, proceed with user defined function
		Map<String, NodeElement> args = getArgumentsMap(nodeCreator, execFunction.getSetArg(), mapperContext);
		mapperContext.setValue("$args", new ObjectNode(args));

		Function function = userDefinedFunctions.get(execFunction.getName());
		processMapBlock(nodeCreator, function, mapperContext, userDefinedFunctions);
		// $args is removed once the block has run, so it is present only while the function body
		// is processed.
		mapperContext.remove("$args");
		return null;
	}

	private Object[] prepareArgumentsList(NodeCreator nodeCreator, MapperContext mapperContext, List<SetArg> setArgList)
			throws MapperException {

		// With no set-arg entries the result stays null rather than becoming an empty array.
		Object[] inputArgs = null;

		if (setArgList != null && setArgList.size() > 0) {
			inputArgs = new Object[setArgList.size()];

			for (int i = 0; i < setArgList.size(); i++) {

				SetArg arg = setArgList.get(i);
				NodeElement inputNode = getInputNode(nodeCreator, arg, mapperContext);
				NodeElement value = getElementValue(mapperContext, inputNode, arg.getInputpath());

				if (value == null) {
					inputArgs[i] = null;
				} else {
					// Primitives are unwrapped to their raw values for the Java methods, while
					// nodes and lists are passed as elements. A missing value keeps its slot as
					// null so that positions still match the parameters.
					inputArgs[i] = value instanceof NodePrimitive ? ((NodePrimitive) value).getValue() : value;
				}

			}
		}

		return inputArgs;

	}
}
