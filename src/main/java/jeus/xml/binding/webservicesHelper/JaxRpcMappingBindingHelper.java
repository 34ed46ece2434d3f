/*
 * Builds the binding objects of a JAX-RPC java-wsdl-mapping document and writes the result to a
 * file. Callers create the root with createJavaWsdlMapping, make each child with a create method,
 * attach it with the matching add method, and finally call marshalAsFile; a create method alone
 * attaches nothing. Every object comes from one shared ObjectFactory, and small private helpers
 * wrap plain strings, class names and QNames in the schema's value types.
 */
package jeus.xml.binding.webservicesHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;

import jeus.xml.binding.j2ee.ExceptionMappingType;
import jeus.xml.binding.j2ee.FullyQualifiedClassType;
import jeus.xml.binding.j2ee.JavaTypeType;
import jeus.xml.binding.j2ee.JavaWsdlMapping;
import jeus.xml.binding.j2ee.JavaXmlTypeMappingType;
import jeus.xml.binding.j2ee.MethodParamPartsMappingType;
import jeus.xml.binding.j2ee.ObjectFactory;
import jeus.xml.binding.j2ee.PackageMappingType;
import jeus.xml.binding.j2ee.PortMappingType;
import jeus.xml.binding.j2ee.ServiceEndpointInterfaceMappingType;
import jeus.xml.binding.j2ee.ServiceEndpointMethodMappingType;
import jeus.xml.binding.j2ee.ServiceInterfaceMappingType;
import jeus.xml.binding.j2ee.VariableMappingType;
import jeus.xml.binding.j2ee.WsdlMessageMappingType;
import jeus.xml.binding.j2ee.WsdlReturnValueMappingType;
import jeus.xml.binding.j2ee.XsdAnyURIType;
import jeus.xml.binding.j2ee.XsdIntegerType;
import jeus.xml.binding.j2ee.XsdQNameType;
import jeus.xml.binding.j2ee.XsdStringType;
import jeus.xml.binding.util.JAXBContextFactory;

/**
 * Builds a JAX-RPC mapping file (java-wsdl-mapping) piece by piece and writes it.
 */
public class JaxRpcMappingBindingHelper {
    /**
     * Shared by every static method as the source of all binding objects built here.
     */
    private static ObjectFactory objFactory = new ObjectFactory();

    public static JavaWsdlMapping createJavaWsdlMapping() {
        JavaWsdlMapping mapping = objFactory.createJavaWsdlMapping();
        // The root is stamped with version 1.1 of the mapping format before anything is added.
        mapping.setVersion("1.1");
        return mapping;
    }

    public static void marshalAsFile(JavaWsdlMapping mapping, String path) throws JAXBException, IOException {
        // The context covers the whole j2ee binding package and is cached per class loader by
        // JAXBContextFactory, so repeated writes do not rebuild it.
        Marshaller marshaller = JAXBContextFactory.getContext("jeus.xml.binding.j2ee",
                JaxRpcMappingBindingHelper.class.getClassLoader()).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        // Opening the stream truncates any existing file, so a marshalling failure can leave the
        // file empty or partly written.
        OutputStream out = new FileOutputStream(path);
        try {
            marshaller.marshal(mapping, out);
        } finally {
            // The stream is closed even when marshalling throws.
            out.close();
        }
    }

    public static PackageMappingType createPackageMapping(String packageName, String namespace) {
        PackageMappingType packageMapping = objFactory.createPackageMappingType();
        // The Java package name is stored in the same fully-qualified-class wrapper that is used
        // for class names.
        packageMapping.setPackageType(fullyQualifiedClass(packageName));
        XsdAnyURIType uri = objFactory.createXsdAnyURIType();
        uri.setValue(namespace);
        packageMapping.setNamespaceURI(uri);
        return packageMapping;
    }

    public static void addPackageMappingType(JavaWsdlMapping mapping, PackageMappingType packageMapping) {
        // Package mappings are appended in call order.
        mapping.getPackageMapping().add(packageMapping);
    }

    /**
     * An anonymous type is named by anonymous-type-qname, written "namespace:localpart".
     */
    public static JavaXmlTypeMappingType createJavaXmlTypeMapping(String className, boolean isAnonymous, QName qName,
            String qNameScope) {
        JavaXmlTypeMappingType typeMapping = objFactory.createJavaXmlTypeMappingType();
        typeMapping.setJavaType(javaType(className));
        if (isAnonymous) {
            XsdStringType anonymous = objFactory.createXsdStringType();
            // An anonymous type is named by joining the namespace and the local part with a colon:
            // namespace "urn:a" and local part "Item" give "urn:a:Item". qName must be non-null on
            // this path.
            anonymous.setValue(qName.getNamespaceURI() + ":" + qName.getLocalPart());
            typeMapping.setAnonymousTypeQname(anonymous);
        } else {
            // A named type keeps the QName as a root-type-qname instead.
            typeMapping.setRootTypeQname(qName(qName));
        }
        // The scope string is set as given; its value is not checked here.
        typeMapping.setQnameScope(string(qNameScope));
        return typeMapping;
    }

