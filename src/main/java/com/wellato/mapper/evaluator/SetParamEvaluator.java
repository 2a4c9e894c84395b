/*
 * Copies the value read from the element's input path into the output node through
 * setValueToOutputNode. Only primitives holding a non-null value and lists are copied.
 */
package com.wellato.mapper.evaluator;

import com.wellato.mapper.exception.MapperException;
import com.wellato.mapper.model.MapperContext;
import com.wellato.mapper.model.Node;
import com.wellato.mapper.model.NodeCreator;
import com.wellato.mapper.model.NodeElement;
import com.wellato.mapper.model.NodeList;
import com.wellato.mapper.model.NodePrimitive;
import com.wellato.mapper.registry.vo.Function;
import com.wellato.mapper.registry.vo.SetParam;

import java.util.Map;

/**
 * Evaluator for {@link SetParam}.
 */
@MapperEvaluator(element = SetParam.class)
public class SetParamEvaluator extends MapElementEvaluator<SetParam> {

    @Override
    public void evaluateCore(NodeCreator nodeCreator, MapperContext mapperContext, SetParam mapElement,
            NodeElement inputNode, Node outputNode, Map<String, Function> userDefinedFunctions) throws MapperException {
        NodeElement value = getElementValue(mapperContext, inputNode, mapElement.getInputpath());
        if (value != null) {
            // A primitive wrapping null, or any other element kind such as a Node, is skipped and
            // leaves the output untouched.
            if (value instanceof NodePrimitive && ((NodePrimitive) value).getValue() != null) {
                setValueToOutputNode(mapElement, outputNode, value);
            } else if (value instanceof NodeList) {
                setValueToOutputNode(mapElement, outputNode, value);
            }
        }
    }
}
