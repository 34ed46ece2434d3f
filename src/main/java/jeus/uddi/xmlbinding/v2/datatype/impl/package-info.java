/**
 * Places every class in this package in the urn:uddi-org:api_v2 namespace, with local elements
 * namespace-qualified.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "urn:uddi-org:api_v2", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package jeus.uddi.xmlbinding.v2.datatype.impl;