    public static void addJavaXmlTypeMapping(JavaWsdlMapping mapping, JavaXmlTypeMappingType typeMapping) {
        mapping.getJavaXmlTypeMapping().add(typeMapping);
    }

    public static VariableMappingType createVariableMappingElement(String javaName, Boolean dataMember, String xmlName) {
        VariableMappingType variable = createVariableMapping(javaName, dataMember);
        // The element and attribute variants share createVariableMapping and differ only in which
        // XML name they set.
        variable.setXmlElementName(string(xmlName));
        return variable;
    }

    public static VariableMappingType createVariableMappingAttribute(String javaName, Boolean dataMember, String xmlName) {
        VariableMappingType variable = createVariableMapping(javaName, dataMember);
        variable.setXmlAttributeName(string(xmlName));
        return variable;
    }

    public static VariableMappingType createVariableMappingWildcard(String javaName) {
        // A wildcard mapping is never a data member and carries an empty xml-wildcard marker
        // instead of a name.
        VariableMappingType variable = createVariableMapping(javaName, Boolean.FALSE);
        variable.setXmlWildcard(objFactory.createEmptyType());
        return variable;
    }

    private static VariableMappingType createVariableMapping(String javaName, Boolean dataMember) {
        VariableMappingType variable = objFactory.createVariableMappingType();
        variable.setJavaVariableName(string(javaName));
        // A null dataMember counts as false; true adds an empty data-member marker element, whose
        // presence alone carries the meaning.
        if (dataMember != null && dataMember.booleanValue()) {
            variable.setDataMember(objFactory.createEmptyType());
        }
        return variable;
    }

    public static ServiceInterfaceMappingType createServiceInterface(String serviceInterface, QName serviceName) {
        ServiceInterfaceMappingType serviceMapping = objFactory.createServiceInterfaceMappingType();
        serviceMapping.setServiceInterface(fullyQualifiedClass(serviceInterface));
        serviceMapping.setWsdlServiceName(qName(serviceName));
        return serviceMapping;
    }

    public static void addServiceInterfaceMapping(JavaWsdlMapping mapping, ServiceInterfaceMappingType serviceMapping) {
        // Service interface mappings and endpoint interface mappings share one list, so the order
        // of add calls is the order in which they are written.
        mapping.getServiceInterfaceMappingAndServiceEndpointInterfaceMapping().add(serviceMapping);
    }

    public static PortMappingType createPortMapping(String portName, String javaPortName) {
        PortMappingType portMapping = objFactory.createPortMappingType();
        // Both names are wrapped as plain strings; the port name is not a QName here.
        portMapping.setPortName(string(portName));
        portMapping.setJavaPortName(string(javaPortName));
        return portMapping;
    }

    public static void addPortMapping(ServiceInterfaceMappingType serviceMapping, PortMappingType portMapping) {
        serviceMapping.getPortMapping().add(portMapping);
    }

    public static ServiceEndpointInterfaceMappingType createServiceEndpointInterfaceMapping(String sei, QName portType,
            QName binding) {
        ServiceEndpointInterfaceMappingType seiMapping = objFactory.createServiceEndpointInterfaceMappingType();
        // The endpoint interface is named by its class, while the port type and the binding are
        // WSDL QNames.
        seiMapping.setServiceEndpointInterface(fullyQualifiedClass(sei));
        seiMapping.setWsdlPortType(qName(portType));
        seiMapping.setWsdlBinding(qName(binding));
        return seiMapping;
    }

    public static void addServiceEndpointInterfaceMapping(JavaWsdlMapping mapping,
            ServiceEndpointInterfaceMappingType seiMapping) {
        mapping.getServiceInterfaceMappingAndServiceEndpointInterfaceMapping().add(seiMapping);
    }

