/*
 * Extends the base WSDL-to-Java Emitter so that code generation can be steered by a JAX-RPC
 * mapping, then compiles the generated sources, optionally deletes them, and optionally writes an
 * output JAX-RPC mapping and deployment descriptors. setup() loads the mapper first, from a
 * directory path or else from an input stream. The mapper decides nowrap and whether
 * createSymbolTable builds a J2eeSymbolTable, and the namespace and name hooks consult the same
 * mapper. postRun walks the symbol table's namespaces, types, services, ports and operations to
 * build a JavaWsdlMapping and marshals it to outputJaxRpcMappingFile. When ddgen is "web" or
 * "ejb", it reuses that mapping to write web.xml or ejb-jar.xml, plus webservices.xml, beside it.
 * Configuration setters must be called before run or runServerSide, because setup reads them.
 */
package jeus.webservices.ext.wsdlj2ee.tojava;

import com.ibm.wsdl.extensions.soap.SOAPAddressImpl;
import com.renmeno.axis.Constants;
import com.renmeno.axis.components.compiler.CompilerError;
import com.renmeno.axis.components.compiler.CompilerFactory;
import com.renmeno.axis.wsdl.symbolTable.BindingEntry;
import com.renmeno.axis.wsdl.symbolTable.ContainedAttribute;
import com.renmeno.axis.wsdl.symbolTable.ElementDecl;
import com.renmeno.axis.wsdl.symbolTable.MessageEntry;
import com.renmeno.axis.wsdl.symbolTable.Parameter;
import com.renmeno.axis.wsdl.symbolTable.Parameters;
import com.renmeno.axis.wsdl.symbolTable.PortTypeEntry;
import com.renmeno.axis.wsdl.symbolTable.ServiceEntry;
import com.renmeno.axis.wsdl.symbolTable.SymTabEntry;
import com.renmeno.axis.wsdl.symbolTable.SymbolTable;
import com.renmeno.axis.wsdl.symbolTable.Type;
import com.renmeno.axis.wsdl.toJava.Emitter;
import com.renmeno.axis.wsdl.toJava.GeneratedFileInfo;
import com.renmeno.axis.wsdl.toJava.JavaBindingWriter;
import com.renmeno.axis.wsdl.toJava.JavaGeneratorFactory;
import com.renmeno.axis.wsdl.toJava.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;

import javax.wsdl.Binding;
import javax.wsdl.Fault;
import javax.wsdl.Operation;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;

import jeus.util.JeusException;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Webservices;
import jeus.webservices.ext.wsdlj2ee.symboltable.J2eeSymbolTable;
import jeus.webservices.tools.v4.wsdl.tojava.DuplicateMappingException;
import jeus.webservices.utils.CompilerUtils;
import jeus.xml.binding.j2ee.EjbJarType;
import jeus.xml.binding.j2ee.ExceptionMappingType;
import jeus.xml.binding.j2ee.FullyQualifiedClassType;
import jeus.xml.binding.j2ee.JavaWsdlMapping;
import jeus.xml.binding.j2ee.JavaWsdlMappingType;
import jeus.xml.binding.j2ee.JavaXmlTypeMappingType;
import jeus.xml.binding.j2ee.MethodParamPartsMappingType;
import jeus.xml.binding.j2ee.PackageMappingType;
import jeus.xml.binding.j2ee.PortMappingType;
import jeus.xml.binding.j2ee.ServiceEndpointInterfaceMappingType;
import jeus.xml.binding.j2ee.ServiceEndpointMethodMappingType;
import jeus.xml.binding.j2ee.ServiceInterfaceMappingType;
import jeus.xml.binding.j2ee.VariableMappingType;
import jeus.xml.binding.j2ee.WebAppType;
import jeus.xml.binding.j2ee.Webservices;
import jeus.xml.binding.j2ee.WsdlMessageMappingType;
import jeus.xml.binding.j2ee.WsdlReturnValueMappingType;
import jeus.xml.binding.j2ee.XsdAnyURIType;
import jeus.xml.binding.j2ee.XsdQNameType;
import jeus.xml.binding.webservicesHelper.EjbJarXmlBindingHelper;
import jeus.xml.binding.webservicesHelper.JaxRpcMappingBindingHelper;
import jeus.xml.binding.webservicesHelper.WebXmlBindingHelper;
import jeus.xml.binding.webservicesHelper.WebservicesPair;
import jeus.xml.binding.webservicesHelper.WebservicesXmlBindingHelper;

/**
 * Holds per-run configuration and the mapper loaded in setup; one instance keeps this state across
 * setup, generation and postRun.
 */
public class J2eeEmitter extends Emitter {
	
	private static final String JAX_RPC_MAPPING_FILE_SUFFIX = "-mapping.xml";

	protected static final JeusLogger logger = (JeusLogger)JeusLogger.getLogger("jeus.webservices.wsdl");
	
	/**
	 * Values for backendMode, which this class only stores and hands back through getBackendMode;
	 * the field starts at the web value.
	 */
	public static final int GEN_WEB_WEBSERVIES	= 0x1;
	public static final int GEN_EJB_WEBSERVIES	= 0x2;
	
	private int backendMode = GEN_WEB_WEBSERVIES;

	// Keepgenerated
	private boolean keepGenerated = true;

	// true if the classes generated according to the webservices should be
	// compiled.
	private boolean doCompile = true;

	/**
	 * Put first on the compile classpath, ahead of the default classpath from CompilerUtils.
	 */
	private String compileClasspath = null;
	/**
	 * Only stored and returned here; the compile step does not use it.
	 */
	private ClassLoader classLoader = null;

	// the filename of the jaxrpc mapping file
	private String jaxRpcMappingFilePath;

	// the mapping file used for deployment.
	// Can be null except for deployment.
	private InputStream mappingFileInputStream;

