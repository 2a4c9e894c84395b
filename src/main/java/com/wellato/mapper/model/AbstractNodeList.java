/*
 * Base for list nodes that describes a list as a Map element whose structure is taken from its
 * first item. Both map population and child lookup read only that first item, treating every item
 * as having the same shape.
 */
package com.wellato.mapper.model;

import com.wellato.mapper.registry.vo.Map;
import com.wellato.mapper.registry.vo.MapElement;

import java.util.Iterator;
import java.util.List;

public abstract class AbstractNodeList extends AbstractNodeElement implements NodeList {

	@Override
	public void populateMapElements(String inputPath, String outputPath, List<MapElement> mapElements) {
		// An existing Map is reused when its input path matches, so repeated population with the
		// same path adds no duplicate entry.
		Map map = (Map) findMapElement(inputPath, mapElements);
		if (map == null) {
			map = new Map();
			map.setInputpath(inputPath);
			map.setOutputpath(outputPath);
			mapElements.add(map);
		}
		processDynamically(map.getElements());
	}

	@Override
	public void processDynamically(List<MapElement> mapElements) {
		Iterator<NodeElement> iterator = getNodeElements().iterator();
		// An empty list adds nothing, and a first item that is not a node, such as a primitive, is
		// skipped too.
		if (iterator.hasNext()) {
			NodeElement nextEle = iterator.next();
			if (nextEle.isNode()) {
				AbstractNode nextNode = (AbstractNode) nextEle;
				nextNode.processDynamically(mapElements);
			}
		}
	}

	@Override
	public NodeElement getAsNodeElement(String nodeName) {
		Iterator<NodeElement> iterator = getNodeElements().iterator();
		if (iterator.hasNext()) {
			return iterator.next().getAsNodeElement(nodeName);
		}
		return null;
	}

	@Override
	public boolean isNodeList() {
		return true;
	}

	@Override
	public NodeList getAsNodeList() {
		return this;
	}

	@Override
	public Iterator<NodeElement> iterator() {
		return getNodeElements().iterator();
	}

	@Override
	public String getAsString() {
		throw new UnsupportedOperationException();
	}

	@Override
	public NodeElement get(int index) {
		throw new UnsupportedOperationException();
	}
}
