/*
 * Base for object-shaped nodes that record their structure as map elements. A record is found or
 * created by input path, then each child fills that record's element list recursively.
 */
package com.wellato.mapper.model;

import com.wellato.mapper.registry.vo.MapElement;
import com.wellato.mapper.registry.vo.MapRecord;

import java.util.List;

public abstract class AbstractNode extends AbstractNodeElement implements Node {

	@Override
	public void populateMapElements(String inputPath, String outputPath, List<MapElement> mapElements) {

		MapRecord record = findMapElement(inputPath, mapElements);
		if (record == null) {
			record = new MapRecord();
			record.setInputpath(inputPath);
			record.setOutputpath(outputPath);
			mapElements.add(record);
		}
		processDynamically(record.getElements());
	}

	@Override
	public void processDynamically(List<MapElement> elements) {
		// Each child's input and output paths are both its own key. Children must be
		// DynamicNodeElement, and null children are skipped.
		getKeys().forEach(nodeName -> {
			DynamicNodeElement nestedNodeElement = (DynamicNodeElement) getValue(nodeName);
			if (nestedNodeElement != null)
				nestedNodeElement.populateMapElements(nodeName, nodeName, elements);
		});
	}

	@Override
	public NodeElement getAsNodeElement(String nodeName) {
		return getValue(nodeName);
	}

	@Override
	public boolean isNode() {
		return true;
	}

	@Override
	public Node getAsNode() {
		return this;
	}

	@Override
	public String getAsString() {
		throw new UnsupportedOperationException();
	}

}
