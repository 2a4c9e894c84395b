/*
 * Checks that MapperJsonModel builds a blank JSON skeleton from mapper XML. The request skeleton
 * follows the input paths, and the response skeleton follows the output paths.
 */
package com.wellato.mapper.jsonModel;

import static com.wellato.mapper.MapperTestSupport.mapperXml;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class MapperJsonModelTest {

    /**
     * There are two top-level maps, one with a nested map. The second has no inputpath, so it adds
     * nothing to the request side.
     */
    private static final String MAPPER = mapperXml("<map inputpath=\"request_in\" outputpath=\"request_out\">"
            + "<set-param inputpath=\"a\" outputpath=\"A\"/>"
            + "<map inputpath=\"items\" outputpath=\"lines\"><set-param inputpath=\"id\" outputpath=\"ID\"/></map>"
            + "</map><map outputpath=\"extra\"><set-param inputpath=\"e\" outputpath=\"E\"/></map>");

    private static String skeleton(MapperTypeEnum type) throws Exception {
        return new MapperJsonModel().getJsonFromXMLMapper(
                new ByteArrayInputStream(MAPPER.getBytes(StandardCharsets.UTF_8)), type).toString();
    }

    @Test
    void requestAndResponseSkeletons() throws Exception {
        // Leaves become empty strings, and a nested map appears as a single object, not an array.
        assertEquals("{\"request_in\":{\"a\":\"\",\"items\":{\"id\":\"\"}}}", skeleton(MapperTypeEnum.REQUEST));
        assertEquals("{\"request_out\":{\"A\":\"\",\"lines\":{\"ID\":\"\"}},\"extra\":{\"E\":\"\"}}",
                skeleton(MapperTypeEnum.RESPONSE));
    }
}
