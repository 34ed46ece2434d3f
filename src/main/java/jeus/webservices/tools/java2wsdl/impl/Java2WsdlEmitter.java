/*
 * Generates the WSDL for one service endpoint interface at a time and extends a JAX-RPC mapping to
 * match it. The constructor puts this class's NamespacesUtil into the superclass, so target
 * namespace settings made here reach the superclass. init renames operations, parameters and
 * returns, and changes their modes and headers, before the WSDL is written from the service
 * description. emit re-parses its result into lastDocument. postEmitJaxRpcMappingGeneration needs
 * that document, so it must run after emit. Across calls, one javaWsdlMapping collects package,
 * type, service, port and method entries, skipping packages and types it already holds.
 */
package jeus.webservices.tools.java2wsdl.impl;

import com.renmeno.axis.wsdl.fromJava.OperationMapping;
import com.renmeno.axis.wsdl.fromJava.ParameterMapping;
import com.renmeno.axis.wsdl.fromJava.ReturnMapping;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.wsdl.Definition;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.OperationType;
import javax.wsdl.PortType;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;

import jeus.webservices.tools.v4.wsdl.fromjava.NamespacesUtil;
import jeus.xml.binding.j2ee.JavaWsdlMapping;
import jeus.xml.binding.j2ee.JavaXmlTypeMappingType;
import jeus.xml.binding.j2ee.PackageMappingType;
import jeus.xml.binding.j2ee.ServiceEndpointInterfaceMappingType;
import jeus.xml.binding.j2ee.ServiceEndpointMethodMappingType;
import jeus.xml.binding.j2ee.ServiceInterfaceMappingType;
import jeus.xml.binding.webservicesHelper.JaxRpcMappingBindingHelper;

import org.apache.axis.constants.Style;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.utils.BeanPropertyDescriptor;
import org.apache.axis.utils.BeanUtils;
import org.apache.axis.utils.XMLUtils;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * The JSR-109 java2wsdl emitter: the WSDL of one service endpoint interface at a time, added to
 * the WSDL of the interfaces before it, with the JAX-RPC mapping that goes with it.
 * <ul>
 * <li>All types take the target namespace unless a package is mapped to another.</li>
 * <li>The operation mappings of the service configuration rename operations, parameters and
 * return values, make operations one-way, put parameters into headers and set SOAP actions.</li>
 * <li>postEmitJaxRpcMappingGeneration adds the interface's packages, types, service, port, and
 * methods to the mapping.</li>
 * </ul>
 */
public class Java2WsdlEmitter extends org.apache.axis.wsdl.fromJava.Emitter {

    /**
     * Shared with the superclass through the constructor, so both read the same target namespace
     * and package namespaces.
     */
    private final NamespacesUtil namespaces = new NamespacesUtil();

    /**
     * OperationMapping entries; null leaves every operation as the superclass built it.
     */
    private List operationMappings;

    private Boolean mimeToAnyType;

    /**
     * Kept between calls so several interfaces add to one mapping; created on the first
     * postEmitJaxRpcMappingGeneration when still null.
     */
    private JavaWsdlMapping javaWsdlMapping;

    /**
     * The re-parsed result of the last emit, which postEmitJaxRpcMappingGeneration reads.
     */
    private Document lastDocument;

    /**
     * The temporary file that holds the current input WSDL, because setInputWSDL takes a path
     * rather than a Document.
     */
    private File inputWsdlFile;

