/*
 * Reads a table node from the input path and writes to the output the entry found under a key
 * computed by getKey.
 */
package com.wellato.mapper.evaluator;

import com.wellato.mapper.exception.MapperException;
import com.wellato.mapper.model.MapperContext;
import com.wellato.mapper.model.Node;
import com.wellato.mapper.model.NodeCreator;
import com.wellato.mapper.model.NodeElement;
import com.wellato.mapper.model.impl.object.ObjectNode;
import com.wellato.mapper.registry.vo.Function;
import com.wellato.mapper.registry.vo.Lookup;

import java.util.Map;

@MapperEvaluator(element = Lookup.class)
public class LookupEvaluator extends MapElementEvaluator<Lookup> {

	@Override
	void evaluateCore(NodeCreator nodeCreator, MapperContext mapperContext, Lookup mapElement, NodeElement inputNode,
			Node outputNode, Map<String, Function> userDefinedFunctions) throws MapperException {

		ObjectNode nodeElement = (ObjectNode) getElementValue(mapperContext, inputNode, mapElement.getInputpath());
		// The key is computed against $current-input from the context rather than the inputNode
		// passed in, and a missing table writes null to the output.
		String lookupKey = getKey(mapperContext, mapElement.getLookupKey(), mapperContext.getValue("$current-input"));
		setValueToOutputNode(mapElement, outputNode, nodeElement != null ? nodeElement.getValue(lookupKey) : null);
	}

}
