/*
 * JAXB binding for a lookup element, holding its lookup-key children in document order.
 */
package com.wellato.mapper.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "lookup", propOrder = { "lookupKey" })
public class Lookup extends MapElement {

	@XmlElement(name = "lookup-key", required = true)
	protected List<LookupKey> lookupKey;

	// Created lazily on first call; the returned list is live, so adding to it is how keys are
	// set, since no setter exists.
	public List<LookupKey> getLookupKey() {
		if (this.lookupKey == null) {
			this.lookupKey = new ArrayList<>();
		}
		return this.lookupKey;
	}
}
