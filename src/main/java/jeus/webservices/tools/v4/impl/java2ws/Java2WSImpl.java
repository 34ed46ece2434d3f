package jeus.webservices.tools.v4.impl.java2ws;

import com.renmeno.axis.utils.ClassUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jeus.webservices.tools.v4.impl.Mapping;
import jeus.webservices.tools.v4.wsdl.fromjava.Java2WsdlEmitter;
import jeus.webservices.tools.v4.wsdl.tojava.Wsdl2JavaEmitter;
import jeus.webservices.tools.v4.wsdl.towsdd.Wsdl2WsddEmitter;

/**
 * Drives generation. It validates first, then emits a WSDL for each service. Unless genWsdlOnly is
 * set, it also writes server-config.wsdd and the JAX-RPC type classes per service, and finally one
 * web.xml for all services.
 */
public class Java2WSImpl {
	private List services;

	private String destDir;

	private String srcDestDir;

	private ClassLoader classLoader;

	private String compileClasspath;

	private List mappings;

	private HashMap packageMappings = new HashMap();

	private HashMap namespaceMappings = new HashMap();

	private boolean genWsdlOnly = false;

	private boolean keepGenerated = true;

	private boolean doCompile = true;

	private boolean verbose = false;

	public static String SERVER_CONFIG_FILE = "server-config.wsdd";

	public static String DEFAULT_LOCATION = "file://REPLACE_WITH_ACTUAL_URL";

	public Java2WSImpl() {
		super();
	}

	/**
	 * Checks run in this order: destDir, at least one service, destDir exists as a directory, each
	 * service, then mappings. Mappings are added to packageMappings, which is not cleared here. A
	 * package already in it, including one set through setPackageMappings or added by an earlier
	 * call, is rejected as a duplicate.
	 */
	protected void validate() throws Exception {
		// *** Check DestDir ***
		if (destDir == null || destDir.trim().equals("")) {
			throw new Exception("'destDir' should not be null or empty");
		}

		// there should be at least one <service> child element.
		if (services == null || services.size() == 0) {
			throw new Exception("There should be at least one <service> child element in the <Java2WS> task");
		}

		// and be a directory.
		File outdir = new File(destDir); // set outdir info
		if (!outdir.isDirectory() || !outdir.exists()) {
			throw new Exception("'destDir' is not a directory or does not exists. destDir = " + outdir);
		}

		for (int i = 0; i < services.size(); i++) {
			Service service = (Service) services.get(i);
			service.validate(classLoader);
		}

		// check the mappings
		if (mappings != null) {
			for (int i = 0; i < mappings.size(); i++) {
				Mapping mapping = (Mapping) mappings.get(i);
				String ns = mapping.getNamespace();
				String pkg = mapping.getPackage();

				if (ns == null || ns.equals("")) {
					throw new Exception("'namespace' must be specified in the <mapping>");
				}

				if (pkg == null || pkg.equals("")) {
					throw new Exception("'package' must be specified in the <mapping>");
				}

				// check if there is a mapping already; fail if exists.
				if (packageMappings.containsKey(pkg)) {
					throw new Exception("'package' to 'namespace' mapping is already specified for package : " + pkg);
				} else {
					// add to the map
					packageMappings.put(pkg, ns);
				}
			}
		}
	}