    public Java2WsdlEmitter() {
        try {
            // Swaps the superclass's private namespaces field for this class's instance; a missing
            // or inaccessible field makes construction fail with IllegalStateException.
            Field f = org.apache.axis.wsdl.fromJava.Emitter.class.getDeclaredField("namespaces");
            f.setAccessible(true);
            f.set(this, namespaces);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setTargetNamespace(String targetNamespace) {
        namespaces.setTargetNamespace(targetNamespace);
    }

    /**
     * @param operationMappings OperationMapping entries, matched to methods by Java name
     */
    public void setOperationMapping(List operationMappings) {
        this.operationMappings = operationMappings;
    }

    /**
     * Whether MIME parameters are described as xsd:anyType. The types of the original emitter
     * describe them so whatever this says.
     */
    public void setMimeToAnyType(Boolean mimeToAnyType) {
        this.mimeToAnyType = mimeToAnyType;
    }

    /**
     * The WSDL the next emit adds to; null to begin a new one.
     */
    public void setInputWSDLDocument(Document doc) throws IOException {
        // Deletes the previous temporary file first, so repeated calls leave at most one file
        // behind.
        if (inputWsdlFile != null) {
            inputWsdlFile.delete();
            inputWsdlFile = null;
        }
        if (doc == null) {
            setInputWSDL(null);
            return;
        }
        inputWsdlFile = File.createTempFile("java2wsdl", ".wsdl");
        // Covers the last file, which no later call deletes.
        inputWsdlFile.deleteOnExit();
        OutputStream out = new FileOutputStream(inputWsdlFile);
        try {
            // Closing in finally releases the file handle even when writing fails, before the path
            // is handed on.
            XMLUtils.DocumentToStream(doc, out);
        } finally {
            out.close();
        }
        setInputWSDL(inputWsdlFile.getPath());
    }

    public JavaWsdlMapping getJavaWsdlMapping() {
        return javaWsdlMapping;
    }

    /**
     * The mapping the next postEmitJaxRpcMappingGeneration adds to; null to begin a new one.
     */
    public void setJavaWsdlMapping(JavaWsdlMapping javaWsdlMapping) {
        this.javaWsdlMapping = javaWsdlMapping;
    }

    /**
     * The document is read back from its text: the original emitter makes parts of it with DOM
     * level 1 calls (nodes without local names), which the WSDL reader cannot read.
     */
    public Document emit(int mode) throws IOException, WSDLException, SAXException, ParserConfigurationException {
        String text = XMLUtils.DocumentToString(super.emit(mode));
        // Keeps the re-parsed copy so postEmitJaxRpcMappingGeneration reads the same WSDL that was
        // returned.
        lastDocument = XMLUtils.newDocument(new java.io.ByteArrayInputStream(text.getBytes("UTF-8")));
        return lastDocument;
    }

    /**
     * Applies the operation mappings to the service description the original emitter builds
     * from the interface.
     */
    protected void init(int mode) {
        // The superclass must build the service description first, because the mappings change the
        // OperationDescs it holds.
        super.init(mode);
        if (operationMappings == null) {
            return;
        }
        // Each mapping applies to every overload that shares its Java name; a name that matches no
        // operation yields null or an empty array and is skipped.
        for (Iterator i = operationMappings.iterator(); i.hasNext();) {
            OperationMapping om = (OperationMapping) i.next();
            OperationDesc[] ops = getServiceDesc().getOperationsByName(om.getJavaName());
            for (int j = 0; ops != null && j < ops.length; j++) {
                apply(om, ops[j]);
            }
        }
    }

    private void apply(OperationMapping om, OperationDesc op) {
        // The WSDL name replaces both the operation name and its element QName in the interface
        // namespace; for example, wsdlName "getQuote" gives element {intfNamespace}getQuote.
        if (om.getWsdlName() != null) {
            op.setName(om.getWsdlName());
            op.setElementQName(new QName(getIntfNamespace(), om.getWsdlName()));
        }
        if (om.getOneWay() != null && om.getOneWay().booleanValue()) {
            op.setMep(OperationType.ONE_WAY);
        }
        if (om.getSoapAction() != null) {
            op.setSoapAction(om.getSoapAction());
        }
        if (om.getParameterMappings() != null) {
            // Parameters are matched by position and only up to the shorter of the two lists; with
            // 3 mappings and 2 parameters, the third mapping is ignored.
            for (int k = 0; k < om.getParameterMappings().size() && k < op.getNumParams(); k++) {
                ParameterMapping pm = (ParameterMapping) om.getParameterMappings().get(k);
                ParameterDesc param = op.getParameter(k);
                if (pm.getWsdlName() != null) {
                    // Only the local part changes; the parameter keeps its namespace.
                    param.setQName(new QName(param.getQName().getNamespaceURI(), pm.getWsdlName()));
                }
                // mode codes: IN = 0, OUT = 1, INOUT = 2
                param.setMode(pm.getMode() == 1 ? ParameterDesc.OUT : pm.getMode() == 2 ? ParameterDesc.INOUT
                        : ParameterDesc.IN);
                // location codes: body = 0, header = 1, attachment = 2
                if (pm.getLocation() == 1) {
                    // A header parameter goes in the request header unless it is OUT, and in the
                    // response header unless it is IN, so INOUT uses both.
                    param.setInHeader(param.getMode() != ParameterDesc.OUT);
                    param.setOutHeader(param.getMode() != ParameterDesc.IN);
                }
            }
        }
        ReturnMapping rm = om.getReturnMapping();
        if (rm != null && rm.getWsdlName() != null) {
            // The return element gets an empty namespace whatever the interface namespace is.
            op.setReturnQName(new QName("", rm.getWsdlName()));
        }
    }

    /**
     * Adds what the last emit described to the mapping: the packages and their namespaces, the
     * bean types, the service and its port, and the interface with its methods.
     */
    public void postEmitJaxRpcMappingGeneration() throws WSDLException {
        if (javaWsdlMapping == null) {
            javaWsdlMapping = JaxRpcMappingBindingHelper.createJavaWsdlMapping();
        }
        WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
        reader.setFeature("javax.wsdl.verbose", false);
        // Parses lastDocument into a WSDL4J Definition, which is used only to find each
        // operation's input and output messages.
        Definition def = reader.readWSDL(null, lastDocument);

        // Each entry of the namespace map is taken as package to namespace. The interface's own
        // package follows; because addPackageMapping skips a namespace already present, the first
        // package listed for a namespace wins.
        for (Iterator i = getNamespaceMap().entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            addPackageMapping((String) e.getKey(), (String) e.getValue());
        }
        addPackageMapping(packageOf(getCls().getName()), getIntfNamespace());

        // Every emitted type QName with its class; addTypeMapping filters out the classes that get
        // no entry.
        for (Iterator i = getQName2ClassMap().entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            addTypeMapping((QName) e.getKey(), (Class) e.getValue());
        }

        QName serviceQName = new QName(getImplNamespace(), getServiceElementName());
        String serviceInterface = packageOf(getCls().getName());
        // The service interface is the interface's package joined to the service element name; for
        // a.b.Quote with service QuoteService this gives "a.b.QuoteService", and for a class with
        // no package just "QuoteService".
        serviceInterface = (serviceInterface.length() > 0 ? serviceInterface + "." : "") + getServiceElementName();
        ServiceInterfaceMappingType service = null;
        // Looks for an earlier service with the same WSDL service QName, so a second interface of
        // that service adds its port to the existing entry instead of a new one.
        for (Iterator i = javaWsdlMapping.getServiceInterfaceMappingAndServiceEndpointInterfaceMapping().iterator(); i
                .hasNext();) {
            Object o = i.next();
            if (o instanceof ServiceInterfaceMappingType
                    && serviceQName.equals(((ServiceInterfaceMappingType) o).getWsdlServiceName().getValue())) {
                service = (ServiceInterfaceMappingType) o;
            }
        }
        if (service == null) {
            service = JaxRpcMappingBindingHelper.createServiceInterface(serviceInterface, serviceQName);
            JaxRpcMappingBindingHelper.addServiceInterfaceMapping(javaWsdlMapping, service);
        }
        // The port name serves as both the Java and the WSDL port name, and a port is added on
        // every call.
        JaxRpcMappingBindingHelper.addPortMapping(service,
                JaxRpcMappingBindingHelper.createPortMapping(getServicePortName(), getServicePortName()));

        // Without a set port type name, the simple class name is used: a.b.Quote becomes Quote.
        QName portTypeQName = new QName(getIntfNamespace(), getPortTypeName() != null ? getPortTypeName()
                : getCls().getName().substring(getCls().getName().lastIndexOf('.') + 1));
        ServiceEndpointInterfaceMappingType sei = JaxRpcMappingBindingHelper.createServiceEndpointInterfaceMapping(
                getCls().getName(), portTypeQName, new QName(getIntfNamespace(), getBindingName()));
        JaxRpcMappingBindingHelper.addServiceEndpointInterfaceMapping(javaWsdlMapping, sei);

        PortType portType = def.getPortType(portTypeQName);
        boolean wrapped = getStyle() == Style.WRAPPED;
        for (Iterator i = getServiceDesc().getOperations().iterator(); i.hasNext();) {
            OperationDesc op = (OperationDesc) i.next();
            ServiceEndpointMethodMappingType method = JaxRpcMappingBindingHelper.createServiceEndpointMethodMapping(
                    op.getMethod().getName(), op.getName(), Boolean.valueOf(wrapped));
            // Null input and output names let any operation of that name match. With no port type,
            // or no such operation, the messages stay null and the message mappings get a null
            // message QName.
            Operation wsdlOp = portType == null ? null : portType.getOperation(op.getName(), null, null);
            Message in = wsdlOp == null || wsdlOp.getInput() == null ? null : wsdlOp.getInput().getMessage();
            Message out = wsdlOp == null || wsdlOp.getOutput() == null ? null : wsdlOp.getOutput().getMessage();
            for (int k = 0; k < op.getNumParams(); k++) {
                ParameterDesc param = op.getParameter(k);
                // OUT parameters belong to the output message; IN and INOUT parameters belong to
                // the input message.
                Message msg = param.getMode() == ParameterDesc.OUT ? out : in;
                JaxRpcMappingBindingHelper.addMethodParamPartsMapping(method, JaxRpcMappingBindingHelper
                        .createMethodParamPartsMapping(k, param.getJavaType().getName(), JaxRpcMappingBindingHelper
                                .createWsdlMessageMapping(msg == null ? null : msg.getQName(), param.getQName()
                                        .getLocalPart(), ParameterDesc.getModeAsString(param.getMode()),
                                        Boolean.valueOf(param.isInHeader() || param.isOutHeader()))));
            }
            // A return mapping is written only for a non-void return with an output message found,
            // so one-way operations get none.
            if (op.getReturnClass() != null && op.getReturnClass() != void.class && out != null) {
                method.setWsdlReturnValueMapping(JaxRpcMappingBindingHelper.createWsdlReturnValueMapping(op
                        .getReturnClass().getName(), out.getQName(), op.getReturnQName() == null ? null : op
                        .getReturnQName().getLocalPart()));
            }
            JaxRpcMappingBindingHelper.addMethodMapping(sei, method);
        }
    }

    private static String packageOf(String className) {
        int i = className.lastIndexOf('.');
        // "a.b.C" gives "a.b"; a class with no dot gives "".
        return i < 0 ? "" : className.substring(0, i);
    }

    private void addPackageMapping(String packageName, String namespace) {
        // The default package and a null namespace get no entry.
        if (packageName == null || packageName.length() == 0 || namespace == null) {
            return;
        }
        // Duplicates are found by namespace, not by package: a second package mapped to an
        // already-listed namespace is dropped.
        for (Iterator i = javaWsdlMapping.getPackageMapping().iterator(); i.hasNext();) {
            PackageMappingType p = (PackageMappingType) i.next();
            if (namespace.equals(p.getNamespaceURI().getValue())) {
                return;
            }
        }
        JaxRpcMappingBindingHelper.addPackageMappingType(javaWsdlMapping,
                JaxRpcMappingBindingHelper.createPackageMapping(packageName, namespace));
    }

    /**
     * A bean type of the interface (not an array, a primitive or a class of the platform), with
     * its properties as elements of the same name.
     */
    private void addTypeMapping(QName qName, Class cls) {
        // Arrays, primitives and java. or javax. classes get no type mapping.
        if (cls == null || cls.isArray() || cls.isPrimitive() || cls.getName().startsWith("java.")
                || cls.getName().startsWith("javax.")) {
            return;
        }
        // A class already mapped, for example by an earlier interface, is not added twice.
        for (Iterator i = javaWsdlMapping.getJavaXmlTypeMapping().iterator(); i.hasNext();) {
            if (cls.getName().equals(((JavaXmlTypeMappingType) i.next()).getJavaType().getValue())) {
                return;
            }
        }
        JavaXmlTypeMappingType type = JaxRpcMappingBindingHelper.createJavaXmlTypeMapping(cls.getName(),
                qName.getLocalPart().indexOf('>') >= 0, qName, "complexType");
        // Each bean property becomes a variable mapping whose Java and XML names are the same.
        BeanPropertyDescriptor[] properties = BeanUtils.getPd(cls);
        for (int i = 0; i < properties.length; i++) {
            type.getVariableMapping().add(JaxRpcMappingBindingHelper.createVariableMappingElement(
                    properties[i].getName(), Boolean.FALSE, properties[i].getName()));
        }
        JaxRpcMappingBindingHelper.addJavaXmlTypeMapping(javaWsdlMapping, type);
    }
}
