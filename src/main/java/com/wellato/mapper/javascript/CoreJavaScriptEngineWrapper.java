/*
 * Adapts a supplied ScriptEngine to the wrapper contract: each evaluation prefixes the helper
 * functions and runs in the caller's context. The three-argument form first runs that namespace's
 * stored scripts in the same context, so their definitions are visible to the main script.
 */
package com.wellato.mapper.javascript;

import javax.script.Bindings;
import javax.script.Invocable;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptException;

public class CoreJavaScriptEngineWrapper extends AbstractJavaScriptEngineWrapper
{
    private final ScriptEngine scriptEngine;

    public CoreJavaScriptEngineWrapper(ScriptEngine scriptEngine)
    {
        this.scriptEngine = scriptEngine;
    }

    @Override
    public <T> T evalScript(String script, ScriptContext context) throws ScriptException
    {
        return getTypeCastedValue(scriptEngine.eval(prependDefaultScript(script), context));
    }

    public <T> T evalScript(String script, ScriptContext context, String namespace) throws ScriptException
    {
        executeAvailableScriptsWithNamespace(namespace, context);
        // The engine result is cast unchecked, so a type mismatch shows up as a ClassCastException
        // where the caller assigns it.
        return getTypeCastedValue(scriptEngine.eval(prependDefaultScript(script), context));
    }

    @Override
    public Bindings createBindings()
    {
        return scriptEngine.createBindings();
    }

    public Invocable getInvocable()
    {
        // Throws ClassCastException if the supplied engine does not implement Invocable.
        return (Invocable) scriptEngine;
    }

    @SuppressWarnings({ "unchecked", "unused" })
    private <T> T getTypeCastedValue(Object value)
    {
        return (T) value;
    }
}
