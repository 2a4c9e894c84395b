/*
 * Checks MapperValidator against the mapper schema. A document that uses every element kind
 * passes, whether given as a String or as a stream. Schema errors are appended to a
 * caller-supplied buffer, each prefixed with its line and column. Malformed XML throws instead of
 * returning false.
 */
package com.wellato.mapper.validation;

import static com.wellato.mapper.MapperTestSupport.mapperXml;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.UnmarshalException;

import org.junit.jupiter.api.Test;

class MapperValidatorTest {

    /**
     * Holds one of each element kind in an allowed place, with all the attributes the schema
     * should accept.
     */
    private static final String ALL_ELEMENTS = mapperXml(
            "<function name=\"f\"><set-param inputpath=\"a\" outputpath=\"b\"/></function>"
            + "<exec-function name=\"f\"><set-arg name=\"x\" input=\"1\"/></exec-function>"
            + "<set-variable name=\"v\" inputpath=\"a\"/>"
            + "<map inputpath=\"l\" outputpath=\"m\"><map-record inputpath=\"r\" output=\"$vars\" outputpath=\"o\"/></map>"
            + "<choose><when test=\"t\"><set-param inputpath=\"a\" outputpath=\"b\"/></when>"
            + "<otherwise><dynamic-map inputpath=\"d\" outputpath=\"e\"/></otherwise></choose>"
            + "<javascript name=\"js\" outputpath=\"j\"><set-arg name=\"a\" inputpath=\"a\"/><script>a</script></javascript>"
            + "<create-lookup inputpath=\"l\" output=\"$vars\" outputpath=\"k\"><lookup-key inputpath=\"id\"/></create-lookup>"
            + "<lookup input=\"$vars/k\" outputpath=\"f\"><lookup-key inputpath=\"id\"/></lookup>"
            + "<create-group inputpath=\"l\" output=\"$vars\" outputpath=\"g\"><group-key inputpath=\"id\"/></create-group>");

    private final MapperValidator validator = new MapperValidator();

    @Test
    void acceptsEveryElementFromStringAndStream() throws Exception {
        StringBuffer messages = new StringBuffer();
        assertTrue(validator.isValid(ALL_ELEMENTS, messages));
        assertTrue(validator.isValid(new ByteArrayInputStream(ALL_ELEMENTS.getBytes(StandardCharsets.UTF_8)),
                messages));
        // A valid document adds nothing to the shared buffer through either overload.
        assertEquals("", messages.toString());
    }

    @Test
    void rejectsUnknownElementAndAttributeWithTheirPlaces() throws Exception {
        StringBuffer messages = new StringBuffer();
        // The \n breaks fix the positions checked below.
        assertFalse(validator.isValid("<mapper xmlns=\"http://www.wellato.com/ns/mapper\">\n"
                + "  <unknown-thing/>\n"
                + "  <map colour=\"red\"/>\n</mapper>", messages));
        // Column 19 is just past the > of <unknown-thing/>: 2 spaces plus 16 characters.
        assertTrue(messages.toString().contains("Line 2, column 19: cvc-complex-type.2.4.a"), messages.toString());
        // Column 22 is just past <map colour="red"/>. Finding this second error shows validation
        // goes on past the first one.
        assertTrue(messages.toString().contains("Line 3, column 22: cvc-complex-type.3.2.2: Attribute 'colour'"),
                messages.toString());
    }

    @Test
    void malformedXmlThrowsWithParserMessage() {
        StringBuffer messages = new StringBuffer();
        // Malformed XML does not return false; isValid throws UnmarshalException.
        assertThrows(UnmarshalException.class, () -> validator.isValid(mapperXml("<map>"), messages));
        // Even though isValid threw, the buffer still holds the parser's message.
        assertTrue(messages.toString().contains("Message: The end-tag for element type \"map\""), messages.toString());
    }
}
