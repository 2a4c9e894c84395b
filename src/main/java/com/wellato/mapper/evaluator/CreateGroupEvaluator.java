/*
 * Groups the node rows found at the element's input path by a computed key and writes to the
 * output a list with one entry per distinct key. Each entry carries the key's parts under the
 * group keys' input paths, plus a rows field holding the matching nodes. tempGroup tracks the rows
 * for each key, while consolidatedGroup keeps the entries in order of first appearance.
 */
package com.wellato.mapper.evaluator;

import com.wellato.mapper.exception.MapperException;
import com.wellato.mapper.model.MapperContext;
import com.wellato.mapper.model.Node;
import com.wellato.mapper.model.NodeCreator;
import com.wellato.mapper.model.NodeElement;
import com.wellato.mapper.model.NodeList;
import com.wellato.mapper.model.impl.json.JsonNodePrimitive;
import com.wellato.mapper.model.impl.object.ObjectNode;
import com.wellato.mapper.model.impl.object.ObjectNodeList;
import com.wellato.mapper.registry.vo.CreateGroup;
import com.wellato.mapper.registry.vo.Function;
import com.wellato.mapper.registry.vo.Groupkey;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

@MapperEvaluator(element = CreateGroup.class)
public class CreateGroupEvaluator extends MapElementEvaluator<CreateGroup> {

	@Override
	void evaluateCore(NodeCreator nodeCreator, MapperContext mapperContext, CreateGroup mapElement,
			NodeElement inputNode, Node outputNode, Map<String, Function> userDefinedFunctions)
			throws MapperException {

		// consolidatedGroup is the list of groups
		ObjectNodeList consolidatedGroup = new ObjectNodeList();
		// Inside each group it has <key> and <rows>
		
		ObjectNode tempGroup = new ObjectNode();

		// Fetch the inputNodeList
		NodeList nodeList = (NodeList) getElementValue(mapperContext, inputNode, mapElement.getInputpath());
		// When there is no list at the input path, the output is left untouched.
		if (nodeList == null) {
			return;
		}

		for (NodeElement node : nodeList.getNodeElements()) {
			// Null items and items that are not nodes are skipped. A key seen before only adds the
			// node to that key's row list, so keys A, B, A give two entries and the third node
			// joins A's list.
			if (node != null && node.isNode()) {
				String groupKeyValue = getKey(mapperContext, mapElement.getGroupKey(), node);

				boolean isAvailable = tempGroup.getKeys().contains(groupKeyValue);
				if (isAvailable) {
					
					ObjectNodeList existingList = (ObjectNodeList) tempGroup.getValue(groupKeyValue);
					existingList.addNodeElement(node);
				} else {

					ObjectNodeList nodeElements = new ObjectNodeList();
					nodeElements.addNodeElement(node);
					tempGroup.setValue(groupKeyValue, nodeElements);

					ObjectNode entry = new ObjectNode();
					
					// add the key values
					
					String[] groupKeysValues = groupKeyValue.split(Pattern.quote("||"));
					List<Groupkey> groupKeys = mapElement.getGroupKey();
					for (int i = 0; i < groupKeys.size(); i++) {
						entry.setValue(groupKeys.get(i).getInputpath(), new JsonNodePrimitive(groupKeysValues[i]));
					}

					// now add the group values as rows
					entry.setValue("rows", tempGroup.getValue(groupKeyValue));
					consolidatedGroup.addNodeElement(entry );

				}
			}
		}

		setValueToOutputNode(mapElement, outputNode, consolidatedGroup);

	}
}
