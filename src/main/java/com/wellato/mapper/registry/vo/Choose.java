/*
 * JAXB binding for a choose element, bound by field access: one or more when branches in document
 * order, then an optional otherwise block.
 */
package com.wellato.mapper.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "choose", propOrder = { "when", "otherwise" })
public class Choose extends MapElement {

	@XmlElement(required = true)
	protected List<When> when;

	// Stays null when the XML has no otherwise element.
	protected MapBlock otherwise;

	// Created lazily and returned live; with no setter, callers add branches by changing this
	// list.
	public List<When> getWhen() {
		if (this.when == null) {
			this.when = new ArrayList<>();
		}
		return this.when;
	}

	public MapBlock getOtherwise() {
		return this.otherwise;
	}

	public void setOtherwise(MapBlock value) {
		this.otherwise = value;
	}
}
