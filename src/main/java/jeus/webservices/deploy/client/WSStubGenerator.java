package jeus.webservices.deploy.client;

import static jeus.util.message.JeusMessage_Webservices.*;

import com.renmeno.axis.components.compiler.CompilerError;
import com.renmeno.axis.components.compiler.CompilerFactory;
import com.renmeno.axis.utils.XMLUtils;
import com.renmeno.axis.wsdl.toJava.GeneratedFileInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import javax.wsdl.Definition;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;

import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.ArchiveHelper;
import jeus.deploy.archivist.FileArchiveFactory;
import jeus.deploy.archivist.JarArchiveFactory;
import jeus.deploy.io.WebDeploymentDescriptorFile;
import jeus.deploy.io.WebservicesDeploymentDescriptorFile;
import jeus.deploy.io.runtime.WebservicesRuntimeDDFile;
import jeus.util.JeusRootClassLoader;
import jeus.util.logging.JeusLogger;
import jeus.webservices.deploy.GenClassValidator;
import jeus.webservices.deploy.WebservicesDeploymentException;
import jeus.webservices.deploy.service.IncompleteServiceRefRegistry;
import jeus.webservices.descriptor.j2ee.client.PortComponentRef;
import jeus.webservices.ext.wsdlj2ee.tojava.J2eeEmitter;
import jeus.webservices.ext.wsdlj2ee.tojava.J2eeGeneratorFactory;
import jeus.webservices.utils.CompilerUtils;
import jeus.webservices.utils.FileUtils;
import jeus.xml.binding.j2ee.PortComponentType;
import jeus.xml.binding.j2ee.WebApp;
import jeus.xml.binding.j2ee.Webservices;
import jeus.xml.binding.jeusDD.JeusWebservicesDd;
import jeus.xml.binding.jeusDD.PortInfoType;
import jeus.xml.binding.jeusDD.ServiceClientType;
import jeus.xml.binding.webservicesHelper.JeusWebservicesClientDDHelper;
import jeus.xml.binding.webservicesHelper.PortComponentRefPair;
import jeus.xml.binding.webservicesHelper.ServiceRefPair;
import jeus.xml.binding.webservicesHelper.WebservicesPair;

import org.w3c.dom.Document;

/**
 * This is base class for WS(Web Services) stub generators. Stub generator is
 * used for generating classes as follows.
 * <p> - Service Implementation Classes
 * <p> - Stub Classes 
 * <p> WSStubGenerator handles three
 * XXXXContainerWSStubGenerator classes for each module
 * <p> AppClientWSStubGenerator : Application Client Web Services Stub Generator
 * (ex. Client Conversion, Client Deploy) 
 * <p> WebContainerWSStubGenerator : Web Container Web Services Stub Generator
 * (ex. Web Conversion, Web Deploy) 
 * <p> EJBContainerWSStubGenerator : EJB Container Web Services stub Generator
 * (ex. EJB Conversion, EJB Deploy)
 *
 */
public abstract class WSStubGenerator {

	/** source archive path */
	protected String sourcePath = null;

	/** variable for checking is input is jar or directory */
	protected boolean isJarMode = false;

	/** archive **/
	protected AbstractArchive archive = null;

	/** root directory of packaged archive */
	protected String rootDir = null;

	/** class directory */
	protected String classDir = "";

	/** 
	 * if includeGenSource is true, the directory has generated source files
	 * exists, otherwise not.
	 */
	protected boolean includeGenSource = false;

	/** List of <tt>ServiceRefPair</tt> */
	protected List serviceRefPairs = null;

	/** Generated classes */
	protected List generatedClasses = new ArrayList();

	/** generated file info */
	protected GeneratedFileInfo genFileInfo = null;
	
	protected List filesInArchive;
	
	/** Logger */
	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.webservices");

	/**
	 * If pairs is null or empty, generate() processes no service-refs.
	 */
	public WSStubGenerator(List pairs) {
		serviceRefPairs = pairs;
	}

