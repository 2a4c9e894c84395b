/*
 * Drives MapperEngine end to end through MapperTestSupport.run, mostly one element kind per test,
 * and compares the whole output tree with expected JSON. Variables written by one element to $vars
 * are read back by later elements in the same mapper, so element order matters within each run.
 * The failure cases check that missing sources leave the output empty, and that a null script
 * engine makes processing throw.
 */
package com.wellato.mapper;

import static com.wellato.mapper.MapperTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonParser;
import com.wellato.mapper.exception.MapperException;

import org.junit.jupiter.api.Test;

class MapperEngineTest {

    /**
     * Shared input: a top-level country and three people, two of them in team x, so grouping by
     * team gives two groups.
     */
    private static final String PEOPLE = "{\"country\":\"FR\",\"people\":[{\"name\":\"Ada\",\"team\":\"x\"},"
            + "{\"name\":\"Bob\",\"team\":\"y\"},{\"name\":\"Cy\",\"team\":\"x\"}]}";

    /**
     * Compares parsed trees rather than text, so spacing in the expected string does not matter.
     */
    private static void assertJson(String expected, Object actual) {
        assertEquals(JsonParser.parseString(expected), actual);
    }

    @Test
    void mapsListsRecordsFieldsConstantsAndParentFields() throws Exception {
        // ../country climbs from each list item back to the root, and input gives a constant. A
        // map-record without outputpath writes its fields into the current output, so town lands
        // at top level. A map without children copies the nested arrays unchanged.
        assertJson("{\"persons\":[{\"name\":\"Ada\",\"country\":\"FR\",\"kind\":\"person\"},"
                + "{\"name\":\"Bob\",\"country\":\"FR\",\"kind\":\"person\"}],\"home\":{\"city\":\"Paris\"},\"town\":\"Paris\","
                + "\"rows\":[[1,2],[3]]}",
                run("<map inputpath=\"people\" outputpath=\"persons\">"
                        + "<set-param inputpath=\"name\" outputpath=\"name\"/>"
                        + "<set-param inputpath=\"../country\" outputpath=\"country\"/>"
                        + "<set-param input=\"person\" outputpath=\"kind\"/></map>"
                        + "<map-record inputpath=\"address\" outputpath=\"home\">"
                        + "<set-param inputpath=\"city\" outputpath=\"city\"/></map-record>"
                        + "<map-record inputpath=\"address\"><set-param inputpath=\"city\" outputpath=\"town\"/></map-record>"
                        + "<map inputpath=\"matrix\" outputpath=\"rows\"/>",
                        "{\"country\":\"FR\",\"people\":[{\"name\":\"Ada\"},{\"name\":\"Bob\"}],"
                                + "\"address\":{\"city\":\"Paris\"},\"matrix\":[[1,2],[3]]}"));
    }

    @Test
    void setVariableIsReadBackFromVars() throws Exception {
        // set-variable stores the country value as c in $vars, and a later set-param reads it back
        // by the input $vars/c.
        assertJson("{\"countryOut\":\"FR\"}",
                run("<set-variable name=\"c\" inputpath=\"country\"/>"
                        + "<set-param input=\"$vars/c\" outputpath=\"countryOut\"/>", PEOPLE));
    }

    @Test
    void execFunctionRunsBuiltInsOfEachNamespace() throws Exception {
        // Each exec-function passes its set-arg values in order. equal is given "fr" and "FR" and
        // still yields true, and stringToInt yields the number 42. setValueInJson yields JSON
        // text, not an object. getElementAtPosition with index 1 picks Bob, the second person.
        assertJson("{\"concat\":\"FR-x\",\"equal\":true,\"int\":42,\"base64\":\"aGk=\",\"json\":\"{\\\"k\\\":\\\"v\\\"}\","
                + "\"second\":{\"name\":\"Bob\",\"team\":\"y\"}}",
                run("<exec-function name=\"kony.string:concat\" outputpath=\"concat\">"
                        + "<set-arg inputpath=\"country\"/><set-arg input=\"-x\"/></exec-function>"
                        + "<exec-function name=\"kony.logical:equal\" outputpath=\"equal\">"
                        + "<set-arg input=\"fr\"/><set-arg inputpath=\"country\"/></exec-function>"
                        + "<exec-function name=\"kony.parse:stringToInt\" outputpath=\"int\">"
                        + "<set-arg input=\"42\"/></exec-function>"
                        + "<exec-function name=\"kony.util:base64Encode\" outputpath=\"base64\">"
                        + "<set-arg input=\"hi\"/></exec-function>"
                        + "<exec-function name=\"kony.json:setValueInJson\" outputpath=\"json\">"
                        + "<set-arg input=\"{}\"/><set-arg input=\"k\"/><set-arg input=\"v\"/></exec-function>"
                        + "<exec-function name=\"kony.util:getElementAtPosition\" outputpath=\"second\">"
                        + "<set-arg inputpath=\"people\"/><set-arg input=\"1\"/></exec-function>",
                        PEOPLE));
    }

    @Test
    void execFunctionRunsUserDefinedFunctionWithArgs() throws Exception {
        // The named set-arg who is reached through $args inside the function body. The body's
        // set-param writes into the caller's output at top level.
        assertJson("{\"greeted\":\"FR\"}",
                run("<function name=\"greet\"><set-param input=\"$args\" inputpath=\"who\" outputpath=\"greeted\"/>"
                        + "</function><exec-function name=\"greet\">"
                        + "<set-arg name=\"who\" inputpath=\"country\"/></exec-function>", PEOPLE));
    }

