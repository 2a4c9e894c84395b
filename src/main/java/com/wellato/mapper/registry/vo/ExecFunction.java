/*
 * JAXB binding for an exec-function element: an optional name attribute plus any number of set-arg
 * children kept in order.
 */
package com.wellato.mapper.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "execFunction", propOrder = { "setArg" })
public class ExecFunction extends MapElement {

	// Not required, so the list may stay empty; the getter still never returns null.
	@XmlElement(name = "set-arg")
	protected List<SetArg> setArg;
	// Null when the attribute is left out of the XML.
	@XmlAttribute(name = "name")
	protected String name;

	public List<SetArg> getSetArg() {
		if (this.setArg == null) {
			this.setArg = new ArrayList<>();
		}
		return this.setArg;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