	// the jaxRpcMapper of the mapping file.
	private JaxRpcMapper jaxRpcMapper;

	// the file names contained in the archive.
	private List filesInArchive = null;

	// the DD pair.
	private WebservicesPair webservicesDDPair;

	// hashMap of (portcomponent name, port name) --> tie class name
	private HashMap portComponent2Tie;

	// special for Microsoft. which means using soap1.1 encoding style for part
	private boolean forceSoapelementForPart;

	// specifies the version of soap, default "11"
	private String soapVersion = "11";
	
	/**
	 * When non-null, postRun writes the generated mapping to this path. writeDD derives its output
	 * directory from it, and webservices.xml refers to the mapping file by this path behind a
	 * WEB-INF/ or META-INF/ prefix.
	 */
	private String outputJaxRpcMappingFile = null;

	// In JWS, we need to generate Java classes to create model bean, store to
	// wsdl repository which is used for on-the-fly generating wsdl.
	// So we need to run wsdl2java without compiling java files
	private boolean isDeploying = false;

	private JavaWsdlMapping outputMapping;

	/**
	 * Only stored and returned by this class.
	 */
	private HashMap portName2SEIMap;
	
	/**
	 * Destination for compiled classes; if unset when postRun compiles, it becomes getOutputDir()
	 * and keeps that value for later runs.
	 */
	private String classDestDir = null;

	/**
	 * Only stored and returned here.
	 */
	private boolean isAnnotated = false;

	/**
	 * Selects the descriptors written after the mapping: "web" gives web.xml, "ejb" gives
	 * ejb-jar.xml, and each also gives webservices.xml. Null writes none, and any other value
	 * makes writeDD write nothing.
	 */
	private String ddgen = null;

	/**
	 * Set the JAXRPC mapping file path.  This method has to be called before run method.
	 * @param mappingFilePath
	 */
	public void setJaxRpcMappingFilePath(String mappingFilePath) {
		this.jaxRpcMappingFilePath = mappingFilePath;
	}

	public String getJaxRpcMappingFilePath() {
		return jaxRpcMappingFilePath;
	}

	/**
	 * Loads the JAX-RPC mapping and sets nowrap according to it.
	 */
	private void loadJaxRpcMapping() throws IOException {
		// Loads only once: a mapper already present, whether from an earlier call or from
		// setJaxRpcMapper, is reused as is and no file is read.
		if (jaxRpcMapper == null) {
			jaxRpcMapper = new JaxRpcMapper();
			if (logger.isLoggable(JeusMessage_Webservices._0680_LEVEL))
				logger.log(JeusMessage_Webservices._0680_LEVEL, JeusMessage_Webservices._0680,jaxRpcMappingFilePath);

			if (logger.isLoggable(JeusMessage_Webservices._0681_LEVEL))
				logger.log(JeusMessage_Webservices._0681_LEVEL, JeusMessage_Webservices._0681,jaxRpcMappingFilePath);
			// A mapping directory path takes priority; the input stream is used only when no path
			// was set.
			if(jaxRpcMappingFilePath == null) {
				if (logger.isLoggable(JeusMessage_Webservices._0682_LEVEL))
					logger.log(JeusMessage_Webservices._0682_LEVEL, JeusMessage_Webservices._0682,mappingFileInputStream);
				// With neither a path nor a stream the mapper stays null. The method returns
				// before setNowrap, so nowrap keeps its prior value, createSymbolTable falls back
				// to the base table and the hooks return null.
				if(mappingFileInputStream == null) {
					if (logger.isLoggable(JeusMessage_Webservices._0683_LEVEL))
						logger.log(JeusMessage_Webservices._0683_LEVEL, JeusMessage_Webservices._0683);
					jaxRpcMapper = null;
					return;
				}
				// The stream is closed in finally, so it is released even when parsing fails; it
				// cannot be read again, which the load-once check above relies on.
				try {
					jaxRpcMapper.loadMappingFromInputStream(mappingFileInputStream);
				} finally {
					mappingFileInputStream.close();
				}
			}
			else {
				jaxRpcMapper.loadMappingFromDir(jaxRpcMappingFilePath);
			}
		}

		if (logger.isLoggable(JeusMessage_Webservices._0684_LEVEL))
			logger.log(JeusMessage_Webservices._0684_LEVEL, JeusMessage_Webservices._0684,new Boolean(jaxRpcMapper.hasJavaMethodWrapped()));
		
		// nowrap is the inverse of the mapping's wrapped flag. It must be set before
		// createSymbolTable, which passes nowrap into J2eeSymbolTable.
		this.setNowrap(!jaxRpcMapper.hasJavaMethodWrapped());
	}

	/**
	 * Delegates to the base run, which calls setup before parsing and postRun afterwards.
	 */
	public void run(String wsdlURL) throws Exception {
		super.run(wsdlURL);
	}

