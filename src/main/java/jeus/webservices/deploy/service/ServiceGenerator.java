/*
 * Drives server-side generation for the web services of one web or EJB module archive. generate
 * reads the standard descriptor (unless one is passed in) and the runtime descriptor, plus the web
 * app descriptor in web mode, and pairs them into a WebservicesPair held by the shared
 * ServiceGenContext. In EJB mode it checks that pair against the module's beans and records secure
 * endpoint URLs. For each webservice description it publishes the WSDL, caches a JAX-RPC mapper
 * and a populated symbol table in the context's maps keyed by file path, and registers any
 * published wsdl-url as an alternative URI. ServiceJaxRpcGenerator then emits and compiles code
 * from those cached entries, and ServiceDescriptorGenerator runs last on the same context.
 */
package jeus.webservices.deploy.service;

import com.renmeno.axis.encoding.DefaultSOAPEncodingTypeMappingImpl;
import com.renmeno.axis.encoding.TypeMapping;
import com.renmeno.axis.utils.JavaUtils;
import com.renmeno.axis.wsdl.symbolTable.BaseTypeMapping;
import com.renmeno.axis.wsdl.symbolTable.SymbolTable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import javax.servlet.ServletContext;
import javax.wsdl.WSDLException;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;

import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.io.WebDeploymentDescriptorFile;
import jeus.deploy.io.WebservicesDeploymentDescriptorFile;
import jeus.deploy.io.runtime.WebservicesRuntimeDDFile;
import jeus.servlet.engine.Context;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Webservices;
import jeus.webservices.deploy.WebservicesDeploymentException;
import jeus.webservices.ext.wsdlj2ee.symboltable.J2eeSymbolTable;
import jeus.webservices.ext.wsdlj2ee.tojava.JaxRpcMapper;
import jeus.webservices.ext.wsdlj2ee.util.WsdlResolver;
import jeus.webservices.server.EjbEndpointRegistry;
import jeus.xml.binding.ejbHelper.BeanPair;
import jeus.xml.binding.ejbHelper.ModulePair;
import jeus.xml.binding.ejbHelper.StatelessSessionBeanPair;
import jeus.xml.binding.j2ee.EjbLinkType;
import jeus.xml.binding.j2ee.PortComponentType;
import jeus.xml.binding.j2ee.WebApp;
import jeus.xml.binding.j2ee.WebserviceDescriptionType;
import jeus.xml.binding.j2ee.Webservices;
import jeus.xml.binding.jeusDD.HttpPublishType;
import jeus.xml.binding.jeusDD.JeusWebservicesDd;
import jeus.xml.binding.jeusDD.JeusWebservicesDdType;
import jeus.xml.binding.jeusDD.PortType;
import jeus.xml.binding.jeusDD.ServiceType;
import jeus.xml.binding.jeusDD.WsdlPublishType;
import jeus.xml.binding.webservicesHelper.WebservicesPair;

import org.xml.sax.SAXException;

public class ServiceGenerator {
	/**
	 * Compared only against WEB_WEBSERVICE, so any other value takes the EJB path: META-INF
	 * descriptors, consistency checks and module-name context.
	 */
	private int mode;

	private ServiceGenContext genContext;
	
	/**
	 * Created on first use by getBaseTypeMapping and then shared by every symbol table this
	 * generator builds.
	 */
	private BaseTypeMapping baseTypeMapping;

	/**
	 * Used only in web mode, where it is cast to the servlet engine Context to read the context
	 * path; it may be null.
	 */
	private ServletContext servletContext;

	/**
	 * Needed in EJB mode for the module name and bean lookups; when non-null it also supplies the
	 * archive URI for alternative WSDL URIs.
	 */
	private ModulePair modPair;

	private boolean fastDeploy;

	private boolean keepGenerated;

	public static final int WEB_WEBSERVICE = 1;

	public static final int EJB_WEBSERVICE = 2;

	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.webservices");

	public ServiceGenerator(AbstractArchive arc, ClassLoader cl, int m, boolean fastDeploy, boolean keepGenerated, ServletContext servletContext, ModulePair modPair) {
		this.mode = m;
		// The context is shared by the publisher and both later generators, so everything stored
		// in it here is visible to them.
		this.genContext = new ServiceGenContext(arc, cl, this.mode);
		this.fastDeploy = fastDeploy;
		this.keepGenerated = keepGenerated;
		this.servletContext = servletContext;
		this.modPair = modPair;
	}

	public void generate() throws MalformedURLException, IOException, WSDLException,
			SAXException, ParserConfigurationException, JAXBException {
		// Passing null makes generate read webservices.xml from the archive.
		this.generate(null);
	}

