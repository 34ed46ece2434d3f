/*
 * Generates, for each service in a JEUS web services configuration file, a WSDL file, a JAX-RPC
 * mapping file and the J2EE and JEUS deployment descriptors that go with them. execute() reads the
 * configuration through JAXB, then for each service executeJava2Wsdl copies package mappings,
 * service settings and each interface's port, binding and operation mappings into a
 * Java2WsdlEmitter. The interfaces are emitted one after another into one growing WSDL document
 * and mapping, which are then written under the destination directory. buildJSR109 then writes
 * webservices.xml, then either ejb-jar.xml or web.xml plus jeus-web-dd.xml depending on the
 * endpoint kind, and finally jeus-webservices-dd.xml. The setters must be called before execute,
 * and the helpers share state through the packageMappings, destDir and configFilePath fields.
 */
package jeus.webservices.tools.java2wsdl.impl;

import com.renmeno.axis.utils.ClassUtils;
import com.renmeno.axis.wsdl.fromJava.OperationMapping;
import com.renmeno.axis.wsdl.fromJava.ParameterMapping;
import com.renmeno.axis.wsdl.fromJava.ReturnMapping;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.wsdl.xml.WSDLWriter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;

import jeus.util.logging.JeusLogger;
import jeus.webservices.utils.FileUtils;
import jeus.xml.binding.j2ee.DisplayNameType;
import jeus.xml.binding.j2ee.EjbClassType;
import jeus.xml.binding.j2ee.EjbJar;
import jeus.xml.binding.j2ee.EjbLinkType;
import jeus.xml.binding.j2ee.EjbNameType;
import jeus.xml.binding.j2ee.EnterpriseBeansType;
import jeus.xml.binding.j2ee.FullyQualifiedClassType;
import jeus.xml.binding.j2ee.JavaWsdlMapping;
import jeus.xml.binding.j2ee.PathType;
import jeus.xml.binding.j2ee.PortComponentType;
import jeus.xml.binding.j2ee.ServletLinkType;
import jeus.xml.binding.j2ee.ServletNameType;
import jeus.xml.binding.j2ee.SessionTypeType;
import jeus.xml.binding.j2ee.TransactionTypeType;
import jeus.xml.binding.j2ee.UrlPatternType;
import jeus.xml.binding.j2ee.WebApp;
import jeus.xml.binding.j2ee.WebAppType;
import jeus.xml.binding.j2ee.WebserviceDescriptionType;
import jeus.xml.binding.j2ee.Webservices;
import jeus.xml.binding.j2ee.XsdQNameType;
import jeus.xml.binding.j2ee.XsdStringType;
import jeus.xml.binding.jeusDD.InterfaceType;
import jeus.xml.binding.jeusDD.JeusWebDd;
import jeus.xml.binding.jeusDD.JeusWebservicesDd;
import jeus.xml.binding.jeusDD.OperationType;
import jeus.xml.binding.jeusDD.PackageMappingType;
import jeus.xml.binding.jeusDD.ParamValueType;
import jeus.xml.binding.jeusDD.ParameterType;
import jeus.xml.binding.jeusDD.PortComponentHandlerType;
import jeus.xml.binding.jeusDD.PortType;
import jeus.xml.binding.jeusDD.ReturnType;
import jeus.xml.binding.jeusDD.ServiceConfigType;
import jeus.xml.binding.jeusDD.ServiceImplBeanType;
import jeus.xml.binding.jeusDD.ServiceType;
import jeus.xml.binding.jeusDD.WebServicesConfig;
import jeus.xml.binding.util.JAXBContextFactory;
import jeus.xml.binding.webservicesHelper.JaxRpcMappingBindingHelper;

import org.apache.tools.ant.AntClassLoader;
import org.w3c.dom.Document;

public class Java2WsdlImpl {
    /**
     * Shared logger for the tool; execute() may change its level, and that of two sibling loggers,
     * from the level or verbose settings.
     */
    protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.webservices");

    /**
     * Maps a Java package name to its namespace URI; it is rebuilt from scratch for every service
     * and handed to the emitter only when it is not empty.
     */
    private HashMap packageMappings = new HashMap();

    /**
     * When true, execute() raises logging to at least FINE and executeJava2Wsdl prints the
     * canonical paths of the generated files.
     */
    private boolean verbose = false;

    /**
     * Output directory for every generated file; a null value becomes "." before any file is
     * written.
     */
    private String destDir = null;

    /**
     * Optional loader used to find the endpoint interface classes; when null, ClassUtils is not
     * given a loader by this class.
     */
    private ClassLoader classLoader = null;

    /**
     * Path of the XML service configuration; execute() fails without it, and it is also quoted in
     * error messages about bad style values or missing classes.
     */
    private String configFilePath = null;

    /**
     * Configuration read by the last execute() call, kept only as the source of the services to
     * iterate.
     */
    private WebServicesConfig webservicesConfig;

    /**
     * A java.util.logging level name such as FINE or FINEST; it is parsed with Level.parse, so an
     * unknown name makes execute() throw IllegalArgumentException.
     */
    private String level = null;

    public Java2WsdlImpl() {
    }

