/*
 * An element holding named children that are read, set, removed and listed by key.
 */
package com.wellato.mapper.model;

import java.util.Set;

public interface Node extends NodeElement {

	NodeElement getValue(String key);

	void setValue(String key, NodeElement value);

	void remove(String key);

	Set<String> getKeys();
}
