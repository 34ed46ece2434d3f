/*
 * Steers WSDL-to-Java generation by JSR-109 rules. Each getGenerator overload first asks
 * isDeployingServer. When a J2eeEmitter is deploying server side, service and definition output is
 * dropped, each binding gets a TieBindingWriter, and types the archive already has get a no-op
 * generator. Otherwise the base factory's writers run, except that services get
 * ClientServiceWriter. The name hooks look up Java names in the JAX-RPC mapping of a
 * J2eeSymbolTable and return null when there is no mapping or no match. While building tie
 * generators, TieBindingWriter also fills the emitter's port component to tie map.
 */
package jeus.webservices.ext.wsdlj2ee.tojava;

import com.renmeno.axis.wsdl.gen.Generator;
import com.renmeno.axis.wsdl.symbolTable.SymbolTable;
import com.renmeno.axis.wsdl.symbolTable.TypeEntry;
import com.renmeno.axis.wsdl.toJava.Emitter;
import com.renmeno.axis.wsdl.toJava.JavaGeneratorFactory;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.xml.namespace.QName;

import jeus.webservices.ext.wsdlj2ee.symboltable.J2eeSymbolTable;
import jeus.xml.binding.j2ee.JavaWsdlMapping;
import jeus.xml.binding.j2ee.PortComponentType;
import jeus.xml.binding.j2ee.PortMappingType;
import jeus.xml.binding.j2ee.ServiceEndpointInterfaceMappingType;
import jeus.xml.binding.j2ee.ServiceEndpointMethodMappingType;
import jeus.xml.binding.j2ee.ServiceInterfaceMappingType;
import jeus.xml.binding.j2ee.WebserviceDescriptionType;
import jeus.xml.binding.webservicesHelper.WebservicesPair;

import org.apache.axis.wsdl.symbolTable.BindingEntry;
import org.apache.axis.wsdl.symbolTable.PortTypeEntry;
import org.apache.axis.wsdl.symbolTable.ServiceEntry;
import org.apache.axis.wsdl.toJava.JavaBindingWriter;
import org.apache.axis.wsdl.toJava.JavaClassWriter;
import org.apache.axis.wsdl.toJava.JavaServiceImplWriter;
import org.apache.axis.wsdl.toJava.JavaServiceWriter;
import org.apache.axis.wsdl.toJava.Utils;

/**
 * The generators of JSR-109 web services.
 * <ul>
 * <li>Names come from the JAX-RPC mapping of the symbol table, where there is one: the service
 * interface, the service endpoint interfaces, the ports and the methods.</li>
 * <li>A client gets the service interface, its implementation (registered as "service-impl";
 * it extends the client Service of the web services runtime), the service endpoint interfaces,
 * the stubs and the types.</li>
 * <li>A deployed endpoint (J2eeEmitter deploying, server side) gets one tie per port component:
 * a subclass of WebEndpointTie or EjbEndpointTie (by the emitter's backend mode) that registers
 * the serializers of the WSDL's types; its name goes into the emitter's port component to tie
 * map. Interfaces and types that the archive has already are not generated again, nor are
 * implementation templates, skeletons or deployment descriptors.</li>
 * </ul>
 */
public class J2eeGeneratorFactory extends JavaGeneratorFactory {

    public J2eeGeneratorFactory(Emitter emitter) {
        super(emitter);
    }

    /**
     * True only for a J2eeEmitter that is both deploying and server side; any other emitter gets
     * client-side behaviour.
     */
    private boolean isDeployingServer() {
        return emitter instanceof J2eeEmitter && ((J2eeEmitter) emitter).isDeploying() && emitter.isServerSide();
    }

    /**
     * False for a non-J2eeEmitter or a null name, so in those cases the class is always generated.
     */
    private boolean existsInArchive(String className) {
        return emitter instanceof J2eeEmitter && className != null && ((J2eeEmitter) emitter).existsInArchive(className);
    }

    public Generator getGenerator(Binding binding, SymbolTable symbolTable) {
        if (!isDeployingServer()) {
            return super.getGenerator(binding, symbolTable);
        }
        // super is not called here, so the base binding writer is not registered; the tie writer
        // is added to bindingWriters under this binding's entry instead.
        org.apache.axis.wsdl.gen.Generator writer = new TieBindingWriter(emitter, binding, symbolTable);
        bindingWriters.addStuff(writer, symbolTable.getBindingEntry(binding.getQName()), symbolTable);
        return bindingWriters;
    }

