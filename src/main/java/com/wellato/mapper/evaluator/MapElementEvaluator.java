package com.wellato.mapper.evaluator;

import com.wellato.mapper.exception.MapperException;
import com.wellato.mapper.model.MapperContext;
import com.wellato.mapper.model.Node;
import com.wellato.mapper.model.NodeCreator;
import com.wellato.mapper.model.NodeElement;
import com.wellato.mapper.model.NodeList;
import com.wellato.mapper.model.NodePrimitive;
import com.wellato.mapper.registry.vo.Function;
import com.wellato.mapper.registry.vo.MapBlock;
import com.wellato.mapper.registry.vo.MapBlockElement;
import com.wellato.mapper.registry.vo.MapElement;
import com.wellato.mapper.registry.vo.SetArg;
import com.wellato.mapper.util.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Provides a way to implement evaluators for corresponding {@link MapElement}
 */
public abstract class MapElementEvaluator<T extends MapElement> {
    private static final Logger LOGGER = LogManager.getLogger(MapElementEvaluator.class);
    /**
     * The registry is built once, when the class initializes. Evaluators are shared instances used
     * for every element of their type.
     */
    private static final Map<Class<? extends MapElement>, MapElementEvaluator<? extends MapElement>> EVALUATOR_MAP = initializeEvaluators();

    /**
     * Performs evaluation code for a particular type of {@link MapElement}.
     * 
     * @param nodeCreator
     *            node creator to be used self-describing data
     * @param mapperContext
     *            current context data
     * @param mapElement
     *            of the corresponding map element that should be evaluated
     * @param inputNode
     *            input from other nodes
     * @param outputNode
     *            node to which we should write the output
     */
    abstract void evaluateCore(NodeCreator nodeCreator, MapperContext mapperContext, T mapElement,
            NodeElement inputNode, Node outputNode, Map<String, Function> userDefinedFunctions)
            throws MapperException;

    /**
     * Creates a map of all evaluator implementations against such instances.
     * 
     * @return map of instances of evaluators
     */
    private static Map<Class<? extends MapElement>, MapElementEvaluator<? extends MapElement>> initializeEvaluators() {
        Map<Class<? extends MapElement>, MapElementEvaluator<? extends MapElement>> map = new HashMap<>();
        // Classes without @MapperEvaluator are skipped silently. If two classes name the same
        // element, the later one in this array replaces the earlier.
        for (Class<?> clazz : new Class[] {
                ChooseEvaluator.class,
                ExecFunctionEvaluator.class,
                MapEvaluator.class,
                SetParamEvaluator.class,
                SetVariableEvaluator.class,
                JavaScriptEvaluator.class,
                CreateLookupEvaluator.class,
                LookupEvaluator.class,
                CreateGroupEvaluator.class,
                MapRecordEvaluator.class,
                DynamicMapEvaluator.class}) {
            addEvaluator(clazz, map);
        }
        return map;
    }

    /**
     * Adds an instance of a specified evaluator to the map maintained for all evaluators. Evaluator must be implement
     * {@link MapElementEvaluator} and must be annotated with {@link MapperEvaluator} with the corresponding
     * {@link MapElement} class.
     * 
     * @param evaluatorClass
     *            to be initialized and added to the map
     * @param evaluators
     *            map maintained for all evaluators
     */
    private static void addEvaluator(Class<?> evaluatorClass,
            Map<Class<? extends MapElement>, MapElementEvaluator<? extends MapElement>> evaluators) {
        if (evaluatorClass.isAnnotationPresent(MapperEvaluator.class)) {
            try {
                // This needs an accessible no-argument constructor. A failure is only logged,
                // which leaves that element type without an evaluator.
                evaluators.put(evaluatorClass.getAnnotation(MapperEvaluator.class).element(),
                        (MapElementEvaluator) (evaluatorClass.newInstance()));
            } catch (InstantiationException e) {
                LOGGER.error("Unable to create instance of evaluator", e);
            } catch (IllegalAccessException e) {
                LOGGER.error("Unable to create instance of evaluator", e);
            }
        }
    }

    /**
     * Fetch the input node which is supposed to be given to the current evaluator.
     * 
     * @param nodeCreator
     *            node creator to be used for creation of {@link NodePrimitive}
     * @param mapElement
     * @param mapperContext
     * @return actual input node. It simply calls {@code getElementValue} to perform the same.
     */
    protected NodeElement getInputNode(NodeCreator nodeCreator, MapElement mapElement, MapperContext mapperContext)
            throws MapperException {
        String input = mapElement.getInput();

        // Any non-null input not starting with "$", including a blank one, is a literal value. An
        // escaped "\$" becomes "$", so "cost \$5" yields the primitive "cost $5".
        if (input != null && !input.startsWith("$")) {
            input = input.replace("\\$", "$");
            return nodeCreator.createNodePrimitive(input);
        } else if (!StringHelper.isNullOrBlank(input)) {
            return getElementValue(mapperContext, null, input);
        }

        // Only a null input falls back to the current input.
        return mapperContext.getValue("$current-input");
    }

