/*
 * Abstract JAXB base for the mapping registry elements, holding four string attributes that every
 * subclass shares. Field access binds these XML attributes directly to the fields. XmlSeeAlso adds
 * the listed subclasses to the JAXB context, so they can be bound when only MapElement is
 * referenced.
 */
package com.wellato.mapper.registry.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MapElement")
@XmlSeeAlso({ ExecFunction.class, SetVariable.class, SetParam.class, Choose.class, Javascript.class, Lookup.class,
		CreateLookup.class, CreateGroup.class, Groupkey.class, SetArg.class, LookupKey.class, MapBlockElement.class })
public abstract class MapElement {

	// An attribute missing from the XML stays null, and the getters return it as is, with no
	// default.
	@XmlAttribute(name = "input")
	protected String input;
	@XmlAttribute(name = "output")
	protected String output;
	@XmlAttribute(name = "inputpath")
	protected String inputpath;
	@XmlAttribute(name = "outputpath")
	protected String outputpath;

	public String getInput() {
		return this.input;
	}

	public void setInput(String value) {
		this.input = value;
	}

	public String getOutput() {
		return this.output;
	}

	public void setOutput(String value) {
		this.output = value;
	}

	public String getInputpath() {
		return this.inputpath;
	}

	public void setInputpath(String value) {
		this.inputpath = value;
	}

	public String getOutputpath() {
		return this.outputpath;
	}

	public void setOutputpath(String value) {
		this.outputpath = value;
	}
}
