/*
 * Declares the JAXB type lookupKey, which carries only the input, output, inputpath and outputpath
 * attributes inherited from MapElement.
 */
package com.wellato.mapper.registry.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "lookupKey")
public class LookupKey extends MapElement {
}