	/**
	 * Build Web Services as specified in the config file.
	 * 
	 * @throws java.lang.Exception
	 */
	public void execute() throws Exception {
		// Must run first, because the loop below relies on services being non-empty and destDir
		// being an existing directory.
		this.validate();

		Iterator it = services.iterator();

		// This is a safe check, cuz destDir should be already set to a workable String.
		if (destDir == null) {
			throw new IllegalStateException("'destDir' should not be null");
		}

		String wsddFilePath = "";
		if (!genWsdlOnly) {
			wsddFilePath = destDir + File.separator + SERVER_CONFIG_FILE;
		}

		while (it.hasNext()) {
			Service service = (Service) it.next();

			Java2WsdlEmitter j2wEmitter = new Java2WsdlEmitter();

			System.out.println("Building Web Services : " + service.getServiceName());
			// we assume there is only one <endpoint> tag
			// in <service> at this point.
			fillEmitterParams(j2wEmitter, service);

			String wsdlFile = service.getOutputWsdl();

			// by design, WSDL should always be generated.
			if (wsdlFile == null) {
				wsdlFile = service.getServiceName() + ".wsdl";
			}

			// The name is always placed under destDir. For example, destDir "/out" with
			// "Hello.wsdl" gives "/out/Hello.wsdl", and "/x/Hello.wsdl" gives "/out/x/Hello.wsdl".
			if (!wsdlFile.startsWith(File.separator)) {
				wsdlFile = File.separator + wsdlFile;
			}

			wsdlFile = destDir + wsdlFile; // set full path

			// generate WSDL.
			String generatedWsdlFile = j2wEmitter.emit(wsdlFile, /* just generate wsdl */0);

			if (verbose) {
				System.out.println("Generating WSDL File : " + generatedWsdlFile);
			}

			// get the package name to be generated
			String implClassName = service.getEndpointAt(0).getImplClass();
			// For example, "com.acme.HelloImpl" gives "com.acme". "HelloImpl" has no dot, and
			// ".Hello" has its dot at index 0, so both give "generated".
			int index = implClassName.lastIndexOf(".");
			String genPackageName = null;
			if (index > 0) {
				genPackageName = implClassName.substring(0, index);
			} else { // no package case
				genPackageName = "generated";
			}

			// QName to class mapping collected while generating the WSDL
			HashMap qName2ClassMap = j2wEmitter.getQName2ClassMap();

			if (!genWsdlOnly) {
				if (verbose) {
					System.out.println("Generating 'server-config.wsdd'");
				}

				// generate serverconfig.wsdd file
				Wsdl2WsddEmitter wsddEmitter = new Wsdl2WsddEmitter(service);
				wsddEmitter.setServiceDesc(j2wEmitter.getServiceDesc());
				wsddEmitter.setOutputDir(destDir);
				wsddEmitter.setPackageName(genPackageName);
				wsddEmitter.setQName2ClassMap(qName2ClassMap);

				if (wsdlFile == null) {
					if (!generatedWsdlFile.startsWith(File.separator)) {
						generatedWsdlFile = File.separator + generatedWsdlFile;
					}

					wsdlFile = destDir + generatedWsdlFile;
				}

				wsddEmitter.run(wsdlFile);

				// generate the JAX-RPC artifacts
				// the classes dir is dependent on destDir
				File classesDir = new File(destDir + File.separator + "classes");
				File srcDir = null;
				if (srcDestDir != null && !srcDestDir.equals("")) {
					srcDir = new File(srcDestDir);
				}
				
				// mkdir creates only the last directory level. That is enough because validate has
				// already confirmed that destDir exists.
				classesDir.mkdir();

				Wsdl2JavaEmitter w2jEmitter = new Wsdl2JavaEmitter();
				w2jEmitter.setImports(false);
				w2jEmitter.setFollowRINaming(true);
				w2jEmitter.setOutputDir(classesDir.getAbsolutePath());
				w2jEmitter.setServerSide(true);
				w2jEmitter.setPackageName(genPackageName);
				// Only type classes are generated, server side. They use the QName-to-class map
				// gathered while the WSDL was emitted.
				w2jEmitter.setGenerateTypeOnly(true);
				w2jEmitter.setKeepGenerated(keepGenerated);
				w2jEmitter.setDoCompile(doCompile);
				w2jEmitter.setCompileClasspath(compileClasspath);
				w2jEmitter.setClassLoader(classLoader);
				w2jEmitter.setQName2ClassMap(qName2ClassMap);
				
				// send same verbose setting to w2j
				w2jEmitter.setVerbose(verbose);
				
				w2jEmitter.run(wsdlFile);
			}
		}

		// Written once after the loop so that web.xml holds a mapping for every service.
		if (!genWsdlOnly) {
			if (verbose) {
				System.out.println("Generating 'web.xml' deploy descrptior file...");
			}

			String webAppFile = destDir + File.separator + "web.xml";
			WebAppWriter.createWebAppDescriptor(webAppFile, services);
		}
		
		if (verbose) {
			System.out.println("Web services artifacts and/or WSDL generation done.");
		}
	}

