/**
 * Puts this package's bindings in one namespace, with qualified elements.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package jeus.xml.binding.jeusDD;
