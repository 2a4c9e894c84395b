package com.wellato.mapper.validation;

import com.wellato.mapper.registry.vo.Mapper;
import com.wellato.mapper.util.XMLUtility;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * This class validates the Mapper.xml against the Mapper.xsd.
 * The XSD file is in the classpath at location
 * com/wellato/mapper/resources/Mapper.xsd
 *
 *
 */
public class MapperValidator {

    private static final String MAPPER_XSD = "com/wellato/mapper/resources/Mapper.xsd";

    /**
     * This method is used for validating the mapper with XSD.
     *
     * @param mapperXML
     * @param messages
     * @return
     * @throws JAXBException
     * @throws IOException
     * @throws SAXException
     */
    public boolean isValid(String mapperXML, StringBuffer messages)
            throws JAXBException, IOException, SAXException, XMLStreamException {
        return isValid(XMLUtility.getXMLStreamReader(new StringReader(mapperXML)), messages);
    }

    /**
     * This method is used for validating the mapper with XSD.
     *
     * @param mapperStream
     * @param messages
     * @return
     * @throws JAXBException
     * @throws IOException
     * @throws SAXException
     */
    public boolean isValid(InputStream mapperStream, StringBuffer messages)
            throws JAXBException, IOException, SAXException, XMLStreamException {
        return isValid(XMLUtility.getXMLStreamReader(mapperStream), messages);
    }

    /**
     * This method is used for collecting all validation error messages
     *
     * @param xmlStreamReader
     * @param messages
     * @return
     * @throws JAXBException
     * @throws IOException
     * @throws SAXException
     */
    private static boolean isValid(XMLStreamReader xmlStreamReader, StringBuffer messages)
            throws JAXBException, IOException, SAXException {
        final SchemaValidationEventHandler validationHandler = new SchemaValidationEventHandler();
        try {
            final Unmarshaller unmarshaller = getUnmarshaller(validationHandler);
            unmarshaller.unmarshal(xmlStreamReader);
        } catch (final UnmarshalException e) {
            final List<ValidationError> errors = validationHandler.getValidationResult();
            if (errors.size() == 0) {
                // A parse failure the schema handler never saw would otherwise leave the buffer
                // empty, so the underlying exception's message is added instead.
                messages.append("\n").append(e.getLinkedException().getMessage());
            }
            // The finally block still runs before this rethrow, so the caller's buffer also
            // receives every error the handler collected.
            throw e;
        } finally {
            // This runs on both the normal and the failing path, so errors are appended exactly
            // once either way.
            final List<ValidationError> errors = validationHandler.getValidationResult();
            for (final ValidationError error : errors) {
                messages.append(error.toString());
            }
        }
        // The result is true only when the handler recorded no errors, even if unmarshalling
        // completed.
        return validationHandler.getValidationResult().size() == 0;
    }

    private static Unmarshaller getUnmarshaller(final SchemaValidationEventHandler validationHandler)
            throws JAXBException, IOException, SAXException {
        // A new context and schema are built on every validation call.
        final JAXBContext jc = JAXBContext.newInstance(Mapper.class);
        final Unmarshaller unmarshaller = jc.createUnmarshaller();
        unmarshaller.setSchema(getApplicationSchema());
        unmarshaller.setEventHandler(validationHandler);
        return unmarshaller;
    }

    private static Schema getApplicationSchema() throws IOException, SAXException {
        // This namespace URI selects the W3C XML Schema language.
        final SchemaFactory sf = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
        // The class loader resolves the path from the classpath root, so it has no leading slash.
        final Source sourceSchema = new StreamSource(Mapper.class.getClassLoader().getResourceAsStream(MAPPER_XSD));
        return sf.newSchema(sourceSchema);
    }
}