	/**
	 * A non-null stdDD replaces reading webservices.xml, but the runtime descriptor is always read
	 * from the archive.
	 */
	public void generate(Webservices stdDD) throws MalformedURLException, IOException,
			WSDLException, SAXException, ParserConfigurationException, JAXBException {

		Webservices std_dd = null;
		JeusWebservicesDd ext_dd = null;
		String descDirectory = null;

		AbstractArchive archive = this.genContext.getArchive();

		if (this.mode == WEB_WEBSERVICE) {
			descDirectory = "WEB-INF";

			// to get WebApp info
			WebApp webStdDD = (WebApp) new WebDeploymentDescriptorFile()
					.getDeploymentDescriptor(this.genContext.getArchive());
			// Must be stored before the pair is built, because the web-mode pair constructor reads
			// it back from the context.
			this.genContext.setWebStdDD(webStdDD);
		} else {
			descDirectory = "META-INF";
		}

		// to get webservices.xml info
		if (stdDD == null) {
			std_dd = (Webservices) new WebservicesDeploymentDescriptorFile(descDirectory)
					.getDeploymentDescriptor(archive);
		} else {
			std_dd = stdDD;
		}

		// to get jeus-webservices-dd.xml info
		ext_dd = (JeusWebservicesDd) new WebservicesRuntimeDDFile(descDirectory)
					.getDeploymentDescriptor(archive);

		WebservicesPair ddPair = null;

		if (this.mode == WEB_WEBSERVICE) {
			ddPair = new WebservicesPair(std_dd, ext_dd, this.genContext.getWebStdDD());

			// Without a servlet context the pair's context path is left unset.
			if (this.servletContext != null) {
				Context context = (Context) this.servletContext;
				ddPair.setContext(context.getContextPath());
			}
		} else {
			ddPair = new WebservicesPair(std_dd, ext_dd);

			// The module name becomes the context only when the runtime descriptor gives no EJB
			// context path; this dereferences ext_dd, so the runtime descriptor must be present in
			// EJB mode.
			if (ext_dd.getEjbContextPath() == null)
				ddPair.setContext(this.modPair.getModuleName());
		}

		this.genContext.setWebservicesDDPair(ddPair);

		if (this.mode != WEB_WEBSERVICE) {
			// check consistency between ejb-jar.xml and webservices.xml
			checkEJBWebservciesDescriptor(ddPair, this.modPair);

			// to check if transport-guarantee is enabled.
			checkExtDdForSecurity(ext_dd);
		}

		HashMap<String, SymbolTable> symbolTableMap = this.genContext.getSymbolTableMap();
		HashMap<String, JaxRpcMapper> jaxrpcMappingMap = this.genContext.getJaxrpcMappingMap();

		boolean isFinest = logger.isLoggable(Level.FINEST);

		// publish wsdl and build mapping & symbol table for each wsdl
		List<WebserviceDescriptionType> descriptions = std_dd.getWebserviceDescription();
		// Declared outside the loop so the finally block can close it; each pass reassigns it
		// before use.
		InputStream mappingIs = null;
		for (Iterator<WebserviceDescriptionType> i = descriptions.iterator(); i.hasNext();) {
			WebserviceDescriptionType desc = i.next();
			// These archive-relative paths are the keys of both context maps, so descriptions that
			// share a mapping or WSDL file reuse one mapper or one symbol table.
			String wsdlFileInDD = desc.getWsdlFile().getValue();
			String mappingFileInDD = desc.getJaxrpcMappingFile().getValue();

			try {
				// Publish the wsdl file indicated by <wsdl-file> of
				// webservices.xml
				WsdlPublisher wsdlPublisher = new WsdlPublisher(this.genContext);
				wsdlPublisher.publish(desc);

				String wsdlFilePathInDD = this.genContext.getArchive().getArchiveUri() + File.separator + wsdlFileInDD;

				if (logger.isLoggable(JeusMessage_Webservices._0590_LEVEL)) {
					logger.log(JeusMessage_Webservices._0590_LEVEL, JeusMessage_Webservices._0590, wsdlFilePathInDD);
				}

				JaxRpcMapper mapper = jaxrpcMappingMap.get(mappingFileInDD);
				// The entry is opened even when the mapper is already cached, which is why it is
				// closed in finally on every pass.
				mappingIs = archive.getEntry(mappingFileInDD);

				// A missing mapping entry is an error only when no mapper was cached for that path
				// earlier.
				if (mapper == null) {
					if (mappingIs == null) {
						throw new WebservicesDeploymentException("Cannot find " + mappingFileInDD
								+ " in the archive. Check if the archive has the file specified in "
								+ "<jaxrpc-mapping-file> in the webservices.xml ");
					}

					mapper = new JaxRpcMapper();
					mapper.loadMappingFromInputStream(mappingIs);
					jaxrpcMappingMap.put(mappingFileInDD, mapper);
				}
				if (symbolTableMap.get(wsdlFileInDD) == null) {

					// If none of the methods are wrapped <nowrap> is set to TRUE
					boolean nowrap = false;
					// nowrap turns true only when the mapping has no wrapped Java method.
					if (mapper != null && mapper.hasJavaMethodWrapped() == false)
						nowrap = true;
					if (isFinest)
						logger.finest("ServiceGenertor#generate() - nowrap for symbol table = "
								+ nowrap);

					SymbolTable symbolTable = new J2eeSymbolTable(getBaseTypeMapping(), true,
							false, nowrap, mapper);

					File wsdlFile = new File(wsdlFilePathInDD);
					// Checked before conversion so a missing file reports its absolute path
					// instead of failing inside populate.
					if (!wsdlFile.exists()) {
						throw new FileNotFoundException("The wsdl file '"
								+ wsdlFile.getAbsolutePath() + "' does not exists. ");
					}
					String wsdlURL = wsdlFile.toURL().toString();

					symbolTable.populate(wsdlURL);

					symbolTableMap.put(wsdlFileInDD, symbolTable);
				}
			} finally {
				// Close failures are swallowed so they cannot replace an exception thrown from the
				// try block.
				try {
					if (mappingIs != null)
						mappingIs.close();
				} catch (IOException ignore) {
				}
			}

			String webserviceDescName = desc.getWebserviceDescriptionName().getValue();
			// Only runtime services whose webservice-description-name equals this description's
			// name are used; the match is exact.
			Iterator<ServiceType> serviceIter = ext_dd.getService().iterator();
			while (serviceIter.hasNext()) {
				ServiceType serviceType = serviceIter.next();
				if (!serviceType.getWebserviceDescriptionName().equals(webserviceDescName))
					continue;
				WsdlPublishType wsdlPublishType = serviceType.getWsdlPublish();

				// wsdl-publish and http-publish are optional
				if (wsdlPublishType != null) {
					HttpPublishType httpPublishType = wsdlPublishType.getHttpPublish();

					if (httpPublishType != null) {
						String wsdlUrl = httpPublishType.getWsdlUrl();

						if (wsdlUrl != null) {
							// register the published wsdl-url as an alternative uri
							// for the wsdl in the archive
							EjbEndpointRegistry registry = EjbEndpointRegistry.getRegistry();
							// The path below the wsdl directory, where WsdlPublisher publishes it.
							// For example, "META-INF/wsdl/sub/a.wsdl" gives "/sub/a.wsdl".
							String relativeWsdlDir = File.separator
									+ WsdlResolver.getPathBelowWsdlDirectory(wsdlFileInDD);
							// With a module pair the key gets a leading slash, e.g. context app
							// and wsdl-url /ws?wsdl give /app/ws?wsdl, mapped to the module's
							// archive; otherwise the context is prefixed as stored and the
							// context's archive is used.
							if (this.modPair != null)
								registry.registerAlternativeUri("/" + ddPair.getContext() + wsdlUrl,
										this.modPair.getArchiveUri(), relativeWsdlDir);
							else
								registry.registerAlternativeUri(ddPair.getContext() + wsdlUrl,
										this.genContext.getArchive().getArchiveUri(),
										relativeWsdlDir);
						}
					}
				}
			}
		}

		// Must run after the loop, because it reads the mappers and symbol tables cached for each
		// description.
		ServiceJaxRpcGenerator jaxrpcGenerator = new ServiceJaxRpcGenerator(this.genContext);
		jaxrpcGenerator.generate(this.fastDeploy, this.keepGenerated);
		// Descriptor generation runs only once JAX-RPC generation returns, and its JAXB and I/O
		// exceptions are rethrown unchanged.
		try {
			ServiceDescriptorGenerator descriptorGenerator = new ServiceDescriptorGenerator(this.genContext);
			descriptorGenerator.generate();
		} catch (javax.xml.bind.JAXBException jaxbError) {
			throw jaxbError;
		} catch (java.io.IOException ioError) {
			throw ioError;
		}
	}

