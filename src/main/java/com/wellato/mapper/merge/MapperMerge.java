package com.wellato.mapper.merge;

import com.wellato.mapper.exception.MapperException;
import com.wellato.mobilefabric.temenos.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.atteo.xmlcombiner.XmlCombiner;
import org.xml.sax.SAXException;

/**
 * Provides functionality for combining list of mappers. If this is handling the
 * double nested dynamic group/list elements then use {@link MapperMetadata}
 * order to provide the list item order for the double nested scenario.
 * 
 *
 */
public class MapperMerge {

	private static final Logger LOGGER = Logger.getLogger(MapperMerge.class);

	/**
	 * Merges a list of mappers provided using a list of {@link MapperMetadata}.
	 * {@link MapperMetadata} will hold pair of mapper {@link java.io.InputStream}
	 * and order of the list item within parent dynamic nodeList.
	 * 
	 * @param mapperMetadataList list of {@link MapperMetadata} object to be merged
	 * 
	 * @return merged mapper stream, or null if the list is null or empty
	 * @throws MapperException if any parser error occurs during the merge process
	 */
	public OutputStream merge(List<MapperMetadata> mapperMetadataList) throws MapperException {
		if (mapperMetadataList != null && !mapperMetadataList.isEmpty()) {
			try {
				LOGGER.D().debugLog(Logger.T, "Executing merge for list of mappers with size {}",
						mapperMetadataList.size());
				XmlCombiner xmlCombiner = new XmlCombiner();

				ByteArrayOutputStream result = new ByteArrayOutputStream();
				for (MapperMetadata mapper : mapperMetadataList) {
					LOGGER.D().debugLog(Logger.T, "Executing combine method for mapper with order {}",
							mapper.getOrder());
					xmlCombiner.combine(mapper.getMapper());
				}
				xmlCombiner.buildDocument(result);
				return result;
			} catch (ParserConfigurationException | SAXException | IOException | TransformerException e) {
				LOGGER.E().errorLog(Logger.T, "Exception occurred while merging mappers.", e);
				throw new MapperException("Exception occurred while merging mappers.", e);
			}
		}
		LOGGER.W().warnLog(Logger.T, "Received null or empty list of mapper metadata.");
		return null;
	}

}
