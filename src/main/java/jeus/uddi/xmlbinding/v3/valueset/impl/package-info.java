/**
 * The validate_values element and its class default to urn:uddi-org:vs_v3 and are qualified.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "urn:uddi-org:vs_v3", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package jeus.uddi.xmlbinding.v3.valueset.impl;
