/*
 * Keeps scripts grouped by namespace and gives engine wrappers two shared steps: running every
 * script stored under a namespace, in the order added, and prefixing non-blank scripts with two
 * JavaScript helper functions. Each namespaced script goes through the subclass evalScript, so it
 * is prefixed just like a main script.
 */
package com.wellato.mapper.javascript;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.script.ScriptContext;
import javax.script.ScriptException;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractJavaScriptEngineWrapper implements JavaScriptEngineWrapper
{

    /**
     * Defines resultToJSON, which reads a global named result, so any context a prefixed script
     * runs in must bind result.
     */
    private static final String RESULT_TO_JSON_FUNCTION       = "function resultToJSON(){return JSON.parse(com.konylabs.middleware.dataobject.ResultToJSON.convert(result));}";

    /**
     * Defines jsonToResult, which also reads the globals result and serviceInternalUseOnly and
     * passes its argument through JSON.stringify before converting.
     */
    private static final String JSON_TO_RESULT_FUNCTION = "function jsonToResult(jsonResult) {return com.konylabs.middleware.convertions.JSONToResult.getResult(result, serviceInternalUseOnly, JSON.stringify(jsonResult));}";

    /**
     * Maps each namespace to its scripts in insertion order; adding the same script twice stores
     * it twice, so it runs twice.
     */
    private final Map<String, List<String>> namespaceFilesMap = new HashMap<>();

    public void addScriptByNamespace(String namespace, String script) {
        // A null namespace or script is ignored rather than stored.
        if (namespace == null || script == null) {
            return;
        }

        if (namespaceFilesMap.containsKey(namespace)) {
            namespaceFilesMap.get(namespace).add(script);
        } else {
            List<String> scriptList = new ArrayList<>();
            scriptList.add(script);
            namespaceFilesMap.put(namespace, scriptList);
        }
    }

    public void removeScriptsByNamespace(String namespace) {
        // Drops the whole list at once; an unknown namespace changes nothing.
        namespaceFilesMap.remove(namespace);
    }

    /**
     * Evaluates every script registered under the given namespace in the given context
     * @param namespace
     * @param context
     * @throws ScriptException
     */
    protected void executeAvailableScriptsWithNamespace(String namespace, ScriptContext context)
            throws ScriptException
    {
        List<String> scriptsList = namespaceFilesMap.get(namespace);
        if (scriptsList != null && !scriptsList.isEmpty()) {
            for (String script : scriptsList) {
                // Results of these scripts are discarded, and a ScriptException stops the
                // remaining ones.
                evalScript(script, context);
            }
        }
    }

    /**
     * Prepends functions for conversions between JSON Object and the JS result object to a non-blank script
     */
    protected String prependDefaultScript(String script) {
        StringBuilder scriptWithDefaults     = new StringBuilder();
        // Null or blank input is returned unchanged, e.g. "  " comes back as "  " without the
        // helpers.
        if (StringUtils.isNotBlank(script)) {
            scriptWithDefaults.append(RESULT_TO_JSON_FUNCTION);
            scriptWithDefaults.append(JSON_TO_RESULT_FUNCTION);
            scriptWithDefaults.append(script);
            script = scriptWithDefaults.toString();
        }
        return script;
    }
}
