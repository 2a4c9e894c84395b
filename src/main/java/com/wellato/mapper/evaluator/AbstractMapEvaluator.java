/*
 * Base for evaluators of map elements that hold child elements: it starts a whole mapper run and
 * merges each child's result into the parent output node. processMapNode feeds the mapper's
 * top-level elements to processNode as one block. appendChildToParent decides whether a child's
 * value is stored, wrapped in a list, or appended to a list already at the same output path.
 */
package com.wellato.mapper.evaluator;

import com.wellato.mapper.exception.MapperException;
import com.wellato.mapper.model.MapperContext;
import com.wellato.mapper.model.Node;
import com.wellato.mapper.model.NodeCreator;
import com.wellato.mapper.model.NodeElement;
import com.wellato.mapper.model.NodeList;
import com.wellato.mapper.registry.vo.Function;
import com.wellato.mapper.registry.vo.MapBlockElement;
import com.wellato.mapper.registry.vo.MapElement;
import com.wellato.mapper.registry.vo.Mapper;
import com.wellato.mapper.util.EvaluatorUtility;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractMapEvaluator<T extends MapElement> extends MapElementEvaluator<T> {

    /**
     * These three fixed output paths are exempt from list wrapping in
     * shouldBeWrappedInsideNodeList, so a node written to one of them is stored as it is.
     */
    protected boolean isDefaultMapperNode(MapElement map) {
        String path = map.getOutputpath();
        return "response_out".equals(path) || "request_out".equals(path) || "request_headers".equals(path);
    }

    protected List<String> getTokens(String expression) {
        return EvaluatorUtility.getTokens(expression);
    }

    public NodeElement processMapNode(NodeCreator nodeCreator, Mapper mapper, MapperContext mapperContext,
            Map<String, Function> userDefinedFunctions) throws MapperException {
        // A fresh Map element receives all top-level mapper elements so the run is processed like
        // any nested map block, with null passed as processNode's second argument.
        com.wellato.mapper.registry.vo.Map map = new com.wellato.mapper.registry.vo.Map();
        map.getElements().addAll(mapper.getElements());
        return processNode(nodeCreator, null, map, mapperContext, userDefinedFunctions);
    }

    protected boolean shouldBeWrappedInsideNodeList(NodeElement nodeElement, MapBlockElement childMap) {
        return nodeElement.isNode() && !isDefaultMapperNode(childMap);
    }

    protected void appendChildToParent(NodeCreator nodeCreator, Node output, MapBlockElement childMap,
            NodeElement nodeElement) {

        if (StringUtils.isNotBlank(childMap.getOutputpath())) {
            if (nodeElement != null) {

                // For the first value at this path, a plain node becomes a one-item list unless
                // the path is a default path. For example, two children that both write a node to
                // items give [n1] and then [n1, n2].
                if (output.getValue(childMap.getOutputpath()) == null) {
                    if (shouldBeWrappedInsideNodeList(nodeElement, childMap)) {
                        NodeList nodeList = nodeCreator.createNodeList(childMap.getOutputpath());
                        nodeList.addNodeElement(nodeElement);
                        nodeElement = nodeList;
                    }
                    output.setValue(childMap.getOutputpath(), nodeElement);

                } else if (output.getValue(childMap.getOutputpath()) != null) {

                    NodeElement existingNodeElement = output.getValue(childMap.getOutputpath());

                    // When the path is already filled, list items are merged into the existing
                    // list and a single element is appended to it. If the existing value is not a
                    // list, the new value is dropped, so a second node written to response_out
                    // leaves the first one in place.
                    if (existingNodeElement.isNodeList() && nodeElement.isNodeList()) {
                        for (NodeElement element : nodeElement.getAsNodeList().getNodeElements()) {
                            existingNodeElement.getAsNodeList().addNodeElement(element);
                        }
                    } else if (existingNodeElement.isNodeList()) {
                        existingNodeElement.getAsNodeList().addNodeElement(nodeElement);
                    }
                }
            }
        }
    }
}
