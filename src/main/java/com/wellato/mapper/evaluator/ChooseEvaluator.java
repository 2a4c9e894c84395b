/*
 * Evaluates a choose element by testing its when branches in declared order and running the map
 * block of the first one whose test is true. The otherwise block runs only when no when branch
 * matched and an otherwise is present.
 */
package com.wellato.mapper.evaluator;

import com.wellato.mapper.exception.MapperException;
import com.wellato.mapper.model.MapperContext;
import com.wellato.mapper.model.Node;
import com.wellato.mapper.model.NodeCreator;
import com.wellato.mapper.model.NodeElement;
import com.wellato.mapper.model.NodePrimitive;
import com.wellato.mapper.registry.vo.Choose;
import com.wellato.mapper.registry.vo.Function;
import com.wellato.mapper.registry.vo.When;

import java.util.Map;

@MapperEvaluator(element = Choose.class)
public class ChooseEvaluator extends MapElementEvaluator<Choose> {

    @Override
    public void evaluateCore(NodeCreator nodeCreator, MapperContext mapperContext, Choose mapElement, NodeElement inputNode,
            Node outputNode, Map<String, Function> userDefinedFunctions) throws MapperException {

        // Records whether a branch ran, so the otherwise block is skipped once any when matched.
        boolean isWhenProcessed = false;

        for (When when : mapElement.getWhen()) {
            // fetch input node evaluate the test condition
            NodeElement whenInput = getInputNode(nodeCreator, when, mapperContext);
            NodePrimitive whenValue = (NodePrimitive) getElementValue(mapperContext, whenInput, when.getTest());
            // A test passes only if it yields a non-null primitive whose value's string form
            // equals true, ignoring case; "TRUE" runs the branch, while "yes", "1" or a null
            // result moves on to the next when.
            if (whenValue != null && Boolean.parseBoolean(whenValue.getValue().toString())) {
                // If the condition was true, then process the children of when
                processMapBlock(nodeCreator, when, mapperContext, userDefinedFunctions);
                isWhenProcessed = true;
                // Stopping here runs at most one when block, even if later tests would also be
                // true.
                break;
            }
        }

        if (!isWhenProcessed && mapElement.getOtherwise() != null) {
            processMapBlock(nodeCreator, mapElement.getOtherwise(), mapperContext, userDefinedFunctions);
        }
    }
}