	/**
	 * Applies defaults when values are missing. Style becomes "rpc" if null or blank, and use
	 * becomes "encoded" for rpc and "literal" otherwise. The port name is the SEI simple name plus
	 * "Port", and the binding name is the port type plus "SoapBinding". For example,
	 * com.acme.HelloIF gives HelloIFPort and HelloIFSoapBinding.
	 */
	private void fillEmitterParams(Java2WsdlEmitter emitter, Service service) throws Exception {
		String value = null;

		// to set service name
		value = service.getServiceName();
		emitter.setServiceElementName(value);

		// to set location test URL
		value = service.getServiceURI();
		// The WSDL location is always the DEFAULT_LOCATION placeholder.
		emitter.setLocationUrl(DEFAULT_LOCATION);

		// to set targetNamespace of the WSDL
		value = service.getTargetNamespace();
		emitter.setIntfNamespace(value);
		emitter.setImplNamespace(value);
		emitter.setTargetNamespace(value);

		// Service style. "rpc" (default), "wrapped" and "document" are possible.
		// set it to rpc if it is null
		String style = service.getStyle();
		if (style == null || style.trim().equals("")) {
			style = "rpc";
		}

		// Service use. "encoded" or "literal" are possible.
		String use = service.getUse();
		if (use == null) {
			if (style.equals("rpc"))
				use = "encoded";
			else
				use = "literal";
		}

		if (use != null && use.trim().equals("")) {
			throw new Exception("'use' should be 'encoded' or 'document'.");		
		} else {
			if ((!use.equals("encoded")) && (!use.equals("literal"))) {
				throw new Exception("'use' should be 'encoded' or 'document'.");
			}
		}

		// to set the services style and use.
		emitter.setUse(use);
		emitter.setStyle(style);


		// to parse the <endpoint> in the <service>
		Iterator it = service.getEndpoints();
		Endpoint ep;

		// if there is any child elements
		if (it.hasNext()) {
			ep = (Endpoint) it.next(); // e.g., <endpoint>


			// Both class names are registered with the loader so the emitter resolves them through
			// it.
			if (classLoader != null) {
				ClassUtils.setClassLoader(ep.getEndpointInterface(), classLoader);
				ClassUtils.setClassLoader(ep.getImplClass(), classLoader);
			}

			// to set SEI (ServiceEndPointInterface), i.e., endpoint class
			String seiName = ep.getEndpointInterface();
			emitter.setCls(seiName);

			// to set the implementation class
			if (ep.getImplClass() != null) {
				emitter.setImplCls(ep.getImplClass());
			}

			// to set the portType name, e.g., HelloIF
			String portTypeName = ep.getPortTypeName();
			// Without a user value the emitter picks its own port type name. The local simple name
			// is only used to build the default binding name.
			if (portTypeName != null) {
				emitter.setPortTypeName(portTypeName);
			} else { // use default value which is determined
						// by emitter if there is no user-defined one

				portTypeName = seiName.substring(seiName.lastIndexOf(".") + 1);
			}

			// to set the port element name, e.g., HelloPort
			String portName = ep.getPortName();
			if (portName == null) { // use default value

				int pos = seiName.lastIndexOf('.');
				portName = seiName.substring(pos + 1) + "Port";
			}
			emitter.setServicePortName(portName); // set service Port

			// to set binding name, e.g., HelloBinding
			String bindingName = ep.getBindingName();
			if (bindingName == null) {// use default return

				bindingName = portTypeName + "SoapBinding";
			}
			emitter.setBindingName(bindingName);

			// to set package and namespace mapping to WSDL file
			if (packageMappings != null && !packageMappings.isEmpty()) {
				emitter.setNamespaceMap(packageMappings);
			}

			emitter.setUseArrayOfXXX(true);

		} else {
			throw new Exception("<service> must have an <endpoint> child element.");
		}
	}

	/**
	 * @return destination directory
	 */
	public String getDestDir() {
		return destDir;
	}

	public void setDestDir(String destDir) {
		this.destDir = destDir;
	}

	// sets the src dest directory.
	public void setSrcDestDir(String srcDestDir) {
		this.srcDestDir = srcDestDir;
	}

	public HashMap getPackageMappings() {
		return packageMappings;
	}

	public List getServices() {
		return services;
	}

	/**
	 * @param hashMap
	 */
	public void setPackageMappings(HashMap hashMap) {
		packageMappings = hashMap;
	}

	/**
	 * @param services
	 */
	public void setServices(List services) {
		this.services = services;
	}

	public HashMap getNamespaceMappings() {
		return namespaceMappings;
	}

	/**
	 * @param hashMap
	 */
	public void setNamespaceMappings(HashMap hashMap) {
		namespaceMappings = hashMap;
	}

	/**
	 * @return ClassLoader
	 */
	public ClassLoader getClassLoader() {
		return classLoader;
	}

	/**
	 * @param loader
	 */
	public void setClassLoader(ClassLoader loader) {
		classLoader = loader;
	}

	/**
	 * @return List
	 */
	public List getMappings() {
		return mappings;
	}

	/**
	 * @param list
	 */
	public void setMappings(List list) {
		mappings = list;
	}

	/**
	 * @return boolean
	 */
	public boolean isKeepGenerated() {
		return keepGenerated;
	}

	/**
	 * @param b
	 */
	public void setKeepGenerated(boolean b) {
		keepGenerated = b;
	}

	/**
	 * @return boolean
	 */
	public boolean isDoCompile() {
		return doCompile;
	}

	/**
	 * @param b
	 */
	public void setDoCompile(boolean b) {
		doCompile = b;
	}

	/**
	 * @return String
	 */
	public String getCompileClasspath() {
		return compileClasspath;
	}

	/**
	 * @param string
	 */
	public void setCompileClasspath(String string) {
		compileClasspath = string;
	}

	/**
	 * @return boolean
	 */
	public boolean isGenWsdlOnly() {
		return genWsdlOnly;
	}

	/**
	 * @param b
	 */
	public void setGenWsdlOnly(boolean b) {
		genWsdlOnly = b;
	}
	
	public boolean isVerbose() {
		return verbose;
	}
	
	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}
}