    public Generator getGenerator(Service service, SymbolTable symbolTable) {
        if (isDeployingServer()) {
            // A deployed endpoint gets no service interface or service implementation.
            return null;
        }
        // Every non-deploying case, server or client, uses the client service writer for the
        // service entry.
        org.apache.axis.wsdl.gen.Generator writer = new ClientServiceWriter(emitter, service, symbolTable);
        serviceWriters.addStuff(writer, symbolTable.getServiceEntry(service.getQName()), symbolTable);
        return serviceWriters;
    }

    public Generator getGenerator(TypeEntry type, SymbolTable symbolTable) {
        // type.getName() is the Java class name; a class the archive already has is not written
        // again.
        if (isDeployingServer() && existsInArchive(type.getName())) {
            return NOTHING;
        }
        return super.getGenerator(type, symbolTable);
    }

    public org.apache.axis.wsdl.gen.Generator getGenerator(Definition definition,
            org.apache.axis.wsdl.symbolTable.SymbolTable symbolTable) {
        // The no-op generator is returned rather than null to suppress whole-definition output.
        if (isDeployingServer()) {
            return NOTHING;
        }
        return super.getGenerator(definition, symbolTable);
    }

    /**
     * Stateless, so one shared instance serves every suppressed case.
     */
    private static final Generator NOTHING = new Generator() {
        public void generate() {
        }
    };

    // ---------------------------------------------------------------- names from the mapping

    private JavaWsdlMapping getMapping() {
        // Without a J2eeSymbolTable holding a mapper, every hook below returns null.
        if (symbolTable instanceof J2eeSymbolTable && ((J2eeSymbolTable) symbolTable).getJaxRpcMapper() != null) {
            return ((J2eeSymbolTable) symbolTable).getJaxRpcMapper().getMapping();
        }
        return null;
    }

    /**
     * Returns the first service endpoint interface mapping whose wsdl-binding equals the binding
     * QName, comparing both namespace and local part.
     */
    private ServiceEndpointInterfaceMappingType getSEIMapping(QName bindingQName) {
        JavaWsdlMapping mapping = getMapping();
        if (mapping == null) {
            return null;
        }
        for (Iterator i = mapping.getServiceInterfaceMappingAndServiceEndpointInterfaceMapping().iterator(); i.hasNext();) {
            Object o = i.next();
            if (o instanceof ServiceEndpointInterfaceMappingType) {
                ServiceEndpointInterfaceMappingType sei = (ServiceEndpointInterfaceMappingType) o;
                // Entries without a wsdl-binding can never match.
                if (sei.getWsdlBinding() != null && bindingQName.equals(sei.getWsdlBinding().getValue())) {
                    return sei;
                }
            }
        }
        return null;
    }

    protected String getServiceEndpointInterfaceJavaNameHook(PortTypeEntry ptEntry, BindingEntry bEntry) {
        ServiceEndpointInterfaceMappingType sei = getSEIMapping(bEntry.getQName());
        // The mapped name is trimmed, so " pkg.Hello " becomes pkg.Hello.
        return sei == null ? null : sei.getServiceEndpointInterface().getValue().trim();
    }

    protected String getServiceInterfaceJavaNameHook(ServiceEntry sEntry) {
        JavaWsdlMapping mapping = getMapping();
        if (mapping == null) {
            return null;
        }
        for (Iterator i = mapping.getServiceInterfaceMappingAndServiceEndpointInterfaceMapping().iterator(); i.hasNext();) {
            Object o = i.next();
            if (o instanceof ServiceInterfaceMappingType) {
                ServiceInterfaceMappingType s = (ServiceInterfaceMappingType) o;
                // The service is matched by its full QName against wsdl-service-name, and the
                // first match wins.
                if (s.getWsdlServiceName() != null && sEntry.getQName().equals(s.getWsdlServiceName().getValue())) {
                    return s.getServiceInterface().getValue().trim();
                }
            }
        }
        return null;
    }