	/**
	 * This method should be called from postRun() method.
	 * @throws JAXBException
	 * @throws IOException
	 */
    private void writeOutputJaxRpcMapping() throws JAXBException, IOException {
    	// Builds a fresh mapping each call from the symbol table and namespace map filled by
    	// generation, so it only makes sense after generation has run.
    	JavaWsdlMapping mapping = JaxRpcMappingBindingHelper.createJavaWsdlMapping();

    	//populate the packages
    	Set namespacesSet = namespaces.entrySet();
    	// One package mapping per namespace-to-package entry. The empty namespace and XML Schema
    	// namespaces are skipped; a null namespace key does not match the skip test and is mapped.
    	for (Iterator iter = namespacesSet.iterator(); iter.hasNext();) {
			Map.Entry element = (Map.Entry) iter.next();
			String namespace = (String) element.getKey();
			if (namespace != null && (namespace.equals("") || Constants.isSchemaXSD(namespace))) {
				continue;
			}
			
			String packageName = (String) element.getValue();
			PackageMappingType packageType = JaxRpcMappingBindingHelper.createPackageMapping(packageName,namespace);
			JaxRpcMappingBindingHelper.addPackageMappingType(mapping,packageType);
		}

    	//populate the java_xml_type_mapping
    	Map typeMap = symbolTable.getTypeIndex();
    	Set typeSet = typeMap.entrySet();
    	
    	// One java-xml type mapping per type the generator actually produced; types not generated
    	// and complex types flagged as faults are left out.
    	for (Iterator iter = typeSet.iterator(); iter.hasNext();) {
			Map.Entry element = (Map.Entry) iter.next();
			QName qName = (QName) element.getKey();
			Type type = (Type) element.getValue();
			Boolean isComplexTypeFault = (Boolean) type.getDynamicVar(JavaGeneratorFactory.COMPLEX_TYPE_FAULT);
			if (!type.isGenerated() || (isComplexTypeFault != null && isComplexTypeFault.booleanValue())) {
				continue;
			}
			// A '>' in the local part marks an anonymous type in the symbol table, for example
			// ">Quote>item", so such a name is written with the anonymous flag set.
			boolean isAnonymous = qName.getLocalPart().indexOf('>') >= 0;
			String qNameScope = type.isSimpleType() ? "simpleType" : "complexType";
			String className = type.getName();
			JavaXmlTypeMappingType javaType = JaxRpcMappingBindingHelper.createJavaXmlTypeMapping(className,isAnonymous,qName,qNameScope);
			JaxRpcMappingBindingHelper.addJavaXmlTypeMapping(mapping,javaType);
			
			//Add all variable mappings.
			List varMappings = javaType.getVariableMapping();
			Vector elements = type.getContainedElements();
			
			if (elements != null) {
				for (int i = 0; i < elements.size(); i++) {
					ElementDecl elem = (ElementDecl) elements.get(i);
					// The XML name is the last local part of the element's QName, and the Java
					// name is the field name the symbol table assigned.
					String xmlName = Utils.getLastLocalPart(elem.getQName().getLocalPart());
					String javaName = elem.getName();
					VariableMappingType varMapping;
					// Wildcard (any) elements have no XML name, so they get a wildcard variable
					// mapping that carries only the Java name.
					if (elem.getAnyElement()) {
						varMapping = JaxRpcMappingBindingHelper.createVariableMappingWildcard(javaName);
					} else {
						varMapping = JaxRpcMappingBindingHelper.createVariableMappingElement(javaName,Boolean.FALSE,xmlName);
					}
					varMappings.add(varMapping);
				}
			}
			// Attributes follow the elements and are mapped the same way, but as attribute
			// variable mappings.
			Vector attrs = type.getContainedAttributes();
			if (attrs != null) {
				for (int i = 0; i < attrs.size(); i++) {
					ContainedAttribute attr = (ContainedAttribute) attrs.get(i);
					String xmlName = Utils.getLastLocalPart(attr.getQName().getLocalPart());
					String javaName = attr.getName();
					VariableMappingType varMapping = JaxRpcMappingBindingHelper.createVariableMappingAttribute(javaName,Boolean.FALSE,xmlName);
					varMappings.add(varMapping);
				}
			}
		}
    	
    	//populate the exception_mapping
    	HashSet exceptionMappingSet = new HashSet();
    	
    	//populate the service_interface_mapping.
    	// HashMap key:namespaceURI ===> value:Vector  
    	for (Iterator it = symbolTable.getHashMap().values().iterator(); it.hasNext();) {
			// Each value is a vector of symbol table entries; only service entries matter here.
			Vector v = (Vector) it.next();
			for (int i = 0; i < v.size(); i++) {
				SymTabEntry entry = (SymTabEntry) v.elementAt(i);
				if (!(entry instanceof ServiceEntry)) {
					continue;
				}
				ServiceEntry sEntry = (ServiceEntry) entry;
				// One service interface mapping per WSDL service, named by the service entry's
				// Java name.
				ServiceInterfaceMappingType serviceInterfaceMappingType = JaxRpcMappingBindingHelper.createServiceInterface(sEntry.getName(),sEntry.getQName());
				JaxRpcMappingBindingHelper.addServiceInterfaceMapping(mapping,serviceInterfaceMappingType);
				Map portMap = sEntry.getService().getPorts();
				
				for (Iterator portIterator = portMap.values().iterator(); portIterator.hasNext();) {
					Port p = (Port) portIterator.next();
					Binding binding = p.getBinding();
					BindingEntry bEntry = symbolTable.getBindingEntry(binding.getQName());
					// Ports whose binding is not SOAP get no port mapping, no SEI mapping and no
					// method mappings.
					if (bEntry.getBindingType() != BindingEntry.TYPE_SOAP) {
						continue;
					}
					//add a port_mapping
					String portName = p.getName();
					
					// The Java port name is read from a dynamic variable keyed "port name:" plus
					// the WSDL port name on the binding entry; without one, the WSDL port name is
					// used unchanged.
					String javaPortName = (String) bEntry.getDynamicVar(new StringBuffer().append("port name:").append(p.getName()).toString());
					if (javaPortName == null) {
						javaPortName = portName;
					}
					PortMappingType portMappingType = JaxRpcMappingBindingHelper.createPortMapping(p.getName(),javaPortName);
					JaxRpcMappingBindingHelper.addPortMapping(serviceInterfaceMappingType,portMappingType);
					//add a service_endpoint_interface_mapping
					PortTypeEntry ptEntry = symbolTable.getPortTypeEntry(binding.getPortType().getQName());
					// The SEI name comes from the binding entry's interface-name variable. One SEI
					// mapping is added per SOAP port, so two ports sharing a binding add two SEI
					// mappings.
					String seiName = (String) bEntry.getDynamicVar(JavaBindingWriter.INTERFACE_NAME);
					ServiceEndpointInterfaceMappingType serviceEndpointInterfaceMappingType = JaxRpcMappingBindingHelper.createServiceEndpointInterfaceMapping(seiName,ptEntry.getQName(),bEntry.getQName());
					JaxRpcMappingBindingHelper.addServiceEndpointInterfaceMapping(mapping,serviceEndpointInterfaceMappingType);
					//add a service_endpoint_method_mapping
					PortType portType = ptEntry.getPortType();
					for (Iterator iterator = portType.getOperations().iterator(); iterator.hasNext();) {
						Operation operation = (Operation) iterator.next();
						String wsdlOpName = operation.getName();
						
						// Operations for which the binding entry holds no Parameters produce no
						// method mapping.
						Parameters parameters = bEntry.getParameters(operation);
						if (parameters != null) {
							String signature = parameters.signature;
							// The Java method name is the word just before '(' in the generated
							// signature. For "public int getQuote(java.lang.String symbol)", the
							// text before '(' is "public int getQuote", and after its last space
							// that leaves "getQuote".
							int indexStartParameterList = signature.indexOf('(');
							String beforeParameterList = signature.substring(0, indexStartParameterList).trim();
							int indexStartMethodName = beforeParameterList.lastIndexOf(' ');
							String javaMethodName = beforeParameterList.substring(indexStartMethodName + 1);
							// The wrapped flag is taken from the whole symbol table, so every
							// method mapping gets the same value.
							Boolean isWrapped = new Boolean(symbolTable.isWrapped());
							ServiceEndpointMethodMappingType methodMappingType = JaxRpcMappingBindingHelper.createServiceEndpointMethodMapping(javaMethodName,wsdlOpName,isWrapped);
							JaxRpcMappingBindingHelper.addMethodMapping(serviceEndpointInterfaceMappingType,methodMappingType);
							//add many method_param_parts_mapping
							for (int j = 0; j < parameters.list.size(); j++) {
								Parameter param = (Parameter) parameters.list.get(j);
								// A parameter counts as a header if it is bound to either an input
								// or an output header.
								Boolean isHeader = new Boolean(param.isInHeader() || param.isOutHeader());
								String mode = null;
								// A mode outside IN, OUT and INOUT leaves mode null, and below it
								// then takes the holder type like OUT.
								switch (param.getMode()) {
									case Parameter.IN :
										mode = "IN";break;
									case Parameter.OUT :
										mode = "OUT";break;
									case Parameter.INOUT :
										mode = "INOUT";break;
									default :
										break;
								}
								
								WsdlMessageMappingType messageMappingType;
								
								// When the method mapping carries a wrapped element, the parameter
								// is named by its parameter name; otherwise the message part name
								// is used.
								if (methodMappingType.getWrappedElement() != null) {
									messageMappingType = JaxRpcMappingBindingHelper.createWsdlMessageMapping(param.getMessageQName(),param.getName(),mode,isHeader);
								} else {
									messageMappingType = JaxRpcMappingBindingHelper.createWsdlMessageMapping(param.getMessageQName(),param.getMessagePartName(),mode,isHeader);
								}
								
								String paramType = null;
								
								// Only IN parameters map to their plain Java type; OUT, INOUT and
								// unknown modes map to the holder class name.
								if ("IN".equals(mode)) {
									paramType = Utils.getParameterTypeName(param, this);
								} else {
									paramType = Utils.holder(param, this);
								}
								// j is the parameter's position in parameters.list, so the mapping
								// order follows the generated method signature.
								MethodParamPartsMappingType paramPartsMappingType = JaxRpcMappingBindingHelper.createMethodParamPartsMapping(j,paramType,messageMappingType);
								JaxRpcMappingBindingHelper.addMethodParamPartsMapping(methodMappingType,paramPartsMappingType);
							}
							//add return value mapping
							Parameter returnParam = parameters.returnParam;
							// Operations without a return parameter get no return value mapping.
							if (returnParam != null) {
								String returnParamType = Utils.getParameterTypeName(returnParam, this);
								WsdlReturnValueMappingType returnValueMappingType =	JaxRpcMappingBindingHelper.createWsdlReturnValueMapping(returnParamType,returnParam.getMessageQName(),returnParam.getMessagePartName());
								methodMappingType.setWsdlReturnValueMapping(returnValueMappingType);
							}
							//add exception mapping
							if (parameters.faults != null) {
								for(Iterator iter = parameters.faults.values().iterator(); iter.hasNext();) {
									Fault fault = (Fault) iter.next();
									javax.wsdl.Message message = fault.getMessage();
									QName faultMessageQName = message.getQName();
									// HashSet.add returns false for a QName already present, which
									// skips faults mapped for an earlier operation.
									if (!exceptionMappingSet.add(faultMessageQName)) {
										continue;
									}
									MessageEntry me = symbolTable.getMessageEntry(faultMessageQName);
									// get the generated exception class name
									String exceptionClassName = (String)me.getDynamicVar(JavaGeneratorFactory.EXCEPTION_CLASS_NAME);
									ExceptionMappingType exceptionMappingType = JaxRpcMappingBindingHelper.createExceptionMapping(exceptionClassName,faultMessageQName);
									JaxRpcMappingBindingHelper.addExceptionMapping(mapping,exceptionMappingType);
								}
							}
						}
					}
				}
			}
		}
    	
    	// The mapping file is written before the descriptors because writeDD reads SEI names from
    	// this same mapping object.
    	JaxRpcMappingBindingHelper.marshalAsFile(mapping,outputJaxRpcMappingFile);
    	
    	if(ddgen != null) {
    		writeDD(mapping);
    	}
    }

