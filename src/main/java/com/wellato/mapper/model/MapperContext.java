/*
 * Holds the state one mapping run reads and writes: a key-to-element context, a separate variables
 * map placed in that context under "$vars", and the script engine wrapper. createCopy gives a
 * nested scope its own maps while sharing the elements and the engine.
 */
package com.wellato.mapper.model;

import com.wellato.mapper.javascript.JavaScriptEngineWrapper;
import com.wellato.mapper.model.impl.object.ObjectNode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MapperContext {
	private static final Set<String> LOCAL_CONTEXT_KEYS = new HashSet<>();
	private final Map<String, NodeElement> context = new HashMap<>();
	private final Map<String, NodeElement> vars = new HashMap<>();

	static {
		LOCAL_CONTEXT_KEYS.add("$current-input");
		LOCAL_CONTEXT_KEYS.add("$current-output");
		LOCAL_CONTEXT_KEYS.add("$args");
	}

	private JavaScriptEngineWrapper scriptEngineWrapper;

	/**
	 * Every context starts with a $vars entry built from its own vars map.
	 */
	public MapperContext() {
		context.put("$vars", new ObjectNode(vars));
	}

	public Map<String, NodeElement> getContext() {
		return context;
	}

	public NodeElement getValue(String key) {
		return context.get(key);
	}

	public void setValue(String key, NodeElement value) {
		context.put(key, value);
	}

	public void remove(String key) {
		context.remove(key);
	}

	public Map<String, NodeElement> getVariables() {
		return vars;
	}

	public void setVariable(String key, NodeElement value) {
		vars.put(key, value);
	}

	public MapperContext createCopy() {
		MapperContext newContext = new MapperContext();
		for (Map.Entry<String, NodeElement> entry : context.entrySet()) {
			// $vars is skipped, ignoring case, because the new context already made its own entry
			// in its constructor; copying it would replace that entry with this context's one.
			if (!"$vars".equalsIgnoreCase(entry.getKey())) {
				newContext.setValue(entry.getKey(), entry.getValue());
			}
		}
		// Entries are copied by reference: the maps are new, but the elements in them are shared
		// with this context.
		for (Map.Entry<String, NodeElement> entry : vars.entrySet()) {
			newContext.setVariable(entry.getKey(), entry.getValue());
		}
		newContext.setScriptEngineWrapper(this.getScriptEngineWrapper());
		return newContext;
	}

	public JavaScriptEngineWrapper getScriptEngineWrapper() {
		return scriptEngineWrapper;
	}

	public void setScriptEngineWrapper(JavaScriptEngineWrapper scriptEngineWrapper) {
		this.scriptEngineWrapper = scriptEngineWrapper;
	}

	@Override
	public String toString() {
		return "MapperContext [context=" + context + ", vars=" + vars + "]";
	}
}
