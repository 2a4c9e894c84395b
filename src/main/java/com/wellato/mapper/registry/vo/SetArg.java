/*
 * JAXB-bound "setArg" element that adds a name attribute to whatever MapElement carries.
 */
package com.wellato.mapper.registry.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setArg")
public class SetArg extends MapElement {

	/**
	 * Stays null when the attribute is absent from the XML.
	 */
	@XmlAttribute(name = "name")
	protected String name;

	public String getName() {
		return this.name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