    /**
     * Runs the whole generation for every service in the configuration file; any failure stops the
     * loop, so services after the failing one are not built.
     */
    public void execute() throws Exception {
        // Verbose forces FINE unless a finer level was asked for: with verbose on, level "INFO"
        // becomes "FINE", while "FINEST" stays as it is.
        if (verbose && (level == null || (!level.equals("FINER") && !level.equals("FINEST")))) {
            level = "FINE";
        }

        // The same level goes to three loggers so encoding and WSDL messages match the main tool
        // output.
        if (level != null) {
            Level logLevel = Level.parse(level);
            JeusLogger.getLogger("jeus.webservices.encoding").setLevel(logLevel);
            JeusLogger.getLogger("jeus.webservices.wsdl").setLevel(logLevel);
            JeusLogger.getLogger("jeus.webservices").setLevel(logLevel);
        }

        // Checked before anything else so a missing configuration path fails fast, and so destDir
        // already has its "." default when services are built.
        validateArguments();

        if (classLoader != null) {
            // Installed as the default before the configuration is read, so class lookups done
            // while emitting can find classes on this loader.
            ClassUtils.setDefaultClassLoader(classLoader);
            if (logger.isLoggable(Level.FINER)) {
                logger.finer("Java2WsdlImpl#execute() - classLoader = " + classLoader);
                // The classpath can only be logged when the loader is Ant's, since only
                // AntClassLoader exposes getClasspath here.
                if (classLoader instanceof AntClassLoader) {
                    logger.finer("Java2WsdlImpl#execute() - classpath = "
                            + ((AntClassLoader) classLoader).getClasspath());
                }
            }
        }

        webservicesConfig = unmarshalConfigFile(configFilePath);

        Iterator i = webservicesConfig.getService().iterator();

        while (i.hasNext()) {
            ServiceConfigType service = (ServiceConfigType) i.next();

            // A fresh emitter per service keeps one service's port, binding and mapping settings
            // from carrying over into the next.
            Java2WsdlEmitter j2wEmitter = new Java2WsdlEmitter();

            System.out.println("Building Web Services : " + service.getServiceName());

            executeJava2Wsdl(j2wEmitter, service, destDir);
        }
    }

    /**
     * Builds a single service already held in memory; unlike execute(), it does not read a
     * configuration file, apply the log level or require configFilePath, which then shows as null
     * in error messages.
     */
    public void execute(ServiceConfigType service) throws Exception {

        // Applies the same "." default that validateArguments gives the file-driven path.
        if (destDir == null) {
            destDir = ".";
        }

        if (classLoader != null) {
            ClassUtils.setDefaultClassLoader(classLoader);
        }

        Java2WsdlEmitter j2wEmitter = new Java2WsdlEmitter();

        System.out.println("Building Web Services : " + service.getServiceName());

        executeJava2Wsdl(j2wEmitter, service, destDir);
    }

    /**
     * Only destDir gets a default; configFilePath has none because the services come from that
     * file.
     */
    private void validateArguments() {
        if (destDir == null) {
            destDir = ".";
        }

        if (configFilePath == null) {
            throw new IllegalArgumentException("Configuration file is missing");
        }
    }

    /**
     * Emits every interface of one service into one WSDL document and JAX-RPC mapping, writes both
     * files under destDir, then builds the deployment descriptors from the emitter's WSDL
     * definition.
     */
    private void executeJava2Wsdl(Java2WsdlEmitter emitter, ServiceConfigType service, String destDir)
            throws Exception {

        Document wsdlDoc = null;
        JavaWsdlMapping mapping = null;

        // Rebuilt before fillJ2WEmitterServiceParams runs, because that method reads this field to
        // decide whether to give the emitter a namespace map; a later duplicate package name
        // overwrites the earlier namespace.
        packageMappings = new HashMap();
        List packages = service.getPackageMapping();

        Iterator iter = packages.iterator();
        while (iter.hasNext()) {
            PackageMappingType packageMapping = (PackageMappingType) iter.next();
            packageMappings.put(packageMapping.getPackageName(), packageMapping.getNamespaceUri());
        }

        fillJ2WEmitterServiceParams(emitter, service);

        emitter.setMimeToAnyType(service.isMapMimeToAnytype());
        
        // each interface is emitted into the WSDL document and mapping built so far
        Iterator j = service.getInterface().iterator();
        while (j.hasNext()) {
            InterfaceType intf = (InterfaceType) j.next();
            fillJ2WEmitterInterfaceParam(emitter, intf);
            // On the first interface both inputs are null, so the emitter starts a new document;
            // each later interface is added to the document and mapping returned by the previous
            // pass.
            emitter.setInputWSDLDocument(wsdlDoc);
            emitter.setJavaWsdlMapping(mapping);
            wsdlDoc = emitter.emit(0);
            emitter.postEmitJaxRpcMappingGeneration();
            mapping = emitter.getJavaWsdlMapping();
        }

        // The directory has to exist before the WSDL output stream below can be opened in it.
        File tmp = new File(destDir);
        if (!tmp.exists()) {
            tmp.mkdirs();
        }

        String wsdlFileName = service.getOutputWsdlFile();
        // Default naming from the service name: a service "Hello" gives "Hello.wsdl" here and
        // "Hello-mapping.xml" below.
        if (wsdlFileName == null)
            wsdlFileName = service.getServiceName() + ".wsdl";

        // The configured file name may hold subdirectories, which is why the mapping file's
        // parents are created separately below.
        String wsdlFilePath = destDir + File.separator + wsdlFileName;

        writeWSDLDocumentToFile(wsdlDoc, wsdlFilePath);
        if (verbose) {
            System.out.println("Generating WSDL File - " + new File(wsdlFilePath).getCanonicalPath());
        }

        String mappingPath = null;
        String mappingFileName = service.getOutputJaxrpcMappingFile();
        if (mappingFileName == null)
            mappingFileName = service.getServiceName() + "-mapping.xml";

        mappingPath = destDir + File.separator + mappingFileName;

        if (verbose) {
            System.out.println("Generating JAX-RPC Mapping File - " + new File(mappingPath).getCanonicalPath());
        }
        File mappingFile = new File(mappingPath);
        FileUtils.makeParentDirectory(mappingFile);

        JaxRpcMappingBindingHelper.marshalAsFile(mapping, mappingPath);

        // The descriptors use the file names without destDir, because webservices.xml refers to
        // them by paths inside the module.
        buildJSR109(destDir, mappingFileName, wsdlFileName, service, emitter.getWSDL());
    }
    
