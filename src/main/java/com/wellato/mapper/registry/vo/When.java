/*
 * JAXB type when, a MapBlockElement that adds a single test attribute read from XML.
 */
package com.wellato.mapper.registry.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "when")
public class When extends MapBlockElement {

	/**
	 * Stays null when the XML omits the test attribute.
	 */
	@XmlAttribute(name = "test")
	protected String test;

	public String getTest() {
		return this.test;
	}

	public void setTest(String value) {
		this.test = value;
	}
}