    /**
     * write <code>mapping</code> to web.xml or ejb-jar.xml and webservices.xml
     * 
     * @param mapping
     * @throws JAXBException
     * @throws IOException
     */
    private void writeDD(JavaWsdlMappingType mapping) throws JAXBException, IOException {
    	// Used when the mapping file path has no directory part, so the descriptors go to the
    	// current directory.
    	String outputdir = ".";
    	
    	// The caller runs this only when ddgen is non-null; values other than "web" and "ejb"
    	// match neither branch.
    	if(ddgen.equals("web")) {
    		// create web.xml
    		WebAppType webAppType = WebXmlBindingHelper.createWebApp();
    		// create webservices.xml
    	    Webservices webservices = WebservicesXmlBindingHelper.createWebservices();

          	for (Iterator it = symbolTable.getHashMap().values().iterator(); it.hasNext();) {
				Vector v = (Vector) it.next();
				for (int i = 0; i < v.size(); i++) {
					SymTabEntry entry = (SymTabEntry) v.elementAt(i);
					if (!(entry instanceof ServiceEntry)) {
						continue;
					}
					ServiceEntry sEntry = (ServiceEntry) entry;
					QName serviceName = sEntry.getService().getQName();
					Map ports = sEntry.getService().getPorts();

					for(Iterator iter = ports.keySet().iterator(); iter.hasNext();) {
						String key = (String) iter.next();
						Port port = (Port) ports.get(key);
				   		
				   		// Only the first extensibility element of each port is checked, and the
				   		// port is skipped unless that element is a SOAP address.
				   		Object obj = port.getExtensibilityElements().get(0);

				   		if(!(obj instanceof SOAPAddressImpl)) {
				   			continue;
				   		}
				   		
				   		String portName = port.getName();
				   		String serviceEndpointInterface = "";
				   		String serviceEndpointImpl = "";
				   		QName bindingName = port.getBinding().getQName();

				   		// Finds the SEI mapping whose WSDL binding equals this port's binding. If
				   		// none matches, the SEI and implementation names stay empty strings; if
				   		// several match, the last one wins.
				   		List serviceInterfaceMappingAndServiceEndpointInterfaceMapping = mapping.getServiceInterfaceMappingAndServiceEndpointInterfaceMapping();
				   		for(int j = 0; j < serviceInterfaceMappingAndServiceEndpointInterfaceMapping.size(); j++) {
							Object object = serviceInterfaceMappingAndServiceEndpointInterfaceMapping.get(j);
					   		if(object instanceof ServiceEndpointInterfaceMappingType) {
					   			ServiceEndpointInterfaceMappingType serviceEndpointInterfaceMappingType = (ServiceEndpointInterfaceMappingType)object;
						   		XsdQNameType wsdlBindingName = serviceEndpointInterfaceMappingType.getWsdlBinding();

						   		if(bindingName.equals(wsdlBindingName.getValue())) {					   			
						   			serviceEndpointInterface = serviceEndpointInterfaceMappingType.getServiceEndpointInterface().getValue();
						   			// The web implementation class is the one generated for the
						   			// binding, for example "com.x.StockQuoteBindingImpl".
						   			serviceEndpointImpl = getImplementationClassName() != null ? getImplementationClassName()
						   					: symbolTable.getBindingEntry(bindingName).getName() + "Impl";
							   	}
						    }
					   	}
						
						// The WSDL file name is the text after the last '/', else after the last
						// '\\', else the whole URI; for "file:/ws/Stock.wsdl" it is "Stock.wsdl".
						// When both separators occur, the '/' result is used.
						String wsdluri = symbolTable.getWSDLURI();
						String wsdlname = "";

						int index1 = wsdluri.lastIndexOf("/");
						int index2 = wsdluri.lastIndexOf("\\");
						
						if(index1 == -1 && index2 == -1) {
							wsdlname = wsdluri;
						} else if(index1 != -1) {
							wsdlname = wsdluri.substring(index1 + 1);
						} else if(index2 != -1) {
							wsdlname = wsdluri.substring(index2 + 1);
						}

						// append a servlet node
						WebXmlBindingHelper.appendServletAndServletMappingType(webAppType, WebXmlBindingHelper.createWebAppType(serviceName.getLocalPart(), serviceEndpointImpl));

						// append a webservice-description node
						WebservicesXmlBindingHelper.appendWebserviceDescriptionType(webservices, WebservicesXmlBindingHelper.createWebserviceDescritionType(serviceName.getLocalPart(), 
						  			     new StringBuffer().append("WEB-INF/wsdl/").append(wsdlname).toString(), 
										 new StringBuffer().append("WEB-INF/").append(outputJaxRpcMappingFile).toString(),
										 true,
										 new QName(serviceName.getNamespaceURI(), portName), 
										 serviceEndpointInterface,
										 null));
					}
			   } 
			}

          	// resolve the output directory
			int lastIndexOf = outputJaxRpcMappingFile.lastIndexOf("/");
			
			// For "gen/out/Stock-mapping.xml" the directory is "gen/out".
			if(lastIndexOf != -1) {
				outputdir = outputJaxRpcMappingFile.substring(0, lastIndexOf);
			}

			int lastIndexOf2 = outputJaxRpcMappingFile.lastIndexOf("\\");
			
			// This check runs after the '/' check, so when the path contains a backslash the
			// directory ends at the last backslash, whatever the '/' step found.
			if(lastIndexOf2 != -1) {
				outputdir = outputJaxRpcMappingFile.substring(0, lastIndexOf2);
			}

			// Both descriptors are written to the same directory as the mapping file.
			WebXmlBindingHelper.marshalAsFile(webAppType, outputdir);
			WebservicesXmlBindingHelper.marshalAsFile(webservices, outputdir);
    	} else if(ddgen.equals("ejb")) {
    		// create ejb-jar.xml
    		EjbJarType ejbJarType = EjbJarXmlBindingHelper.createEjbJar();
    		// create webservices.xml
    	    Webservices webservices = WebservicesXmlBindingHelper.createWebservices();

          	for (Iterator it = symbolTable.getHashMap().values().iterator(); it.hasNext();) {
				Vector v = (Vector) it.next();
				for (int i = 0; i < v.size(); i++) {
					SymTabEntry entry = (SymTabEntry) v.elementAt(i);
					if (!(entry instanceof ServiceEntry)) {
						continue;
					}
					ServiceEntry sEntry = (ServiceEntry) entry;
					QName serviceName = sEntry.getService().getQName();
					Map ports = sEntry.getService().getPorts();

					for(Iterator iter = ports.keySet().iterator(); iter.hasNext();) {
						String key = (String) iter.next();
						Port port = (Port) ports.get(key);
				   		// Same port filter as the web branch: the port is skipped unless its first
				   		// extensibility element is a SOAP address.
				   		Object obj = port.getExtensibilityElements().get(0);

				   		if(!(obj instanceof SOAPAddressImpl)) {
				   			continue;
				   		}

				   		String portName = port.getName();
				   		String serviceEndpointInterface = "";
				   		String serviceEndpointImpl = "";
				   		QName bindingName = port.getBinding().getQName();
				   		List serviceInterfaceMappingAndServiceEndpointInterfaceMapping = mapping.getServiceInterfaceMappingAndServiceEndpointInterfaceMapping();

				   		for(int j = 0; j < serviceInterfaceMappingAndServiceEndpointInterfaceMapping.size(); j++) {
							Object object = serviceInterfaceMappingAndServiceEndpointInterfaceMapping.get(j);
					   		if(object instanceof ServiceEndpointInterfaceMappingType) {
					   			ServiceEndpointInterfaceMappingType serviceEndpointInterfaceMappingType = (ServiceEndpointInterfaceMappingType)object;
						   		XsdQNameType wsdlBindingName = serviceEndpointInterfaceMappingType.getWsdlBinding();

						   		if(bindingName.equals(wsdlBindingName.getValue())) {					   			
						   			serviceEndpointInterface = serviceEndpointInterfaceMappingType.getServiceEndpointInterface().getValue();
						   		    
						   			// The bean class keeps the SEI's package but uses the
						   			// service's local name. For SEI "com.x.StockQuote" and service
						   			// "StockService", the buffer gives "com.x.StockQuoteEjb", the
						   			// last '.' is at index 5, and the result is "com.x." plus
						   			// "StockService".
						   			serviceEndpointImpl = new StringBuffer().append(serviceEndpointInterface).append("Ejb").toString();
							   		int index = serviceEndpointImpl.lastIndexOf(".");
							   		if(index != -1) {
							   			serviceEndpointImpl = new StringBuffer().append(serviceEndpointImpl.substring(0, index + 1)).append(serviceName.getLocalPart()).toString();						   			
								   	} else {
								   		// Without a '.' there is no package, so the bean class is
								   		// just the service's local name.
								   		serviceEndpointImpl = serviceName.getLocalPart();
								   	}
						   		}
						   	}
					   	}

						// The WSDL file name is found the same way as in the web branch.
						String wsdluri = symbolTable.getWSDLURI();
						String wsdlname = "";

						int index1 = wsdluri.lastIndexOf("/");
						int index2 = wsdluri.lastIndexOf("\\");
						
						if(index1 == -1 && index2 == -1) {
							wsdlname = wsdluri;
						} else if(index1 != -1) {
							wsdlname = wsdluri.substring(index1 + 1);
						} else if(index2 != -1) {
							wsdlname = wsdluri.substring(index2 + 1);
						}

						// append a session bean node
						EjbJarXmlBindingHelper.appendSessionBeanType(ejbJarType, EjbJarXmlBindingHelper.createSessionBeanType(serviceName.getLocalPart(), serviceEndpointInterface, serviceEndpointImpl));

						// append a webservice-description node
						WebservicesXmlBindingHelper.appendWebserviceDescriptionType(webservices, WebservicesXmlBindingHelper.createWebserviceDescritionType(serviceName.getLocalPart(), 
						  			     new StringBuffer().append("META-INF/wsdl/").append(wsdlname).toString(), 
										 new StringBuffer().append("META-INF/").append(outputJaxRpcMappingFile).toString(),
										 false,
										 new QName(serviceName.getNamespaceURI(), portName),
										 serviceEndpointInterface,
										 null));
					}
			    }
			}

			// resolve the output directory
			int lastIndexOf = outputJaxRpcMappingFile.lastIndexOf("/");
			
			if(lastIndexOf != -1) {
				outputdir = outputJaxRpcMappingFile.substring(0, lastIndexOf);
			}

			int lastIndexOf2 = outputJaxRpcMappingFile.lastIndexOf("\\");
			
			if(lastIndexOf2 != -1) {
				outputdir = outputJaxRpcMappingFile.substring(0, lastIndexOf2);
			}

			// ejb-jar.xml and webservices.xml go to the directory of the mapping file, resolved
			// the same way as for web.
			EjbJarXmlBindingHelper.marshalAsFile(ejbJarType, outputdir);
			WebservicesXmlBindingHelper.marshalAsFile(webservices, outputdir);
    	}
    }

