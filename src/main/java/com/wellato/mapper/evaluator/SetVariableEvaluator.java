/*
 * Reads the value at the element's input path and stores it in the mapper context under the
 * element's name, rather than writing anything to the output node.
 */
package com.wellato.mapper.evaluator;

import com.wellato.mapper.exception.MapperException;
import com.wellato.mapper.model.MapperContext;
import com.wellato.mapper.model.Node;
import com.wellato.mapper.model.NodeCreator;
import com.wellato.mapper.model.NodeElement;
import com.wellato.mapper.registry.vo.Function;
import com.wellato.mapper.registry.vo.SetVariable;

import java.util.Map;

/**
 * Evaluator for {@link SetVariable}.
 */
@MapperEvaluator(element = SetVariable.class)
public class SetVariableEvaluator extends MapElementEvaluator<SetVariable> {

    @Override
    public void evaluateCore(NodeCreator nodeCreator, MapperContext mapperContext, SetVariable mapElement,
            NodeElement inputNode, Node outputNode, Map<String, Function> userDefinedFunctions) throws MapperException {
        NodeElement value = getElementValue(mapperContext, inputNode, mapElement.getInputpath());
        // Unlike SetParam, nothing is filtered, so a null or non-primitive value is passed to
        // setVariable as well.
        mapperContext.setVariable(mapElement.getName(), value);
    }
}