	/**
	 * Initialize member variables
	 * 
	 * @exception Exception if an error occurs 
	 */
	protected abstract void init() throws Exception;

	/**
	 * Open archive.
	 * 
	 * @exception IOException 
	 */
	protected void openArchive() throws IOException, JAXBException {
		if(logger.isLoggable(_0530_LEVEL)) {
			logger.log(_0530_LEVEL, _0530, sourcePath);
		}
		if(sourcePath == null) {
			throw new IllegalArgumentException("sourcePath is null.");
		}

		// Files named .jar, .war or .ear open as packed archives. Anything else (an exploded
		// module too, whatever its name) is read as a directory.
		if(!new File(sourcePath).isDirectory() && (sourcePath.endsWith(".jar")
				|| sourcePath.endsWith(".war")
				|| sourcePath.endsWith(".ear"))) {
			isJarMode = true;
			archive = JarArchiveFactory.openArchiveStatic(sourcePath);
		} else {
			isJarMode = false;
			archive = FileArchiveFactory.openArchiveStatic(sourcePath);
		}

		// This entry list is passed to each emitter through setFilesInArchive.
		filesInArchive = ArchiveHelper.listArchiveEntries(archive);
	}

	protected void dumpArchive(AbstractArchive arc) {
	}

	/**
	 * Close archive
	 * 
	 * @exception IOException 
	 */
	protected void closeArchive() throws IOException {
		if(logger.isLoggable(_0531_LEVEL)) {
			logger.log(_0531_LEVEL, _0531, sourcePath);
		}
		if(archive != null) archive.close();
	}

	/**
	 * Updates the JEUS specific client DD with the generation results.
	 * 
	 * @param isFastDeploy whether fast deploy is in progress
	 * @exception Exception 
	 */
	protected void cleanUp(boolean isFastDeploy) throws Exception {
		updateJeusWebservicesClientDD();
	} 

	/**
	 * Obtains jaxrpc-mapping-file as input stream
	 * 
	 * @param filePath path for searching
	 * @return an input stream of mapping file
	 */
	protected InputStream getJaxRpcMappingFileInputStream(String filePath) throws IOException {
		if(logger.isLoggable(_0532_LEVEL)) {
			logger.log(_0532_LEVEL, _0532, filePath);
		}
		InputStream is = null;
		// filePath is relative to the opened archive. The returned stream is not closed here.
		InputStream entryStream = archive.getEntry(filePath);
		if(entryStream == null) {
			throw new WebservicesDeploymentException("The file '" + filePath+ "' does not exists in archive.");
		}
		is = new BufferedInputStream(entryStream);
		return is;
	}

	/**
	 * Generates stub classes
	 * 
	 * @param srcPath This can be a directory which includes one module(ex. one Web Application, one Application Client)
	 *                      or an archive (ex. jar file, war file)
	 * @param isFastDeploy If true, doesn't generate java file
	 * @param keepGenerated If false, removes generated java files.
	 * @exception Exception if an error occurs
	 */
	public void generate(String srcPath, boolean isFastDeploy, boolean keepGenerated) throws Exception {
		if(logger.isLoggable(_0533_LEVEL)) {
			logger.log(_0533_LEVEL, _0533, new Object[] {srcPath, new Boolean(isFastDeploy)});
		}
		this.sourcePath = srcPath;

		// initialize
		this.init();
        openArchive();

		// cleanUp runs in finally so that service-impl classes resolved before a failure still
		// reach the JEUS client DD. An exception from cleanUp replaces any earlier one. The inner
		// finally still closes the archive when cleanUp throws.
		try {
			if(serviceRefPairs != null && serviceRefPairs.size() > 0)  {

				for(int i = 0; i < serviceRefPairs.size(); i++) {
					// generate stub-classes for one service-ref
					ServiceRefPair pair = (ServiceRefPair)serviceRefPairs.get(i);
					processServiceRef(pair, isFastDeploy, keepGenerated);
				}
			}

		} catch(WebservicesDeploymentException e) {
			throw e;
		} catch (Throwable t) {
			throw new WebservicesDeploymentException(t);
		} finally {
			try {
				// mapping update into extence DD
				this.cleanUp(isFastDeploy);
			} catch(Exception e) {
				throw e;
			} finally {
				// close archive
				this.closeArchive();
			}
		}
	}

