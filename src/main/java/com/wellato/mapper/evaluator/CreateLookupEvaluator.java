/*
 * Builds a lookup object from the list found at the input path, storing each node under the key
 * computed from the lookup key expression. The finished object is then written to the output node.
 */
package com.wellato.mapper.evaluator;

import com.wellato.mapper.exception.MapperException;
import com.wellato.mapper.model.MapperContext;
import com.wellato.mapper.model.Node;
import com.wellato.mapper.model.NodeCreator;
import com.wellato.mapper.model.NodeElement;
import com.wellato.mapper.model.NodeList;
import com.wellato.mapper.model.impl.object.ObjectNode;
import com.wellato.mapper.registry.vo.CreateLookup;
import com.wellato.mapper.registry.vo.Function;

import java.util.Map;

@MapperEvaluator(element = CreateLookup.class)
public class CreateLookupEvaluator extends MapElementEvaluator<CreateLookup> {

	@Override
	void evaluateCore(NodeCreator nodeCreator, MapperContext mapperContext, CreateLookup mapElement,
			NodeElement inputNode, Node outputNode, Map<String, Function> userDefinedFunctions)
			throws MapperException {
		
		// Fetch the inputNodeList
		NodeList nodeList = (NodeList) getElementValue(mapperContext, inputNode,
				mapElement.getInputpath());

		// If the input path resolves to nothing, no lookup is built and the output node is left
		// unchanged.
		if (nodeList != null) {
			ObjectNode lookupMap = new ObjectNode();
			for (NodeElement node : nodeList.getNodeElements()) {
				// Null entries and entries that are not nodes are skipped, so primitives never
				// enter the lookup.
				if (node != null && node.isNode()) {
					String lookupKey = getKey(mapperContext, mapElement.getLookupKey(), node);
					lookupMap.setValue(lookupKey, node);
				}
			}

			setValueToOutputNode(mapElement, outputNode, lookupMap);
		}
	}
}
