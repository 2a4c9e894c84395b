package com.wellato.mapper.model;

import com.wellato.mapper.registry.vo.MapElement;

import java.util.List;

/**
 * Node element which support dynamic discovery of mapping data model.
 * 
 * Initially if mapper does not have mapping information {@link Node} and
 * {@link NodeList} should discover it from {@link Node#getKeys()} or using
 * {@link NodeList#iterator()}.
 * 
 * 
 */
public interface DynamicNodeElement extends NodeElement {

	void populateMapElements(String inputPath, String outputPath, List<MapElement> mapElements);

	void processDynamically(List<MapElement> elements);
}