    /**
     * Ports are matched by name alone across all service interface mappings. If two services share
     * a port name, the first mapping's Java name is used for both.
     */
    protected String getPortJavaNameHook(String portName) {
        JavaWsdlMapping mapping = getMapping();
        if (mapping == null) {
            return null;
        }
        for (Iterator i = mapping.getServiceInterfaceMappingAndServiceEndpointInterfaceMapping().iterator(); i.hasNext();) {
            Object o = i.next();
            if (o instanceof ServiceInterfaceMappingType) {
                for (Iterator j = ((ServiceInterfaceMappingType) o).getPortMapping().iterator(); j.hasNext();) {
                    PortMappingType p = (PortMappingType) j.next();
                    // The mapped port name is trimmed before the comparison; the given portName is
                    // not.
                    if (portName.equals(p.getPortName().getValue().trim())) {
                        return p.getJavaPortName().getValue().trim();
                    }
                }
            }
        }
        return null;
    }

    protected String getOperationJavaNameHook(BindingEntry bEntry, String wsdlOpName) {
        ServiceEndpointInterfaceMappingType sei = getSEIMapping(bEntry.getQName());
        if (sei == null) {
            return null;
        }
        for (Iterator i = sei.getServiceEndpointMethodMapping().iterator(); i.hasNext();) {
            ServiceEndpointMethodMappingType m = (ServiceEndpointMethodMappingType) i.next();
            // The first method mapping for the WSDL operation wins, so an operation mapped twice
            // always gets the first Java name.
            if (wsdlOpName.equals(m.getWsdlOperation().getValue().trim())) {
                return m.getJavaMethodName().getValue().trim();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- client side

    /**
     * The service interface and its implementation.
     */
    static class ClientServiceWriter extends JavaServiceWriter {

        ClientServiceWriter(org.apache.axis.wsdl.toJava.Emitter emitter, Service service,
                org.apache.axis.wsdl.symbolTable.SymbolTable symbolTable) {
            super(emitter, service, symbolTable);
        }

        /**
         * The writer is replaced only when the base created one, so no service implementation
         * appears where the base decided against it.
         */
        protected void postSetGenerators() {
            if (serviceImplWriter != null) {
                serviceImplWriter = new ServiceImplWriter(emitter, symbolTable.getServiceEntry(service.getQName()),
                        symbolTable);
            }
        }
    }

    static class ServiceImplWriter extends JavaServiceImplWriter {

        ServiceImplWriter(org.apache.axis.wsdl.toJava.Emitter emitter, ServiceEntry sEntry,
                org.apache.axis.wsdl.symbolTable.SymbolTable symbolTable) {
            super(emitter, sEntry, symbolTable);
            // Set after super so that it overrides the writer type the base constructor set.
            type = "service-impl";
        }

        protected String getExtendsText() {
            // The trailing space separates this text from whatever follows it in the class header.
            return "extends com.renmeno.axis.client.Service ";
        }
    }

    // ---------------------------------------------------------------- server side

    /**
     * The service endpoint interface (when the archive has none) and the ties of a binding.
     */
    class TieBindingWriter extends JavaBindingWriter {

        TieBindingWriter(org.apache.axis.wsdl.toJava.Emitter emitter, Binding binding,
                org.apache.axis.wsdl.symbolTable.SymbolTable symbolTable) {
            super(emitter, binding, symbolTable);
        }

        protected org.apache.axis.wsdl.gen.Generator getJavaInterfaceWriter(org.apache.axis.wsdl.toJava.Emitter emitter,
                PortTypeEntry ptEntry, BindingEntry bEntry, org.apache.axis.wsdl.symbolTable.SymbolTable symbolTable) {
            // INTERFACE_NAME holds the interface's Java class name for this binding; when the
            // archive already has that class, no interface is written.
            if (existsInArchive((String) bEntry.getDynamicVar(INTERFACE_NAME))) {
                return null;
            }
            return super.getJavaInterfaceWriter(emitter, ptEntry, bEntry, symbolTable);
        }

        protected org.apache.axis.wsdl.gen.Generator getJavaStubWriter(org.apache.axis.wsdl.toJava.Emitter emitter,
                BindingEntry bEntry, org.apache.axis.wsdl.symbolTable.SymbolTable symbolTable) {
            // Both vectors are final so the anonymous generator below can read them; tieNames only
            // prevents duplicate ties.
            final Vector ties = new Vector();
            final Vector tieNames = new Vector();
            J2eeEmitter j2ee = (J2eeEmitter) emitter;
            WebservicesPair pair = j2ee.getWebservicesDDPair();
            // Without the webservices descriptor pair, no ties are made for this binding.
            if (pair == null) {
                return null;
            }
            // The backend mode fixes one tie superclass for every tie of this binding.
            boolean ejb = j2ee.getBackendMode() == J2eeEmitter.GEN_EJB_WEBSERVIES;
            for (Iterator i = pair.getStdDD().getWebserviceDescription().iterator(); i.hasNext();) {
                WebserviceDescriptionType desc = (WebserviceDescriptionType) i.next();
                for (Iterator j = desc.getPortComponent().iterator(); j.hasNext();) {
                    PortComponentType pc = (PortComponentType) j.next();
                    // Each port component's wsdl-port is resolved to its binding, and components
                    // on other bindings are skipped. An unresolved port gives null, which never
                    // equals the binding QName.
                    if (!bEntry.getQName().equals(getBindingQName(symbolTable, pc.getWsdlPort().getValue()))) {
                        continue;
                    }
                    String sei = pc.getServiceEndpointInterface().getValue().trim();
                    // Example: SEI pkg.Hello gives pkg.Hello_Tie under RI naming and pkg.HelloTie
                    // otherwise.
                    String tieClass = sei + (j2ee.isFollowRINaming() ? "_Tie" : "Tie");
                    // Every matching port component gets a map entry, even when it shares its tie
                    // class with another component.
                    if (j2ee.getPortComponent2TieMap() != null) {
                        j2ee.getPortComponent2TieMap().put(pc.getPortComponentName().getValue().trim(), tieClass);
                    }
                    // Port components with the same service endpoint interface on this binding
                    // share one tie class, written once.
                    if (!tieNames.contains(tieClass)) {
                        tieNames.add(tieClass);
                        ties.add(new TieWriter(emitter, tieClass, ejb, symbolTable));
                    }
                }
            }
            // The ties are written only when this generator runs, in descriptor order.
            return new org.apache.axis.wsdl.gen.Generator() {
                public void generate() throws IOException {
                    for (int i = 0; i < ties.size(); i++) {
                        ((TieWriter) ties.get(i)).generate();
                    }
                }
            };
        }

        protected org.apache.axis.wsdl.gen.Generator getJavaSkelWriter(org.apache.axis.wsdl.toJava.Emitter emitter,
                BindingEntry bEntry, org.apache.axis.wsdl.symbolTable.SymbolTable symbolTable) {
            // Skeletons are never written for a deployed endpoint.
            return null;
        }

        protected org.apache.axis.wsdl.gen.Generator getJavaImplWriter(org.apache.axis.wsdl.toJava.Emitter emitter,
                BindingEntry bEntry, org.apache.axis.wsdl.symbolTable.SymbolTable symbolTable) {
            // Implementation templates are never written for a deployed endpoint.
            return null;
        }
    }

    /**
     * The binding of the WSDL port, found among the services of the symbol table.
     */
    static QName getBindingQName(org.apache.axis.wsdl.symbolTable.SymbolTable symbolTable, QName portQName) {
        // Scans every entry vector of the symbol table for service entries; the first match in
        // hash map order is returned.
        for (Iterator i = symbolTable.getHashMap().values().iterator(); i.hasNext();) {
            Vector v = (Vector) i.next();
            for (int k = 0; k < v.size(); k++) {
                if (v.get(k) instanceof ServiceEntry) {
                    Service service = ((ServiceEntry) v.get(k)).getService();
                    // The port is looked up by local name within each service.
                    Port port = service.getPort(portQName.getLocalPart());
                    // An empty namespace on the wsdl-port matches a port of that name in any
                    // service. Otherwise the service namespace must be equal: {urn:a}P matches
                    // port P of {urn:a}S but not port P of {urn:b}T.
                    if (port != null && port.getBinding() != null
                            && (portQName.getNamespaceURI().length() == 0
                                    || portQName.getNamespaceURI().equals(service.getQName().getNamespaceURI()))) {
                        return port.getBinding().getQName();
                    }
                }
            }
        }
        return null;
    }

    /**
     * A tie: the constructor the container calls, and the serializers of the WSDL's types.
     */
    static class TieWriter extends JavaClassWriter {

        /**
         * Chooses both the superclass and the constructor signature of the generated tie.
         */
        private final boolean ejb;

        private final org.apache.axis.wsdl.symbolTable.SymbolTable symbolTable;

        TieWriter(org.apache.axis.wsdl.toJava.Emitter emitter, String className, boolean ejb,
                org.apache.axis.wsdl.symbolTable.SymbolTable symbolTable) {
            super(emitter, className, "tie");
            this.ejb = ejb;
            this.symbolTable = symbolTable;
        }

        protected String getExtendsText() {
            return ejb ? "extends jeus.webservices.server.EjbEndpointTie " : "extends jeus.webservices.server.WebEndpointTie ";
        }

        protected void writeFileBody(PrintWriter pw) throws IOException {
            // The generated constructor passes its arguments straight to super, so it needs a
            // superclass constructor with the same parameters.
            if (ejb) {
                pw.println("    public " + className + "(jeus.xml.binding.ejbHelper.BeanPair beanPair, "
                        + "jeus.ejb.container.StatelessSessionContainer container, java.lang.String portComponentName) {");
                pw.println("        super(beanPair, container, portComponentName);");
            } else {
                pw.println("    public " + className + "(javax.servlet.ServletContext servletContext, "
                        + "java.lang.String portComponentName) {");
                pw.println("        super(servletContext, portComponentName);");
            }
            pw.println("    }");
            pw.println();
            pw.println("    protected void registerTypeMappings(javax.xml.rpc.encoding.TypeMapping tm) {");
            pw.println("        javax.xml.namespace.QName qName;");
            String ser = "org.apache.axis.encoding.ser.";
            // Writes one register call for each type that is emitted and has a Java name.
            for (Iterator i = symbolTable.getTypeIndex().values().iterator(); i.hasNext();) {
                org.apache.axis.wsdl.symbolTable.TypeEntry type = (org.apache.axis.wsdl.symbolTable.TypeEntry) i.next();
                if (!Utils.shouldEmit(type) || type.getName() == null) {
                    continue;
                }
                String cls = type.getName() + ".class";
                String sf;
                String df;
                // Array types with a known component QName give both factories that component
                // QName; without one, the serializer factory gets the array class and the current
                // qName.
                if (type.getName().endsWith("[]")) {
                    QName component = type.getComponentType();
                    if (component == null) {
                        sf = ser + "ArraySerializerFactory(" + cls + ", qName)";
                        df = ser + "ArrayDeserializerFactory()";
                    } else {
                        String c = qName(component);
                        sf = ser + "ArraySerializerFactory(" + c + ", null)";
                        df = ser + "ArrayDeserializerFactory(" + c + ")";
                    }
                } else if (type.getNode() != null && Utils.getEnumerationBaseAndValues(type.getNode(), symbolTable) != null) {
                    sf = ser + "EnumSerializerFactory(" + cls + ", qName)";
                    df = ser + "EnumDeserializerFactory(" + cls + ", qName)";
                } else if (type.isSimpleType() || type.getBaseType() != null) {
                    sf = ser + "SimpleSerializerFactory(" + cls + ", qName)";
                    df = ser + "SimpleDeserializerFactory(" + cls + ", qName)";
                } else {
                    // Every other type is treated as a bean.
                    sf = ser + "BeanSerializerFactory(" + cls + ", qName)";
                    df = ser + "BeanDeserializerFactory(" + cls + ", qName)";
                }
                pw.println("        qName = " + qName(type.getQName()) + ";");
                // Example: type pkg.Item with QName {urn:x}Item produces qName = new
                // javax.xml.namespace.QName("urn:x", "Item"), followed by a tm.register call that
                // passes pkg.Item.class, that qName, and Bean serializer and deserializer
                // factories.
                pw.println("        tm.register(" + cls + ", qName, new " + sf + ", new " + df + ");");
            }
            pw.println("    }");
        }

        /**
         * Builds the Java source text of a QName constructor call from the namespace and local
         * part.
         */
        private static String qName(QName q) {
            return "new javax.xml.namespace.QName(\"" + q.getNamespaceURI() + "\", \"" + q.getLocalPart() + "\")";
        }
    }
}