    /**
	 * Need to override this method to implement this class method. This method
	 * is called by the super class's run(String uriString) method.
	 *
	 *  The extra things that this class does is to compile the generated java
	 * files, and if the keepGenerated property is false, delete the generated
	 * java files from the file system.
	 */
	public void postRun() throws JAXBException, IOException, JeusException {

		// The mapping is written first, while the symbol table and namespace map from generation
		// are still in place.
		if (outputJaxRpcMappingFile != null) {
			writeOutputJaxRpcMapping();
		}
		GeneratedFileInfo genfi = this.getGeneratedFileInfo();
		List genFiles = genfi.getFileNames();
		// Compiles only when enabled and generation produced at least one file.
		if (doCompile && genFiles.size() > 0) {
			// compile the files
			if (classDestDir == null) {
				classDestDir = getOutputDir();
			}
			compileGeneratedFiles(classDestDir, genFiles);
		}

		// delete the files
		if (!keepGenerated && genFiles.size() > 0) {
			if (logger.isLoggable(JeusMessage_Webservices._0686_LEVEL))
				logger.log(JeusMessage_Webservices._0686_LEVEL, JeusMessage_Webservices._0686);
			Iterator it = genFiles.iterator();
			while (it.hasNext()) {
				String fileName = (String) it.next();
				File file = new File(fileName);
				file.delete();
			}
		}
		if (verbose && logger.isLoggable(JeusMessage_Webservices._0687_LEVEL))
			logger.log(JeusMessage_Webservices._0687_LEVEL, JeusMessage_Webservices._0687);
	}

