/*
 * JAXB binds a hostingRedirector element that carries no content, only a bindingKey attribute.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.HostingRedirector;

/**
 * Java class for the hostingRedirector complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "hostingRedirector")
@XmlRootElement(name = "hostingRedirector")
public class HostingRedirectorImpl implements HostingRedirector {

    /**
     * required=true is a schema hint only. This class stores null without complaint and then
     * writes no bindingKey attribute.
     */
    @XmlAttribute(name = "bindingKey", required = true)
    protected String bindingKey;

    public String getBindingKey() {
        return bindingKey;
    }

    public void setBindingKey(String value) {
        this.bindingKey = value;
    }

}
