/*
 * Evaluates a MapRecord element the same way as a Map: input-path tokens and the context from
 * getMapperContextCopy go to processNode. The result is stored at the output path as is, with no
 * list wrapping or merging. Only the first non-null result for a path is kept.
 */
package com.wellato.mapper.evaluator;

import com.wellato.mapper.exception.MapperException;
import com.wellato.mapper.model.MapperContext;
import com.wellato.mapper.model.Node;
import com.wellato.mapper.model.NodeCreator;
import com.wellato.mapper.model.NodeElement;
import com.wellato.mapper.registry.vo.Function;
import com.wellato.mapper.registry.vo.MapRecord;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Evaluator for {@link MapRecord}.
 */
@MapperEvaluator(element = MapRecord.class)
public class MapRecordEvaluator extends AbstractMapEvaluator<MapRecord> {

    @Override
    void evaluateCore(NodeCreator nodeCreator, MapperContext mapperContext, MapRecord mapElement,
            NodeElement inputNode, Node outputNode, Map<String, Function> userDefinedFunctions) throws MapperException {
        List<String> childLoopingSet = getTokens(mapElement.getInputpath());

        NodeElement nodeElement = processNode(nodeCreator, childLoopingSet, mapElement,
                getMapperContextCopy(mapperContext, mapElement), userDefinedFunctions);

        // Null results and blank output paths write nothing.
        if (nodeElement != null && StringUtils.isNotBlank(mapElement.getOutputpath())) {
            // An existing value at the path wins, so later results for the same path are discarded
            // rather than overwriting it.
            if (outputNode.getValue(mapElement.getOutputpath()) == null) {
                outputNode.setValue(mapElement.getOutputpath(), nodeElement);
            }
        }
    }
}