    @Test
    void chooseTakesWhenOrOtherwise() throws Exception {
        // The when test reads vip from the input: true takes the when branch, and false falls
        // through to otherwise.
        String choose = "<choose><when test=\"vip\"><set-param input=\"gold\" outputpath=\"tier\"/></when>"
                + "<otherwise><set-param input=\"basic\" outputpath=\"tier\"/></otherwise></choose>";
        assertJson("{\"tier\":\"gold\"}", run(choose, "{\"vip\":true}"));
        assertJson("{\"tier\":\"basic\"}", run(choose, "{\"vip\":false}"));
    }

    @Test
    void createLookupThenLookup() throws Exception {
        // create-lookup indexes people by name into $vars/byName. Each order then looks up its
        // buyer string there and gets the whole person record.
        assertJson("{\"orders\":[{\"id\":7,\"buyer\":{\"name\":\"Bob\",\"team\":\"y\"}}]}",
                run("<create-lookup inputpath=\"people\" output=\"$vars\" outputpath=\"byName\">"
                        + "<lookup-key inputpath=\"name\"/></create-lookup>"
                        + "<map inputpath=\"orders\" outputpath=\"orders\"><set-param inputpath=\"id\" outputpath=\"id\"/>"
                        + "<lookup input=\"$vars/byName\" outputpath=\"buyer\"><lookup-key inputpath=\"buyer\"/>"
                        + "</lookup></map>",
                        "{\"people\":[{\"name\":\"Ada\",\"team\":\"x\"},{\"name\":\"Bob\",\"team\":\"y\"}],"
                                + "\"orders\":[{\"id\":7,\"buyer\":\"Bob\"}]}"));
        // No byName index exists here, so the lookup writes nothing and no exception is thrown.
        assertJson("{}", run("<lookup inputpath=\"byName\" outputpath=\"buyer\"><lookup-key inputpath=\"country\"/>"
                + "</lookup>", PEOPLE));
    }

    @Test
    void createGroupThenMapItsGroups() throws Exception {
        // Each group built in $vars carries its key under team and its members under rows. Groups
        // are in order of first appearance: x (Ada, Cy), then y (Bob).
        assertJson("{\"teams\":[{\"team\":\"x\",\"members\":[{\"name\":\"Ada\"},{\"name\":\"Cy\"}]},"
                + "{\"team\":\"y\",\"members\":[{\"name\":\"Bob\"}]}]}",
                run("<create-group inputpath=\"people\" output=\"$vars\" outputpath=\"groups\">"
                        + "<group-key inputpath=\"team\"/></create-group>"
                        + "<map input=\"$vars\" inputpath=\"groups\" outputpath=\"teams\">"
                        + "<set-param inputpath=\"team\" outputpath=\"team\"/>"
                        + "<map inputpath=\"rows\" outputpath=\"members\"><set-param inputpath=\"name\" outputpath=\"name\"/>"
                        + "</map></map>", PEOPLE));
        // The input has no staff list, so no groups are created and the output stays empty.
        assertJson("{}", run("<create-group inputpath=\"staff\" outputpath=\"groups\"><group-key inputpath=\"team\"/>"
                + "</create-group>", PEOPLE));
    }

    @Test
    void mapIteratesVariableByVarsPath() throws Exception {
        // inputpath may itself begin with $vars, so the groups are iterated without an input
        // attribute. Only the team key is copied.
        assertJson("{\"regions\":[{\"team\":\"x\"},{\"team\":\"y\"}]}",
                run("<create-group inputpath=\"people\" output=\"$vars\" outputpath=\"groups\">"
                        + "<group-key inputpath=\"team\"/></create-group>"
                        + "<map inputpath=\"$vars/groups\" outputpath=\"regions\">"
                        + "<set-param inputpath=\"team\" outputpath=\"team\"/></map>", PEOPLE));
    }

    @Test
    void dynamicMapMapsUnnamedFieldsAsTheyStand() throws Exception {
        // dynamic-map copies every field as it stands, nested objects and arrays included, and
        // renames only the fields named by set-param. Here name becomes customerName. The same
        // holds when the source is a variable read through $vars/addr.
        assertJson("{\"request_out\":{\"customerName\":\"Ada\",\"age\":36,\"tags\":[\"a\",\"b\"],"
                + "\"address\":{\"city\":\"Paris\",\"zip\":\"75\"},\"orders\":[{\"id\":1},{\"id\":2}]},"
                + "\"fromVars\":{\"town\":\"Paris\",\"zip\":\"75\"}}",
                run("<dynamic-map inputpath=\"request_in\" outputpath=\"request_out\">"
                        + "<set-param inputpath=\"name\" outputpath=\"customerName\"/></dynamic-map>"
                        + "<set-variable name=\"addr\" inputpath=\"request_in/address\"/>"
                        + "<dynamic-map inputpath=\"$vars/addr\" outputpath=\"fromVars\">"
                        + "<set-param inputpath=\"city\" outputpath=\"town\"/></dynamic-map>",
                        "{\"request_in\":{\"name\":\"Ada\",\"age\":36,\"tags\":[\"a\",\"b\"],"
                                + "\"address\":{\"city\":\"Paris\",\"zip\":\"75\"},\"orders\":[{\"id\":1},{\"id\":2}]}}"));
    }

    @Test
    void processWithoutJavaScriptEngineFails() {
        // A null engine wrapper makes process throw MapperException, even though this mapper has
        // no javascript element.
        assertThrows(MapperException.class, () -> run("<set-param inputpath=\"country\" outputpath=\"c\"/>", PEOPLE,
                null));
    }
}