    protected MapperContext getMapperContextCopy(MapperContext mapperContext, MapElement mapElement) {
        MapperContext newContext = mapperContext.createCopy();

        // The raw input string is used as a key in the original context. The result is set only on
        // the copy.
        if (!StringHelper.isNullOrBlank(mapElement.getInput())) {
            newContext.setValue("$current-input", mapperContext.getValue(mapElement.getInput()));
        }

        // The same applies to the output: an empty value leaves the copy's current output as it
        // was copied.
        if (!StringHelper.isNullOrBlank(mapElement.getOutput())) {
            newContext.setValue("$current-output", mapperContext.getValue(mapElement.getOutput()));
        }

        return newContext;
    }

    /**
     * gets the output node which is supposed to be given to the current evaluator
     * 
     * @param mapElement
     * @param mapperContext
     * @return output node
     */
    private NodeElement getOutputNode(MapElement mapElement, MapperContext mapperContext) throws MapperException {
        // A blank output means the current output is used.
        return StringHelper.isNullOrBlank(mapElement.getOutput()) ? mapperContext.getValue("$current-output")
                : getElementValue(mapperContext, null, mapElement.getOutput());
    }

    /**
     * Processes a specific map element by delegates the processing work to corresponding evaluator.
     * 
     * @param nodeCreator
     *            node creator to be used for creating self-describing data
     * @param mapperContext
     *            current context data for processing
     * @param mapElement
     *            map element that should be processed
     * @throws MapperException
     */
    private void processElement(NodeCreator nodeCreator, MapperContext mapperContext, MapElement mapElement,
            Map<String, Function> userDefinedFunctions) throws MapperException {
        // Input and output are both resolved against the context as it stands before the evaluator
        // runs.
        NodeElement inputNode = getInputNode(nodeCreator, mapElement, mapperContext);
        NodeElement outputNode = getOutputNode(mapElement, mapperContext);

        LOGGER.debug("Going to execute: {}", mapElement.getClass());
        // The lookup uses the exact runtime class, so a subclass of a registered MapElement type
        // finds no evaluator. Every element type reaching here must be a registered key.
        EVALUATOR_MAP.get(mapElement.getClass()).evaluate(nodeCreator, mapperContext, mapElement, inputNode, outputNode,
                userDefinedFunctions);
    }

    /**
     * Executes particular evaluator to which the map element is suppose to be applied
     * 
     * @param mapperContext
     * @param mapElement
     * @param inputNode
     * @param outputNode
     */
    private void evaluate(NodeCreator nodeCreator, MapperContext mapperContext, MapElement mapElement,
            NodeElement inputNode, NodeElement outputNode, Map<String, Function> userDefinedFunctions)
            throws MapperException {
        // The resolved output must be a Node or null. A NodeList or NodePrimitive output fails the
        // cast here.
        evaluateCore(nodeCreator, mapperContext, (T) mapElement, inputNode, (Node) outputNode, userDefinedFunctions);
    }

    /**
     * Processes all map elements by delegates the processing work to corresponding evaluator.
     * 
     * @param nodeCreator
     *            node creator to be used for creating self-describing data
     * @param mapperContext
     *            current context data for processing
     * @param mapElements
     *            list of map elements that should be processed
     * @throws MapperException
     */
    private void processElements(NodeCreator nodeCreator, MapperContext mapperContext, List<MapElement> mapElements,
            Map<String, Function> userDefinedFunctions) throws MapperException {
        // A block without elements does nothing.
        if (mapElements == null)
            return;
        for (MapElement mapElement : mapElements) {
            processElement(nodeCreator, mapperContext, mapElement, userDefinedFunctions);
        }
    }

    /**
     * Processes a given top level map block. Given element's elements are processed one by one.
     * 
     * @param nodeCreator
     *            node creator to be used for creating self-describing data
     * @param map
     *            the map element that should be processed
     * @param mapperContext
     *            current context data for processing
     * @throws MapperException
     */
    protected void processMapBlock(NodeCreator nodeCreator, MapBlock map, MapperContext mapperContext,
            Map<String, Function> userDefinedFunctions) throws MapperException {
        if (map == null)
            return;
        processElements(nodeCreator, mapperContext, map.getElements(), userDefinedFunctions);
    }

