/*
 * Maps an element whose input structure is settled at run time. The input path is split into
 * tokens, and the dynamic element found through them is asked to process the map's child elements.
 * The inherited node processing then builds a result, which is attached to the output node only
 * when one is produced.
 */
package com.wellato.mapper.evaluator;

import com.wellato.mapper.exception.MapperException;
import com.wellato.mapper.model.DynamicNodeElement;
import com.wellato.mapper.model.MapperContext;
import com.wellato.mapper.model.Node;
import com.wellato.mapper.model.NodeCreator;
import com.wellato.mapper.model.NodeElement;
import com.wellato.mapper.registry.vo.DynamicMap;
import com.wellato.mapper.registry.vo.Function;
import com.wellato.mapper.registry.vo.MapBlockElement;
import com.wellato.mapper.util.EvaluatorUtility;

import java.util.List;
import java.util.Map;

@MapperEvaluator(element = DynamicMap.class)
public class DynamicMapEvaluator extends AbstractMapEvaluator<DynamicMap> {

	@Override
	void evaluateCore(NodeCreator nodeCreator, MapperContext mapperContext, DynamicMap mapElement,
			NodeElement inputNode, Node outputNode, Map<String, Function> userDefinedFunctions)
			throws MapperException {
		// The same token list both locates the dynamic element and drives processNode, so both
		// steps follow one path.
		List<String> childLoopingSet = EvaluatorUtility.getTokens(mapElement.getInputpath());
		DynamicNodeElement dynamicNodeElement = (DynamicNodeElement) EvaluatorUtility.getNodeElement(childLoopingSet, mapperContext);

		// do the processing and get the actual input structure and outputStructure
		dynamicNodeElement.processDynamically(mapElement.getElements());
		
		NodeElement nodeElement = processNode(nodeCreator, childLoopingSet, mapElement,
				getMapperContextCopy(mapperContext, mapElement), userDefinedFunctions);

		// A null result means nothing was produced, and the output node gets no child.
		if (nodeElement != null) {
			appendChildToParent(nodeCreator, outputNode, mapElement, nodeElement);
		}
	}

	@Override
	protected boolean shouldBeWrappedInsideNodeList(NodeElement ele, MapBlockElement childMap) {
		// Returning false keeps produced elements from being wrapped in a node list, whatever the
		// element or child map.
		return false;
	}

}