	/**
	 * Process each service-ref
	 * @param pair <tt>ServiceRefPair</tt> of JeusClientDD and StdClientDD
	 * @param isFastDeploy If true, doesn't write Java file
	 * @param keepGenerated If false, removes generated java files.
	 * @exception JAXBException 
	 * @exception WebservicesDeploymentException 
	 */
	protected void processServiceRef(ServiceRefPair pair, boolean isFastDeploy, boolean keepGenerated) throws JAXBException, IOException {
		String wsdlFilePath = pair.getWsdlFile();

		String runTimeWsdlPath = generateFullWSDL(pair, wsdlFilePath);
		// Null means there is no usable WSDL for this ref, so nothing is generated for it.
		if (runTimeWsdlPath == null) {
			return;
		}
		String jaxrpcMappingFile = pair.getJaxrpcMappingFile();	
		// A WSDL without a jaxrpc-mapping-file is rejected, and a blank name counts as missing.
		if(jaxrpcMappingFile == null || jaxrpcMappingFile.trim().length() == 0) {
			throw new WebservicesDeploymentException("'jaxrpc-mappng-file' must be specified if the 'wsdl-file' exists."); 
		}
		J2eeEmitter emitter = new J2eeEmitter();
		
		// Port2SEI map create.
		HashMap portName2SEIMap = new HashMap();
		QName wsdlPortName;
		if(pair.getPortInfoList() != null) {
			Iterator portInfoIter = pair.getPortInfoList().iterator();
			while(portInfoIter.hasNext()) {
				PortInfoType portInfo = (PortInfoType)portInfoIter.next();
				if(portInfo.getServiceEndpointInterface() == null) continue;
		
				wsdlPortName = portInfo.getWsdlPort();
		
				if (wsdlPortName != null) {
					if (portName2SEIMap.get(portInfo.getServiceEndpointInterface()) == null)
						portName2SEIMap.put(portInfo.getServiceEndpointInterface(), wsdlPortName);
				}
				
			}
		}
		if(portName2SEIMap.size() > 0) emitter.setPortName2SEIMap(portName2SEIMap);
		else emitter.setPortName2SEIMap(null);
		
		emitter.setFollowRINaming(true);
		
		if(jaxrpcMappingFile != null) {
			emitter.setMappingFileInputStream(getJaxRpcMappingFileInputStream(jaxrpcMappingFile));
		}
		emitter.setFilesInArchive(filesInArchive);

		// Overwrites the extension DD's wsdl-port for every linked port-component-ref.
		// updateJeusWebservicesClientDD later copies these values into port-infos that have none.
		processPortComponentRef(pair);

		// 60000 ms gives the emitter run a 60-second limit.
		long timeoutInms = 60000;
		emitter.setTimeout(timeoutInms);

		emitter.setImports(true);			// include WSDL imports
		emitter.setServerSide(false);		// don't generate deploy wsdd
		emitter.setOutputDir(classDir);	// output directory is classes (fixed value)
		emitter.setPortableOnly(false);		// stubs are not restricted to portable ones
		emitter.setDeploying(true);
		// In fast deploy no sources are written. Generated names are still collected, compilation
		// is skipped, and existing classes are validated instead.
		emitter.setDoNotGenerate(isFastDeploy);

		try
		{
			emitter.setFactory(new J2eeGeneratorFactory(emitter));
			emitter.run(runTimeWsdlPath);

			// check if service-impl class is generated
			genFileInfo = emitter.getGeneratedFileInfo();
			// findType may return null. Exactly one service-impl class is required, so a WSDL with
			// several services is rejected.
			List serviceImpls = genFileInfo.findType("service-impl");
			if(serviceImpls == null) {
				throw new WebservicesDeploymentException("Service implementation class is not generated."); 
			} else if(serviceImpls.size() != 1) {
				if(serviceImpls.size() < 1) {
					throw new WebservicesDeploymentException("Service implementation class is not generated."); 
				} else {
					throw new WebservicesDeploymentException("Several service implementation classes are generated. " +
							"Cannot support multiple services in WSDL");
				} 
			}
			GeneratedFileInfo.Entry entry = (GeneratedFileInfo.Entry)serviceImpls.get(0);
			pair.setServiceImplClass(entry.className);

			List genFiles = emitter.getGeneratedFileNames();
			if(genFiles.size() > 0) {
				com.renmeno.axis.components.compiler.Compiler compiler = CompilerFactory.getCompiler();
				String classpath = CompilerUtils.getDefaultClasspath();
				// Puts classDir and a sibling classDir + ".jar" after the default classpath so
				// that generated sources can resolve the module's own classes.
				classpath = classpath + File.pathSeparator + classDir;
				classpath = classpath + File.pathSeparator + classDir + ".jar";
				compiler.setClasspath(classpath);
				compiler.setDestination(classDir);

				List genClasses = new ArrayList(genFiles.size());
				for(int i = 0; i < genFiles.size(); i++) {
					String javaFile = (String)genFiles.get(i);
					// Turns a generated source path into a class name, assuming each path begins
					// with classDir plus one separator. With classDir "/app/WEB-INF/classes",
					// "/app/WEB-INF/classes/p/q/Foo.java" becomes "p.q.Foo".
					String classFile = javaFile.substring(classDir.length() + 1, javaFile.indexOf(".java"));
					classFile = classFile.replace(File.separatorChar, '.');
					compiler.addFile(javaFile);
					genClasses.add(i, classFile);
					if(logger.isLoggable(_0537_LEVEL)) {
						logger.log(_0537_LEVEL, _0537, javaFile);
					}
				}
				// generatedClasses accumulates across all service-refs of one generate() call.
				generatedClasses.addAll(genClasses);

				if(!isFastDeploy) {
					if(logger.isLoggable(_0534_LEVEL)) {
						logger.log(_0534_LEVEL, _0534, new String[] {classDir, classpath});
					}
					boolean result = compiler.compile();
					if(!result) {
						StringBuffer message = new StringBuffer();
						List errors = compiler.getErrors();
						// Errors are joined with newlines and only logged. The thrown exception
						// carries a generic message.
						for(int i = 0; i < errors.size(); i++) {
							CompilerError error = (CompilerError)errors.get(i);
							if(i > 0) message.append("\n");

							if(error.getFile() != null) {
								message.append("File: ");
								message.append(error.getFile());
								message.append(", Line: ");
								message.append(error.getStartLine());
								message.append(", Column : ");
								message.append(error.getStartColumn());
								message.append(" : ");
							}
							message.append(error.getMessage());
						}
						if(logger.isLoggable(_0741_LEVEL)) {
							logger.log(_0741_LEVEL, _0741, message.toString());
						}
						throw new WebservicesDeploymentException("Error in compiling generated java classes");
					} else {
						if(logger.isLoggable(_0740_LEVEL)) {
							logger.log(_0740_LEVEL, _0740);
						}
					}
					
					// clean up java files
					if(!keepGenerated) {
						if(genFileInfo != null) {
							FileUtils.deleteJavaFiles(genFileInfo.getFileNames());
						}
					}
				}
				
				// The class loader depends on the concrete subclass. Any other subclass validates
				// with a null loader.
				if(isFastDeploy) {
					ClassLoader classLoader = null;
					if(this instanceof AppClientWSStubGenerator) {
						classLoader = JeusRootClassLoader.loader;
					} else if(this instanceof WebContainerWSStubGenerator) {
						classLoader = ((WebContainerWSStubGenerator)this).getContextLoader();
					} else if(this instanceof EJBContainerWSStubGenerator) {
						classLoader = ((EJBContainerWSStubGenerator)this).getClassLoader();
					}

					GenClassValidator.validate(genClasses, emitter.getSymbolTable(), classLoader);
				}

			}
			
		} catch (WebservicesDeploymentException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new WebservicesDeploymentException(e);
		}
	}

