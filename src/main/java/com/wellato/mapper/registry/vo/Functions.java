/*
 * JAXB root binding for a functions element; its function children keep document order. With no
 * XmlElement annotation, JAXB uses the field name "function" as the child element name.
 */
package com.wellato.mapper.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "function" })
@XmlRootElement(name = "functions")
public class Functions {

	protected List<Function> function;

	public List<Function> getFunction() {
		if (this.function == null) {
			this.function = new ArrayList<>();
		}
		return this.function;
	}
}
