/*
 * JAXB binding for a create-group element, holding its group-key children in document order.
 */
package com.wellato.mapper.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "create-group", propOrder = { "groupKey" })
public class CreateGroup extends MapElement {

	@XmlElement(name = "group-key", required = true)
	protected List<Groupkey> groupKey;

	// Created lazily on first call; the returned list is live, so adding to it is how keys are
	// set, since no setter exists.
	public List<Groupkey> getGroupKey() {
		if (this.groupKey == null) {
			this.groupKey = new ArrayList<>();
		}
		return this.groupKey;
	}
}
