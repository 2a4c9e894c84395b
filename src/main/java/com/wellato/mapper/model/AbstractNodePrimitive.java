/*
 * Leaf element wrapping a single value. For mapping it contributes one SetParam per input path and
 * has no children to walk, so it returns itself for any child lookup.
 */
package com.wellato.mapper.model;

import com.wellato.mapper.registry.vo.MapElement;
import com.wellato.mapper.registry.vo.SetParam;

import java.util.List;

public class AbstractNodePrimitive extends AbstractNodeElement implements NodePrimitive {

	private final Object value;

	public AbstractNodePrimitive(Object value) {
		this.value = value;
	}

	@Override
	public Object getValue() {
		return this.value;
	}

	/**
	 * Leaves have no children, so callers must use populateMapElements instead.
	 */
	@Override
	public void processDynamically(List<MapElement> mapElements) {
		throw new UnsupportedOperationException("Dynamic processing cannot be called on primitive.");
	}

	@Override
	public void populateMapElements(String inputPath, String outputPath, List<MapElement> mapElements) {
		// An element with this input path is reused when it already exists, which prevents
		// duplicates when several sources share a path.
		MapElement param = findMapElement(inputPath, mapElements);
		if (param == null) {
			param = new SetParam();
			param.setInputpath(inputPath);
			param.setOutputpath(outputPath);
			mapElements.add(param);
		}
	}

	@Override
	public NodeElement getAsNodeElement(String nodeName) {
		return this;
	}

	@Override
	public boolean isNodePrimitive() {
		return true;
	}

	@Override
	public NodePrimitive getAsNodePrimitive() {
		return this;
	}

	@Override
	public String getAsString() {
		return value.toString();
	}

	@Override
	public String toString() {
		return getAsString();
	}

}
