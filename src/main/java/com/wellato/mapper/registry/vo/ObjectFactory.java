/*
 * JAXB registry of factory methods that a JAXBContext for this package uses to create the registry
 * value classes during unmarshalling. Each method returns a new instance of one class, with no
 * fields set. A new element class bound through this package also needs a create method here.
 */
package com.wellato.mapper.registry.vo;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
	public Functions createFunctions() {
		return new Functions();
	}

	public Function createFunction() {
		return new Function();
	}

	public Mapper createMapper() {
		return new Mapper();
	}

	public ExecFunction createExecFunction() {
		return new ExecFunction();
	}

	public SetVariable createSetVariable() {
		return new SetVariable();
	}

	public SetParam createSetParam() {
		return new SetParam();
	}

	/**
	 * Map is this package's registry class, not java.util.Map.
	 */
	public Map createMap() {
		return new Map();
	}

	public Choose createChoose() {
		return new Choose();
	}

	public Javascript createJavascript() {
		return new Javascript();
	}

	public Lookup createLookup() {
		return new Lookup();
	}

	public CreateLookup createCreateLookup() {
		return new CreateLookup();
	}

	public CreateGroup createCreateGroup() {
		return new CreateGroup();
	}

	public MapRecord createMapRecord() {
		return new MapRecord();
	}

	public Groupkey createGroupkey() {
		return new Groupkey();
	}

	public SetArg createSetArg() {
		return new SetArg();
	}

	public When createWhen() {
		return new When();
	}

	public LookupKey createLookupKey() {
		return new LookupKey();
	}

	public MapBlock createMapBlock() {
		return new MapBlock();
	}

	public MapBlockElement createMapBlockElement() {
		return new MapBlockElement();
	}
}
