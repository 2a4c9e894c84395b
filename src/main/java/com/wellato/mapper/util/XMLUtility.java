package com.wellato.mapper.util;

import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.StreamFilter;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public final class XMLUtility {

    private XMLUtility() {
    }

    /**
     * @param reader
     * @return
     */
    public static XMLStreamReader getXMLStreamReader(Reader reader) throws XMLStreamException {
        XMLStreamReader xmlReader = createXMLStreamReader(reader);
        return filterIgnorableWhiteSpaceCharacters(xmlReader);
    }

    /**
     * @param inputStream
     * @return
     * @throws javax.xml.stream.XMLStreamException
     */
    public static XMLStreamReader getXMLStreamReader(InputStream inputStream) throws XMLStreamException {
        XMLStreamReader xmlReader = createXMLStreamReader(inputStream);
        return filterIgnorableWhiteSpaceCharacters(xmlReader);
    }

    /**
     * creates a decorator that ignores white space characters
     *
     * @param xmlReader
     * @return
     * @throws javax.xml.stream.XMLStreamException
     * @throws javax.xml.stream.FactoryConfigurationError
     */
    private static XMLStreamReader filterIgnorableWhiteSpaceCharacters(XMLStreamReader xmlReader)
            throws XMLStreamException, FactoryConfigurationError {
        return getXmlInputFactory().createFilteredReader(xmlReader, new WhiteSpaceStreamFilter());
    }

    /**
     * creates the stream reader based on reader input
     *
     * @param reader
     * @return
     * @throws javax.xml.stream.XMLStreamException
     */
    private static XMLStreamReader createXMLStreamReader(Reader reader) throws XMLStreamException {
        return getXmlInputFactory().createXMLStreamReader(reader);
    }

    /**
     * creates the stream reader based on input stream in UTF-8 format
     *
     * @param inputStream
     * @return
     * @throws javax.xml.stream.XMLStreamException
     */
    private static XMLStreamReader createXMLStreamReader(InputStream inputStream) throws XMLStreamException {
        return getXmlInputFactory().createXMLStreamReader(inputStream, StandardCharsets.UTF_8.name());
    }

    /**
     * This method sets the XMLInputFactory with property isSupportingExternalEntities and supportDTD as false
     * @return
     */
    private static XMLInputFactory getXmlInputFactory() throws FactoryConfigurationError {
        XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        return xmlInputFactory;
    }

    private static class WhiteSpaceStreamFilter implements StreamFilter {

        @Override
        public boolean accept(XMLStreamReader reader) {
            return reader.getEventType() != XMLStreamConstants.CHARACTERS || !reader.isWhiteSpace();
        }
    }
}