    /**
     * Passes the emitted DOM through a WSDL4J reader and writer so the file is written from a
     * parsed Definition rather than from raw DOM.
     */
    private void writeWSDLDocumentToFile(Document doc, String filename) throws IOException, WSDLException {
        FileOutputStream out = null;
        try {
            // The output file is opened before the document is parsed, so a parse failure still
            // leaves a file created at this path.
            out = new FileOutputStream(filename);
            WSDLFactory factory = WSDLFactory.newInstance();
            WSDLReader reader = factory.newWSDLReader();
            reader.setFeature("javax.wsdl.verbose", false);
            // Imported WSDL documents are followed while reading, and reader progress output is
            // turned off.
            reader.setFeature("javax.wsdl.importDocuments", true);
            Definition definition = reader.readWSDL(null, doc);
            WSDLWriter writer = factory.newWSDLWriter();
            writer.writeWSDL(definition, out);
        } catch (WSDLException e) {
            // Both failures are rethrown as new exceptions that carry only the text of the
            // original one.
            throw new WSDLException("INVALID_WSDL", e.toString());
        } catch (IOException ioe) {
            throw new IOException(ioe.toString());
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Copies service-level settings into the emitter and checks style and use; it must run after
     * packageMappings has been filled for this service.
     */
    private void fillJ2WEmitterServiceParams(Java2WsdlEmitter emitter, ServiceConfigType service) {
        String s = null;

        
        s = service.getServiceName();
        emitter.setServiceElementName(s);

        // A placeholder location; fillJ2WEmitterInterfaceParam replaces it for every interface.
        emitter.setLocationUrl("http://unknownHost/unknownPath");

        s = service.getTargetNamespace();
        // The configured target namespace serves as interface, implementation and target namespace
        // alike.
        emitter.setIntfNamespace(s);
        emitter.setImplNamespace(s);
        emitter.setTargetNamespace(s);

        String style = service.getStyle();

        // A missing or blank style falls back to "wrapped"; the check below is exact and
        // untrimmed, so "RPC" or " rpc" is rejected.
        if (style == null || style.trim().equals("")) {
            style = "wrapped";
        }

        if (!style.equals("document") && !style.equals("wrapped")
                && !style.equals("rpc")) {

            throw new IllegalArgumentException("The style value '" + style + "' is invalid. "
                    + "The value should be one of 'document', 'wrapped' and 'rpc'. "
                    + "Check the <style> element's value in the " + configFilePath);
        }

        String use = service.getUse();

        // Unlike style, only a missing use gets a default; a blank use is an error rather than
        // "literal".
        if (use == null) {
            use = "literal";
        }

        if (use.trim().equals("")) {
            throw new IllegalArgumentException("'use' should be 'encoded' or 'literal'.");
        } else {
            if (!use.equals("encoded") && !use.equals("literal")) {
                throw new IllegalArgumentException("'use' should be 'encoded' or 'literal'.");
            }
        }

        emitter.setUse(use);
        emitter.setStyle(style);

        // The namespace map is set only when at least one package mapping was configured, so an
        // empty map never reaches the emitter.
        if (packageMappings != null && !packageMappings.isEmpty()) {
            emitter.setNamespaceMap(packageMappings);
        }
    }

    /**
     * Points the emitter at one endpoint interface and sets its port type, port, binding and
     * operation mappings.
     */
    private void fillJ2WEmitterInterfaceParam(Java2WsdlEmitter emitter, InterfaceType intf)
            throws ClassNotFoundException {
        if (classLoader != null) {
            // The loader is registered under the interface's class name before setCls so that
            // loading the class can use it.
            ClassUtils.setClassLoader(intf.getEndpointInterfaceClass(), classLoader);
        }
        String seiName = intf.getEndpointInterfaceClass();
        try {
            emitter.setCls(seiName);
        } catch (ClassNotFoundException e) {
            throw new ClassNotFoundException("[ERROR] cannot find class '" + seiName + "'. "
                    + "Check if a java class specified in 'endpoint-interface-class' element in '" + configFilePath
                    + "' exists in the classpath.");
        }

        String portTypeName = intf.getWsdlPortTypeName();
        // Only a configured port type name is passed to the emitter; a derived name is kept
        // locally just to build the default binding name.
        if (portTypeName != null) {
            emitter.setPortTypeName(portTypeName);
        }
        else {
            // The simple class name is the text after the last dot: "com.example.Hello" gives
            // "Hello", and a name with no dot is used whole because lastIndexOf returns -1.
            int pos = seiName.lastIndexOf('.');
            portTypeName = seiName.substring(pos + 1);
        }

        String portName = intf.getWsdlPortName();

        if (portName == null) {
            int pos = seiName.lastIndexOf('.');
            // Default port name is the simple class name plus "Port", for example "HelloPort".
            portName = seiName.substring(pos + 1) + "Port";
        }

        emitter.setServicePortName(portName);

        String bindingName = intf.getWsdlBindingName();
        if (bindingName == null) {
            // Default binding name follows the port type name: "Hello" becomes "HelloSoapBinding",
            // or the configured port type name when one is given.
            bindingName = portTypeName + "SoapBinding";
        }

        emitter.setBindingName(bindingName);

        // Overrides the service-level placeholder location for each interface.
        emitter.setLocationUrl("REPLACE_WITH_ACTUAL_URL");

        fillJ2WEmitterOperationMapping(emitter, intf);

    }

    /**
     * Turns each configured operation into an OperationMapping, with its parameter and return
     * mappings, in configuration order.
     */
    private void fillJ2WEmitterOperationMapping(Java2WsdlEmitter emitter, InterfaceType intf) {
        List operations = intf.getOperation();
        List operMappings = new ArrayList();

        Iterator i = operations.iterator();
        while (i.hasNext()) {
            OperationType operation = (OperationType) i.next();

            OperationMapping operMapping = new OperationMapping();

            operMapping.setJavaName(operation.getJavaMethodName());
            operMapping.setWsdlName(operation.getWsdlName());
            operMapping.setOneWay(operation.isOneWay());
            operMapping.setSoapAction(operation.getSoapAction());

            fillJ2WEmitterParameterMapping(operMapping, operation);

            fillJ2WEmitterReturnMapping(operMapping, operation);


            operMappings.add(operMapping);
        }
        // When the interface lists no operations, setOperationMapping is not called at all.
        if (operMappings.size() > 0)
            emitter.setOperationMapping(operMappings);
    }

    /**
     * Builds one ParameterMapping per configured parameter, translating the mode and location
     * names into the emitter's numeric codes.
     */
    private void fillJ2WEmitterParameterMapping(OperationMapping operMapping, OperationType operType) {
        List paramTypes = operType.getParameter();
        List paramMappings = new ArrayList();

        Iterator i = paramTypes.iterator();
        while (i.hasNext()) {
            ParameterType paramType = (ParameterType) i.next();

            ParameterMapping paramMapping = new ParameterMapping();
            paramMapping.setJavaClassFQCN(paramType.getClassName());
            paramMapping.setWsdlName(paramType.getWsdlName());

            // mode codes: IN = 0, OUT = 1, INOUT = 2
            String mode = paramType.getMode();
            if (mode != null) {
                // Matching is exact and case-sensitive, so a missing or unrecognised mode such as
                // "in" leaves the mapping's mode unset.
                if (mode.equals("IN")) {
                    paramMapping.setMode(0);
                } else if (mode.equals("INOUT")) {
                    paramMapping.setMode(2);
                } else if (mode.equals("OUT")) {
                    paramMapping.setMode(1);
                }
            }

            // location codes: body = 0, header = 1, attachment = 2
            String location = paramType.getLocation();
            if (location != null) {
                // Location codes follow the comment above; any other location string leaves the
                // location unset.
                if (location.equals("header"))
                    paramMapping.setLocation(1);
                else if (location.equals("body"))
                    paramMapping.setLocation(0);
                else if (location.equals("attachment"))
                    paramMapping.setLocation(2);
            }

            String mimeType = paramType.getMimeType();
            if (mimeType != null) {
                paramMapping.setMimeType(mimeType);
                // A MIME type with no explicit location means an attachment, while an explicit
                // "body" or "header" is kept even when a MIME type is given.
                if (location == null) {
                    paramMapping.setLocation(2);
                }
            }

            paramMappings.add(paramMapping);
        }
        if (paramMappings.size() > 0)
            operMapping.setParameterMappings(paramMappings);
    }

    /**
     * Builds the return mapping the same way as a parameter, without a mode; when no return
     * element is configured the operation gets no ReturnMapping.
     */
    private void fillJ2WEmitterReturnMapping(OperationMapping operMapping, OperationType operType) {

        ReturnType returnType = operType.getReturn();

        if (returnType == null) {
            return;
        }

        ReturnMapping returnMapping = new ReturnMapping();

        returnMapping.setWsdlName(returnType.getWsdlName());

        String location = returnType.getLocation();
        if (location != null) {
            if (location.equals("header"))
                returnMapping.setLocation(1);
            else if (location.equals("body"))
                returnMapping.setLocation(0);
            else if (location.equals("attachment"))
                returnMapping.setLocation(2);
        }

        String mimeType = returnType.getMimeType();
        if (mimeType != null) {
            returnMapping.setMimeType(mimeType);
            // As for parameters, a MIME-typed return with no explicit location is placed in an
            // attachment (code 2).
            if (location == null) {
                returnMapping.setLocation(2);
            }
        }

        operMapping.setReturnMapping(returnMapping);
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public String getDestDir() {
        return destDir;
    }

    public void setDestDir(String destDir) {
        this.destDir = destDir;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Reads the service configuration file with a JAXB context for the jeusDD binding package.
     */
    private WebServicesConfig unmarshalConfigFile(String configFilePath) throws JAXBException, IOException {
    	if(logger.isLoggable(Level.FINER)){
    		// The context class loader is only logged for diagnosis; the JAXB context below is
    		// built on this class's own loader instead.
    		ClassLoader ctxloader = Thread.currentThread().getContextClassLoader();
    		logger.finer("Java2WsdlImpl#unmarshalConfigFile() - context class loader = " + ctxloader);
    	}
    	
        ClassLoader loader =Java2WsdlImpl.class.getClassLoader();
        JAXBContext context = JAXBContextFactory.getContext("jeus.xml.binding.jeusDD",loader);
    
        Unmarshaller um = context.createUnmarshaller();

        File cfgFile = new File(configFilePath);

        // Existence is checked first so the error can name the file's canonical path.
        if (!cfgFile.exists()) {
            throw new FileNotFoundException("cannot find service configuration file : " + cfgFile.getCanonicalPath());
        }

        // The root is read as a WebServicesConfig: the package also declares the element with its
        // type (WebServicesConfigType), which would come back wrapped in a JAXBElement.
        return um.unmarshal(new javax.xml.transform.stream.StreamSource(cfgFile), WebServicesConfig.class).getValue();
    }

    public String getConfigFilePath() {
        return configFilePath;
    }

    public void setConfigFilePath(String configFilePath) {
        this.configFilePath = configFilePath;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Writes the JSR-109 descriptors for a service, using only its first configured interface; an
     * empty interface list makes iterator().next() throw NoSuchElementException.
     */
    private void buildJSR109(String destDir,
            String mappingFile,
            String wsdlFile,
            ServiceConfigType service,
            Definition wsdlDef) {

        InterfaceType interfaceType = service.getInterface().iterator().next();

        ServiceImplBeanType serviceImplBeanType = interfaceType.getServiceImplBean();
        // Without a service-impl-bean element no descriptor is written.
        if (serviceImplBeanType != null) {

            // webservices.xml has to be written first, because its result decides whether EJB or
            // web descriptors follow.
            boolean isEJBEndpoint = writeWebservicesXml(service.getServiceName(),
                    destDir,
                    mappingFile,
                    wsdlFile,
                    interfaceType,
                    wsdlDef);

            if (isEJBEndpoint) {
                writeEJBDd(destDir, interfaceType);
            } else {
                writeWEBAppDd(destDir, interfaceType.getServiceImplBean());
                writeWEBExtDd(destDir, interfaceType.getServiceImplBean());
            }

            writeJEUSWSDd(destDir, isEJBEndpoint, service.getServiceName(), interfaceType);

        }
    }

    /**
     * Merges this service's entry into jeus-webservices-dd.xml in destDir, keeping other services
     * already in the file.
     */
    private void writeJEUSWSDd(String destDir,
            boolean isEJBEndpoint,
            String serviceNameFromConfig,
            InterfaceType interfaceType) {

        ClassLoader loader = Java2WsdlImpl.class.getClassLoader();

        String contextPathFromConfig = interfaceType.getServiceImplBean().getContextPath();
        String endpointUrlFromConfig = interfaceType.getServiceImplBean().getEndpointUrl();

        try {
            JAXBContext context = JAXBContextFactory.getContext("jeus.xml.binding.jeusDD",loader);

            JeusWebservicesDd jeusWSDD = null;

            File file = new File(destDir + "/jeus-webservices-dd.xml");

            if (file.exists()) {
                Unmarshaller unmarshaller = context.createUnmarshaller();

                try {
                    // An existing file that cannot be read is replaced by an empty descriptor
                    // rather than failing the build.
                    jeusWSDD = unmarshaller.unmarshal(new javax.xml.transform.stream.StreamSource(file), JeusWebservicesDd.class).getValue();
                } catch (Exception e) {
                    jeusWSDD = new jeus.xml.binding.jeusDD.ObjectFactory().createJeusWebservicesDd();
                }
            } else {
                jeusWSDD = new jeus.xml.binding.jeusDD.ObjectFactory().createJeusWebservicesDd();
            }
            // The EJB context path is stored without its leading slash: "/hello" becomes "hello".
            if (isEJBEndpoint && contextPathFromConfig != null && !contextPathFromConfig.equals("")) {
                if (contextPathFromConfig.startsWith("/")) {
                    contextPathFromConfig = contextPathFromConfig.replaceFirst("/", "");
                }
                jeusWSDD.setEjbContextPath(contextPathFromConfig);
            }

            List serviceList = jeusWSDD.getService();

            ServiceType serviceType = new jeus.xml.binding.jeusDD.ObjectFactory().createServiceType();
            serviceType.setWebserviceDescriptionName(serviceNameFromConfig);
            PortType portType = new jeus.xml.binding.jeusDD.ObjectFactory().createPortType();
            // "Port1" matches the name writeWebservicesXml gives the first port of the first WSDL
            // service.
            portType.setPortComponentName("Port1");

            if (isEJBEndpoint && endpointUrlFromConfig != null && !endpointUrlFromConfig.equals("")) {

                // The EJB endpoint URL is stored with a leading slash: "hello" becomes "/hello".
                if (!endpointUrlFromConfig.startsWith("/")) {
                    endpointUrlFromConfig = "/" + endpointUrlFromConfig;
                }
                portType.setEjbEndpointUrl(endpointUrlFromConfig);
            }
            serviceType.getPort().add(portType);
            // Any entry with the same description name is removed before the new one is added, so
            // rerunning replaces the service instead of duplicating it.
            Iterator existingIter = serviceList.iterator();
            while (existingIter.hasNext()) {
                String existingName = ((ServiceType) existingIter.next()).getWebserviceDescriptionName();
                if (existingName != null && existingName.equals(serviceNameFromConfig)) {
                    existingIter.remove();
                }
            }
            serviceList.add(serviceType);

            Marshaller marshaller = context.createMarshaller();

            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            FileWriter writer = new FileWriter(file, StandardCharsets.UTF_8);
            try {
                marshaller.marshal(jeusWSDD, writer);
            } finally {
                writer.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the context path in jeus-web-dd.xml for a servlet endpoint; nothing is written when no
     * context path is configured.
     */
    private void writeWEBExtDd(String destDir, ServiceImplBeanType serviceImplBean) {

        ClassLoader loader = Java2WsdlImpl.class.getClassLoader();

        String contextPathFromConfig = serviceImplBean.getContextPath();

        if (contextPathFromConfig == null || contextPathFromConfig.equals("")) {
            return;
        }

        // Web context paths get a leading slash, "hello" becoming "/hello", the opposite of the
        // EJB case in writeJEUSWSDd.
        if (!contextPathFromConfig.startsWith("/")) {
            contextPathFromConfig = "/" + contextPathFromConfig;
        }

        try {
            JAXBContext context = JAXBContextFactory.getContext("jeus.xml.binding.jeusDD",loader);

            JeusWebDd jeusWebDD = null;

            File file = new File(destDir + "/jeus-web-dd.xml");

            if (file.exists()) {
                Unmarshaller unmarshaller = context.createUnmarshaller();

                try {
                    // As in the other descriptors, an unreadable existing file is replaced by a
                    // new empty one.
                    jeusWebDD = unmarshaller.unmarshal(new javax.xml.transform.stream.StreamSource(file), JeusWebDd.class).getValue();
                } catch (Exception e) {
                    jeusWebDD = new jeus.xml.binding.jeusDD.ObjectFactory().createJeusWebDd();
                }

            } else {
                jeusWebDD = new jeus.xml.binding.jeusDD.ObjectFactory().createJeusWebDd();
            }

            jeusWebDD.setContextPath(contextPathFromConfig);

            Marshaller marshaller = context.createMarshaller();

            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            FileWriter writer = new FileWriter(file, StandardCharsets.UTF_8);
            try {
                marshaller.marshal(jeusWebDD, writer);
            } finally {
                writer.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds or updates the servlet and servlet-mapping for the endpoint in web.xml under destDir,
     * keeping other entries of an existing file.
     */
    private void writeWEBAppDd(String destDir, ServiceImplBeanType serviceImplBean) {

        ClassLoader loader = Java2WsdlImpl.class.getClassLoader();

        try {
            JAXBContext context = JAXBContextFactory.getContext("jeus.xml.binding.j2ee",loader);

            WebApp webDD = null;

            File file = new File(destDir + "/web.xml");

            if (file.exists()) {
                Unmarshaller unmarshaller = context.createUnmarshaller();
                try {
                    webDD = (WebApp) unmarshaller.unmarshal(file);
                } catch (Exception e) {
                    webDD = new jeus.xml.binding.j2ee.ObjectFactory().createWebApp();
                }
            } else {
                webDD = new jeus.xml.binding.j2ee.ObjectFactory().createWebApp();
            }
            // The version is set to 2.4 whether the file was read or newly created.
            webDD.setVersion("2.4");

            // Servlets and servlet mappings live in this one mixed list together with the other
            // web.xml elements, which is why the loop tests each element's type.
            List decs = webDD.getDescriptionAndDisplayNameAndIcon();

            {

                boolean isSetServletMapping = false;
                boolean isSetServlet = false;

                String endpointUrlFromConfig = serviceImplBean.getEndpointUrl();
                // Without a configured endpoint URL the servlet name becomes the path: servlet
                // "Hello" gives "/Hello".
                if (endpointUrlFromConfig == null) {
                    endpointUrlFromConfig = "/" + serviceImplBean.getServletName();
                }
                if (endpointUrlFromConfig != null && !endpointUrlFromConfig.startsWith("/")) {
                    endpointUrlFromConfig = "/" + endpointUrlFromConfig;
                }
                String servletNameFromConfig = serviceImplBean.getServletName();
                String serviceImplBeanName = serviceImplBean.getEndpointImplementationClass();

                // update an existing servlet and mapping with the configured name, if present
                for (int i = 0; i < decs.size(); i++) {
                    if (decs.get(i) instanceof WebAppType.ServletMapping) {
                        WebAppType.ServletMapping servletMapping = (WebAppType.ServletMapping) decs.get(i);

                        String existingServletname = servletMapping.getServletName().getValue();

                        if (existingServletname.equals(servletNameFromConfig)) {
                            UrlPatternType urlPattern = new jeus.xml.binding.j2ee.ObjectFactory()
                                    .createUrlPatternType();
                            urlPattern.setValue(endpointUrlFromConfig);
                            // The mapping's old URL patterns are cleared so it ends up with
                            // exactly the configured endpoint path.
                            servletMapping.unsetUrlPattern();
                            servletMapping.getUrlPattern().add(urlPattern);

                            isSetServletMapping = true;
                        }

                    }
                    if (decs.get(i) instanceof WebAppType.Servlet) {
                        WebAppType.Servlet servlet = (WebAppType.Servlet) decs.get(i);

                        String existingServletname = servlet.getServletName().getValue();

                        if (existingServletname.equals(servletNameFromConfig)) {
                            FullyQualifiedClassType fqc = new jeus.xml.binding.j2ee.ObjectFactory()
                                    .createFullyQualifiedClassType();
                            fqc.setValue(serviceImplBeanName);
                            servlet.setServletClass(fqc);

                            // The implementation class becomes the servlet class and is loaded at
                            // startup (value "1").
                            servlet.setLoadOnStartup("1");

                            isSetServlet = true;
                        }

                    }
                }

                // Appended only when no servlet with the configured name exists yet, so rerunning
                // does not duplicate it.
                if (!isSetServlet) {
                    WebAppType.Servlet servlet = new jeus.xml.binding.j2ee.ObjectFactory().createWebAppTypeServlet();
                    ServletNameType servletName = new jeus.xml.binding.j2ee.ObjectFactory().createServletNameType();
                    servletName.setValue(servletNameFromConfig);
                    FullyQualifiedClassType fqc = new jeus.xml.binding.j2ee.ObjectFactory()
                            .createFullyQualifiedClassType();
                    fqc.setValue(serviceImplBeanName);

                    servlet.setServletName(servletName);
                    servlet.setServletClass(fqc);

                    servlet.setLoadOnStartup("1");

                    decs.add(servlet);
                }

                if (!isSetServletMapping) {
                    WebAppType.ServletMapping servletMapping = new jeus.xml.binding.j2ee.ObjectFactory()
                            .createWebAppTypeServletMapping();
                    ServletNameType servletName = new jeus.xml.binding.j2ee.ObjectFactory().createServletNameType();
                    servletName.setValue(servletNameFromConfig);
                    UrlPatternType urlPattern = new jeus.xml.binding.j2ee.ObjectFactory().createUrlPatternType();
                    urlPattern.setValue(endpointUrlFromConfig);

                    servletMapping.setServletName(servletName);
                    servletMapping.getUrlPattern().add(urlPattern);

                    decs.add(servletMapping);
                }
            }

            Marshaller marshaller = context.createMarshaller();

            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            FileWriter writer = new FileWriter(file, StandardCharsets.UTF_8);
            try {
                marshaller.marshal(webDD, writer);
            } finally {
                writer.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds or updates the stateless session bean for the EJB endpoint in ejb-jar.xml under
     * destDir.
     */
    private void writeEJBDd(String destDir, InterfaceType interfaceType) {

        ClassLoader loader = Java2WsdlImpl.class.getClassLoader();

        ServiceImplBeanType serviceImplBean = interfaceType.getServiceImplBean();

        try {
            JAXBContext context = JAXBContextFactory.getContext("jeus.xml.binding.j2ee",loader);

            EjbJar ejbDD = null;

            File file = new File(destDir + "/ejb-jar.xml");

            if (file.exists()) {
                Unmarshaller unmarshaller = context.createUnmarshaller();
                try {
                    // A parse failure leaves ejbDD null, so the code below starts a new
                    // descriptor.
                    ejbDD = (EjbJar) unmarshaller.unmarshal(file);
                } catch (Exception e) {
                }
            }

            // Only a new descriptor gets the display name taken from the EJB name and version 2.1;
            // a file that was read keeps its own values.
            if (ejbDD == null) {
                ejbDD = new jeus.xml.binding.j2ee.ObjectFactory().createEjbJar();

                DisplayNameType displayname = new jeus.xml.binding.j2ee.ObjectFactory().createDisplayNameType();
                displayname.setValue(interfaceType.getServiceImplBean().getEjbName());

                ejbDD.getDisplayName().add(displayname);

                ejbDD.setVersion("2.1");
            }

            // A read descriptor may have no enterprise-beans element, so one is created before
            // beans are looked up.
            EnterpriseBeansType beans = ejbDD.getEnterpriseBeans();
            if (beans == null) {
                beans = new jeus.xml.binding.j2ee.ObjectFactory().createEnterpriseBeansType();
                ejbDD.setEnterpriseBeans(beans);
            }
            List beanList = beans.getSessionOrEntityOrMessageDriven();

            boolean isDone = false;
            EnterpriseBeansType.Session session = null;
            for (int i = 0; i < beanList.size(); i++) {
                if (beanList.get(i) instanceof EnterpriseBeansType.Session) {
                    session = (EnterpriseBeansType.Session) beanList.get(i);

                    // An existing session with the same ejb-name only gets its service endpoint
                    // and stateless session type updated; its ejb-class and other settings stay as
                    // they are.
                    if (session.getEjbName().getValue().equals(serviceImplBean.getEjbName())) {
                        FullyQualifiedClassType fqct = new jeus.xml.binding.j2ee.ObjectFactory()
                                .createFullyQualifiedClassType();
                        fqct.setValue(interfaceType.getEndpointInterfaceClass());
                        session.setServiceEndpoint(fqct);
                        SessionTypeType sessionType = new jeus.xml.binding.j2ee.ObjectFactory()
                                .createSessionTypeType();
                        sessionType.setValue("Stateless");
                        session.setSessionType(sessionType);

                        isDone = true;
                    }
                }
            }

            // Otherwise a complete stateless session bean with container-managed transactions is
            // added, named after the EJB name and using the endpoint implementation class.
            if (!isDone) {
                session = new jeus.xml.binding.j2ee.ObjectFactory().createEnterpriseBeansTypeSession();

                List displayNameList = session.getDisplayName();
                DisplayNameType displayname = new jeus.xml.binding.j2ee.ObjectFactory().createDisplayNameType();
                displayname.setValue(serviceImplBean.getEjbName());
                displayNameList.add(displayname);

                EjbNameType ejbName = new jeus.xml.binding.j2ee.ObjectFactory().createEjbNameType();
                ejbName.setValue(serviceImplBean.getEjbName());
                session.setEjbName(ejbName);

                FullyQualifiedClassType fqct = new jeus.xml.binding.j2ee.ObjectFactory()
                        .createFullyQualifiedClassType();
                fqct.setValue(interfaceType.getEndpointInterfaceClass());
                session.setServiceEndpoint(fqct);

                EjbClassType ejbClass = new jeus.xml.binding.j2ee.ObjectFactory().createEjbClassType();
                ejbClass.setValue(serviceImplBean.getEndpointImplementationClass());
                session.setEjbClass(ejbClass);

                SessionTypeType sessionType = new jeus.xml.binding.j2ee.ObjectFactory().createSessionTypeType();
                sessionType.setValue("Stateless");
                session.setSessionType(sessionType);

                TransactionTypeType transactionType = new jeus.xml.binding.j2ee.ObjectFactory()
                        .createTransactionTypeType();
                transactionType.setValue("Container");
                session.setTransactionType(transactionType);

                beanList.add(session);
            }

            Marshaller marshaller = context.createMarshaller();

            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            FileWriter writer = new FileWriter(file, StandardCharsets.UTF_8);
            try {
                marshaller.marshal(ejbDD, writer);
            } finally {
                writer.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes a new webservices.xml under destDir with one port component per WSDL port, and
     * returns true when the endpoint is an EJB; an existing file is overwritten, not merged.
     */
    private boolean writeWebservicesXml(String serviceName,
            String destDir,
            String mappingFile,
            String wsdlFile,
            InterfaceType interfaceType,
            Definition wsdlDef) {

        ClassLoader loader = Java2WsdlImpl.class.getClassLoader();

        boolean isEJBEndpoint = false;

        try {
            JAXBContext context = JAXBContextFactory.getContext("jeus.xml.binding.j2ee",loader);
            Marshaller marshaller = context.createMarshaller();

            File file = new File(destDir + "/webservices.xml");
            Webservices webserviceDD = new jeus.xml.binding.j2ee.ObjectFactory().createWebservices();
            // The descriptor is declared as version 1.1, with a single webservice description
            // named after the service.
            webserviceDD.setVersion(new BigDecimal("1.1"));

            WebserviceDescriptionType webserviceDescriptionType = new jeus.xml.binding.j2ee.ObjectFactory()
                    .createWebserviceDescriptionType();
            List webserviceDescs = webserviceDD.getWebserviceDescription();
            webserviceDescs.add(webserviceDescriptionType);

            jeus.xml.binding.j2ee.String webserviceDescName = new jeus.xml.binding.j2ee.ObjectFactory().createString();
            PathType jaxrpcMappingPath = new jeus.xml.binding.j2ee.ObjectFactory().createPathType();
            PathType wsdlPath = new jeus.xml.binding.j2ee.ObjectFactory().createPathType();

            webserviceDescName.setValue(serviceName);
            webserviceDescriptionType.setWebserviceDescriptionName(webserviceDescName);
            List portComponentList = webserviceDescriptionType.getPortComponent();

            Iterator services = wsdlDef.getServices().values().iterator();
            while (services.hasNext()) {

                Service wsdlService = (Service) services.next();

                Iterator ports = wsdlService.getPorts().values().iterator();

                // Port numbering starts again for each WSDL service, so the first port of every
                // service is named "Port1".
                int j = 0;
                while (ports.hasNext()) {
                    Port port = (Port) ports.next();

                    PortComponentType portComponent = new jeus.xml.binding.j2ee.ObjectFactory()
                            .createPortComponentType();
                    portComponentList.add(portComponent);

                    jeus.xml.binding.j2ee.String jeusString = new jeus.xml.binding.j2ee.ObjectFactory().createString();
                    jeusString.setValue("Port" + (j + 1));
                    portComponent.setPortComponentName(jeusString);

                    XsdQNameType qNametype = new jeus.xml.binding.j2ee.ObjectFactory().createXsdQNameType();
                    // The wsdl-port QName takes the WSDL service's namespace with the port's local
                    // name.
                    qNametype.setValue(new QName(wsdlService.getQName().getNamespaceURI(), port.getName()));
                    portComponent.setWsdlPort(qNametype);

                    FullyQualifiedClassType seiClassType = new jeus.xml.binding.j2ee.ObjectFactory()
                            .createFullyQualifiedClassType();
                    seiClassType.setValue(interfaceType.getEndpointInterfaceClass());
                    portComponent.setServiceEndpointInterface(seiClassType);

                    // copy the configured handlers into the J2EE port component
                    Iterator handlerIter = interfaceType.getHandler().iterator();
                    while (handlerIter.hasNext()) {
                        PortComponentHandlerType handlerType = (PortComponentHandlerType) handlerIter.next();

                        List j2eeHandlerList = portComponent.getHandler();

                        jeus.xml.binding.j2ee.PortComponentHandlerType j2eeHandler = new jeus.xml.binding.j2ee.ObjectFactory()
                                .createPortComponentHandlerType();
                        FullyQualifiedClassType handlerClassType = new jeus.xml.binding.j2ee.ObjectFactory()
                                .createFullyQualifiedClassType();
                        handlerClassType.setValue(handlerType.getHandlerClass());
                        j2eeHandler.setHandlerClass(handlerClassType);

                        jeus.xml.binding.j2ee.String handlerNameString = new jeus.xml.binding.j2ee.ObjectFactory()
                                .createString();
                        handlerNameString.setValue(handlerType.getHandlerName());
                        j2eeHandler.setHandlerName(handlerNameString);

                        List j2eeSoapHeaderList = j2eeHandler.getSoapHeader();
                        Iterator soapHeaderIter = handlerType.getSoapHeader().iterator();
                        while (soapHeaderIter.hasNext()) {
                            QName soapHeaderQname = (QName) soapHeaderIter.next();
                            XsdQNameType j2eeQnameType = new jeus.xml.binding.j2ee.ObjectFactory().createXsdQNameType();
                            j2eeQnameType.setValue(soapHeaderQname);
                            j2eeSoapHeaderList.add(j2eeQnameType);
                        }

                        List j2eeSoapRoleList = j2eeHandler.getSoapRole();
                        Iterator soapRoleIter = handlerType.getSoapRole().iterator();
                        while (soapRoleIter.hasNext()) {
                            String soapRole = (String) soapRoleIter.next();
                            jeus.xml.binding.j2ee.String roleString = new jeus.xml.binding.j2ee.ObjectFactory()
                                    .createString();
                            roleString.setValue(soapRole);
                            j2eeSoapRoleList.add(roleString);
                        }

                        Iterator initParamIter = handlerType.getInitParam().iterator();
                        List j2eeInitParamList = j2eeHandler.getInitParam();

                        while (initParamIter.hasNext()) {
                            ParamValueType paramValue = (ParamValueType) initParamIter.next();

                            jeus.xml.binding.j2ee.ParamValueType j2eeParamValueType = new jeus.xml.binding.j2ee.ObjectFactory()
                                    .createParamValueType();
                            jeus.xml.binding.j2ee.String paramNameString = new jeus.xml.binding.j2ee.ObjectFactory()
                                    .createString();
                            paramNameString.setValue(paramValue.getParamName());
                            j2eeParamValueType.setParamName(paramNameString);
                            XsdStringType j2eeXsdString = new jeus.xml.binding.j2ee.ObjectFactory().createXsdStringType();
                            j2eeXsdString.setValue(paramValue.getParamValue());
                            j2eeParamValueType.setParamValue(j2eeXsdString);

                            j2eeInitParamList.add(j2eeParamValueType);
                        }

                        j2eeHandlerList.add(j2eeHandler);
                    }

                    jeus.xml.binding.j2ee.ServiceImplBeanType serviceImplBeantype = new jeus.xml.binding.j2ee.ObjectFactory()
                            .createServiceImplBeanType();
                    String ejbName = interfaceType.getServiceImplBean().getEjbName();
                    String servletName = interfaceType.getServiceImplBean().getServletName();

                    // An ejb-name wins over a servlet-name; with neither set the exception below
                    // is caught by this method's own catch, so the file is not written and the
                    // method returns false.
                    if (ejbName != null) {
                        EjbLinkType ejbLinkType = new jeus.xml.binding.j2ee.ObjectFactory().createEjbLinkType();
                        ejbLinkType.setValue(ejbName);
                        serviceImplBeantype.setEjbLink(ejbLinkType);
                        // isEJBEndpoint becomes true only when at least one port is processed; a
                        // WSDL with no ports yields false and the web descriptors.
                        isEJBEndpoint = true;
                    } else {
                        if (servletName != null) {
                            ServletLinkType servletLinkType = new jeus.xml.binding.j2ee.ObjectFactory()
                                    .createServletLinkType();
                            servletLinkType.setValue(servletName);
                            serviceImplBeantype.setServletLink(servletLinkType);
                        } else {
                            throw new IllegalArgumentException(
                                    "'servlet-name' or 'ejb-name' should be set to build service-implementation related artifacts.");
                        }
                    }
                    portComponent.setServiceImplBean(serviceImplBeantype);

                    j++;
                }
            }

            // Paths are relative to the module: "Hello.wsdl" becomes "META-INF/wsdl/Hello.wsdl"
            // for an EJB endpoint and "WEB-INF/wsdl/Hello.wsdl" for a servlet.
            if (isEJBEndpoint) {
                wsdlPath.setValue("META-INF/wsdl/" + wsdlFile);
                jaxrpcMappingPath.setValue("META-INF/" + mappingFile);
            } else {
                wsdlPath.setValue("WEB-INF/wsdl/" + wsdlFile);
                jaxrpcMappingPath.setValue("WEB-INF/" + mappingFile);
            }

            webserviceDescriptionType.setWsdlFile(wsdlPath);
            webserviceDescriptionType.setJaxrpcMappingFile(jaxrpcMappingPath);

            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

            FileWriter writer = new FileWriter(file, StandardCharsets.UTF_8);
            try {
                marshaller.marshal(webserviceDD, writer);
            } finally {
                writer.close();
            }


        } catch (Exception e) {
            // Errors are printed rather than thrown, so buildJSR109 continues with whatever
            // isEJBEndpoint held when the failure happened.
            e.printStackTrace();
        }

        return isEJBEndpoint;
    }
}