    /**
     * Processes a given composite map element. Given element's elements are processed one by one.
     * 
     * @param nodeCreator
     *            node creator to be used for creating self-describing data
     * @param mapBlockElement
     *            map element that should be processed
     * @param mapperContext
     *            current context data for processing
     * @throws MapperException
     */
    protected void processMapBlock(NodeCreator nodeCreator, MapBlockElement mapBlockElement,
            MapperContext mapperContext, Map<String, Function> userDefinedFunctions) throws MapperException {
        if (mapBlockElement == null)
            return;
        processElements(nodeCreator, mapperContext, mapBlockElement.getElements(), userDefinedFunctions);
    }

    /**
     * Helper method for accessing elements in the input data
     * 
     * @param nodeCreator
     *            node creator to be used for creating self-describing data
     * @param inputPathTokens
     *            path of the element to access in hierarchical form (as list)
     * @param mappingMetadata
     *            map element whose child elements are processed
     * @param mapperContext
     *            current context data for processing
     * @return Specific node element from input map data
     * @throws MapperException
     */
    protected NodeElement processNode(NodeCreator nodeCreator, List<String> inputPathTokens,
            MapBlockElement mappingMetadata, MapperContext mapperContext, Map<String, Function> userDefinedFunctions)
            throws MapperException {
        return processNode(nodeCreator, inputPathTokens, mappingMetadata, mapperContext, null, userDefinedFunctions);
    }

    /**
     * Helper method for accessing elements in the input data
     * 
     * @param nodeCreator
     *            node creator to be used for creating self-describing data
     * @param inputPathTokens
     *            path of the element to access in hierarchical form (as list)
     * @param mapBlockElement
     *            map element whose child elements are processed
     * @param mapperContext
     *            current context data for processing
     * @param currentList
     *            list collecting the outputs of list elements, or null
     * @return Specific node element from input map data
     * @throws MapperException
     */
    private NodeElement processNode(NodeCreator nodeCreator, List<String> inputPathTokens,
            MapBlockElement mapBlockElement, MapperContext mapperContext, NodeList currentList,
            Map<String, Function> userDefinedFunctions) throws MapperException {
        NodeElement nodeElement;

        if (inputPathTokens == null || inputPathTokens.isEmpty()) {
            // The output is created and stored as $current-output before the children run, so
            // child elements write into it.
            NodeElement output = processNodeForEmptyToken(nodeCreator, mapBlockElement, mapperContext);
            processMapBlock(nodeCreator, mapBlockElement, mapperContext, userDefinedFunctions);
            return output;
        } else {
            // For a $vars path this call removes the first token from the caller's list, and the
            // pop below removes the next one. For ["$vars","items","x"], the variable items is
            // read and ["x"] remains.
            nodeElement = getNodeElement(inputPathTokens, mapperContext);
        }
        if (nodeElement instanceof NodeList) {
            NodeList nodeList = (NodeList) nodeElement;
            List<String> remainingTokens = popInputPathToken(inputPathTokens);

            // One list is created at the first list met and passed down, so nested lists flatten
            // into it. For path orders/items over 2 orders of 3 items each, the result is one list
            // of 6 outputs, not 2 lists of 3.
            if (currentList == null) {
                currentList = nodeCreator.createNodeList(mapBlockElement.getOutputpath());
            }

            NodeElement outputElement;
            // The parent is read once, before the loop, because each item overwrites
            // $current-input. Every item of the list gets this same parent.
            NodeElement parent = mapperContext.getValue("$current-input");
            for (NodeElement node : nodeList.getNodeElements()) {
                if (node instanceof Node) {
                    outputElement = setParentAndProcessNode(nodeCreator, mapBlockElement, mapperContext,
                            userDefinedFunctions, node, remainingTokens, parent, currentList);
                    // A NodeList result is the shared currentList coming back from recursion, so
                    // adding it would nest the list in itself. Node outputs are collected only
                    // when an output path is set.
                    if (outputElement != null && !(outputElement instanceof NodeList)
                            && StringUtils.isNotBlank(mapBlockElement.getOutputpath())) {
                        currentList.addNodeElement(outputElement);
                    }
                } else if (node instanceof NodePrimitive || node instanceof NodeList) {
                    currentList.addNodeElement(node);
                }

            }
            // After the loop, $current-input still holds the last Node processed, if any.
            return currentList;
        } else if (nodeElement instanceof Node) {
            List<String> remainingTokens = popInputPathToken(inputPathTokens);
            NodeElement parent = mapperContext.getValue("$current-input");
            return setParentAndProcessNode(nodeCreator, mapBlockElement, mapperContext, userDefinedFunctions,
                    nodeElement, remainingTokens, parent, null);
        } else if (nodeElement instanceof NodePrimitive) {
            // A primitive ends the walk, and any remaining tokens are ignored.
            return nodeElement;
        }

        // The path did not resolve, or the element has another type.
        return null;
    }

