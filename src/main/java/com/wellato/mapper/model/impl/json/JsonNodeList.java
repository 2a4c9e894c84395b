/*
 * Exposes a Gson JsonArray as a node list, so generic node code can walk and grow JSON arrays.
 * Reads go through an iterator that converts each array entry on demand, and additions unwrap a
 * node's own JsonElement into the same array. The array given to the constructor is kept by
 * reference, so changes made here and through that array show on both sides.
 */
package com.wellato.mapper.model.impl.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.wellato.mapper.model.AbstractNodeList;
import com.wellato.mapper.model.NodeElement;
import com.wellato.mapper.util.JsonMapperUtility;

import java.util.Iterator;

public class JsonNodeList extends AbstractNodeList implements JsonNodeElement {
	private final JsonArray list;

	public JsonNodeList() {
		this(new JsonArray());
	}

	public JsonNodeList(JsonArray list) {
		this.list = list;
	}

	@Override
	public JsonElement getJsonElement() {
		return list;
	}

	/**
	 * Each call builds a fresh iterator over the live array; elements are converted only as next()
	 * reaches them.
	 */
	public Iterable<NodeElement> getNodeElements() {
		return new Iterable<NodeElement>() {

			public Iterator<NodeElement> iterator() {
				final Iterator<JsonElement> iterator = list.iterator();
				return new Iterator<NodeElement>() {

					public boolean hasNext() {
						return iterator.hasNext();
					}

					public NodeElement next() {

						return JsonMapperUtility.jsonElementToNodeElement(iterator.next());
					}

					// Delegates to the array's own iterator, so removal deletes the entry from the
					// backing JsonArray.
					public void remove() {
						iterator.remove();
					}
				};
			}
		};
	}

	/**
	 * Null nodes are skipped; any other node must implement JsonNodeElement or the cast throws
	 * ClassCastException.
	 */
	public void addNodeElement(NodeElement node) {
		if (node != null) {
			list.add(((JsonNodeElement) node).getJsonElement());
		}
	}

	public String toString() {
		return "JsonNodeList [list=" + list + "]";
	}
}
