package com.wellato.mapper;

import com.wellato.mapper.exception.MapperException;
import com.wellato.mapper.functions.JsonFunctions;
import com.wellato.mapper.functions.LogicalFunctions;
import com.wellato.mapper.functions.MapperClass;
import com.wellato.mapper.functions.MapperFunction;
import com.wellato.mapper.functions.ParseFunctions;
import com.wellato.mapper.functions.StringFunctions;
import com.wellato.mapper.functions.UtilFunctions;
import com.wellato.mobilefabric.temenos.Logger;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * This class represents executor of built-in functions.
 */
public class BuiltInFunctionExecutor {

    private static final Logger LOGGER = Logger.getLogger(BuiltInFunctionExecutor.class);

    /**
     * This object represents result of built-in function when method with corresponding name is not found.
     */
    public static final Object BUILT_IN_METHOD_NOT_FOUND = new Object();

    // Map, which includes method, retrieved by its namespace:functionName keys.
    // Methods are annotated with corresponding annotations.
    private static final Map<String, Method> FUNCTIONS = initializeBuiltInFunctions();

    /**
     * Initializes map of {@link Method} objects, holding reference to declared built-in functions.
     *
     * @return map of methods, retrieved by its namespace:functionName keys
     */
    private static Map<String, Method> initializeBuiltInFunctions() {

        Map<String, Method> functions = new HashMap<String, Method>();

        // Only these classes are scanned. A new function class must be listed here and carry
        // MapperClass, or its functions are never found.
        Class<?>[] builtInFunctions = new Class<?>[]{StringFunctions.class, UtilFunctions.class, LogicalFunctions.class,
                ParseFunctions.class, JsonFunctions.class};

        for (Class<?> clazz : builtInFunctions) {
            addFunction(clazz, functions);
        }

        return functions;
    }

    // Adds functions, declared in class, to map of retrieved methods implementing functions.
    private static void addFunction(Class<?> functionClass, Map<String, Method> functions) {

        // Any class, containing built-in functions, should be annotated with MapperClass annotation and retrieve
        // its namespace
        if (functionClass.isAnnotationPresent(MapperClass.class)) {
            String namespace = functionClass.getAnnotation(MapperClass.class).namespace();

            for (Method method : functionClass.getDeclaredMethods()) {

                // Any static method, annotated with MapperFunction annotation is considered as function
                if (Modifier.isStatic(method.getModifiers()) && method.isAnnotationPresent(MapperFunction.class)) {
                    MapperFunction func = method.getAnnotation(MapperFunction.class);

                    // Either get name of function from annotation, or the simple method name
                    String funcName = StringUtils.isBlank(func.name()) ? method.getName() : func.name();
                    // Key is namespace, a colon, then the function name. On a duplicate key the
                    // later put wins, so across classes the one listed later in the array
                    // overrides.
                    functions.put(namespace + ":" + funcName, method);
                }
            }
        }

    }

    /**
     * Executes built in function by its fully qualified name and provided array of arguments.
     *
     * @param fullName  - fully qualified name of build in function
     * @param inputArgs - list of arguments
     * @return result of function execution
     * @throws MapperException - if any exception occurs during method execution
     */
    public Object executeFunction(String fullName, Object[] inputArgs) throws MapperException {

        Method method = FUNCTIONS.get(fullName);

        // A miss returns the sentinel instead of throwing, so callers can fall back to
        // user-defined functions. Callers must compare it by identity.
        if (method == null) {
            // Method is not a built-in function
            return BUILT_IN_METHOD_NOT_FOUND;
        }

        // The guard skips building the argument string when debug logging is off.
        if (LOGGER.D().isDebugEnabled()) {
            LOGGER.D().debugLog(Logger.T, "Going to execute function {} with arguments {}", method.getName(),
                    Arrays.toString(inputArgs));
        }

        // A method whose only parameter is Object[] takes all arguments as one array. The array is
        // wrapped so invoke does not spread it: {a, b} becomes {{a, b}}, and a null argument array
        // becomes {null}.
        if (hasArrayArgument(method)) {
            inputArgs = new Object[]{inputArgs};
        }

        try {
            // The target is null because only static methods are registered. A null argument array
            // matches a method with no parameters.
            return method.invoke(null, inputArgs);
        } catch (Exception e) {
            // Wrong argument count or type, and exceptions thrown inside the function, all end up
            // here as MapperException.
            LOGGER.E().errorLog(Logger.T, "Exception while evaluating the function: {}", fullName);
            LOGGER.E().errorLog(Logger.T, "{}", e);
            throw new MapperException("Exception while evaluating the function: " + fullName, e);
        }

    }

    // Checks if method accepts array argument
    private boolean hasArrayArgument(Method method) {

        Class<?>[] parameterTypes = method.getParameterTypes();
        return parameterTypes.length == 1 && (parameterTypes[0] == Object[].class);
    }


}