    private NodeElement setParentAndProcessNode(NodeCreator nodeCreator, MapBlockElement map,
            MapperContext mapperContext, Map<String, Function> userDefinedFunctions, NodeElement nodeElement,
            List<String> remainingTokens, NodeElement parent, NodeList currentList) throws MapperException {
        // The parent is stored on the node itself so that a later ".." path can reach it.
        nodeElement.setParent(parent);
        mapperContext.setValue("$current-input", nodeElement);
        return processNode(nodeCreator, remainingTokens, map, mapperContext, currentList, userDefinedFunctions);
    }

    /**
     * Pops input token.
     * 
     * @param inputPathTokens
     *            path of the element
     * @return copy of the tokens without the first one
     */
    private List<String> popInputPathToken(List<String> inputPathTokens) {
        List<String> remainingTokens = new ArrayList<String>(inputPathTokens);
        // This works on a copy so that tokens shared by all items of a list stay intact. It is
        // only called with a non-empty list.
        remainingTokens.remove(0);
        return remainingTokens;
    }

    /**
     * Fetches nodeElement
     * 
     * @param inputPathTokens
     *            path of the element
     * @param mapperContext
     *            current context data for processing
     * @return actual input node. It simply calls {@code getElementValue} to perform the same.
     * @throws MapperException
     */
    private NodeElement getNodeElement(List<String> inputPathTokens, MapperContext mapperContext)
            throws MapperException {
        NodeElement nodeElement = null;
        String token = inputPathTokens.get(0);

        // A blank first token means the current input itself.
        if (StringHelper.isNullOrBlank(token)) {
            nodeElement = mapperContext.getValue("$current-input");
        } else if (token.equals("$vars")) {
            // A $vars token must be followed by the variable name, and get(1) fails on a path of
            // just "$vars". The in-place remove is what makes the later pop skip the name.
            nodeElement = mapperContext.getVariables().get(inputPathTokens.get(1));
            inputPathTokens.remove(0);
        } else if (mapperContext.getValue("$current-input") != null) {
            nodeElement = getElementValue(mapperContext.getValue("$current-input"), token);
        }
        return nodeElement;
    }

    /**
     * Processes the node which is being evaluated.
     * 
     * @param nodeCreator
     *            node creator to be used for creating self-describing data
     * @param map
     *            under evaluation
     * @param mapperContext
     *            current context data for processing
     * @return output node
     */
    private NodeElement processNodeForEmptyToken(NodeCreator nodeCreator, MapBlockElement map,
            MapperContext mapperContext) {
        NodeElement output = null;
        // The current output is reused only when one exists and no output path is given. Otherwise
        // a new node replaces it.
        if (mapperContext.getContext().containsKey("$current-output") && StringHelper.isNullOrBlank(map.getOutputpath())) {
            output = mapperContext.getValue("$current-output");
        } else {
            output = nodeCreator.createNode(map.getOutputpath());
            mapperContext.setValue("$current-output", output);
        }
        // This is reference equality: only processing of the mapper's own top-level input sets the
        // mapper output.
        if (mapperContext.getValue("$current-input") == mapperContext.getValue("$mapper-input"))
            mapperContext.setValue("$mapper-output", output);
        return output;
    }

    /**
     * Fetch the element from the given input node.
     * 
     * @param context
     *            of the node
     * @param input
     *            node where we have to path to fetch the element
     * @param path
     *            path of the element that should be fetched
     * @return Node element
     * @throws MapperException
     */
    protected static <K extends NodeElement> K getElementValue(MapperContext context, NodeElement input, String path)
            throws MapperException {
        // A blank path returns the input unchanged.
        if (StringHelper.isNullOrBlank(path)) {
            return (K) input;
        }

        if (path.startsWith("$")) {
            // In "$name/rest", the first segment is a context key and rest is walked from its
            // value. For "$current-input/order/id", order/id is read below the current input. The
            // input argument is ignored on this branch.
            if (path.contains("/")) {
                String vartype = path.substring(0, path.indexOf("/"));
                input = context.getValue(vartype);
                path = path.substring(path.indexOf("/") + 1);
                return (K) getElementValue(input, path);
            } else {
                // A "$" path without "/" is a plain context lookup.
                return (K) context.getValue(path);
            }
        } else {
            // A relative path is resolved from the given input. A null input gives null.
            return (K) getElementValue(input, path);
        }
    }

