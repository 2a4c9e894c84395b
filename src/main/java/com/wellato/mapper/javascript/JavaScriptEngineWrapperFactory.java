package com.wellato.mapper.javascript;

import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.script.ScriptEngineManager;

import org.apache.commons.lang3.JavaVersion;
import org.apache.commons.lang3.SystemUtils;

public final class JavaScriptEngineWrapperFactory
{
    private final static String   SCRIPT_ENGINE_NASHORN = "nashorn";

    private final static String SCRIPT_ENGINE_LEGACY = "JavaScript";

    private final static ScriptEngineManager SCRIPT_ENGINE_MANAGER = new ScriptEngineManager();

    public static JavaScriptEngineWrapper getCoreJavaScriptEngineWrapper()
    {
        return new CoreJavaScriptEngineWrapper(SCRIPT_ENGINE_MANAGER.getEngineByName(getCompatibleEngineName()));
    }

    public static JavaScriptEngineWrapper getNSJavaScriptEngineWrapper()
    {
        return new NSJavaScriptEngineWrapper();
    }

    public static JavaScriptEngineWrapper getNSJavaScriptEngineWrapper(int maxCPUTime, int maxMemory, List<Class<?>> allowedClassTypes, ExecutorService executorService)
    {
        return new NSJavaScriptEngineWrapper(maxCPUTime, maxMemory, allowedClassTypes, executorService);
    }

    /**
     * Nashorn engine introduced in Java 8 -{@code JavaVersion.JAVA_1_8}. If the Java version is less than Java 8
     * then the legacy JavaScript engine will be used
     * @return {@code SCRIPT_ENGINE_NASHORN} if Java version is at least Java 8 else
     *         {@code SCRIPT_ENGINE_LEGACY}
     */
    private static String getCompatibleEngineName()
    {
        return SystemUtils.isJavaVersionAtLeast(JavaVersion.JAVA_1_8) ? SCRIPT_ENGINE_NASHORN
                : SCRIPT_ENGINE_LEGACY;
    }

    private JavaScriptEngineWrapperFactory()
    {}
}
