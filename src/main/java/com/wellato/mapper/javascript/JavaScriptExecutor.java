/*
 * Runs a script through the supplied engine wrapper, with each mapping argument bound as a string
 * variable and the logger bound as "logger". Any failure during evaluation is logged with a masked
 * message and rethrown as a MapperException.
 */
package com.wellato.mapper.javascript;

import com.wellato.mapper.exception.MapperException;
import com.wellato.mapper.exception.MapperExceptionMessageWrapper;
import com.wellato.mapper.model.NodeElement;
import com.wellato.mapper.model.NodePrimitive;
import com.wellato.mobilefabric.temenos.Logger;

import java.util.Map;
import java.util.Set;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.SimpleScriptContext;

public final class JavaScriptExecutor {

	private static final Logger LOGGER = Logger.getLogger(JavaScriptExecutor.class);

	public static Object execute(String script, Map<String, NodeElement> args, JavaScriptEngineWrapper executor)
			throws MapperException {

		// A new context is built on every call, so bindings are not shared between executions.
		ScriptContext context = new SimpleScriptContext();

		Bindings currentContextBindings = executor.createBindings();
		Set<String> keys = args.keySet();
		for (String key : keys) {
			NodeElement nodeElement = args.get(key);
			String value = null;
			// Each non-null argument must be a NodePrimitive, and its value is bound in toString
			// form, so a number 5 reaches the script as "5". Null elements are bound as null.
			if (nodeElement != null) {
				value = ((NodePrimitive) nodeElement).getValue().toString();
			}
			currentContextBindings.put(key, value);
		}
		// This is put after the arguments, so an argument named logger is replaced.
		currentContextBindings.put("logger", LOGGER);
		context.setBindings(currentContextBindings, ScriptContext.ENGINE_SCOPE);

		try {
			return executor.evalScript(script, context);
		} catch (Exception e) {

			String errorMsg = MapperExceptionMessageWrapper.getMaskedMessageForException(e);
			LOGGER.E().errorLog(Logger.T, errorMsg, e);
			throw new MapperException(errorMsg, e);
		}
	}

	private JavaScriptExecutor() {

	}
}
