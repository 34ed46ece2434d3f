/**
 * Elements here without their own namespace fall in urn:uddi-org:sub_v3 and are qualified.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "urn:uddi-org:sub_v3", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package jeus.uddi.xmlbinding.v3.subscription.impl;
