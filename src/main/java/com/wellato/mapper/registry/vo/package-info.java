/**
 * Binds every JAXB type in this package to one namespace, with elements written
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://www.wellato.com/ns/mapper", elementFormDefault = XmlNsForm.QUALIFIED)
package com.wellato.mapper.registry.vo;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