	/**
	 * run webservices compile, assuming this occurs on server side (eg, when
	 * deploying).
	 */
	public void runServerSide(SymbolTable symTable) throws IOException, DuplicateMappingException {
		// setup runs first so that the mapper and nowrap are ready. The given table then replaces
		// symbolTable, and generation runs without parsing a WSDL. postRun is not called, so there
		// is no compile, deletion or mapping output.
		setup();
		symbolTable = symTable;
		super.generate(this.symbolTable);
	}

	protected void setup() throws IOException {
		// The mapper is loaded before the base setup so that nowrap is set and the mapper exists
		// for everything the base setup triggers.
		loadJaxRpcMapping();
		super.setup();
	}

	/**
	 * This method setup the mapping of namespace to packagename.
	 */
	protected void setupNStoPkgMapping() throws IOException {
		// Without a mapper the namespace-to-package map is left as the base emitter filled it.
		if (jaxRpcMapper == null)
			return;

		List packageList = jaxRpcMapper.getMapping().getPackageMapping();
		Iterator i = packageList.iterator();
		while (i.hasNext()) {
			PackageMappingType pack = (PackageMappingType) i.next();
			FullyQualifiedClassType qPack = pack.getPackageType();
			XsdAnyURIType namespace = pack.getNamespaceURI();
			// Entries overwrite earlier ones, so if two package mappings name the same namespace,
			// the later one wins.
			namespaces.put(namespace.getValue(), qPack.getValue());
		}
	}

