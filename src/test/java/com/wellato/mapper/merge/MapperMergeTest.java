/*
 * Checks that MapperMerge joins the elements of several mapper documents into one, and that an
 * empty list gives null. The merged text is unmarshalled back with JAXB to inspect its elements.
 */
package com.wellato.mapper.merge;

import static com.wellato.mapper.MapperTestSupport.mapperXml;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.wellato.mapper.registry.vo.Map;
import com.wellato.mapper.registry.vo.MapRecord;
import com.wellato.mapper.registry.vo.Mapper;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

class MapperMergeTest {

    private static MapperMetadata metadata(String elements) {
        return new MapperMetadata(new ByteArrayInputStream(mapperXml(elements).getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void combinesMappersIntoOne() throws Exception {
        String merged = new MapperMerge().merge(Arrays.asList(
                metadata("<map inputpath=\"in\" outputpath=\"out\"/>"),
                metadata("<map-record inputpath=\"r\" outputpath=\"R\"/>"))).toString();
        // The merged result's toString must be a whole mapper document, since it is parsed back as
        // XML here.
        Mapper mapper = (Mapper) JAXBContext.newInstance(Mapper.class).createUnmarshaller()
                .unmarshal(new StringReader(merged));
        // Elements keep the order of the input list: the map of the first mapper, then the
        // map-record with outputpath R of the second.
        assertEquals(2, mapper.getElements().size());
        assertEquals(Map.class, mapper.getElements().get(0).getClass());
        assertEquals("R", ((MapRecord) mapper.getElements().get(1)).getOutputpath());
    }

    @Test
    void emptyListGivesNull() throws Exception {
        // With nothing to merge, merge returns null rather than an empty mapper.
        assertNull(new MapperMerge().merge(Collections.emptyList()));
    }
}
