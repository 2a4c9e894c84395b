/*
 * Runs scripts in a Nashorn sandbox, with the same prefixing and namespace pre-run as the plain
 * engine wrapper. The no-argument constructor creates the sandbox and rejects scripts that omit
 * braces. The configuring constructor builds on that sandbox to set CPU time and memory limits,
 * set the executor that runs scripts, and allow listed Java classes.
 */
package com.wellato.mapper.javascript;

import delight.nashornsandbox.NashornSandbox;
import delight.nashornsandbox.NashornSandboxes;

import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.script.Bindings;
import javax.script.Invocable;
import javax.script.ScriptContext;
import javax.script.ScriptException;

public class NSJavaScriptEngineWrapper extends AbstractJavaScriptEngineWrapper
{
    private final NashornSandbox nashornSandbox;

    public NSJavaScriptEngineWrapper()
    {
        this.nashornSandbox = NashornSandboxes.create();
        nashornSandbox.allowNoBraces(false);
    }

    public NSJavaScriptEngineWrapper(int maxCPUTime, int maxMemory, List<Class<?>> allowedClassTypes, ExecutorService executorService)
    {
        // Must come first so the sandbox exists before it is configured.
        this();
        nashornSandbox.setMaxCPUTime(maxCPUTime);
        nashornSandbox.setMaxMemory(maxMemory);
        nashornSandbox.setExecutor(executorService);
        // An empty list allows no extra classes; a null list throws NullPointerException.
        for (Class<?> clazz : allowedClassTypes)
        {
            nashornSandbox.allow(clazz);
        }
    }

    @Override
    public <T> T evalScript(String script, ScriptContext context) throws ScriptException
    {
        return getTypeCastedValue(nashornSandbox.eval(prependDefaultScript(script), context));
    }

    public <T> T evalScript(String script, ScriptContext context, String namespace) throws ScriptException
    {
        executeAvailableScriptsWithNamespace(namespace, context);
        return getTypeCastedValue(nashornSandbox.eval(prependDefaultScript(script), context));
    }

    @Override
    public Bindings createBindings()
    {
        return nashornSandbox.createBindings();
    }

    public Invocable getInvocable()
    {
        // Hands out the sandbox's Invocable rather than casting an engine.
        return nashornSandbox.getSandboxedInvocable();
    }

    @SuppressWarnings({ "unchecked", "unused" })
    private <T> T getTypeCastedValue(Object value)
    {
        // Unchecked cast: a type mismatch fails at the caller's assignment, not here.
        return (T) value;
    }
}
