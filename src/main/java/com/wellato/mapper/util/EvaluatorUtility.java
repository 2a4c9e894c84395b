/*
 * Resolves slash-separated mapping paths against a mapper context. getTokens splits an expression,
 * getNodeElement uses the first token to pick where lookup starts, and getElementValue walks a
 * path one step at a time through child and parent links. The element stored in the context under
 * the current-input key is the default root.
 */
package com.wellato.mapper.util;

import com.wellato.mapper.exception.MapperException;
import com.wellato.mapper.model.MapperContext;
import com.wellato.mapper.model.NodeElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;

public final class EvaluatorUtility {

    private EvaluatorUtility() {

    }

    /**
     * This method will provide node element for respective context
     *
     * @param inputPathTokens
     * @param mapperContext
     * @return
     */
    public static NodeElement getNodeElement(List<String> inputPathTokens, MapperContext mapperContext)
            throws MapperException {
        NodeElement nodeElement = null;
        // An empty token list would fail here on get(0); getTokens returns either null or a list
        // with at least one entry. A leading slash, as in "/x", yields a blank first token and so
        // the current input itself.
        String token = inputPathTokens != null ? inputPathTokens.get(0) : null;
        if (StringUtils.isBlank(token)) {
            nodeElement = mapperContext.getValue(MapperConstants.CURRENT_INPUT);
        } else if (MapperConstants.MAPPING_CONTEXT_VARS.equals(token)) {
            // For "$vars/total" the variable named "total" is returned; only the second token is
            // used, so the list must hold at least two entries.
            nodeElement = mapperContext.getVariables().get(inputPathTokens.get(1));
        } else if (mapperContext.getValue(MapperConstants.CURRENT_INPUT) != null) {
            // Only the first token is resolved here, and it has no separator, so getElementValue
            // takes a single step; with no current input the result stays null.
            nodeElement = getElementValue(mapperContext.getValue(MapperConstants.CURRENT_INPUT), token);
        }
        return nodeElement;
    }

    /**
     * This method will return element value based on provided path
     *
     * @param nodeElement
     * @param path
     * @return
     * @throws MapperException
     */
    public static NodeElement getElementValue(NodeElement nodeElement, String path) throws MapperException {
        if (nodeElement == null) {
            return null;
        }
        // "a/../b" is resolved segment by segment through recursion. StringTokenizer skips empty
        // segments, so "a//b" acts like "a/b". Once a step yields null, every later step returns
        // null as well.
        if (path.contains(MapperConstants.MAPPING_EXPR_SEPARATOR)) {
            StringTokenizer tokenizer = new StringTokenizer(path, MapperConstants.MAPPING_EXPR_SEPARATOR);
            NodeElement node = nodeElement;
            while (tokenizer.hasMoreElements()) {
                node = getElementValue(node, tokenizer.nextToken());
            }
            return node;
        } else {
            if (path.equals(MapperConstants.PARENT_PATH)) {
                return nodeElement.getParent();
            } else {
                return nodeElement.getAsNodeElement(path);
            }
        }
    }

    /**
     * The separator is escaped because split takes a regex; trailing empty tokens are dropped, and
     * the returned list is a mutable ArrayList.
     */
    public static List<String> getTokens(String expression) {
        return StringUtils.isBlank(expression) ? null : new ArrayList<>(Arrays.asList(expression.split("\\" + MapperConstants.MAPPING_EXPR_SEPARATOR)));
    }
}
