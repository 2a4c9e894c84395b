/*
 * Marks a Gson-array-backed JsonNodeList as a scalar list; construction and storage are inherited
 * unchanged.
 */
package com.wellato.mapper.model.impl.json;

import com.google.gson.JsonArray;

public class JsonNodeScalarList extends JsonNodeList {

	public JsonNodeScalarList() {
		super();
	}

	public JsonNodeScalarList(final JsonArray list) {
		super(list);
	}

	@Override
	public boolean isNodeScalarList() {
		return true;
	}
}