	protected String getJavaNameHook(QName qName) {
		// Returns null when there is no mapper; otherwise it returns whatever Java type the mapper
		// gives for the QName, which may itself be null.
		if (jaxRpcMapper == null) {
			return null;
		}
		String javaName = jaxRpcMapper.getJavaType(qName);
		if (logger.isLoggable(Level.FINEST))
			logger.finest(new StringBuffer().append("J2eeEmitter#getJavaNameHook() - qname = ").append(qName).append(" --> java name =").append(javaName).toString());
		return javaName;
	}

	public void setMappingFileInputStream(InputStream mappingFileInputStream) {
		this.mappingFileInputStream = mappingFileInputStream;
	}

	public JaxRpcMapper getJaxRpcMapper() {
		return this.jaxRpcMapper;
	}

	public void setJaxRpcMapper(JaxRpcMapper jaxRpcMapper) {
		this.jaxRpcMapper = jaxRpcMapper;
	}

	public List getFilesInArchive() {
		return this.filesInArchive;
	}

	public void setFilesInArchive(List filesInArchive) {
		this.filesInArchive = filesInArchive;
	}

	/**
	 * Returns true if the given fully qualified class name is found among the
	 * files in the archive.
	 */
	public boolean existsInArchive(String fqcn) {
		// Tries '/' as the path separator first, then '\\', so archive listings using either style
		// match.
		boolean rc = false;
		rc = existsInArchive(fqcn, '/');
		if (!rc)
			rc = existsInArchive(fqcn, '\\');

		return rc;
	}

	private boolean existsInArchive(String fqcn, char fs) {
		if (filesInArchive == null)
			return false;
		// For "com.x.Foo" with '/' the candidates are "com/x/Foo.class" at the archive root and
		// "WEB-INF/classes/com/x/Foo.class"; entries must equal one of them exactly.
		String filename = fqcn.replace('.', fs);
		filename = new StringBuffer().append(filename).append(".class").toString();
		String appEjbName = filename;
		String webName = new StringBuffer().append("WEB-INF").append(fs).append("classes").append(fs).append(filename).toString();

		for (int i = 0; i < filesInArchive.size(); i++) {
			String fn = (String) filesInArchive.get(i);

			if (appEjbName.equals(fn) || webName.equals(fn))
				return true;
		}

		return false;

	}

	public WebservicesPair getWebservicesDDPair() {
		return webservicesDDPair;
	}

	public void setWebservicesDDPair(WebservicesPair webservicesDDPair) {
		this.webservicesDDPair = webservicesDDPair;
	}

	public HashMap getPortComponent2TieMap() {
		return this.portComponent2Tie;
	}

	public void setPortComponent2TieMap(HashMap map) {
		this.portComponent2Tie = map;
	}

	/**
	 * Get the keepGenerated property. If true, the generated java files will
	 * be kept on the file system rather than being deleted after the run.
	 */
	public boolean isKeepGenerated() {
		return keepGenerated;
	}

	/**
	 * Set the keepGenerated property. If true, the generated java files will
	 * be kept on the file system rather than being deleted after the run.
	 */
	public void setKeepGenerated(boolean keepGenerated) {
		this.keepGenerated = keepGenerated;
	}

	/**
	 * Get the doCompile property. If true, the generated java files will be
	 * compiled.
	 */
	public boolean isDoCompile() {
		return doCompile;
	}

