package com.wellato.mapper.javascript;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptException;

/**
 * Runs the scripts of javascript mappings on a JavaScript engine.
 */
public interface JavaScriptEngineWrapper
{
    /**
     * Evaluates a script in the given context
     * @param script
     * @param context
     * @return the value of the script
     * @throws ScriptException
     */
    <T> T evalScript(String script, ScriptContext context) throws ScriptException;

    /**
     * @return new bindings of the engine
     */
    Bindings createBindings();
}