    /**
     * A wrapped operation gets an empty wrapped-element.
     */
    public static ServiceEndpointMethodMappingType createServiceEndpointMethodMapping(String javaMethodName,
            String wsdlOperation, Boolean isWrapped) {
        ServiceEndpointMethodMappingType methodMapping = objFactory.createServiceEndpointMethodMappingType();
        methodMapping.setJavaMethodName(string(javaMethodName));
        methodMapping.setWsdlOperation(string(wsdlOperation));
        // Only an explicit TRUE marks the operation as wrapped; null and FALSE leave
        // wrapped-element out.
        if (isWrapped != null && isWrapped.booleanValue()) {
            methodMapping.setWrappedElement(objFactory.createEmptyType());
        }
        return methodMapping;
    }

    public static void addMethodMapping(ServiceEndpointInterfaceMappingType seiMapping,
            ServiceEndpointMethodMappingType methodMapping) {
        // Method mappings are kept in call order, which fixes their order in the written file.
        seiMapping.getServiceEndpointMethodMapping().add(methodMapping);
    }

    public static WsdlMessageMappingType createWsdlMessageMapping(QName message, String partName, String mode,
            Boolean isHeader) {
        WsdlMessageMappingType messageMapping = objFactory.createWsdlMessageMappingType();
        messageMapping.setWsdlMessage(qName(message));
        messageMapping.setWsdlMessagePartName(string(partName));
        // The parameter mode string is written as given, without being checked against allowed
        // modes.
        messageMapping.setParameterMode(string(mode));
        // A header part is flagged with an empty soap-header marker, again only for an explicit
        // TRUE.
        if (isHeader != null && isHeader.booleanValue()) {
            messageMapping.setSoapHeader(objFactory.createEmptyType());
        }
        return messageMapping;
    }

    public static MethodParamPartsMappingType createMethodParamPartsMapping(int position, String paramType,
            WsdlMessageMappingType messageMapping) {
        MethodParamPartsMappingType partsMapping = objFactory.createMethodParamPartsMappingType();
        XsdIntegerType paramPosition = objFactory.createXsdIntegerType();
        // The int position widens to BigInteger for the schema integer; any value, including a
        // negative one, is kept.
        paramPosition.setValue(BigInteger.valueOf(position));
        partsMapping.setParamPosition(paramPosition);
        partsMapping.setParamType(javaType(paramType));
        partsMapping.setWsdlMessageMapping(messageMapping);
        return partsMapping;
    }

    public static void addMethodParamPartsMapping(ServiceEndpointMethodMappingType methodMapping,
            MethodParamPartsMappingType partsMapping) {
        methodMapping.getMethodParamPartsMapping().add(partsMapping);
    }

    public static WsdlReturnValueMappingType createWsdlReturnValueMapping(String returnType, QName message,
            String partName) {
        WsdlReturnValueMappingType returnMapping = objFactory.createWsdlReturnValueMappingType();
        returnMapping.setMethodReturnValue(fullyQualifiedClass(returnType));
        returnMapping.setWsdlMessage(qName(message));
        // A null part name leaves wsdl-message-part-name unset.
        if (partName != null) {
            returnMapping.setWsdlMessagePartName(string(partName));
        }
        return returnMapping;
    }

    public static ExceptionMappingType createExceptionMapping(String exceptionType, QName message) {
        ExceptionMappingType exceptionMapping = objFactory.createExceptionMappingType();
        // The exception class and its WSDL message are wrapped as given; null values are passed
        // straight to the setters.
        exceptionMapping.setExceptionType(fullyQualifiedClass(exceptionType));
        exceptionMapping.setWsdlMessage(qName(message));
        return exceptionMapping;
    }

    public static void addExceptionMapping(JavaWsdlMapping mapping, ExceptionMappingType exceptionMapping) {
        mapping.getExceptionMapping().add(exceptionMapping);
    }

    /**
     * The return type is fully qualified because the schema's own String type would otherwise
     * clash with the java.lang.String used for the parameter.
     */
    private static jeus.xml.binding.j2ee.String string(String value) {
        jeus.xml.binding.j2ee.String s = objFactory.createString();
        s.setValue(value);
        return s;
    }

    private static FullyQualifiedClassType fullyQualifiedClass(String name) {
        FullyQualifiedClassType type = objFactory.createFullyQualifiedClassType();
        type.setValue(name);
        return type;
    }

    private static JavaTypeType javaType(String name) {
        JavaTypeType type = objFactory.createJavaTypeType();
        type.setValue(name);
        return type;
    }

    /**
     * Wraps the QName object itself, so the namespace and local part stay structured rather than
     * being flattened to text as in the anonymous case.
     */
    private static XsdQNameType qName(QName value) {
        XsdQNameType type = objFactory.createXsdQNameType();
        type.setValue(value);
        return type;
    }
}
