/*
 * Evaluates a Map element: the input path is split by getTokens, and the tokens go to processNode
 * together with the context returned by getMapperContextCopy. Any non-null result is attached to
 * the output node under the element's output path by appendChildToParent. If that path is empty, a
 * Node result is wrapped in a new NodeList unless isDefaultMapperNode holds, then stored. If a
 * NodeList is already there, the result is appended to it; any other existing value is kept and
 * the result is dropped.
 */
package com.wellato.mapper.evaluator;

import com.wellato.mapper.exception.MapperException;
import com.wellato.mapper.model.MapperContext;
import com.wellato.mapper.model.Node;
import com.wellato.mapper.model.NodeCreator;
import com.wellato.mapper.model.NodeElement;
import com.wellato.mapper.model.NodeList;
import com.wellato.mapper.registry.vo.Function;
import com.wellato.mapper.registry.vo.Map;
import com.wellato.mapper.util.StringHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Evaluator for {@link Map}.
 */
@MapperEvaluator(element = Map.class)
public class MapEvaluator extends AbstractMapEvaluator<Map> {

    @Override
    public void evaluateCore(NodeCreator nodeCreator, MapperContext mapperContext, Map mapElement,
            NodeElement inputNode, Node outputNode, java.util.Map<String, Function> userDefinedFunctions)
            throws MapperException {

        List<String> childLoopingSet = getTokens(mapElement.getInputpath());

        NodeElement nodeElement = processNode(nodeCreator, childLoopingSet, mapElement,
                getMapperContextCopy(mapperContext, mapElement), userDefinedFunctions);

        // A null result from processNode leaves the output node unchanged.
        if (nodeElement != null) {
            appendChildToParent(nodeCreator, outputNode, mapElement, nodeElement);
        }
    }

    private void appendChildToParent(NodeCreator nodeCreator, Node output, Map childMap, NodeElement nodeElement) {

        // With a blank output path the result has nowhere to go and is discarded.
        if (StringUtils.isNotBlank(childMap.getOutputpath())) {

            if (output.getValue(childMap.getOutputpath()) == null) {

                // Wrapping a single Node in a list lets later evaluations for the same path append
                // to it through the else branch below.
                if (nodeElement instanceof Node) {
                    if (!StringHelper.isNullOrBlank(childMap.getOutputpath()) && !isDefaultMapperNode(childMap)) {
                        NodeList nodeList = nodeCreator.createNodeList(childMap.getOutputpath());
                        nodeList.addNodeElement(nodeElement);
                        nodeElement = nodeList;
                    }
                }

                output.setValue(childMap.getOutputpath(), nodeElement);
            } else {
                NodeElement existingNodeElement = output.getValue(childMap.getOutputpath());
                // Lists are merged item by item rather than nested; for example, existing [a] plus
                // new [b, c] gives [a, b, c].
                if (existingNodeElement instanceof NodeList && nodeElement instanceof NodeList) {
                    for (NodeElement element : ((NodeList) nodeElement).getNodeElements()) {
                        ((NodeList) existingNodeElement).addNodeElement(element);
                    }
                } else if (existingNodeElement instanceof NodeList) {
                    ((NodeList) existingNodeElement).addNodeElement(nodeElement);
                }
            }
        }
    }
}
