package com.wellato.mapper.model;

/**
 * {@link NodeElement} creation is delegated to implementer of this interface as
 * per dataType defined in Mapper XML.
 * 
 */
public interface NodeCreator {

	Node createNode(String dataType);

	NodeList createNodeList(String dataType);

	NodePrimitive createNodePrimitive(Object value);

}
