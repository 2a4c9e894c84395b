/*
 * Holds the string keys and path tokens the mapper engine shares, so that the evaluator and the
 * context agree on spelling. The path-related entries drive lookup in EvaluatorUtility: the
 * separator splits expressions, and the special first tokens and the parent step choose where
 * resolution starts or moves.
 */
package com.wellato.mapper.util;

/**
 * This class contains constant variables used in the mapper engine.
 *
 */
public final class MapperConstants {

    private MapperConstants() {
    }

    public static final String VARIABLE_TYPE_KEY = "type";
    public static final String VARIABLE_VALUE_KEY = "value";
    /**
     * Used both as a literal delimiter for StringTokenizer and, escaped with a backslash, as a
     * regex for split.
     */
    public static final String MAPPING_EXPR_SEPARATOR = "/";
    /**
     * When this is the first path token, the second token is looked up among the context
     * variables.
     */
    public static final String MAPPING_CONTEXT_VARS = "$vars";
    /**
     * The context key whose value serves as the root when a path has a blank first token or an
     * ordinary first token.
     */
    public static final String CURRENT_INPUT = "$current-input";
    public static final String CURRENT_OUTPUT = "$current-output";
    public static final String MAPPER_INPUT = "$mapper-input";
    public static final String MAPPER_OUTPUT = "$mapper-output";
    public static final String FUNCTION_ARGS = "$args";
    public static final String CONSTANT = "constant";
    public static final String DOLLAR = "$";
    /**
     * A path step with this value moves to the parent element instead of to a child.
     */
    public static final String PARENT_PATH = "..";
    public static final String REQUEST_IN = "request_in";
    public static final String REQUEST_OUT = "request_out";
    public static final String REQUEST_HEADERS = "request_headers";
    public static final String REQUEST_COOKIES = "request_cookies";
    public static final String REQUEST_URL_CONTEXT = "request_urlcontext";
    public static final String SESSION = "session";
    public static final String RESPONSE_IN = "response_in";
    public static final String RESPONSE_OUT = "response_out";
    public static final String RESPONSE_HEADERS = "response_headers";
    public static final String RESPONSE_COOKIES = "response_cookies";
    /**
     * Any code that splits on this value with a regex needs both characters escaped, since the
     * pipe character is a regex operator.
     */
    public static final String KEY_SEPARATOR = "||";
    public static final String IDENTITY = "identity";
    public static final String CRITERIA = "criteria";
    public static final String IS_SDO = "is_sdo";

    public static final String INPUT = "input";
    public static final String INPUT_PATH = "inputpath";
    public static final String OUTPUT = "output";
    public static final String OUTPUT_PATH = "outputpath";
    public static final String NAME = "name";
    public static final String TEST = "test";
}
