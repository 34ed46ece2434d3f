package jeus.webservices.ext.wsdlj2ee.tojava;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;

import jeus.xml.binding.j2ee.JavaWsdlMapping;
import jeus.xml.binding.j2ee.JavaXmlTypeMappingType;
import jeus.xml.binding.j2ee.ServiceEndpointInterfaceMappingType;
import jeus.xml.binding.j2ee.ServiceEndpointMethodMappingType;
import jeus.xml.binding.j2ee.VariableMappingType;
import jeus.xml.binding.util.JAXBContextFactory;
import jeus.xml.util.XMLSurgeon;

/**
 * A JAX-RPC mapping file (java-wsdl-mapping of JSR-109): the Java names that the WSDL's types,
 * their elements and attributes, and the methods of the service endpoint interfaces take.
 */
public class JaxRpcMapper {

    private JavaWsdlMapping mapping;

    public void loadMappingFromInputStream(InputStream in) throws IOException {
        try {
            Unmarshaller u = JAXBContextFactory.getContext("jeus.xml.binding.j2ee", JaxRpcMapper.class.getClassLoader())
                    .createUnmarshaller();
            Object o = XMLSurgeon.operate(u, in);
            if (o instanceof JAXBElement) {
                o = ((JAXBElement) o).getValue();
            }
            mapping = (JavaWsdlMapping) o;
        } catch (JAXBException e) {
            IOException ioe = new IOException("cannot read the JAX-RPC mapping: " + e.getMessage());
            ioe.initCause(e);
            throw ioe;
        }
    }

    /**
     * @param path the mapping file
     */
    public void loadMappingFromDir(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            loadMappingFromInputStream(in);
        } finally {
            in.close();
        }
    }

    public JavaWsdlMapping getMapping() {
        return mapping;
    }

    /**
     * Whether a method of a service endpoint interface is mapped with wrapped-element, that is,
     * takes the children of a document/literal wrapper element as its parameters.
     */
    public boolean hasJavaMethodWrapped() {
        for (Iterator i = mapping.getServiceInterfaceMappingAndServiceEndpointInterfaceMapping().iterator(); i.hasNext();) {
            Object o = i.next();
            if (o instanceof ServiceEndpointInterfaceMappingType) {
                for (Iterator j = ((ServiceEndpointInterfaceMappingType) o).getServiceEndpointMethodMapping().iterator(); j
                        .hasNext();) {
                    if (((ServiceEndpointMethodMappingType) j.next()).getWrappedElement() != null) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The Java class of a schema type (a root-type-qname, or an anonymous-type-qname written
     * "namespace:localpart"); null when the mapping does not name it.
     */
    public String getJavaType(QName typeQName) {
        JavaXmlTypeMappingType t = getTypeMapping(typeQName);
        return t == null ? null : t.getJavaType().getValue().trim();
    }

    /**
     * The Java name of an element or attribute of a schema type; null when the mapping does not
     * name it.
     */
    public String getJavaVariableName(QName typeQName, String xmlName, boolean isElement) {
        JavaXmlTypeMappingType t = getTypeMapping(typeQName);
        if (t == null) {
            return null;
        }
        for (Iterator i = t.getVariableMapping().iterator(); i.hasNext();) {
            VariableMappingType v = (VariableMappingType) i.next();
            jeus.xml.binding.j2ee.String name = isElement ? v.getXmlElementName() : v.getXmlAttributeName();
            if (name != null && xmlName.equals(name.getValue().trim())) {
                return v.getJavaVariableName().getValue().trim();
            }
        }
        return null;
    }

    private JavaXmlTypeMappingType getTypeMapping(QName typeQName) {
        String anonymous = typeQName.getNamespaceURI() + ":" + typeQName.getLocalPart();
        for (Iterator i = mapping.getJavaXmlTypeMapping().iterator(); i.hasNext();) {
            JavaXmlTypeMappingType t = (JavaXmlTypeMappingType) i.next();
            if (t.getRootTypeQname() != null && typeQName.equals(t.getRootTypeQname().getValue())) {
                return t;
            }
            if (t.getAnonymousTypeQname() != null && anonymous.equals(t.getAnonymousTypeQname().getValue().trim())) {
                return t;
            }
        }
        return null;
    }
}