	/**
	 * Resolves which WSDL to compile. Returns null when the service-ref has no wsdl-file or on any
	 * exception, and processServiceRef then skips the ref. The packaged file wins if it defines at
	 * least one service. Otherwise a wsdl-override starting with "http:" or "file:" is used, and
	 * anything else falls back to the packaged path.
	 */
	private String generateFullWSDL(ServiceRefPair pair, String wsdlFilePath) {
		try {
			if (wsdlFilePath == null || wsdlFilePath.equals("")) return null;
	
			// a packed archive's WSDL is read in the archive, an exploded one's under rootDir (from init())
			String packagedWsdlPath = isJarMode ? "jar:" + new File(sourcePath).toURI() + "!/" + wsdlFilePath
					: rootDir + File.separator + wsdlFilePath;
	
			File file = new File(packagedWsdlPath);
			String wsdlUri = isJarMode ? packagedWsdlPath : null;
	
			// Only an existing packaged file gets a URI.
			if(file.exists())
				wsdlUri = file.toURI().toString();
	
			if(wsdlUri != null) {
				Document doc = XMLUtils.newDocument(wsdlUri);
				WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
				Definition def = reader.readWSDL(wsdlUri, doc);
	
				// packaged wsdl defines a service
				if(def.getServices().size() >= 1) return packagedWsdlPath;
			}
	
			// packaged version is not available
			String overridedWsdlPath = null;
			overridedWsdlPath = pair.getWsdlOverride();
	
			if (overridedWsdlPath == null) return packagedWsdlPath;
	
			// wsdl override start with "http:". this is definitely valid URI
			if (overridedWsdlPath.startsWith("http:")) {
				return overridedWsdlPath;
			} else if( overridedWsdlPath.startsWith("file:")) { // file URI syntax correct
				return overridedWsdlPath;
			} else {
				return packagedWsdlPath;
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return null;
	}

    /**
     * Make a temporary directory under given path
     * @param parentDir Parent directory
	 * @return A directory path for temporary.
	 * @exception Exception 
     */
    protected String makeTempDir(String parentDir) throws Exception {
    	File parentFile = new File(parentDir);
        // createTempFile reserves a unique name. Deleting the file and creating a directory with
        // the same name yields a unique directory inside parentDir.
        File tempFile = File.createTempFile("wscodegen", ".tmp", parentFile);
        tempFile.delete();
        tempFile.mkdir();
        return tempFile.getPath();
    }
    
    /**
     * process port-component-link
     * @param servicePair <tt>ServiceRefPair</tt> to process
     * @return
     *  port-component sharing state
     */
    protected boolean processPortComponentRef(ServiceRefPair servicePair) {
		// Resolves each port-component-link to the WSDL port of the linked port-component and
		// writes that port into the extension DD. Returns true only when the service-ref has a
		// wsdl-override.
		List pcRefList = servicePair.getPortComponentRefPairs();
		//see if this pair has a port-compoent-link
		String jarName = null;
		String pcLink = null;
		
		boolean isFiner = logger.isLoggable(Level.FINER);

		Iterator i = pcRefList.iterator();
		while(i.hasNext()) {
			PortComponentRefPair pair = (PortComponentRefPair)i.next();
			PortComponentRef pcRef = pair.getStdDD();
			pcLink = pcRef.getPortComponentLink();
			if(pcLink != null && pcLink.length() > 0) { //port-component-link: ejb-unit#ejb-name or RequestHandlerImpl.war#servlet-name

				File archiveRootDir = new File(this.sourcePath).getParentFile();
				String infDir = null;
				String webservicesArchiveDir = null;
				AbstractArchive webservicesArchive = null;
				// "a.war#Svc" splits into jarName "a.war" and link "Svc". Without '#', the link is
				// looked up in this module's own archive.
				int index = pcLink.indexOf('#');
				jarName = null;
				try {
					JeusWebservicesDd jeusWsDd = null;
					if(index >= 0) { //cross-module reference
						jarName = pcLink.substring(0, index);
						pcLink = pcLink.substring(index + 1);

						if(isFiner) {
							logger.finer("WSStubGenerator#processPortComponentRef() - jar file name : " + jarName);
							logger.finer("WSStubGenerator#processPortComponentRef() - port-compinent-link : " + pcLink);
						}

						String jarNameNoExtension = null;
						if(jarName.endsWith(".war")) {
							infDir = "WEB-INF";
							jarNameNoExtension = jarName.substring(0, jarName.indexOf(".war"));
						} else if(jarName.endsWith(".jar")) {
							infDir = "META-INF";
							jarNameNoExtension = jarName.substring(0, jarName.indexOf(".jar"));
						}

						String webservicesArchiveFile = archiveRootDir.getAbsolutePath() + File.separator;
						
						// open exploded module dir ${source_parent}/${module}_war___ or _jar___
						webservicesArchiveDir = webservicesArchiveFile + jarNameNoExtension;
						String subfix = jarName.endsWith(".war") ? "_war___" : "_jar___";
						webservicesArchiveDir = webservicesArchiveDir + subfix;
						
						File wsFile = new File(webservicesArchiveDir);
						if(wsFile.exists()) {							
							webservicesArchive = FileArchiveFactory.openArchiveStatic(webservicesArchiveDir);						
							jeusWsDd = (JeusWebservicesDd)new WebservicesRuntimeDDFile(infDir).getDeploymentDescriptor(webservicesArchive);
						} else {
							// open module archive ${source_parent}/${module_and_ext}
							webservicesArchive = JarArchiveFactory.openArchiveStatic(webservicesArchiveFile + jarName);
						}
						
					} else {
						if(this instanceof AppClientWSStubGenerator) infDir = "META-INF";
						else if (this instanceof WebContainerWSStubGenerator) infDir = "WEB-INF";
						else if (this instanceof EJBContainerWSStubGenerator) infDir = "META-INF";

						if(isFiner) {
							logger.finer("WSStubGenerator#processPortComponentRef() -  port-compinent-link : " + pcLink);
						}
						// for local situation (the darget is in own module && multiple port-component-link)
						webservicesArchiveDir = archive.getArchiveUri();
						webservicesArchive = FileArchiveFactory.openArchiveStatic(webservicesArchiveDir);
					}

					if(isFiner) {
						logger.finer("WSStubGenerator#processPortComponentRef() - archiveRootDir = " + archiveRootDir.getAbsolutePath());
						logger.finer("WSStubGenerator#processPortComponentRef() - archive dir = " + archive.getArchiveUri());
					}

					// open referenced module
					Webservices webservicesDD = (Webservices)new WebservicesDeploymentDescriptorFile(infDir).getDeploymentDescriptor(webservicesArchive);

					// search appropriate port-component
					WebservicesPair wsPair = null;
					// Web modules also need web.xml to build the pair.
					if(infDir.equals("WEB-INF")) {
						WebApp webApp = (WebApp)new WebDeploymentDescriptorFile().getDeploymentDescriptor(webservicesArchive);
						wsPair = new WebservicesPair(webservicesDD, jeusWsDd, webApp);
					} else {
						wsPair = new WebservicesPair(webservicesDD, jeusWsDd);
					}

					PortComponentType targetPcRef = wsPair.getPortComponent(pcLink);

					// retrieve port-qname from referenced module
					QName wsdlPortQName = (targetPcRef).getWsdlPort().getValue();

					// override exist wsdlPort
					pair.getExtDD().setWsdlPort(wsdlPortQName);

					// generate sharing map
					// register module and portComponentRefPair.
					if(servicePair.getWsdlOverride() == null) {
						IncompleteServiceRefRegistry.getRegistry().register(webservicesArchiveDir, servicePair);
						if(index >= 0 && this instanceof AppClientWSStubGenerator) {
							IncompleteServiceRefRegistry.getRegistry().registerEnvRoot(servicePair, archive);
						}
						
						// update <code>servicePair</code>'s <code>jeusClientRefDD</code> to the most recent.
						IncompleteServiceRefRegistry.getRegistry().updateServiceRefPair(servicePair, webservicesArchiveDir);
					}
				} catch(Throwable t) {
					// Any failure aborts the whole service-ref.
					throw new WebservicesDeploymentException(t);
				} finally {
					// The referenced archive is closed, also before a failure is rethrown.
					if(webservicesArchive != null) {try {webservicesArchive.close();} catch(Exception igore) {}}
				}
			}
		}
		
		return (servicePair.getWsdlOverride() != null); //isShared!		
	}
	
	/**
	 * Update the service-impl-class value in JeusWebservicesClientDD
	 * @exception JAXBException 
	 * @exception IOException
	 */
	protected void updateJeusWebservicesClientDD() throws JAXBException, IOException {
		boolean isFinest = logger.isLoggable(Level.FINEST);
		if(serviceRefPairs == null) return;
		
		Iterator iter = serviceRefPairs.iterator();
		while(iter.hasNext()) {
			ServiceRefPair pair = (ServiceRefPair)iter.next();
			String svcRefName = pair.getServiceRefName();
			ServiceClientType serviceClient = pair.getExtRef();
			String serviceImplClassName = pair.getServiceImplClass();

			if(isFinest) logger.finest("WSStubGenerator#updateJeusWebservicesClientDD() - service-ref = " + svcRefName + ", service impl class = " + serviceImplClassName);

			// The impl class is set only when stub generation recorded one and the ref has a JEUS
			// service-client entry.
			if(serviceImplClassName != null && serviceClient != null) {					
				serviceClient.setServiceImplClass(serviceImplClassName);
				if(isFinest) logger.finest("WSStubGenerator#updateJeusWebservicesClientDD() - service-ref = " + svcRefName + ", jeus specific dd updated : service impl class = " + serviceImplClassName);
			}
			Iterator j = pair.getPortComponentRefPairs().iterator();
			while(j.hasNext()) {
				PortComponentRefPair pcRefPair = (PortComponentRefPair)j.next();
				String seiName = pcRefPair.getStdDD().getServiceEndpointInterface();
				String linkName = pcRefPair.getStdDD().getPortComponentLink();

				// only port-component-refs with a port-component-link are updated
				if(linkName != null) {
					QName wsdlPort = pcRefPair.getExtDD().getWsdlPort();
					if(isFinest) logger.finest("WSStubGenerator#updateJeusWebservicesClientDD() - service-ref = " + svcRefName + ",sei = " + seiName + ", link name = " + linkName + " (from stdDD)");
					if(isFinest) logger.finest("WSStubGenerator#updateJeusWebservicesClientDD() - service-ref = " + svcRefName + ", wsdlPort from extDD = " + wsdlPort);
					
					PortInfoType portInfo = JeusWebservicesClientDDHelper.getPortInfo(serviceClient, seiName);
					if(portInfo != null) {
						// An existing wsdl-port in the port-info is kept. Only an empty one
						// receives the value resolved from the link.
						if(portInfo.getWsdlPort() == null) {//overriding is needed
							if(isFinest) logger.finest("WSStubGenerator#updateJeusWebservicesClientDD() - service-ref = " + svcRefName + ", set wsdlPort of portinfo : " + wsdlPort);
							portInfo.setWsdlPort(wsdlPort);
						} else {
							if(isFinest) logger.finest("WSStubGenerator#updateJeusWebservicesClientDD() - service-ref = " + svcRefName + ", portinfo already have wsdl port. value = " + portInfo.getWsdlPort());
						}
					}
				}
			}
		}
	}
}
