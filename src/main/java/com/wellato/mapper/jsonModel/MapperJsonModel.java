/*
 * Builds a blank JSON template from an XML mapper definition. JAXB turns the stream into a Mapper.
 * Each top-level Map then becomes a JSON object, keyed by its input path for REQUEST or its output
 * path for RESPONSE. getFromMap recurses through nested Maps and turns each SetParam into an
 * empty-string property. Elements whose chosen path is null are skipped, and the result is
 * serialized into an in-memory byte stream.
 */
package com.wellato.mapper.jsonModel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellato.mapper.exception.MapperException;
import com.wellato.mapper.registry.vo.Map;
import com.wellato.mapper.registry.vo.MapElement;
import com.wellato.mapper.registry.vo.Mapper;
import com.wellato.mapper.registry.vo.SetParam;
import com.wellato.mobilefabric.temenos.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class MapperJsonModel {

  private static final Logger LOGGER = Logger.getLogger(MapperJsonModel.class);

  public OutputStream getJsonFromXMLMapper(InputStream mapperStream, MapperTypeEnum mapperType) throws MapperException {
    LOGGER.I().infoLog(Logger.T, "Retrieving json model for {}", mapperType.value());
    Mapper mapper = getMapperFromInputStream(mapperStream);

    JsonObject jsonObject = new JsonObject();
    for (MapElement element : mapper.getElements()) {
      String path = getPath(element, mapperType);
      // Top-level SetParam elements add nothing; only Map elements create entries, and a repeated
      // path replaces the earlier entry.
      if (path != null && element instanceof Map) {
        jsonObject.add(path, getFromMap((Map) element, mapperType));
      }
    }

    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    try {
      // getBytes uses the platform default charset, so non-ASCII path names depend on the JVM's
      // settings.
      outputStream.write(jsonObject.toString().getBytes());
    } catch (IOException e) {
      LOGGER.E().errorLog(Logger.T, "Exception occurred while creating json.");
      throw new MapperException("Exception ocurred while writing generated Json", e);
    }

    return outputStream;
  }

  private Mapper getMapperFromInputStream(InputStream mapperStream) throws MapperException {
    try {
      // Map and SetParam are registered next to the root so that nested elements unmarshal into
      // those subclasses.
      JAXBContext context = JAXBContext.newInstance(Mapper.class, Map.class, SetParam.class);
      Unmarshaller unmarshaller = context.createUnmarshaller();
      return (Mapper) unmarshaller.unmarshal(mapperStream);
    } catch (JAXBException e) {
      LOGGER.E().errorLog(Logger.T, "Exception ocurred while parsing the custom mapper.");
      throw new MapperException("Exception ocurred while parsing mapper.", e);
    }
  }

  private String getPath(MapElement element, MapperTypeEnum mapperType) throws MapperException {
    if (mapperType.equals(MapperTypeEnum.REQUEST)) {
      return element.getInputpath();
    } else if (mapperType.equals(MapperTypeEnum.RESPONSE)) {
      return element.getOutputpath();
    } else {
      LOGGER.E().errorLog(Logger.T, "Invalid value of MapperTypeEnum.");
      throw new MapperException("Invalid value of MapperTypeEnum.");
    }
  }

  private JsonElement getFromMap(Map map, MapperTypeEnum mapperType) throws MapperException {
    JsonObject jsonObject = new JsonObject();
    for (MapElement element : map.getElements()) {
      String path = getPath(element, mapperType);
      if (path != null && element instanceof SetParam) {
        // For example, a SetParam whose path is customerId yields "customerId":"" in the enclosing
        // object.
        jsonObject.addProperty(path, "");
      } else if (path != null && element instanceof Map) {
        jsonObject.add(path, getFromMap((Map) element, mapperType));
      }
    }

    return jsonObject;
  }
}