    /**
     * Creates the key from the specified {@link MapElement}s by picking data from the input node element.
     * The input data corresponds to each map element will be joined together by concatenating.
     * 
     * @param mapperContext
     * @param lookupKeys
     *            the map elements from each of the key is to be picked. Usually used to build look up key.
     * @param inputNode
     *            Node element from where the key is to be picked
     * @return concatenated key, each value followed by "||"
     */
    protected String getKey(MapperContext mapperContext, List<? extends MapElement> lookupKeys, NodeElement inputNode)
            throws MapperException {
        StringBuilder buffer = new StringBuilder();
        // Each key path must resolve to a primitive, or the cast fails. Missing values are skipped
        // without a placeholder. For the values 7 and x the key is "7||x||", and it stays the same
        // when a third value is missing.
        for (MapElement lookupKey : lookupKeys) {
            NodePrimitive element = getElementValue(mapperContext, inputNode, lookupKey.getInputpath());
            if (element != null) {
                // A primitive holding null contributes the text "null".
                buffer.append(String.valueOf(element.getValue()));
                buffer.append("||");
            }
        }

        return buffer.toString();
    }

    /**
     * writes back the data to corresponding outputNode
     * 
     * @param mapElement
     *            from where the parameters for writing are to be picked
     * @param outputNode
     *            where we write data
     * @param lookupMap
     *            intermediate data map
     */
    protected <K extends NodeElement> void setValueToOutputNode(T mapElement, Node outputNode, K lookupMap) {
        // Without an output path nothing is written.
        if (!StringHelper.isNullOrBlank(mapElement.getOutputpath())) {
            outputNode.setValue(mapElement.getOutputpath(), lookupMap);
        }
    }

    /**
     * Fetches arguments given in the map.
     * 
     * @param nodeCreator
     *            node creator to be used for creating self-describing data
     * @param arguments
     *            list to be fetched
     * @param mapperContext
     *            Context information
     * @return map containing the fetched arguments
     * @throws MapperException
     */
    protected Map<String, NodeElement> getArgumentsMap(NodeCreator nodeCreator, List<SetArg> arguments,
            MapperContext mapperContext) throws MapperException {
        Map<String, NodeElement> args = new HashMap<String, NodeElement>();

        for (SetArg arg : arguments) {
            // Each argument resolves its own input first, and its input path is read relative to
            // that. With duplicate names, the later argument wins.
            NodeElement inputNode = getInputNode(nodeCreator, arg, mapperContext);
            NodeElement value = getElementValue(mapperContext, inputNode, arg.getInputpath());
            args.put(arg.getName(), value);
        }

        return args;
    }

    /**
     * Helper method for accessing elements in the input data
     * 
     * @param nodeElement
     *            node element from which the path is resolved
     * @param path
     *            path of the element, segments separated by "/"
     * @return Specific node element from input map data
     * @throws MapperException
     */
    private static NodeElement getElementValue(NodeElement nodeElement, String path) throws MapperException {
        if (nodeElement == null)
            return null;
        // StringTokenizer drops empty segments, so "a//b" and "/a/b" both walk a then b. A null
        // partway through makes the result null.
        if (path.contains("/")) {
            StringTokenizer tokenizer = new StringTokenizer(path, "/");
            NodeElement node = nodeElement;
            while (tokenizer.hasMoreElements()) {
                node = getElementValue(node, tokenizer.nextToken());
            }
            return node;
        } else if (path.equals("..")) {
            // The parent comes from setParentAndProcessNode. Nodes never passed through it may
            // have none.
            return nodeElement.getParent();
        } else if (nodeElement instanceof Node) {
            return ((Node) nodeElement).getValue(path);
        } else if (nodeElement instanceof NodeList) {
            NodeList nodeList = (NodeList) nodeElement;
            Iterator<NodeElement> iterator = nodeList.getNodeElements().iterator();

            // Only the first element of a list is searched. An empty list gives null.
            if (iterator.hasNext()) {
                NodeElement next = iterator.next();
                return getElementValue(next, path);
            } else {
                return null;
            }

        } else if (nodeElement instanceof NodePrimitive) {
            // A primitive is returned whatever the path, so extra segments after it have no
            // effect.
            return nodeElement;
        } else {
            throw new MapperException("Expected element not found.");
        }
    }
}
