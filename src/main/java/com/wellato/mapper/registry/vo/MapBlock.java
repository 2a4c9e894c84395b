/*
 * JAXB binding for a block of mapping instructions, each child tag picking its MapElement class
 * while document order is kept in one list. XmlSeeAlso also brings the Function class into the
 * JAXB context built for this type.
 */
package com.wellato.mapper.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MapBlock", propOrder = { "elements" })
@XmlSeeAlso({ Function.class })
public class MapBlock {

	// Eleven tag-to-class entries; Mapper and MapBlockElement repeat the same table, so a new
	// instruction type needs an entry in all three or it is not bound there.
	@XmlElements({ @XmlElement(name = "exec-function", type = ExecFunction.class),
			@XmlElement(name = "set-variable", type = SetVariable.class),
			@XmlElement(name = "set-param", type = SetParam.class),
			@XmlElement(name = "map", type = Map.class),
			@XmlElement(name = "choose", type = Choose.class),
			@XmlElement(name = "javascript", type = Javascript.class),
			@XmlElement(name = "lookup", type = Lookup.class),
			@XmlElement(name = "create-lookup", type = CreateLookup.class),
			@XmlElement(name = "create-group", type = CreateGroup.class),
			@XmlElement(name = "map-record", type = MapRecord.class),
			@XmlElement(name = "dynamic-map", type = DynamicMap.class) })
	protected List<MapElement> elements;

	// Created lazily and returned live; it is the only way to add instructions, since no setter
	// exists.
	public List<MapElement> getElements() {
		if (this.elements == null) {
			this.elements = new ArrayList<>();
		}
		return this.elements;
	}
}