	/**
	 * Collects the EJB endpoint URL of each runtime port whose EJB transport guarantee is set and
	 * not exactly "NONE". The secure URL list is initialised once, when the first such port is
	 * found, so with no such port initSecureUrls is never called.
	 */
	private void checkExtDdForSecurity(JeusWebservicesDdType extDD) {
		boolean initializeSecureUrls = false;
		for (final Iterator<ServiceType> i = extDD.getService().iterator();
				i.hasNext();) {
			final ServiceType service = i.next();
			for (final Iterator<PortType> j = service.getPort().iterator();
					j.hasNext();) {
				final PortType port = j.next();
				final String ejbTransportGuarantee =
						port.getEjbTransportGuarantee();
				if (ejbTransportGuarantee != null &&
						!ejbTransportGuarantee.equals("NONE")) {
						if (!initializeSecureUrls) {
							this.genContext.initSecureUrls();
							initializeSecureUrls = true;
						}
						this.genContext.addSecureUrl(port.getEjbEndpointUrl());
				}
			}
		}
	}

	/**
	 * This method checks consistency between ejbs' descriptor(s) and webservices.xml.
	 * 
	 * @param wsPair
	 * @param modPair
	 */
	public void checkEJBWebservciesDescriptor(WebservicesPair wsPair, ModulePair modPair)
			throws IOException, JAXBException {
		// Every port component of every description is checked in order, and the first failure
		// throws WebservicesDeploymentException without checking the rest.
		List<WebserviceDescriptionType> wslist = wsPair.getStdDD().getWebserviceDescription();

		for (Iterator<WebserviceDescriptionType> i = wslist.iterator(); i.hasNext();) {
			WebserviceDescriptionType desc = i.next();
			List<PortComponentType> pclist = desc.getPortComponent();
			for (Iterator<PortComponentType> j = pclist.iterator(); j.hasNext();) {
				PortComponentType pc = j.next();

				String seiInWSDD = null;
				if (pc.getServiceEndpointInterface() == null) {
					throw new WebservicesDeploymentException(
							"There is no <service-endpoint-interface> for port-component '"
									+ pc.getPortComponentName().getValue()
									+ "' in webservices.xml ");
				} else
					seiInWSDD = pc.getServiceEndpointInterface().getValue();

				// getServiceImplBean is dereferenced directly, so a port component without one
				// fails with a runtime exception rather than the deployment message below.
				EjbLinkType ejbLink = pc.getServiceImplBean().getEjbLink();
				if (ejbLink == null)
					throw new WebservicesDeploymentException("There is no <ejb-link> for port-component '"
							+ pc.getPortComponentName().getValue()
							+ "' in webservices.xml ");
				String ejbName = ejbLink.getValue();
				BeanPair beanPair = modPair.getBeanPair(ejbName);

				if (beanPair == null) {
					// It means ejbName in webservices.xml is not coincident with any ejb's name
					// defined in ejb-jar.xml
					throw new WebservicesDeploymentException(
							"Cannot find information in ejb-jar.xml or jeus-ejb-dd.xml for ejb '" + ejbName + "'");
				}

				// Any bean pair other than a stateless session bean is rejected even when the name
				// matches.
				if (!(beanPair instanceof StatelessSessionBeanPair)) {
					throw new WebservicesDeploymentException(
							"EJB Webservices endpoint must be a stateless session bean. ejb name is '"
							+ ejbName + "'");
				}

				StatelessSessionBeanPair slsbPair = (StatelessSessionBeanPair) beanPair;
				String seiClass = slsbPair.getServiceEndpointClassName();
				if (seiClass == null)
					throw new WebservicesDeploymentException(
							"There is no <service-endpoint-interface> for ejb '" + ejbName
									+ "' in ejb-jar.xml");

				// check defined port-component in the webservices.xml and that in ejb-jar.xml to be matched
				if (!seiClass.equals(seiInWSDD))
					throw new WebservicesDeploymentException(
							"The <service-endpoint-interface> value '" + seiClass
									+ "' for ejb '" + ejbName
									+ "' does not match " + "the <service-endpoint-interface> value '"
									+ seiInWSDD + "' for port-component '"
									+ pc.getPortComponentName().getValue()
									+ "' in webservices.xml");
			}
		}
	}

	/**
	 * Built once and cached; the anonymous mapping looks up a QName in the default SOAP encoding
	 * type mapping and returns the Java class name as written in source, or null when the type is
	 * unknown.
	 */
	public BaseTypeMapping getBaseTypeMapping() {
		if (baseTypeMapping == null) {
			baseTypeMapping = new BaseTypeMapping() {
				// default SOAP encoding type mapping used to resolve base types
				final TypeMapping defaultTM = DefaultSOAPEncodingTypeMappingImpl
						.createWithDelegate(true);

				public String getBaseName(QName qNameIn) {
					// The lookup key is rebuilt from namespace and local part only, so the prefix
					// of the incoming name plays no part in the match.
					QName qName = new QName(qNameIn.getNamespaceURI(), qNameIn.getLocalPart());
					Class<?> cls = defaultTM.getClassForQName(qName);
					if (cls == null)
						return null;
					return (JavaUtils.getTextClassName(cls.getName()));
				}
			};
		}

		return baseTypeMapping;
	}

	/**
	 * @return the genContext
	 */
	public ServiceGenContext getGenContext() {
		return genContext;
	}
}