	/**
	 * Set the doCompile property. If true, the generated java files will be
	 * compiled.
	 */
	public void setDoCompile(boolean doCompile) {
		this.doCompile = doCompile;
	}

	/**
	 * Compile the generated files into Java classes. The compilation classpath
	 * is the compile classpath followed by the default classpath.
	 */
	private void compileGeneratedFiles(String dir, List files) throws IOException, JeusException {
		// mkdir creates only the last directory level and leaves an existing directory as it is.
		File file = new File(dir);
		file.mkdir();

		com.renmeno.axis.components.compiler.Compiler compiler = CompilerFactory.getCompiler();

		// The classpath is compileClasspath, then the platform path separator, then the default
		// classpath.
		String classpath = new StringBuffer().append(this.compileClasspath).append(File.pathSeparator).append(CompilerUtils.getDefaultClasspath()).toString();
		compiler.setClasspath(classpath);

		compiler.setDestination(dir);
		for (int i = 0; i < files.size(); ++i) {
			String fileName = (String) files.get(i);
			compiler.addFile(fileName);
		}
		// On failure, the errors are joined one per line, with file, line and column when the
		// error names a file. The text is logged, and a JeusException with a fixed message is
		// thrown.
		boolean result = compiler.compile();
		if (!result) {
			StringBuffer message = new StringBuffer();

			List errors = compiler.getErrors();
			for (int i = 0; i < errors.size(); ++i) {
				CompilerError error = (CompilerError) errors.get(i);
				if (i > 0)
					message.append("\n");

				if (error.getFile() != null) {
					message.append("File : ").append(error.getFile());
					message.append(", Line :").append(error.getStartLine());
					message.append(", Column :").append(error.getStartColumn());
					message.append(" : ");
				}
				message.append(error.getMessage());
			}
			if (logger.isLoggable(JeusMessage_Webservices._0691_LEVEL))
				logger.log(JeusMessage_Webservices._0691_LEVEL, JeusMessage_Webservices._0691,message.toString());
			throw new JeusException("Error in compiling the generated java classes");
		}
	}

	public String getCompileClasspath() {
		return compileClasspath;
	}

	public void setCompileClasspath(String compileClasspath) {
		this.compileClasspath = compileClasspath;
	}

	public ClassLoader getClassLoader() {
		return classLoader;
	}

	public void setClassLoader(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	public int getBackendMode() {
		return backendMode;
	}

	public void setBackendMode(int backendMode) {
		this.backendMode = backendMode;
	}

    /**
     * create a symbol table.
     *
     */
	protected com.renmeno.axis.wsdl.symbolTable.SymbolTable createSymbolTable() {
		if (logger.isLoggable(JeusMessage_Webservices._0688_LEVEL))
			logger.log(JeusMessage_Webservices._0688_LEVEL, JeusMessage_Webservices._0688);
		// This is called after setup, so the mapper is already loaded. Without it the base symbol
		// table is used; with it, a J2eeSymbolTable gets the base type mapping, imports, verbose,
		// nowrap and the mapper.
		if (jaxRpcMapper == null) {
			if (logger.isLoggable(JeusMessage_Webservices._0689_LEVEL))
				logger.log(JeusMessage_Webservices._0689_LEVEL, JeusMessage_Webservices._0689);
			return super.createSymbolTable();
		} else {
			if (logger.isLoggable(JeusMessage_Webservices._0690_LEVEL))
				logger.log(JeusMessage_Webservices._0690_LEVEL, JeusMessage_Webservices._0690);
			logger.finer(" --> create J2eeSymbolTable()");
			return new J2eeSymbolTable(getFactory().getBaseTypeMapping(), this.imports, this.verbose, nowrap, jaxRpcMapper);
		}
	}

    
    /**
     * boolean value indicating that part's element attribute will change to
     * type attribute in java2wsdl stage for Microsoft.
     */
	public boolean isForceSoapelementForPart() {
		return forceSoapelementForPart;
	}

	public void setForceSoapelementForPart(boolean forceSoapelementForPart) {
		this.forceSoapelementForPart = forceSoapelementForPart;
	}

	public String getSoapVersion() {
		return this.soapVersion;
	}

	public void setSoapVersion(String soapVersion) {
		this.soapVersion = soapVersion;
	}

	public String getOutputJaxRpcMappingFile() {
		return outputJaxRpcMappingFile;
	}

	public void setOutputJaxRpcMappingFile(String outputJaxRpcMappingFile) {
		this.outputJaxRpcMappingFile = outputJaxRpcMappingFile;
	}

	public boolean isDeploying() {
		return isDeploying;
	}

	public void setDeploying(boolean isDeploying) {
		this.isDeploying = isDeploying;
	}

	protected String getJavaVariableNameHook(QName typeQName, QName xmlName, boolean isElement) {
		if (jaxRpcMapper == null) {
			return null;
		}
		// Only the local part of the XML name is passed; its namespace is not consulted.
		return this.jaxRpcMapper.getJavaVariableName(typeQName, xmlName.getLocalPart(), isElement);
	}

	public HashMap getPortName2SEIMap() {
		return portName2SEIMap;
	}

	public void setPortName2SEIMap(HashMap portName2SEIMap) {
		this.portName2SEIMap = portName2SEIMap;
	}

	public String getClassDestDir() {
		return classDestDir;
	}

	public void setClassDestDir(String classDestDir) {
		this.classDestDir = classDestDir;
	}

	public void setAnnotated(boolean isAnnotated) {
		this.isAnnotated = isAnnotated;
	}

	public boolean isAnnotated() {
		return isAnnotated;
	}

	public void setDDGen(String ddgen) {
		this.ddgen = ddgen;
	}

	public String getDDGen() {
		return ddgen;
	}
}
