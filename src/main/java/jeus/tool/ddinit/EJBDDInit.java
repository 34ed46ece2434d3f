/*
 * Generates EJB deployment descriptors for a module archive. The execute path reads the standard
 * ejb-jar descriptor (EjbJarType) from sourceArchive and, when no readable runtime descriptor
 * (JeusEjbDdType) is there, builds one bean entry per declared bean from property values and
 * writes it out (into a .new copy when the source is a jar). A separate path, initJ2EEDescriptor,
 * builds an ejb-jar descriptor from scratch by reflecting over classes: it resolves home,
 * component and bean classes, then derives CMP fields, finder queries and container-managed
 * relationships. Both builders work through the shared fields ejbJar, ejbDD and their object
 * factories, so the relationship and lookup helpers are valid only after the builder that sets
 * those fields has run. Each setting is resolved in a fixed order: the key prefixed with the ejb
 * name in p, then propertiesFromAntBuild, then the plain key in p.
 */
package jeus.tool.ddinit;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.EnterpriseBean;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.MessageDrivenBean;
import javax.ejb.SessionBean;
import javax.ejb.SessionSynchronization;
import javax.xml.bind.JAXBException;

import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.ArchiveHelper;
import jeus.deploy.archivist.InputJarArchive;
import jeus.deploy.archivist.JarArchiveFactory;
import jeus.deploy.archivist.OutputJarArchive;
import jeus.deploy.io.EjbDeploymentDescriptorFile;
import jeus.deploy.io.runtime.EjbRuntimeDDFile;
import jeus.util.JeusRuntimeException;
import jeus.util.StringUtil;
import jeus.util.message.JeusMessage_Converter;
import jeus.webservices.spi.EWSProvider;
import jeus.xml.binding.JeusJAXBException;
import jeus.xml.binding.j2ee.AcknowledgeModeType;
import jeus.xml.binding.j2ee.AssemblyDescriptorType;
import jeus.xml.binding.j2ee.CmpFieldType;
import jeus.xml.binding.j2ee.CmpVersionType;
import jeus.xml.binding.j2ee.CmrFieldType;
import jeus.xml.binding.j2ee.CmrFieldTypeType;
import jeus.xml.binding.j2ee.DestinationTypeType;
import jeus.xml.binding.j2ee.EjbClassType;
import jeus.xml.binding.j2ee.EjbJarType;
import jeus.xml.binding.j2ee.EjbNameType;
import jeus.xml.binding.j2ee.EjbRelationType;
import jeus.xml.binding.j2ee.EjbRelationshipRoleType;
import jeus.xml.binding.j2ee.EnterpriseBeansType;
import jeus.xml.binding.j2ee.EntityBeanType;
import jeus.xml.binding.j2ee.FullyQualifiedClassType;
import jeus.xml.binding.j2ee.HomeType;
import jeus.xml.binding.j2ee.JavaIdentifierType;
import jeus.xml.binding.j2ee.JavaTypeType;
import jeus.xml.binding.j2ee.LocalHomeType;
import jeus.xml.binding.j2ee.LocalType;
import jeus.xml.binding.j2ee.MessageDrivenBeanType;
import jeus.xml.binding.j2ee.MessageDrivenDestinationType;
import jeus.xml.binding.j2ee.MethodNameType;
import jeus.xml.binding.j2ee.MethodParamsType;
import jeus.xml.binding.j2ee.MultiplicityType;
import jeus.xml.binding.j2ee.ObjectFactory;
import jeus.xml.binding.j2ee.PersistenceTypeType;
import jeus.xml.binding.j2ee.QueryMethodType;
import jeus.xml.binding.j2ee.QueryType;
import jeus.xml.binding.j2ee.RelationshipRoleSourceType;
import jeus.xml.binding.j2ee.RelationshipsType;
import jeus.xml.binding.j2ee.RemoteType;
import jeus.xml.binding.j2ee.SessionBeanType;
import jeus.xml.binding.j2ee.SessionTypeType;
import jeus.xml.binding.j2ee.SubscriptionDurabilityType;
import jeus.xml.binding.j2ee.TransactionTypeType;
import jeus.xml.binding.j2ee.TrueFalseType;
import jeus.xml.binding.j2ee.XsdStringType;
import jeus.xml.binding.jeusDD.BeanPoolType;
import jeus.xml.binding.jeusDD.BeanlistType;
import jeus.xml.binding.jeusDD.CmFieldType;
import jeus.xml.binding.jeusDD.CmPersistenceOptimizeType;
import jeus.xml.binding.jeusDD.CreatingTableType;
import jeus.xml.binding.jeusDD.DbVendorType;
import jeus.xml.binding.jeusDD.EjbRelationMapType;
import jeus.xml.binding.jeusDD.EngineType;
import jeus.xml.binding.jeusDD.JeusBeanType;
import jeus.xml.binding.jeusDD.JeusEjbDdType;
import jeus.xml.binding.jeusDD.JeusRelationshipRoleType;
import jeus.xml.binding.jeusDD.ObjectManagementType;
import jeus.xml.binding.jeusDD.PersistenceOptimizeType;
import jeus.xml.binding.jeusDD.SchemaInfoType;
import jeus.xml.binding.jeusDD.SubengineTypeType;

/**
 * This class initializes JeusEJB deployment descriptors
 *
 */
public class EJBDDInit extends JeusBaseDDInit {
	/**
	 * Joins an ejb name and a property key into a per-bean key, so bean Account with key
	 * thread-max is looked up as Account.thread-max; when present, the prefixed key wins over both
	 * the Ant map and the plain key in p.
	 */
	public static final String SEPARATOR_EJBNAME_KEY = ".";
	/**
	 * Keys for remote and local binding settings; export-name is the only one whose value goes
	 * through placeholder substitution, and none of these is applied to message-driven beans.
	 */
	public static final String KEY_EXPORT_NAME = "export-name";
	public static final String KEY_LOCAL_EXPORT_NAME = "local-export-name";
	public static final String KEY_EXPORT_PORT = "export-port";
	public static final String KEY_EXPORT_IIOP = "export-iiop";
	/**
	 * The only setting applied to message-driven beans as well as to session and entity beans.
	 */
	public static final String KEY_THREAD_MAX = "thread-max";
	
	/**
	 * Keys for the object-management element built by fillObjectManagement; the connect-pool pair
	 * fills a second BeanPoolType, both timeouts are read as long values, and the rest as int.
	 */
	public static final String KEY_BEAN_POOL_MIN = "bean-pool-min";
	public static final String KEY_BEAN_POOL_MAX = "bean-pool-max";
	public static final String KEY_CONNECT_POOL_MIN = "connect-pool-min";
	public static final String KEY_CONNECT_POOL_MAX = "connect-pool-max";
	public static final String KEY_CAPACITY = "capacity";
	public static final String KEY_PASSIVATION_TIMEOUT = "passivation-timeout";
	public static final String KEY_DISCONNECT_TIMEOUT = "disconnect-timeout";
	
	/**
	 * engine-type goes to persistence-optimize for every entity bean; the other three go to
	 * cm-persistence-optimize, and only for container-managed entity beans.
	 */
	public static final String KEY_ENGINE_TYPE = "engine-type";
	public static final String KEY_SUBENGINE_TYPE = "subengine-type";
	public static final String KEY_FETCH_SIZE = "fetch-size";
	public static final String KEY_INIT_CACHING = "init-caching";
	
	/**
	 * Schema keys used by fillSchemaInfo; primkey-field is read instead by the CMP field builders
	 * when generating the ejb-jar descriptor, without an ejb name.
	 */
	public static final String KEY_TABLE_NAME = "table-name";
	public static final String KEY_CREATING_TABLE = "creating-table";
	public static final String KEY_DELETING_TABLE = "deleting-table";
	public static final String KEY_PRIMKEY_FIELD = "primkey-field";
	public static final String KEY_DB_VENDOR = "db-vendor";
	public static final String KEY_DATASOURCE_NAME = "datasource-name";
	public static final String KEY_ENABLE_INSTANT_QL = "enable-instant-ql";
	
	/**
	 * Accepted creating-table values, compared ignoring case: none writes no creating-table
	 * element, the other two each write one empty marker element, and any other text is only
	 * logged.
	 */
	public static final String VALUE_NONE = "none";
    public static final String VALUE_USE_EXISTING = "use-existing";
    public static final String VALUE_FORCE_CREATE = "force-create";
    
    /**
     * Placeholders replaced in export-name values: ejb-name becomes the bean's ejb name, ejb-fqn
     * its full ejb-class, ejb-class the class name without package, and module-name the module
     * name.
     */
    public static final String SMALL_EJB_NAME = "%{ejb-name}";
    public static final String SMALL_EJB_FQN = "%{ejb-fqn}";
    public static final String SMALL_EJB_CLASS = "%{ejb-class}";
    public static final String SMALL_MODULE_NAME  = "%{module-name}";
    
    /**
     * Upper-case spellings with the same meaning; a mixed-case spelling such as %{Ejb-Name}
     * matches neither form and stays in the value unchanged.
     */
    public static final String BIG_EJB_NAME = "%{EJB-NAME}";
    public static final String BIG_EJB_FQN = "%{EJB-FQN}";
    public static final String BIG_EJB_CLASS = "%{EJB-CLASS}";
    public static final String BIG_MODULE_NAME  = "%{MODULE-NAME}";

    /**
     * Typed values set through setPropertiesFromAntBuild; it stays null until that call, so every
     * lookup checks it for null first, and its values are cast to Boolean, Integer or Long rather
     * than parsed from text.
     */
    private HashMap<String, Object> propertiesFromAntBuild;
    
	//JavaEE-EJB3.0	
	private EjbJarType ejbJar;

	/**
	 * Created only in initJ2EEDescriptor; makeEjbString, makeEjbJarString and the relationship
	 * builders use it, so they depend on that method having run first.
	 */
	private ObjectFactory ejbJarFactory;

	//JEUS-EJB	
	private JeusEjbDdType ejbDD;
	
	/**
	 * Created at the start of initJeusDescriptor and used by the fill helpers it calls to build
	 * runtime descriptor elements.
	 */
	private jeus.xml.binding.jeusDD.ObjectFactory ejbDDFactory;
	
	/**
	 * Runs execute only when parseArgs accepts the arguments; any exception, including a failed
	 * descriptor read or write, is printed here rather than rethrown.
	 */
	public static void main(String[] args) {
		try {
			EJBDDInit ddinit = new EJBDDInit();
			if (ddinit.parseArgs(args))
				ddinit.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the ejb-jar descriptor, stops if it cannot be read, and otherwise keeps an existing
	 * runtime descriptor or generates a new one from the ejb-jar, then hands the result to
	 * writeDescriptor. The standard descriptor is passed as null, so this path never rewrites it.
	 */
	public void execute() throws Exception {
		boolean needWriteJEUSDesc = false;
		if (logger.isLoggable(JeusMessage_Converter._6510_LEVEL)) {
			logger.log(JeusMessage_Converter._6510_LEVEL, JeusMessage_Converter._6510);
		}
		
		Object[] j2eeDesc = getJ2EEDescriptor();
		// An IOException while reading yields an empty array, which fails this check and ends the
		// run with a log entry and no output.
		if (!doesAllJ2EEDDExist(j2eeDesc)) {
			logger.log(JeusMessage_Converter._6554_LEVEL, JeusMessage_Converter._6554, sourceArchive.getArchiveUri());
			return;
		}
		//check JEUS DD
		Object[] jeusDesc = getJEUSDescriptor();
		// A runtime descriptor that parses is left as it is; an absent one comes back as an empty
		// array and is generated from j2eeDesc, while a malformed one throws out of
		// getJEUSDescriptor before this point.
		if (doesAllJEUSDDExist(jeusDesc)) {
			logger.log(JeusMessage_Converter._6512_LEVEL, JeusMessage_Converter._6512);
		} else {
			needWriteJEUSDesc = true;
			jeusDesc = initJeusDescriptor(j2eeDesc, jeusDesc);
		}		
		// With both arguments null writeDescriptor still runs, so a jar source still gets its .new
		// archive created and the copy performed before it returns.
		writeDescriptor(null, (needWriteJEUSDesc ? jeusDesc : null) );
		
		if (logger.isLoggable(JeusMessage_Converter._6513_LEVEL)) {
			logger.log(JeusMessage_Converter._6513_LEVEL, JeusMessage_Converter._6513);
		}		
	}

	protected void printUsage() 
	{
		logger.log(JeusMessage_Converter._6555_LEVEL, JeusMessage_Converter._6555);
	}

	/**
	 * True only for a one-element array holding an EjbJarType, which is what getJ2EEDescriptor
	 * returns after a successful read; the empty array from a failed read gives false.
	 */
	public boolean doesAllJ2EEDDExist(Object[] j2eeDesc) {
		return j2eeDesc.length == 1 && j2eeDesc[0] instanceof EjbJarType;
	}

	public boolean doesAllJEUSDDExist(Object[] jeusDesc) {
		return jeusDesc.length == 1 && jeusDesc[0] instanceof JeusEjbDdType;
	}

	/**
	 * Checks only that an entry exists at the runtime descriptor path, without parsing it.
	 */
	public boolean doesAllJEUSDDExist() throws IOException {
		return sourceArchive.contains(path);
	}

	/**
	 * Archive entry path of the runtime descriptor, computed once when the class is loaded; the
	 * no-argument doesAllJEUSDDExist tests for it.
	 */
	public final static String path = new EjbRuntimeDDFile()
			.getDeploymentDescriptorPath();

	/**
	 * IOException is turned into an empty array meaning absent, so execute generates a new
	 * descriptor; JeusJAXBException is rethrown, so a descriptor that exists but cannot be parsed
	 * stops the run instead of being replaced.
	 */
	public Object[] getJEUSDescriptor() throws JAXBException,
			JeusJAXBException {
		EjbRuntimeDDFile file = new EjbRuntimeDDFile();
		try {
			return new Object[] { file.getDeploymentDescriptor(sourceArchive) };
		} catch (JeusJAXBException e) {
			throw e;
		} catch (IOException e) {
			return new Object[0];
		}
	}
	
	public Object[] getJ2EEDescriptor() throws JAXBException,
			JeusJAXBException {
		// A non-null j2eeDescriptors is returned as is without touching the archive; a descriptor
		// read below is not stored into it, so each call reads the archive again.
		if (j2eeDescriptors != null)
			return j2eeDescriptors;
		EjbDeploymentDescriptorFile file = new EjbDeploymentDescriptorFile();
		try {
			// The parsed descriptor is wrapped in a one-element array, the shape
			// doesAllJ2EEDDExist accepts.
			return new Object[] { file.getDeploymentDescriptor(sourceArchive) };
		} catch (JeusJAXBException e) {
			throw e;
		} catch (IOException e) {
			return new Object[0];
		}
	}

	protected String getModuleExtension() {
		return ".jar";
	}

	/**
	 * Marshals each non-null descriptor to a string first, so a marshalling failure happens before
	 * any archive is opened. A jar source is copied to a new archive and the descriptors are
	 * written there; any other source archive receives the entries directly.
	 */
	public void writeDescriptor(Object[] j2eeDesc, Object[] jeusDesc) throws JAXBException,
			IOException {
		//Marshal the standard ejb-jar deployment descriptor
		String j2eeDescString = null;
		String j2eePath = null;
		if (j2eeDesc != null) {
			EjbDeploymentDescriptorFile file = new EjbDeploymentDescriptorFile();
			j2eeDescString = file.marshalDescriptor((EjbJarType) j2eeDesc[0]);
			j2eePath = file.getDeploymentDescriptorPath();
		}
		//Marshal the jeus deployment descriptor
		String jeusDescString = null;
		String jeusPath = null;
		if (jeusDesc != null) {
			EjbRuntimeDDFile file = new EjbRuntimeDDFile();
			jeusDescString = file.marshalDescriptor( (JeusEjbDdType) jeusDesc[0]);
			jeusPath = file.getDeploymentDescriptorPath();
		}
		//Write the deployment descriptor to the new archive
		AbstractArchive destArchive = sourceArchive;
		try {
			if (sourceArchive instanceof InputJarArchive) {
				// For example, an archive with URI app.jar is copied to app.jar.new; the source
				// itself is not replaced here.
				String newJarFileName = sourceArchive.getArchiveUri() + ".new";
				destArchive = (OutputJarArchive) JarArchiveFactory
						.createArchiveStatic(newJarFileName);
				// list holds only the descriptor paths written next, and is passed to
				// ArchiveHelper.copy together with both archives.
				ArrayList list = new ArrayList();
				if (j2eePath != null) list.add(j2eePath);
				if (jeusPath != null) list.add(jeusPath);
				ArchiveHelper.copy(sourceArchive, destArchive, (String[])list.toArray(new String[0]));
			}
			if (j2eePath != null)
				writeDescriptor(destArchive, j2eePath, j2eeDescString);
			if (jeusPath != null )
				writeDescriptor(destArchive, jeusPath, jeusDescString);
		} finally {
			// Runs even when copying or writing fails; when the source is not a jar, destArchive
			// is sourceArchive itself, so this closes the source.
			destArchive.close();
		}
		
	}

	/**
	 * Writes one text entry, encoding the string with the platform default charset through
	 * getBytes(); the stream is closed through ArchiveHelper even if the write throws.
	 */
	private void writeDescriptor(AbstractArchive destArchive, String j2eePath, String j2eeDescString)
			throws IOException {
		OutputStream os = destArchive.addEntry(j2eePath);
		try {
			os.write(j2eeDescString.getBytes());
		} finally {
			ArchiveHelper.close(os);
		}
	}

	/**
	 * Reads the ejb-jar descriptor through getJ2EEDescriptor and builds the runtime descriptor
	 * from it, with no existing runtime descriptor passed along.
	 */
	public Object[] initJeusDescriptor() throws JAXBException, IOException {
		Object[] j2eeDesc = getJ2EEDescriptor();
		return initJeusDescriptor(j2eeDesc, null);
	}

	/**
	 * Builds a fresh runtime descriptor from the ejb-jar in j2eeDesc, one JeusBeanType per
	 * declared bean in declaration order, then adds relation maps and lets any EWSProvider add
	 * web-service client entries. It replaces the ejbJar, ejbDD and ejbDDFactory fields, so
	 * helpers that read them see this descriptor afterwards.
	 */
	public Object[] initJeusDescriptor(Object[] j2eeDesc, Object[] jeusDesc) throws JAXBException,
	        IOException {
		// The module name is read once here and used to replace module-name placeholders in
		// export-name values.
		String moduleName = this.moduleName;
		logger.log(JeusMessage_Converter._6524_LEVEL, JeusMessage_Converter._6524);
		
		ejbDDFactory = new jeus.xml.binding.jeusDD.ObjectFactory();
		
		// j2eeDesc must hold an EjbJarType at index 0; execute checks this with doesAllJ2EEDDExist
		// before calling.
		ejbJar = (EjbJarType)j2eeDesc[0];

		ejbDD = ejbDDFactory.createJeusEjbDdType();

		// The ejb-jar must contain an enterprise-beans element; its list mixes session, entity and
		// message-driven beans in document order.
		EnterpriseBeansType beansType = ejbJar.getEnterpriseBeans();
		List beans = beansType.getSessionOrEntityOrMessageDriven();

		BeanlistType beanlistType = ejbDDFactory.createBeanlistType();

		// The beanlist is attached only when there is at least one bean, so an ejb-jar with no
		// beans yields a runtime descriptor without a beanlist.
		if (!beans.isEmpty()) {
			ejbDD.setBeanlist(beanlistType);
		}

		for (Object o : beans) {
			JeusBeanType jeusBean = ejbDDFactory.createJeusBeanType();		

			// Both values are null for any list entry that is not a session, entity or
			// message-driven bean type.
			String ejbName = getEjbNameFromObject(o);
			String ejbClass = getEjbClassFromObject(o);
			
			jeusBean.setEjbName(ejbName);
			
			// Resolution order, used the same way for the settings below: for bean Cart with
			// Cart.thread-max=10 in p and thread-max=5 in the Ant map, 10 is used; without the
			// prefixed key 5 is used; the plain p key is used only when neither applies. When none
			// exists the element is left unset.
			if (hasPropertyWithEjbName(KEY_THREAD_MAX, ejbName)) {
				jeusBean.setThreadMax(getIntegerValue(KEY_THREAD_MAX, ejbName));
			} else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_THREAD_MAX)) {
				jeusBean.setThreadMax(convertObjToInt(propertiesFromAntBuild.get(KEY_THREAD_MAX)));
			} else if (hasProperty(KEY_THREAD_MAX, ejbName)) {
				jeusBean.setThreadMax(getIntegerValue(KEY_THREAD_MAX, ejbName));
			}

			// Message-driven beans stop here with only ejb-name and thread-max, because the
			// export, pool and persistence settings are applied only to session and entity beans.
			if (!(o instanceof MessageDrivenBeanType)) {
				if (hasPropertyWithEjbName(KEY_EXPORT_NAME, ejbName)) {
					// Uses the four-argument getStringValue so placeholders are replaced: with
					// module shop and value %{module-name}/%{ejb-name}, bean Cart gets shop/Cart.
					jeusBean.setExportName(getStringValue(KEY_EXPORT_NAME, ejbName, ejbClass, moduleName));
				} else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_EXPORT_NAME)) {
					jeusBean.setExportName(convertObjToString(propertiesFromAntBuild.get(KEY_EXPORT_NAME)
							, ejbName, ejbClass, moduleName));
				} else if (hasProperty(KEY_EXPORT_NAME, ejbName)) {
					jeusBean.setExportName(getStringValue(KEY_EXPORT_NAME, ejbName, ejbClass, moduleName));
				}
				
				if (hasPropertyWithEjbName(KEY_LOCAL_EXPORT_NAME, ejbName)) {
					// local-export-name is taken literally; placeholders in it are not replaced.
					jeusBean.setLocalExportName(getStringValue(KEY_LOCAL_EXPORT_NAME, ejbName));
				} else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_LOCAL_EXPORT_NAME)) {
					jeusBean.setLocalExportName(convertObjToString(propertiesFromAntBuild.get(KEY_LOCAL_EXPORT_NAME)));
				} else if (hasProperty(KEY_LOCAL_EXPORT_NAME, ejbName)) {
					jeusBean.setLocalExportName(getStringValue(KEY_LOCAL_EXPORT_NAME, ejbName));
				}

				if (hasPropertyWithEjbName(KEY_EXPORT_PORT, ejbName)) {
					jeusBean.setExportPort(getIntegerValue(KEY_EXPORT_PORT, ejbName));
				} else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_EXPORT_PORT)) {
					jeusBean.setExportPort(convertObjToInt(propertiesFromAntBuild.get(KEY_EXPORT_PORT)));
				} else if (hasProperty(KEY_EXPORT_PORT, ejbName)) {
					jeusBean.setExportPort(getIntegerValue(KEY_EXPORT_PORT, ejbName));
				}
				
				// The export-iiop element is an empty marker added only for a true value. A false
				// per-bean value ends the chain with no element, while a false Ant value falls
				// through to the plain key in p because the value itself is part of that
				// condition.
				if (hasPropertyWithEjbName(KEY_EXPORT_IIOP, ejbName)) {
					if (getBooleanValue(KEY_EXPORT_IIOP, ejbName))
						jeusBean.setExportIiop(ejbDDFactory.createExportIiopType());
				} else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_EXPORT_IIOP) 
						&& convertObjToBoolean(propertiesFromAntBuild.get(KEY_EXPORT_IIOP))) {
					jeusBean.setExportIiop(ejbDDFactory.createExportIiopType());
				}
				else if (hasProperty(KEY_EXPORT_IIOP, ejbName) && getBooleanValue(KEY_EXPORT_IIOP, ejbName)) {
					jeusBean.setExportIiop(ejbDDFactory.createExportIiopType());
				}

				// Called for session and entity beans alike; it adds an object-management element
				// only when some pool, capacity or timeout key exists.
				fillObjectManagement(jeusBean, ejbName);
					
				if (o instanceof EntityBeanType) {
					EntityBeanType bean = (EntityBeanType) o;
					// Runs for every entity bean, bean-managed or container-managed.
					fillPersistenceOptimize(jeusBean, ejbName);
					// Compared case-sensitively with Container; bean-managed entities get no
					// cm-persistence-optimize, instant-ql or schema-info.
					if (bean.getPersistenceType().getValue().equals("Container")) {
						fillCmPersistenceOptimize(jeusBean, ejbName);
						
						if (hasPropertyWithEjbName(KEY_ENABLE_INSTANT_QL, ejbName)) {
							jeusBean.setEnableInstantQl(getBooleanValue(KEY_ENABLE_INSTANT_QL, ejbName));
						} else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_ENABLE_INSTANT_QL)) {
							jeusBean.setEnableInstantQl(convertObjToBoolean(propertiesFromAntBuild.get(KEY_ENABLE_INSTANT_QL)));
						} else if (hasProperty(KEY_ENABLE_INSTANT_QL, ejbName)) {
							jeusBean.setEnableInstantQl(getBooleanValue(KEY_ENABLE_INSTANT_QL, ejbName));
						}				

						// Builds schema-info only when both db-vendor and datasource-name are
						// available, mapping the cmp-fields already present on bean.
						fillSchemaInfo(jeusBean, bean, ejbName);
					}
				}
			}
			// Every bean is added, even one for which no property matched, so the beanlist mirrors
			// the ejb-jar's bean list one to one.
			beanlistType.getJeusBean().add(jeusBean);
		}

		// Reads relationships from the ejbJar field assigned above, so it must follow that
		// assignment; an ejb-jar without relationships adds nothing.
		setJeusRelations(ejbDD);

		// When no provider is available the web-service client step is skipped; otherwise the
		// provider receives sourceArchive, ejbJar and the ejbDD being built.
		EWSProvider provider = EWSProvider.getProvider();
		if (provider != null) {
			provider.makeJeusWebservicesclientDdFromEjbModule(sourceArchive, ejbJar, ejbDD);
		}
		return new Object[] { ejbDD };
	}
	
	/**
	 * Reads the existing ejb-jar descriptor and passes it to the one-argument builder.
	 */
	public Object[] initJ2EEDescriptor() throws JAXBException, JeusJAXBException {
		Object[] j2eeDesc = getJ2EEDescriptor();
		return initJ2EEDescriptor(j2eeDesc);
	}

	/**
	 * Builds a new version 3.0 ejb-jar descriptor by reflecting over classes, replacing the ejbJar
	 * and ejbJarFactory fields. Message-driven bean classes are added directly; home, local home
	 * and endpoint interfaces are each traced to a component interface and bean class, and the
	 * result is merged into the bean already created for that class or added as a new session or
	 * entity bean. Classes of any other kind are skipped. Returns null when no bean results.
	 */
	public Object[] initJ2EEDescriptor(Object[] j2eeDesc) throws JAXBException {
	    logger.log(JeusMessage_Converter._6525_LEVEL, JeusMessage_Converter._6525);

		ejbJarFactory = new ObjectFactory();

		ejbJar = ejbJarFactory.createEjbJarType();
		ejbJar.setVersion("3.0");

		EnterpriseBeansType beansType = ejbJarFactory.createEnterpriseBeansType();
		ejbJar.setEnterpriseBeans(beansType);
		// Beans created in this call, kept so that a second interface leading to the same bean
		// class, such as a local home after a home, is merged into the existing descriptor instead
		// of creating a duplicate.
		ArrayList sessionArray = new ArrayList();
		ArrayList entityArray = new ArrayList();
		
		for (int i = 0 ; i< classes.size(); i++) {			
			Class beanClass = (Class)classes.get(i);

			String localIntf = null;
			String homeName = null;
			String localHomeName = null;
			String remoteIntf = null;
			String endpointName = null;
			
			// ejb-name and ejb-class are both the full class name; transaction type, acknowledge
			// mode and destination are fixed defaults not read from any property: container
			// transactions, Auto-acknowledge, and a durable javax.jms.Topic.
			if (MessageDrivenBean.class.isAssignableFrom(beanClass)) {
				
				MessageDrivenBeanType beanType = ejbJarFactory.createMessageDrivenBeanType();
				
				//EJBName
				String ejbName = beanClass.getName();			
				EjbNameType ejbNameType = ejbJarFactory.createEjbNameType();
				ejbNameType.setValue(ejbName);
				beanType.setEjbName(ejbNameType);
				
				//ejb-class
				EjbClassType ejbClassType = ejbJarFactory.createEjbClassType();
				ejbClassType.setValue(ejbName);
				beanType.setEjbClass(ejbClassType);
				
				//transaction-type
				TransactionTypeType transactionTypeType = ejbJarFactory.createTransactionTypeType();
				transactionTypeType.setValue("Container");				
				beanType.setTransactionType(transactionTypeType);				

				//acknowledgement-mode
				beanType.setAcknowledgeMode(AcknowledgeModeType.fromValue("Auto-acknowledge"));
						
				//message-driven-destination ::Topic, Durable
				MessageDrivenDestinationType messageDrivenDestinationType = ejbJarFactory.createMessageDrivenDestinationType();
				messageDrivenDestinationType.setDestinationType(DestinationTypeType.fromValue("javax.jms.Topic"));
				messageDrivenDestinationType.setSubscriptionDurability(SubscriptionDurabilityType.fromValue("Durable"));
				beanType.setMessageDrivenDestination(messageDrivenDestinationType);
				
				//adding to array
				beansType.getSessionOrEntityOrMessageDriven().add(beanType);
				logger.log(java.util.logging.Level.INFO, ejbName);
			} else if(beanClass.isInterface() && (Remote.class.isAssignableFrom(beanClass) 
						|| EJBLocalHome.class.isAssignableFrom(beanClass))) {
				//check this beanClass has Remote or LocalHome
				if (EJBHome.class.isAssignableFrom(beanClass)) {
					homeName = beanClass.getName();
				} else if (EJBLocalHome.class.isAssignableFrom(beanClass)) {
					localHomeName = beanClass.getName();
				} else if(Remote.class.isAssignableFrom(beanClass)) {
					if (EJBObject.class.isAssignableFrom(beanClass)) {
						continue;
					} else {
						endpointName = beanClass.getName();
					}
				} else {
					continue;
				}
				
				if (homeName != null)
					logger.log(JeusMessage_Converter._6526_LEVEL, JeusMessage_Converter._6526, homeName);
				else if(localHomeName != null)
					logger.log(JeusMessage_Converter._6527_LEVEL, JeusMessage_Converter._6527, localHomeName);
				else
					logger.log(JeusMessage_Converter._6528_LEVEL, JeusMessage_Converter._6528, endpointName);
				String homeOrLocalHomeName = homeName == null ? localHomeName : homeName;
				logger.log(JeusMessage_Converter._6529_LEVEL, JeusMessage_Converter._6529, homeOrLocalHomeName);
				
				// For a home, beanClass is replaced by the component interface from
				// getRemoteClassFromHomeClass, and failing to find one throws. For an endpoint,
				// beanClass stays the endpoint interface itself.
				if (endpointName == null && (beanClass = getRemoteClassFromHomeClass(beanClass)) == null) {
					if (homeName != null)	
						throw new JeusRuntimeException("Unable to determine remote interface for home '"+homeName+"'");
					else
						throw new JeusRuntimeException("Unable to determine local interface for localhome '"+localHomeName+"'");
				}
				
				if (endpointName == null) {					
					// A component interface extending EJBLocalObject is local; anything else
					// returned for a home is recorded as remote.
					if(beanClass.isInterface() && EJBLocalObject.class.isAssignableFrom(beanClass)) {
						//is local interface
						localIntf = beanClass.getName();
					}
					else { //is remote interface
						remoteIntf = beanClass.getName();
					}
					
					logger.log(JeusMessage_Converter._6530_LEVEL, JeusMessage_Converter._6530, remoteIntf == null ? localIntf: remoteIntf);
				}
				
				//check remote implemented class
				if ((beanClass = getBeanClassFromRemoteInterface(beanClass)) == null) {
					if (remoteIntf != null)
						logger.log(JeusMessage_Converter._6531_LEVEL, JeusMessage_Converter._6531, remoteIntf);
					else if(localIntf != null)
						logger.log(JeusMessage_Converter._6532_LEVEL, JeusMessage_Converter._6532, localIntf);
					else
						logger.log(JeusMessage_Converter._6533_LEVEL, JeusMessage_Converter._6533, endpointName);
				} else {
					String beanName = beanClass.getName(); //Found Bean                
					logger.log(JeusMessage_Converter._6534_LEVEL, JeusMessage_Converter._6534, beanName);				
	
					// A match that does not implement javax.ejb.EnterpriseBean stops the whole
					// build with an exception.
					if (!EnterpriseBean.class.isAssignableFrom(beanClass))
						throw new JeusRuntimeException("The bean class " + beanClass + " does not implement javax.ejb.EnterpriseBean");				
										
					// Looks up a bean already built in this call by its ejb-class name.
					Object beanDesc = getExistingBean(beanClass, sessionArray, entityArray);
					if (beanDesc != null) {
						// beanDesc found
						if (beanDesc instanceof SessionBeanType) {							
							SessionBeanType beanType = (SessionBeanType) beanDesc;
							// Only the names found on this pass are set, so a home processed
							// earlier and a local home processed now leave the bean with both
							// remote and local views.
							if (remoteIntf != null) {					
								RemoteType remoteType = ejbJarFactory.createRemoteType();
								remoteType.setValue(remoteIntf);
								beanType.setRemote(remoteType);							
							}
							
							if (localIntf != null) {																
								LocalType localType = ejbJarFactory.createLocalType();
								localType.setValue(localIntf);
								beanType.setLocal(localType);								
							}
							
							if (homeName != null) {							
								HomeType homeType = ejbJarFactory.createHomeType();
								homeType.setValue(homeName);
								beanType.setHome(homeType);																
							}
							
							if (localHomeName != null) {								
								LocalHomeType localHomeType = ejbJarFactory.createLocalHomeType();
								localHomeType.setValue(localHomeName);
								beanType.setLocalHome(localHomeType);								
							}
							
							if (endpointName != null) {
								FullyQualifiedClassType className = ejbJarFactory.createFullyQualifiedClassType();
								className.setValue(endpointName);
								beanType.setServiceEndpoint(className);
							}
						} else if(beanDesc instanceof EntityBeanType) { //EntityBean
							EntityBeanType beanType = (EntityBeanType) beanDesc;
							if (remoteIntf != null) {
								RemoteType remoteType = ejbJarFactory.createRemoteType();
								remoteType.setValue(remoteIntf);
								beanType.setRemote(remoteType);							
							}
							
							if (localIntf != null) {
								LocalType localType = ejbJarFactory.createLocalType();
								localType.setValue(localIntf);
								beanType.setLocal(localType);
							}
							
							if (homeName != null) {
								HomeType homeType = ejbJarFactory.createHomeType();
								homeType.setValue(homeName);
								beanType.setHome(homeType);
							}
							
							if (localHomeName != null) {								
								LocalHomeType localHomeType = ejbJarFactory.createLocalHomeType();
								localHomeType.setValue(localHomeName);
								beanType.setLocalHome(localHomeType);								
							}
						}
					} else {							
						// New session bean: ejb-name and ejb-class are both the full bean class
						// name, for example com.acme.CartBean.
						if (SessionBean.class.isAssignableFrom(beanClass)) {	// Session Bean												
							SessionBeanType beanType = ejbJarFactory.createSessionBeanType();
							
							EjbNameType ejbNameType = ejbJarFactory.createEjbNameType();
							ejbNameType.setValue(beanName);												
							beanType.setEjbName(ejbNameType);
							
							EjbClassType ejbClassType = ejbJarFactory.createEjbClassType();
							ejbClassType.setValue(beanName);
							beanType.setEjbClass(ejbClassType);
		
							if (remoteIntf != null) {
								//setting remote
								RemoteType remoteType = ejbJarFactory.createRemoteType();
								remoteType.setValue(remoteIntf);
								beanType.setRemote(remoteType);
	
								// A remote interface reached from a local home is rejected;
								// remoteIntf is set only on the home path, so once this check
								// passes homeName is non-null.
								if (localHomeName != null)
									throw new JeusRuntimeException("[Warning] mismatch: EJBObject with EJBLocalHome  : check parent class!!");
																											
								//setting home
								HomeType homeType = ejbJarFactory.createHomeType();
								homeType.setValue(homeName);
								beanType.setHome(homeType);							
							} else if (localIntf != null) {
								//setting local
								LocalType localType = ejbJarFactory.createLocalType();
								localType.setValue(localIntf);
								beanType.setLocal(localType);
	
								// Likewise a local interface reached from a remote home is
								// rejected, which leaves localHomeName non-null for the local-home
								// element below.
								if (homeName != null)
									throw new JeusRuntimeException("[Warning] mismatch: Local Interface with EJBHome : check parent class!!");
								
								//setting localhome
								LocalHomeType localHomeType = ejbJarFactory.createLocalHomeType();
								localHomeType.setValue(localHomeName);
								beanType.setLocalHome(localHomeType);
							} else { //endpoint
								FullyQualifiedClassType fullyQualifiedClassType = ejbJarFactory.createFullyQualifiedClassType();
								fullyQualifiedClassType.setValue(endpointName);
								beanType.setServiceEndpoint(fullyQualifiedClassType);
							}
							
							SessionTypeType sessionTypeType = ejbJarFactory.createSessionTypeType();						
							// Session type is inferred: implementing SessionSynchronization marks
							// the bean Stateful, and every other session bean is declared
							// Stateless.
							if (SessionSynchronization.class.isAssignableFrom(beanClass)) {
								sessionTypeType.setValue("Stateful");
							} else {
								sessionTypeType.setValue("Stateless");
							}
							beanType.setSessionType(sessionTypeType);
							
							TransactionTypeType transactionTypeType = ejbJarFactory.createTransactionTypeType();
		
							transactionTypeType.setValue("Container");
							beanType.setTransactionType(transactionTypeType);						
														
							//adding beanType to Array
							beansType.getSessionOrEntityOrMessageDriven().add(beanType);
							sessionArray.add(beanType);
						} else if(EntityBean.class.isAssignableFrom(beanClass)) { //EntityBean
		
							EntityBeanType beanType = ejbJarFactory.createEntityBeanType();
							
							EjbNameType ejbNameType = ejbJarFactory.createEjbNameType();
							ejbNameType.setValue(beanName);												
							beanType.setEjbName(ejbNameType);
							
							EjbClassType ejbClassType = ejbJarFactory.createEjbClassType();
							ejbClassType.setValue(beanName);
							beanType.setEjbClass(ejbClassType);
		
							Class pkClass;
							if (remoteIntf != null) {
								//setting remote
								RemoteType remoteType = ejbJarFactory.createRemoteType();
								remoteType.setValue(remoteIntf);
								beanType.setRemote(remoteType);
								
								if (localHomeName != null)
									throw new JeusRuntimeException("[Warning] mismatch: EJBObject with EJBLocalHome  : check parent class!!");
								//setting home
								HomeType homeType = ejbJarFactory.createHomeType();
								homeType.setValue(homeName);
								beanType.setHome(homeType);
								
								//setting primKeyClass
								pkClass = getPKClassNameFromHomeInterface(homeName);
								FullyQualifiedClassType classType = ejbJarFactory.createFullyQualifiedClassType();
								classType.setValue(pkClass.getName());
								beanType.setPrimKeyClass(classType);
							} else {							
								//setting local
								LocalType localType = ejbJarFactory.createLocalType();
								localType.setValue(localIntf);
								beanType.setLocal(localType);
								
								if (homeName != null)
									throw new JeusRuntimeException("[Warning] mismatch: Local Interface with EJBHome : check parent class!!");
								//setting localhome
								LocalHomeType localHomeType = ejbJarFactory.createLocalHomeType();
								localHomeType.setValue(localHomeName);
								beanType.setLocalHome(localHomeType);
		
								pkClass = getPKClassNameFromHomeInterface(localHomeName);
								//setting primKeyClass
								FullyQualifiedClassType classType = ejbJarFactory.createFullyQualifiedClassType();
								classType.setValue(pkClass.getName());
								beanType.setPrimKeyClass(classType);
							}
		
							// Entity beans are always declared non-reentrant; the Container
							// persistence type set below is later overwritten by
							// setPersistenceType.
							TrueFalseType trueFalseType = ejbJarFactory.createTrueFalseType();
							trueFalseType.setValue(false);
							beanType.setReentrant(trueFalseType);
		
							PersistenceTypeType persistenceTypeType = ejbJarFactory.createPersistenceTypeType();						
							persistenceTypeType.setValue("Container");
							beanType.setPersistenceType(persistenceTypeType);
							String schemaName;
							// The abstract schema name is the interface's simple name:
							// com.acme.Account gives Account.
							if (remoteIntf != null) { //remote
								int lastIndex = remoteIntf.lastIndexOf(".");
									schemaName = remoteIntf.substring(lastIndex + 1);						
							} else { //local
								int lastIndex = localIntf.lastIndexOf(".");
								schemaName = localIntf.substring(lastIndex + 1);
							}
						
							// Must run after prim-key-class and home or local-home are set,
							// because it loads the key class and reads finders from the home.
							setPersistenceType(beanType, beanClass, schemaName, ejbJarFactory, pkClass);
													
							beansType.getSessionOrEntityOrMessageDriven().add(beanType);
							entityArray.add(beanType);
						}
						logger.log(java.util.logging.Level.INFO, "");						
					}
				}			
			}
		}
		
		// An empty assembly descriptor is always attached.
		AssemblyDescriptorType assembly = ejbJarFactory.createAssemblyDescriptorType();

		ejbJar.setAssemblyDescriptor(assembly);
		
		// Relationships are derived only after every bean is in ejbJar, since getRelationships
		// scans the entity beans held there; a null result leaves the element unset.
		RelationshipsType relationDesc = getRelationships();
		if(relationDesc != null) {
			ejbJar.setRelationships(relationDesc);
		}
		
		// With no beans the method logs and returns null rather than an array, so callers must
		// handle null.
		if(ejbJar.getEnterpriseBeans().getSessionOrEntityOrMessageDriven().size() == 0) {
		    logger.log(JeusMessage_Converter._6535_LEVEL, JeusMessage_Converter._6535);
			logger.log(JeusMessage_Converter._6536_LEVEL, JeusMessage_Converter._6536, sourceArchive.getArchiveUri());
			return null;
		}
		return new Object[] { ejbJar };
	}

    /**
     * Finds the bean class implementing the given interface. Candidates are enterprise beans in
     * the interface's package that provide every method the interface declares. Abstract
     * candidates are preferred, then the one named after the interface plus Bean; otherwise the
     * first candidate in classes order. With no candidates it tries classes named interface plus
     * Bean, then plus EJB. For com.acme.Account this picks com.acme.AccountBean when present.
     */
    private Class getBeanClassFromRemoteInterface(Class remoteIntf) {
        Class beanClass = null;
        // The package is the name up to the last dot; a class without a package keeps its whole
        // name, so an interface in the default package finds no candidates and falls through to
        // the name guesses.
        String remotePkg = remoteIntf.getName();
        int index;
        if( (index = remotePkg.lastIndexOf('.')) != -1)
            remotePkg = remotePkg.substring(0, index);
        
        // Collect the enterprise bean classes in the same package that implement this remote interface
		ArrayList candidateClass = new ArrayList();
        for (int i=0; i<classes.size(); i++) {
            Class tmpClass = (Class)classes.get(i);
            String beanPkg = tmpClass.getName();
            //checking remote interface is in same package and exists bean class
            if( (index = beanPkg.lastIndexOf('.')) != -1)
                beanPkg = beanPkg.substring(0, index);
            
            if (EnterpriseBean.class.isAssignableFrom(tmpClass)
                    && implementsInterface(tmpClass, remoteIntf) 
                    && remotePkg.equals(beanPkg)) {
                candidateClass.add(tmpClass);
            }
        }
        
        if (candidateClass.size() != 0) {
            //prefer abstract (CMP 2.x) candidates
            ArrayList cmp20Candidates = new ArrayList();
            for (int k=0; k<candidateClass.size(); k++) {
                Class cdClass = (Class)candidateClass.get(k);
                // Abstract bean classes are the CMP 2.x kind; when any exist, concrete candidates
                // are dropped from the choice.
                if (Modifier.isAbstract(cdClass.getModifiers()))
                    cmp20Candidates.add(cdClass);
            }
            if (cmp20Candidates.size() > 0)
                candidateClass = cmp20Candidates;

            //find by className
            for (int k=0; k<candidateClass.size(); k++) {
                Class cdClass = (Class)candidateClass.get(k);
                String className = cdClass.getName();
                // The match uses the full name, so the bean must sit in the same package with the
                // Bean suffix; the EJB suffix is tried only when there are no candidates at all.
                if (className.equals(remoteIntf.getName() + "Bean")) {
                    beanClass = cdClass;
                    break;
                }                 
            }
        } else {
	        //no implementing class found: try the usual naming patterns
            logger.log(JeusMessage_Converter._6522_LEVEL, JeusMessage_Converter._6522, remoteIntf.getName());
	        Class guessClass;
	        
	        // Guesses look up classes by full name only and skip the package and method checks
	        // made for candidates.
	        if ( (guessClass = namedClass(remoteIntf.getName() + "Bean")) != null ||
                 (guessClass = namedClass(remoteIntf.getName() + "EJB")) != null) {
	            logger.log(JeusMessage_Converter._6523_LEVEL, JeusMessage_Converter._6523, new Object[]{guessClass.getName(), remoteIntf.getName()}); 
	            beanClass = guessClass;
	        }
	    }
        
        // With several candidates and no name match, the first in classes order is used, so the
        // result depends on that order.
        if (beanClass == null && !candidateClass.isEmpty())  //fall back to the first candidate
            beanClass = (Class)candidateClass.get(0);
        
        return beanClass;
    }

	
	////////////////////////	
	private EntityBeanType[] entityBeans() {
		ArrayList entityBeanList = new ArrayList();
		List beans = ejbJar.getEnterpriseBeans().getSessionOrEntityOrMessageDriven();
		
		for (int i=0; i<beans.size(); i++) {
			Object o = beans.get(i);
			if (o instanceof EntityBeanType)
				entityBeanList.add(o);
		}			
		return (EntityBeanType[]) entityBeanList.toArray(new EntityBeanType[entityBeanList.size()]);
	}

	/**
	 * Prefers the remote home and falls back to the local home; the entity must declare at least
	 * one of them.
	 */
	private String entityHome(EntityBeanType beanType) {		
		return beanType.getHome() == null ? beanType.getLocalHome().getValue() : beanType.getHome().getValue();
	}

	/**
	 * Linear search of ejbDD's beanlist by ejb-name, returning null when no runtime entry exists;
	 * ejbDD must already hold a beanlist.
	 */
	private JeusBeanType entityJEUSDescriptor(EntityBeanType entityDesc) {
		String ejbName = entityDesc.getEjbName().getValue();
		
		List jeusBeans = ejbDD.getBeanlist().getJeusBean();
		for (int i = 0; i < jeusBeans.size(); i++) {
			JeusBeanType jeusBeanType = (JeusBeanType)jeusBeans.get(i);
			if (jeusBeanType.getEjbName().equals(ejbName))
				return jeusBeanType;
		}		
		return null;
	}

	/**
	 * Returns the column mapped to the primary key field in the runtime schema-info of a local
	 * entity, or null when primkey is null or no cm-field names it; the runtime entry must exist
	 * and carry schema-info.
	 */
	private String fieldColumn(String roleSource, String primkey) {
		EntityBeanType entityDesc = namedLocalEntity(roleSource);
		if (primkey != null) {
			JeusBeanType ejbEntityDesc = entityJEUSDescriptor(entityDesc);
			
			List cmFieldsArray = ejbEntityDesc.getSchemaInfo().getCmField();
			for (int i = 0; i < cmFieldsArray.size(); i++) {
				CmFieldType cmField = (CmFieldType) cmFieldsArray.get(i);
				if (primkey.equals(cmField.getField()))
					return cmField.getColumnName();
			}
		}
		return null;
	}


    /**
     * Wraps a plain value in an ejb-jar string element, as makeEjbString does; both need
     * ejbJarFactory.
     */
    private jeus.xml.binding.j2ee.String 
            makeEjbJarString(String value) throws JAXBException {
        jeus.xml.binding.j2ee.String relationName = 
                        ejbJarFactory.createString();
        relationName.setValue(value);
        return relationName;
    }

	/**
	 * Matches on the full ejb-class name, checking session beans before entity beans. An exception
	 * while reading the lists is printed and treated as no match.
	 */
	private Object getExistingBean(Class beanClass, ArrayList sessionArray, ArrayList entityArray) {
		try {			
			String className = beanClass.getName();
			
			for (Iterator it = sessionArray.iterator(); it.hasNext(); ) {				
				SessionBeanType sessionDesc = (SessionBeanType)it.next();
				String sessionClassName = sessionDesc.getEjbClass().getValue();
				if (sessionClassName.equals(className)) {
					return sessionDesc;
				}
			}
			for (Iterator it = entityArray.iterator(); it.hasNext(); ) {				
				EntityBeanType entityDesc = (EntityBeanType)it.next();
				String entityClassName = entityDesc.getEjbClass().getValue();
				if (entityClassName.equals(className)) {
					return entityDesc;
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}		
		return null;
	}


	/**
	 * Only methods declared directly on the interface are checked, not inherited ones, and each
	 * must exist on beanClass as a public method with the same name and parameter types; return
	 * types and exceptions are not compared. An interface declaring no methods matches every
	 * class. For example, deposit(double) requires a public deposit(double) on the bean.
	 */
	private boolean implementsInterface(Class beanClass, Class remoteIntf) {
		boolean implemented = true;
		
		try {		
			Method[] methods = remoteIntf.getDeclaredMethods();
			for(int i= 0; i<methods.length; i++) {
				Method remoteMethod = methods[i];
				Method method = null;
				try {												
					// getMethod throws when the method is absent; the exception is swallowed and
					// the remaining null decides the result.
					method = beanClass.getMethod(remoteMethod.getName(), remoteMethod.getParameterTypes());
				} catch (Exception ex) {	
					
				}
				if(method == null) {
					implemented = false;
					return implemented;
				}
			}
		} catch(Exception ex) {
		}

		return implemented;
	}
	
	/**
	 * Matches the class name against entityRemote, which prefers the local interface, so a local
	 * interface finds its entity; returns null when no entity uses the class.
	 */
	private EntityBeanType entityForRemote(Class remoteClass) {
		EntityBeanType[] entityDescs = entityBeans();
		for (int i = 0; i < entityDescs.length; i++) {
			EntityBeanType entityDesc = entityDescs[i];
			if (remoteClass.getName().equals(entityRemote(entityDesc)))
				return entityDesc;
		}
		return null;
	}

	/**
	 * Reports whether both entities already appear as role sources in relationDesc. The flags are
	 * gathered across all relations, so the two names need not share one relation.
	 * getRelationships passes the list built so far, which keeps the reverse pair from being
	 * created again once A to B exists.
	 */
	private boolean haveExistingRelation(RelationshipsType relationDesc, EntityBeanType entityDesc, EntityBeanType entityDesc1) {
		EjbRelationType[] ejbRelations;
		boolean foundFirst = false;
		boolean foundSecond = false;

		if(relationDesc != null) {
			List relationArray = relationDesc.getEjbRelation();	
			
			if(relationArray != null){
				ejbRelations = (EjbRelationType[])relationArray.toArray(new EjbRelationType[0]);
				if (ejbRelations != null) {
					for (int j = 0; j < ejbRelations.length; j++) {
						EjbRelationType ejbRelation = ejbRelations[j];
						EjbRelationshipRoleType[] roles = ejbRelation.getEjbRelationshipRole().toArray(new EjbRelationshipRoleType[0]);
						for (int k = 0; k < roles.length; k++) {
							EjbRelationshipRoleType ejbRole = roles[k];
							if (ejbRole != null) {
								String sourceName = ejbRole.getRelationshipRoleSource().getEjbName().getValue();
								// When both descriptors carry the same name only the first flag
								// can be set, so a self relation never counts as existing.
								if (!foundFirst && sourceName.equals(entityDesc.getEjbName().getValue())) {
									foundFirst = true;
								} else if (!foundSecond && sourceName.equals(entityDesc1.getEjbName().getValue())) {
									foundSecond = true;
								}
							}
						}
					}
				}
			}
		}
			
		return foundFirst && foundSecond;
	}
	
	/**
	 * For each distinct interface that entityDesc's interface refers to, finds the owning entity
	 * and, unless it is the same entity or already related, builds a two-role relation. The first
	 * role belongs to entityDesc and the second to the other entity; each role's cmr-field and
	 * multiplicity come from findCMRField.
	 */
	private EjbRelationType[] getRelations(EntityBeanType entityDesc, RelationshipsType relationDesc) throws JAXBException {
		ArrayList relations = new ArrayList();
		HashMap usage = usageMap(entityDesc);
		Iterator iterator = usageMapClasses(usage);
		
		while (iterator.hasNext()) {
			EntityBeanType entityDesc1 = entityForRemote((Class)iterator.next());
			if (!entityDesc.equals(entityDesc1)) {
				if(!haveExistingRelation(relationDesc, entityDesc, entityDesc1) ){
					EjbRelationType ejbRelation = ejbJarFactory.createEjbRelationType();					
					relations.add(ejbRelation);
					ejbRelation.setEjbRelationName(makeEjbString(determineRelationName(entityDesc, entityDesc1)));					
					
					{// ejb relation role
						EjbRelationshipRoleType ejbRole = ejbJarFactory.createEjbRelationshipRoleType();
						RelationshipRoleSourceType relationshipRoleSourceType = ejbJarFactory.createRelationshipRoleSourceType();
						EjbNameType ejbNameType = ejbJarFactory.createEjbNameType();
						ejbNameType.setValue(entityDesc.getEjbName().getValue());
						relationshipRoleSourceType.setEjbName(ejbNameType);
						ejbRole.setRelationshipRoleSource(relationshipRoleSourceType);
												
						EjbRelationshipRoleType ejbRole1 = ejbJarFactory.createEjbRelationshipRoleType();
						RelationshipRoleSourceType relationshipRoleSourceType1 = ejbJarFactory.createRelationshipRoleSourceType();
						EjbNameType ejbNameType1 = ejbJarFactory.createEjbNameType();
						ejbNameType1.setValue(entityDesc1.getEjbName().getValue());
						relationshipRoleSourceType1.setEjbName(ejbNameType1);
						ejbRole1.setRelationshipRoleSource(relationshipRoleSourceType1);
												
						CmrFieldType cmrField;
						// Multiplicity is Many only for a Set or Collection cmr-field; a
						// single-valued field or no field gives One.
						ejbRole.setCmrField(cmrField = findCMRField(entityDesc, entityDesc1, usage));
						if(cmrField != null) {
							MultiplicityType multiplicityType = ejbJarFactory.createMultiplicityType();
							multiplicityType.setValue(determineMultiplicity(cmrField));
							ejbRole.setMultiplicity(multiplicityType);
						} else {
							MultiplicityType multiplicityType = ejbJarFactory.createMultiplicityType();
							multiplicityType.setValue("One");
							ejbRole.setMultiplicity(multiplicityType);
						}							
						ejbRelation.getEjbRelationshipRole().add(ejbRole);
						
						// The reverse side is searched with the other entity's own usage map.
						ejbRole1.setCmrField(cmrField = findCMRField(entityDesc1, entityDesc, usageMap(entityDesc1)));
						if(cmrField != null) {
							MultiplicityType multiplicityType = ejbJarFactory.createMultiplicityType();
							multiplicityType.setValue(determineMultiplicity(cmrField));
							ejbRole1.setMultiplicity(multiplicityType);
						} else {
							MultiplicityType multiplicityType = ejbJarFactory.createMultiplicityType();
							multiplicityType.setValue("One");
							ejbRole1.setMultiplicity(multiplicityType);
						}						
						ejbRelation.getEjbRelationshipRole().add(ejbRole1);
											
						// Role names are built last because they depend on both multiplicities.
						// For Order with a Collection field to LineItem and LineItem with no field
						// back, Order's role is named LineItem-Has-Order and LineItem's role
						// Order-Has-LineItems.
						ejbRole.setEjbRelationshipRoleName(makeEjbString(determineRelationshipRoleName(entityDesc1, ejbRole1, entityDesc, ejbRole)));
						ejbRole1.setEjbRelationshipRoleName(makeEjbString(determineRelationshipRoleName(entityDesc, ejbRole, entityDesc1, ejbRole1)));												
					}
				}
			}
		}
		
		return (EjbRelationType[])relations.toArray(new EjbRelationType[0]);
	}

	
	/**
	 * Builds name, separator, name1 from the simple names of both entities' interfaces, loaded
	 * through classLoader. When the first role is Many the second name gets an s; when both are
	 * Many the first also gets an s and the separator becomes -Have-, so Student and Course give
	 * Students-Have-Courses. Any failure is printed and yields null.
	 */
	private String determineRelationshipRoleName(EntityBeanType entityDesc, EjbRelationshipRoleType ejbRole, EntityBeanType entityDesc1, EjbRelationshipRoleType ejbRole1) {
		try {
			Class entityClass = classLoader.loadClass(entityRemote(entityDesc));
			String name = entityClass.getName();
			
			Class entityClass1 = classLoader.loadClass(entityRemote(entityDesc1));
			String name1 = entityClass1.getName();
			String separator = "-Has-";
			
			int i;
			if((i = name.lastIndexOf('.')) != -1)
				name = name.substring(i + 1);
			
			if((i = name1.lastIndexOf('.')) != -1)
				name1 = name1.substring(i + 1);
			
			if(ejbRole.getMultiplicity() != null && ejbRole.getMultiplicity().getValue().equalsIgnoreCase("Many")) {
				name1 = name1 + "s";
				if(ejbRole.getMultiplicity() != null && ejbRole1.getMultiplicity().getValue().equalsIgnoreCase("Many")) {
					name = name + "s";
					separator = "-Have-";
				}
			}
			
			return name + separator + name1;
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Joins the simple interface names with a hyphen, so Order and LineItem give Order-LineItem;
	 * setJeusRelations later turns a many-to-many relation name into a table name. Failures are
	 * printed and yield null.
	 */
	private String determineRelationName(EntityBeanType entityDesc, EntityBeanType entityDesc1) {
		try {
			Class entityClass = classLoader.loadClass(entityRemote(entityDesc));
			String name = entityClass.getName();
			
			Class entityClass1 = classLoader.loadClass(entityRemote(entityDesc1));
			String name1 = entityClass1.getName();

			int i;
			if((i = name.lastIndexOf('.')) != -1)
				name = name.substring(i + 1);
			
			if((i = name1.lastIndexOf('.')) != -1)
				name1 = name1.substring(i + 1);

			return name + "-" + name1;
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Returns Many for a java.util.Set or java.util.Collection field type and One otherwise. In
	 * the single-valued case it also clears cmr-field-type on the passed field, so that element is
	 * written only for collection-valued fields.
	 */
	private String determineMultiplicity(CmrFieldType cmrField) {
		String multiplicity;
		
		multiplicity = "One";
		
		String cmrFieldTypeName = cmrField.getCmrFieldType().getValue();
		
		if(cmrFieldTypeName.equals("java.util.Set") || cmrFieldTypeName.equals("java.util.Collection")) {
			multiplicity = "Many";
		} else {
			cmrField.setCmrFieldType(null);
		}
		
		return multiplicity;
	}
	
	/**
	 * Returns the methods in usage that map to entityDesc's interface. usage is a HashMap, so the
	 * order of the result, and thus which method findCMRField matches first, is unspecified.
	 */
	private ArrayList methodsForEntity(HashMap usage, EntityBeanType entityDesc) {
		Iterator iterator = usage.keySet().iterator();
		ArrayList methods = new ArrayList();
		
		try {
			Class remoteClass = classLoader.loadClass(entityRemote(entityDesc));
		
			while(iterator.hasNext()) {
				Method method = (Method)iterator.next();
				Class mappedClass = (Class)usage.get(method);
				
				if(mappedClass.equals(remoteClass)) {
					methods.add(method);
				}
			}
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		
		return methods;
	}
	
	/**
	 * Derives the getter name by upper-casing the first letter, so field lineItems reads
	 * getLineItems, and returns its return type name. A missing getter or class, or an empty field
	 * name, is printed and gives null.
	 */
	private String determineFieldType(EntityBeanType entityDesc, String fieldName) {
		try {
			Class entityClass = classLoader.loadClass(entityDesc.getEjbClass().getValue());
			String getterName = "get" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
			Class [] noArgs = {};
			Method method = entityClass.getMethod(getterName, noArgs);
			
			return method.getReturnType().getName();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Removes the first cmp-field carrying the cmr-field's name from the entity, so one field is
	 * not declared as both kinds.
	 */
	private void removeCMRFromCMP(EntityBeanType entityDesc, CmrFieldType cmrField) {
		String fieldName = cmrField.getCmrFieldName().getValue();

		List cmpArray = entityDesc.getCmpField();

		for(int i = 0; i < cmpArray.size(); i++) {
			CmpFieldType cmpField	= (CmpFieldType)cmpArray.get(i);
			String cmpFieldName = cmpField.getFieldName().getValue();
			
			if(cmpFieldName.equals(fieldName)) {
				cmpArray.remove(i);
				break;
			}
		}
	}
	
	/**
	 * Finds the field of entityDesc that refers to entityDesc1. First pass: a cmp-field whose name
	 * matches, ignoring case, the part after get, add or set of a method mapped to entityDesc1.
	 * Second pass: the first cmp-field whose getter returns Set, Collection or a local interface.
	 * A match is turned into a cmr-field and removed from the cmp-fields; otherwise null.
	 */
	private CmrFieldType findCMRField(EntityBeanType entityDesc, EntityBeanType entityDesc1, HashMap usage) throws JAXBException {

		ArrayList candidateMethods = methodsForEntity(usage, entityDesc1);

		// The fields are copied to an array first, so the scan works on a snapshot separate from
		// the list removeCMRFromCMP edits.
		CmpFieldType [] cmpFields = entityDesc.getCmpField().toArray(new CmpFieldType[0]);
		
		for(int i = 0; i < cmpFields.length; i++) {
			CmpFieldType cmpField = cmpFields[i];
			String fieldName = cmpField.getFieldName().getValue();
			
			for(int j = 0; j < candidateMethods.size(); j++) {
				Method method = (Method)candidateMethods.get(j);
				String methodField;
				
				if(method.getName().startsWith("get") ||
				   method.getName().startsWith("add") ||
				   method.getName().startsWith("set")) {
					// All three prefixes have three letters, so substring(3) strips any of them:
					// addLineItem leaves lineitem, which matches a field named lineItem.
					methodField = method.getName().substring(3).toLowerCase();
					
					if(fieldName.equalsIgnoreCase(methodField)) {
						CmrFieldType cmrField = ejbJarFactory.createCmrFieldType();
						
						cmrField.setCmrFieldName(makeEjbString(fieldName));
						
						CmrFieldTypeType cmrFieldTypeType = ejbJarFactory.createCmrFieldTypeType();
						cmrFieldTypeType.setValue(determineFieldType(entityDesc, fieldName));
						
						cmrField.setCmrFieldType(cmrFieldTypeType);
						
						removeCMRFromCMP(entityDesc, cmrField);
						
						logger.log(JeusMessage_Converter._6537_LEVEL, JeusMessage_Converter._6537, new Object[]{fieldName , entityDesc.getEjbName().getValue(), entityDesc1.getEjbName().getValue() });
						
						return cmrField;
					}
				}
			}
		}
		
		for(int i = 0; i < cmpFields.length; i++) {
			CmpFieldType cmpField = cmpFields[i];
			String cmpFieldName = cmpField.getFieldName().getValue();
			String fieldType = determineFieldType(entityDesc, cmpFieldName);
			
			if(fieldType.equals("java.util.Set") ||
			   fieldType.equals("java.util.Collection") ||
			   isLocalRemote(fieldType)) {
				
				CmrFieldType cmrField = ejbJarFactory.createCmrFieldType();
				
				cmrField.setCmrFieldName(makeEjbString(cmpFieldName));
				
				CmrFieldTypeType cmrFieldTypeType = ejbJarFactory.createCmrFieldTypeType();
				cmrFieldTypeType.setValue(fieldType);
				
				cmrField.setCmrFieldType(cmrFieldTypeType);
				
				removeCMRFromCMP(entityDesc, cmrField);
				
				logger.log(JeusMessage_Converter._6537_LEVEL, JeusMessage_Converter._6537, new Object[]{cmpFieldName , entityDesc.getEjbName().getValue(), entityDesc1.getEjbName().getValue() });
				
				return cmrField;
			}
		}
		
		// No warning is logged when an entity is checked against itself.
		if (!entityDesc.getEjbName().getValue().equals(entityDesc1.getEjbName().getValue()))
			logger.log(JeusMessage_Converter._6538_LEVEL, JeusMessage_Converter._6538, 
					new Object[]{entityDesc.getEjbName().getValue(), entityDesc1.getEjbName().getValue()});
		
		return null;
	}
	
	/**
	 * True when typeName loads through classLoader and extends EJBLocalObject; any load failure
	 * gives false.
	 */
	private boolean isLocalRemote(String typeName) {
		try {
			Class type = classLoader.loadClass(typeName);
			
			return EJBLocalObject.class.isAssignableFrom(type);
		} catch(Exception ex) {
			return false;
		}
	}
	private jeus.xml.binding.j2ee.String makeEjbString(String value) throws JAXBException {
	    jeus.xml.binding.j2ee.String result = ejbJarFactory.createString();
		result.setValue(value);
		return result;
	}
	
	/**
	 * Returns the local interface name when one is declared and the remote interface name
	 * otherwise; the entity must declare at least one.
	 */
	private String entityRemote(EntityBeanType entityDesc) {
		String localName = entityDesc.getLocal() == null ? null : entityDesc.getLocal().getValue();
		return localName == null ? entityDesc.getRemote().getValue() : localName;
	}

	/**
	 * Maps each method of an entity's interface (local preferred) to the interface of another
	 * entity it touches. A method returning a local interface maps to that type; otherwise a
	 * local-interface parameter maps to its type, a Collection or Set parameter maps to any other
	 * local entity whose simple name appears in the method name, and a get method returning Set or
	 * Collection maps by its name. Later matches replace earlier ones for the same method.
	 * Failures are printed and the partial map is returned.
	 */
	private HashMap usageMap(EntityBeanType entityDesc) {
		HashMap usage = new HashMap();
		Class entityClass;
		
		try {
			entityClass = classLoader.loadClass(entityRemote(entityDesc));			
			Method [] methods = entityClass.getMethods();

			for(int i = 0; i < methods.length; i++) {
				Method method = methods[i];				

				// Methods inherited from EJBLocalObject are skipped; isIdentical takes an
				// EJBLocalObject parameter and would otherwise be mapped to that type.
				if(method.getDeclaringClass().equals(EJBLocalObject.class)) 
					continue;
					
				Class returnType = method.getReturnType();				
				
				if(EJBLocalObject.class.isAssignableFrom(returnType)) {					
					logger.log(JeusMessage_Converter._6539_LEVEL, JeusMessage_Converter._6539, new Object[]{entityClass.getName(), returnType.getName(), method.getName()});
					usage.put(method, returnType);
				} else {
					Class[] paramTypes = method.getParameterTypes();
					
					for(int j = 0; j < paramTypes.length; j++) {
						Class paramType = paramTypes[j];
				
						if(EJBLocalObject.class.isAssignableFrom(paramType)) {
							logger.log(java.util.logging.Level.FINE, JeusMessage_Converter._6539, new Object[]{entityClass.getName(), paramType.getName(), method.getName()});
							usage.put(method, paramType);
						} else if(Collection.class.isAssignableFrom(paramType) || Set.class.isAssignableFrom(paramType)){							
							EntityBeanType[] localBeans = localEntityBeans();
							for (int l = 0; l < localBeans.length; l++) {
								EntityBeanType entityDesc1 = localBeans[l];								 
								if (entityDesc1 != entityDesc) {
									Class otherClass = classLoader.loadClass(entityRemote(entityDesc1));									 
									String otherName = otherClass.getName();
									int k = otherName.lastIndexOf('.');
									if (k != -1)
										otherName = otherName.substring(k+1);
									// A Local prefix or suffix is stripped before matching:
									// LocalOrder and OrderLocal both become Order, so
									// addOrders(Collection) is mapped to that entity.
									if(otherName.startsWith("Local")) 
										otherName = otherName.substring("Local".length());
									else if(otherName.endsWith("Local"))
										otherName = otherName.substring(0, otherName.length()-"Local".length());
									if (method.getName().indexOf(otherName) != -1) {
										logger.log(java.util.logging.Level.FINE, JeusMessage_Converter._6539, new Object[]{entityClass.getName(), otherClass.getName(), method.getName()});
										usage.put(method, otherClass);
									}
								}
							}
						}
					}
					// get collection, a better approximate of one-to-many
					if(method.getName().startsWith("get") && 
					   (returnType.equals(Set.class) || returnType.equals(Collection.class))) {						
						// The collection getter's name gives the element type: getLineItems
						// becomes LineItems, then LineItem after dropping one trailing s, and is
						// matched against local interfaces ending in .LineItem.
						String leafName = method.getName().substring(3);
						if(leafName.endsWith("s"))
							leafName = leafName.substring(0, leafName.length() - 1);
						
						Class leafClass;
						
						if((leafClass = localRemoteForLeaf(leafName)) != null) {
							usage.put(method, leafClass);
							logger.log(java.util.logging.Level.FINE, JeusMessage_Converter._6539, new Object[]{entityClass.getName(), leafClass.getName(), method.getName()});
						}
					}
				}
			}
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		
		return usage;
	}
	
	/**
	 * Matches a dot followed by the leaf name at the end of the full name, so interfaces in the
	 * default package never match.
	 */
	private Class localRemoteForLeaf(String leafName) {
		Class [] remotes = localRemotes();
	
		for(int i = 0; i < remotes.length; i++) {
			if(remotes[i].getName().endsWith("." + leafName)) {
				return remotes[i];
			}
		}
		
		return null;
	}
	
	/**
	 * Loads the local interface of every entity that has one; a class that fails to load is
	 * printed and leaves its slot null.
	 */
	private Class [] localRemotes() {
		EntityBeanType[] localBeans = localEntityBeans();
		Class [] remotes = new Class[localBeans.length];
	
		for(int i = 0; i < localBeans.length; i++) {
			try {
				remotes[i] = classLoader.loadClass(localBeans[i].getLocal().getValue());
			} catch(Exception exception) {
				exception.printStackTrace();
			}
		}
		
		return remotes;
	}
	
	/**
	 * Removes duplicate values by using them as keys; the iteration order of the result is
	 * unspecified.
	 */
	private Iterator usageMapClasses(HashMap usage) {
		HashMap result = new HashMap();
		Iterator iterator = usage.values().iterator();
		
		while(iterator.hasNext()) {
			Object obj = iterator.next();
			result.put(obj, obj);
		}
		
		return result.keySet().iterator();
	}

    /**
     * Relations are built only for entities with a local interface. One RelationshipsType collects
     * them and is passed into each getRelations call, so later entities see the relations already
     * added. Returns null when nothing was added.
     */
    private RelationshipsType getRelationships() throws JAXBException {
	    RelationshipsType relationshipsType = ejbJarFactory.createRelationshipsType();
		EntityBeanType[] localBeans = localEntityBeans();    
		EjbRelationType[] ejbRelationTypes;
		for (int i = 0; i < localBeans.length; i++) {
		    EntityBeanType entityDesc = localBeans[i];
			  if ((ejbRelationTypes = getRelations(entityDesc, relationshipsType)) != null) {
				for (int j = 0; j < ejbRelationTypes.length; j++) {
					relationshipsType.getEjbRelation().add(ejbRelationTypes[j]);
				}
		    }
		}
				
		List ejbRelations = relationshipsType.getEjbRelation();
		if(ejbRelations == null || ejbRelations.size() == 0) {
			relationshipsType = null;
		}
				
		return relationshipsType;
	}

	/**
	 * The named entity must exist among local entities and declare a prim-key-class.
	 */
	private String keyClass(String roleSource) {
		EntityBeanType entityDesc = namedLocalEntity(roleSource);
		return entityDesc.getPrimKeyClass().getValue();
	}

	/**
	 * Null when the entity has no primkey-field; otherwise the column mapped to that field in the
	 * runtime descriptor.
	 */
	private String keyColumn(String roleSource) {
		EntityBeanType entityDesc = namedLocalEntity(roleSource);
		if (entityDesc.getPrimkeyField() == null) {
			return null;
		} else {
			return fieldColumn(roleSource, entityDesc.getPrimkeyField().getValue()); 
		}
	}

	/**
	 * For a many-to-many pair the roles are swapped, so the key is taken from the first role's
	 * entity instead of the second. The key column comes from the entity's primkey-field mapping;
	 * failing that, it is the primary key class name when that class has at least one public
	 * field, and null when it has none.
	 */
	private String keyColumns(EjbRelationshipRoleType ejbRole, EjbRelationshipRoleType ejbRole1) {
		if (ejbRole.getMultiplicity().getValue().equalsIgnoreCase("Many") && 
				ejbRole1.getMultiplicity().getValue().equalsIgnoreCase("Many")) {
			// swap			
			EjbRelationshipRoleType ejbRole2 = ejbRole;
			ejbRole = ejbRole1;
			ejbRole1 = ejbRole2;
		}
		String targetName = ejbRole1.getRelationshipRoleSource().getEjbName().getValue();
		
		String keycolumn = null;

		String columnName = keyColumn(targetName);
		if (columnName != null)
			keycolumn = columnName;
		else {
			try {
				String keyClassName = keyClass(targetName);
				Class keyType = classLoader.loadClass(keyClassName);
				Field[] fields = keyType.getFields();
				for (int i = 0; i < fields.length; i++) {
					keycolumn = keyClassName; 
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		
		return keycolumn;
	}	
	
	/**
	 * Entity beans in ejbJar that declare a local interface, in document order.
	 */
	private EntityBeanType[] localEntityBeans() {
		ArrayList localBeans = new ArrayList();		
		EntityBeanType[] entityDescs = entityBeans();
		for (int i = 0; i < entityDescs.length; i++) {
			EntityBeanType entityDesc = entityDescs[i];
			if (entityDesc.getLocal() != null) {
				localBeans.add(entityDesc);
			}
		}
		return (EntityBeanType[])localBeans.toArray(new EntityBeanType[localBeans.size()]);
	}

	/**
	 * Exact full-name lookup in classes; null when absent.
	 */
	private Class namedClass(String className) {
		for (int i = 0; i < classes.size(); i++) {
			Class candidate = (Class)classes.get(i);
			if (candidate.getName().equals(className))
				return candidate;		    
		}
		return null;
	}

	/**
	 * Searches only entities with a local interface, so a remote-only entity gives null.
	 */
	private EntityBeanType namedLocalEntity(String ejbName) {
		EntityBeanType[] entityDescs = localEntityBeans();
		for (int i = 0; i < entityDescs.length; i++) {
			EntityBeanType entityDesc = entityDescs[i];
			if (ejbName.equals(entityDesc.getEjbName().getValue()))
				return entityDesc;		    
		}
		return null;
	}
	
	/**
	 * Loads the home by name and returns the first parameter type of the first findByPrimaryKey
	 * found. Load failures are printed; a missing method, or one with no parameters, ends in a
	 * JeusRuntimeException.
	 */
	private Class getPKClassNameFromHomeInterface(String homeName) {
		String findMethodName = "findByPrimaryKey";		
		try {
			Class homeClass = classLoader.loadClass(homeName);
			Method[] methods = homeClass.getMethods();
			for (int i=0; i<methods.length; i++) {	
				Method method = methods[i];
				if (method.getName().equals(findMethodName)) {
					Class[] paramTypes = method.getParameterTypes();			
					logger.log(JeusMessage_Converter._6540_LEVEL, JeusMessage_Converter._6540 + paramTypes[0].getName() + "");
					return paramTypes[0];
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}		
		throw new JeusRuntimeException("The entity bean home class " + homeName + " does not contain findByPrimaryKey method");
	}
	
	
	/**
	 * Finds the component interface for a home. It starts from the return type of the first create
	 * or findByPrimaryKey in getMethods order. If classes contain types directly extending that
	 * return type, those in the home's package are considered: exactly one is returned, or among
	 * several the one named like the home without Home, so com.acme.AccountHome gives
	 * com.acme.Account. Otherwise the return type itself is returned.
	 */
	private Class getRemoteClassFromHomeClass(Class homeClass) {
		Class remoteClass = null;		
		
		//return type of create or findByPrimaryKey
		try {
			Method[] methods;
			if((methods = homeClass.getMethods()) != null) {
				for (int i=0; i<methods.length; i++) {	
					Method method = methods[i];
					String methodName = method.getName();
					if (methodName.equals("create") || methodName.equals("findByPrimaryKey")){
						remoteClass = method.getReturnType();
						break;
					}
				}
			}
		} catch (Exception ex) {
			
		}
	
		int index;
		ArrayList candidateClass = new ArrayList();
		String homePkg = homeClass.getName();
		if( (index = homePkg.lastIndexOf('.')) != -1)
			homePkg = homePkg.substring(0, index);

		for (int i = 0; i < classes.size(); i++) {
		    Class tmpClass = (Class)classes.get(i);
			// Only direct super-interfaces count; a type extending the return type through another
			// interface is not a candidate.
			if (extendsInterface(tmpClass, remoteClass)) {
			    candidateClass.add(tmpClass);
			}
		}
		
		if (candidateClass.size() != 0) {
			String homeClassName = homeClass.getName();
			logger.log(JeusMessage_Converter._6541_LEVEL, JeusMessage_Converter._6541, homeClassName);
			//keep the candidates in the same package as the home interface
			ArrayList candidateClass2 = new ArrayList();
			for(int i=0; i<candidateClass.size(); i++) {
			    Class tmpClass = (Class)candidateClass.get(i);
				String remotePkg = tmpClass.getName();
				if( (index = remotePkg.lastIndexOf('.')) != -1)
					remotePkg = remotePkg.substring(0, index);
					
				if (homePkg.equals(remotePkg))
					candidateClass2.add(tmpClass);
			}
			
			// exactly one candidate in the same package
			if(candidateClass2.size() == 1) {
				Class guessClass = (Class)candidateClass2.get(0);
                logger.log(JeusMessage_Converter._6542_LEVEL, JeusMessage_Converter._6542, new Object[]{guessClass.getName(), homeClassName}); 
				return guessClass;
			} else if(candidateClass2.size() > 1) {
				// pick the candidate named like the home interface without "Home"
				String guessClassName = homeClassName.substring(0, homeClassName.lastIndexOf("Home"));
				for(int i=0; i<candidateClass2.size(); i++) {
				    Class candidate = (Class)candidateClass2.get(i);
					if(candidate.getName().equals(guessClassName)) {
						logger.log(JeusMessage_Converter._6542_LEVEL, JeusMessage_Converter._6542, new Object[]{guessClassName, homeClassName});
						return candidate;
					}
				}		
			}
        } 
		return remoteClass;
	}

	/**
	 * Checks only the interfaces son declares directly, not their ancestors or those of a
	 * superclass; parent must not be null.
	 */
	private boolean extendsInterface(Class son, Class parent) {
		Class[] interfaces = son.getInterfaces();
		for (int i=0; i<interfaces.length; i++) {
			Class anInterface = interfaces[i];
			if (parent.equals(anInterface))
				return true;
		}
		return false;
	}
	
	/**
	 * CMP 1.x: each public field, inherited or declared, except an EntityContext becomes a
	 * cmp-field. The primkey-field is the configured value when there is one, else the first field
	 * whose type is the key class or a subclass. With key class Integer and public fields ctx, id
	 * and name, the cmp-fields are id and name and the primkey-field is id.
	 */
	private void setCMPFieldsForCMP11(EntityBeanType beanType, Class beanClass, ObjectFactory objectFactory, Class pkClass) throws JAXBException {
		
		boolean needPKField = true;
		CmpFieldType fieldType;
		
		String pkField = getStringDefaultValue(KEY_PRIMKEY_FIELD, null);
		// needPKField starts true, so this block runs whenever getStringDefaultValue yields a
		// value, and that value then blocks detection from the fields.
		if(needPKField && pkField != null) {			
			beanType.setPrimkeyField(makeEjbJarString(pkField));
            logger.log(JeusMessage_Converter._6540_LEVEL, JeusMessage_Converter._6540, pkField);
			needPKField = false;
		}
		
		Field[] fields = beanClass.getFields();
		for(int j=0; j<fields.length; j++) {			
			Class fieldClass = (fields[j]).getType();

			if (!EntityContext.class.isAssignableFrom(fieldClass)) {
				String fieldName = (fields[j]).getName();
				
				//CmpfieldType setting
				fieldType = objectFactory.createCmpFieldType();
				JavaIdentifierType field = objectFactory.createJavaIdentifierType();
				field.setValue(fieldName);
				fieldType.setFieldName(field);
				
				beanType.getCmpField().add(fieldType);					

				if (needPKField && pkClass.isAssignableFrom(fieldClass)) {					
					logger.log(JeusMessage_Converter._6543_LEVEL, JeusMessage_Converter._6543, fieldName);
					beanType.setPrimkeyField(makeEjbJarString(fieldName));
					needPKField = false;
				}
				logger.log(JeusMessage_Converter._6544_LEVEL, JeusMessage_Converter._6544, fieldName);
			}
		}
	}

	/**
	 * CMP 2.x: each abstract public set method gives a cmp-field named from the rest of the method
	 * name via StringUtil.getLowerLeadString, and the first whose parameter fits the key class
	 * becomes primkey-field unless one is configured. Every finder other than findByPrimaryKey
	 * then gets a query.
	 */
	private void setCMPFieldsForCMP20(EntityBeanType beanType, Class beanClass, ObjectFactory objectFactory, Class pkClass, String schemaName) throws JAXBException {
		boolean needPKField = true;
		CmpFieldType fieldType;
		String pkField = getStringDefaultValue(KEY_PRIMKEY_FIELD, null);
		if(needPKField && pkField != null) {			
			beanType.setPrimkeyField(makeEjbJarString(pkField));
            logger.log(JeusMessage_Converter._6540_LEVEL, JeusMessage_Converter._6540, pkField);
			needPKField = false;
		}
		
		Method[] methods = beanClass.getMethods();
		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			String propertyName = method.getName(); 
	    
	    	if (propertyName.startsWith("set") && Modifier.isAbstract(method.getModifiers())) {
	    		Class[] paramTypes = method.getParameterTypes();	    		
				propertyName = StringUtil.getLowerLeadString(propertyName.substring(3)); 
				logger.log(JeusMessage_Converter._6544_LEVEL, JeusMessage_Converter._6544, propertyName);
				//CmpfieldType setting
				fieldType = objectFactory.createCmpFieldType();
				JavaIdentifierType field = objectFactory.createJavaIdentifierType();
				field.setValue(propertyName);
				fieldType.setFieldName(field);
				beanType.getCmpField().add(fieldType);				
				
				if (needPKField && pkClass.isAssignableFrom(paramTypes[0])) {
                    logger.log(JeusMessage_Converter._6543_LEVEL, JeusMessage_Converter._6543, propertyName);
					beanType.setPrimkeyField(makeEjbJarString(propertyName));
					needPKField = false;
				}
	    	} 
		}
		
		// The home must already be set on beanType, which is why setPersistenceType runs after
		// home and local-home are assigned.
		Method[] findMethods = getFindMethods(entityHome(beanType));
		for (int j = 0; j < findMethods.length; j++) {
			Method method1 = findMethods[j];
			QueryType queryType = objectFactory.createQueryType();
			QueryMethodType queryMethodType = objectFactory.createQueryMethodType();
			MethodNameType methodNameType = objectFactory.createMethodNameType();
			methodNameType.setValue(method1.getName());
			MethodParamsType methodParamsType = objectFactory.createMethodParamsType();			
			Class[] findParamTypes = method1.getParameterTypes();
			for (int k=0; k<findParamTypes.length; k++) {
				JavaTypeType javaType = objectFactory.createJavaTypeType();
				javaType.setValue(findParamTypes[k].getName());
				methodParamsType.getMethodParam().add(javaType);		
			}
			queryMethodType.setMethodParams(methodParamsType);
			queryMethodType.setMethodName(methodNameType);
			queryType.setQueryMethod(queryMethodType);
			XsdStringType xsdStringType = objectFactory.createXsdStringType();
			// Every generated query selects all objects of the schema, whatever the finder's
			// parameters: schema Account gives SELECT OBJECT(o) FROM Account AS o.
			xsdStringType.setValue("SELECT OBJECT(o) FROM " + schemaName + " AS o");
			queryType.setEjbQl(xsdStringType);
			beanType.getQuery().add(queryType);
		}
	}

	/**
	 * An abstract bean class is treated as CMP 2.x and also gets the abstract schema name; a
	 * concrete one as CMP 1.x. The version element is set after the fields are filled.
	 */
	private void setCMPVersion(EntityBeanType beanType, Class beanClass, ObjectFactory objectFactory, Class pkClass, String schemaName) throws JAXBException {
		
		CmpVersionType versionType = objectFactory.createCmpVersionType();
	    
	    //is cmp20
	    if (Modifier.isAbstract(beanClass.getModifiers())) {	    
	        //setCMPVersion
	        versionType.setValue("2.x");			
			//Abstract-Schema-Name
			JavaIdentifierType javaIdentifierType = objectFactory.createJavaIdentifierType();
			javaIdentifierType.setValue(schemaName);
			beanType.setAbstractSchemaName(javaIdentifierType);
			
			setCMPFieldsForCMP20(beanType, beanClass, objectFactory, pkClass, schemaName);
	    } else {
	        versionType.setValue("1.x");
	        setCMPFieldsForCMP11(beanType, beanClass, objectFactory, pkClass);
	    }
	    beanType.setCmpVersion(versionType);
	}
	
	
	/**
	 * Decides Bean versus Container by probing the bean class for a public ejbFindByPrimaryKey
	 * taking the declared primary key class. Any exception, including a missing method or a key
	 * class that fails to load, means Container and triggers CMP field generation; prim-key-class
	 * must already be set.
	 */
	private void setPersistenceType(EntityBeanType beanType, Class beanClass, String schemaName, ObjectFactory objectFactory, Class pkClass) throws JAXBException {
	    PersistenceTypeType persistenceTypeType = objectFactory.createPersistenceTypeType();
		
		//checking bean(findByPrimaryKey)
		try {
			Class primKeyClass = classLoader.loadClass(beanType.getPrimKeyClass().getValue());			
			Class[] params = {primKeyClass};
			beanClass.getMethod("ejbFindByPrimaryKey", params);
			//is Bean type
			persistenceTypeType.setValue("Bean");			
		} catch(Exception ex) {
			// not exist ejbFindByPrimaryKey
			//is Container type
			persistenceTypeType.setValue("Container");							
			setCMPVersion(beanType, beanClass, objectFactory, pkClass, schemaName);
		}		
		beanType.setPersistenceType(persistenceTypeType);
	}

	/**
	 * Returns the home's methods whose names start with find, except findByPrimaryKey; each
	 * overload appears separately. A home that fails to load is printed and yields an empty array.
	 */
	private Method[] getFindMethods(String entityhome) {
		ArrayList methodArray = new ArrayList();
		Class homeClass;
		try {
			homeClass = classLoader.loadClass(entityhome);
			Method [] methods = homeClass.getMethods();

			for(int i = 0; i < methods.length; i++) {
				String methodName = methods[i].getName();

				if(methodName.startsWith("find") && !methodName.equals("findByPrimaryKey")) {
					methodArray.add(methods[i]);
				}
			}
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		
		return (Method[])methodArray.toArray(new Method[0]);
	}
	
	/**
	 * Adds object-management only when at least one pool, capacity or timeout key exists in p
	 * (per-bean or plain) or in the Ant map. Inside, each value is resolved on its own, so
	 * pool-min can come from Cart.bean-pool-min while pool-max comes from the Ant map.
	 */
	private void fillObjectManagement(JeusBeanType jeusBean, String ejbName) {
		if (hasProperty(KEY_BEAN_POOL_MIN, ejbName) || hasProperty(KEY_BEAN_POOL_MAX, ejbName)
				|| hasProperty(KEY_CONNECT_POOL_MIN, ejbName) || hasProperty(KEY_CONNECT_POOL_MAX, ejbName)
				|| hasProperty(KEY_CAPACITY, ejbName) || hasProperty(KEY_PASSIVATION_TIMEOUT, ejbName)
				|| hasProperty(KEY_DISCONNECT_TIMEOUT, ejbName)
				|| (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_BEAN_POOL_MIN))
				|| (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_BEAN_POOL_MAX))
				|| (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_CONNECT_POOL_MIN))
				|| (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_CONNECT_POOL_MAX))
				|| (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_CAPACITY))
				|| (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_PASSIVATION_TIMEOUT))
				|| (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_DISCONNECT_TIMEOUT))) {
			
			ObjectManagementType objectManagementType = ejbDDFactory.createObjectManagementType();
					
			// A bean pool element appears when either bound is available; a bound with no source
			// is left unset.
			if (hasProperty(KEY_BEAN_POOL_MIN, ejbName) || hasProperty(KEY_BEAN_POOL_MAX, ejbName)
					|| (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_BEAN_POOL_MIN)) 
					|| (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_BEAN_POOL_MAX))) {
				BeanPoolType beanPool = ejbDDFactory.createBeanPoolType();
				if (hasPropertyWithEjbName(KEY_BEAN_POOL_MIN, ejbName)) {
					beanPool.setPoolMin(getIntegerValue(KEY_BEAN_POOL_MIN, ejbName));
				} else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_BEAN_POOL_MIN)) {
					beanPool.setPoolMin(convertObjToInt(propertiesFromAntBuild.get(KEY_BEAN_POOL_MIN)));
				} else if (hasProperty(KEY_BEAN_POOL_MIN, ejbName)) {
					beanPool.setPoolMin(getIntegerValue(KEY_BEAN_POOL_MIN, ejbName));
				}
				if (hasPropertyWithEjbName(KEY_BEAN_POOL_MAX, ejbName)) {
					beanPool.setPoolMax(getIntegerValue(KEY_BEAN_POOL_MAX, ejbName));
				} else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_BEAN_POOL_MAX)) {
					beanPool.setPoolMax(convertObjToInt(propertiesFromAntBuild.get(KEY_BEAN_POOL_MAX)));
				}  else if (hasProperty(KEY_BEAN_POOL_MAX, ejbName)) {
					beanPool.setPoolMax(getIntegerValue(KEY_BEAN_POOL_MAX, ejbName));
				}
				objectManagementType.setBeanPool(beanPool);
			}
			
			if (hasProperty(KEY_CONNECT_POOL_MIN, ejbName) || hasProperty(KEY_CONNECT_POOL_MAX, ejbName)
					|| (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_CONNECT_POOL_MIN)) 
					|| (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_CONNECT_POOL_MAX))) {
				// The connection pool reuses BeanPoolType and is attached as the connect pool.
				BeanPoolType connectionPool = ejbDDFactory.createBeanPoolType();
				if (hasPropertyWithEjbName(KEY_CONNECT_POOL_MIN, ejbName)) {
					connectionPool.setPoolMin(getIntegerValue(KEY_CONNECT_POOL_MIN, ejbName));
				} else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_CONNECT_POOL_MIN)) {
					connectionPool.setPoolMin(convertObjToInt(propertiesFromAntBuild.get(KEY_CONNECT_POOL_MIN)));
				} else if (hasProperty(KEY_CONNECT_POOL_MIN, ejbName)) {
					connectionPool.setPoolMin(getIntegerValue(KEY_CONNECT_POOL_MIN, ejbName));
				}
				if (hasPropertyWithEjbName(KEY_CONNECT_POOL_MAX, ejbName)) {
					connectionPool.setPoolMax(getIntegerValue(KEY_CONNECT_POOL_MAX, ejbName));
				} else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_CONNECT_POOL_MAX)) {
					connectionPool.setPoolMax(convertObjToInt(propertiesFromAntBuild.get(KEY_CONNECT_POOL_MAX)));
				} else if (hasProperty(KEY_CONNECT_POOL_MAX, ejbName)) {
					connectionPool.setPoolMax(getIntegerValue(KEY_CONNECT_POOL_MAX, ejbName));
				}
				objectManagementType.setConnectPool(connectionPool);
			}
			
			if (hasPropertyWithEjbName(KEY_CAPACITY, ejbName)) {
				objectManagementType.setCapacity(getIntegerValue(KEY_CAPACITY, ejbName));
			} else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_CAPACITY)) {
				objectManagementType.setCapacity(convertObjToInt(propertiesFromAntBuild.get(KEY_CAPACITY)));
			} else if (hasProperty(KEY_CAPACITY, ejbName)) {
				objectManagementType.setCapacity(getIntegerValue(KEY_CAPACITY, ejbName));
			}
			
			// Timeouts are parsed as long from p; an Ant value must already be a Long object.
			if (hasPropertyWithEjbName(KEY_PASSIVATION_TIMEOUT, ejbName)) {
				objectManagementType.setPassivationTimeout(getLongValue(KEY_PASSIVATION_TIMEOUT, ejbName));
			} else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_PASSIVATION_TIMEOUT)) {
				objectManagementType.setPassivationTimeout(convertObjToLong(propertiesFromAntBuild.get(KEY_PASSIVATION_TIMEOUT)));
			} else if (hasProperty(KEY_PASSIVATION_TIMEOUT, ejbName)) {
				objectManagementType.setPassivationTimeout(getLongValue(KEY_PASSIVATION_TIMEOUT, ejbName));
			}
			
			if (hasPropertyWithEjbName(KEY_DISCONNECT_TIMEOUT, ejbName)) {
				objectManagementType.setDisconnectTimeout(getLongValue(KEY_DISCONNECT_TIMEOUT, ejbName));
			} else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_DISCONNECT_TIMEOUT)) {
				objectManagementType.setDisconnectTimeout(convertObjToLong(propertiesFromAntBuild.get(KEY_DISCONNECT_TIMEOUT)));
			} else if (hasProperty(KEY_DISCONNECT_TIMEOUT, ejbName)) {
				objectManagementType.setDisconnectTimeout(getLongValue(KEY_DISCONNECT_TIMEOUT, ejbName));
			}
			
			jeusBean.setObjectManagement(objectManagementType);
		}
	}
	
	/**
	 * cm-persistence-optimize is added only when subengine-type, init-caching or fetch-size exists
	 * in any source; the subengine text is converted through SubengineTypeType.fromValue.
	 */
	private void fillCmPersistenceOptimize(JeusBeanType jeusBean, String ejbName) {
		if (hasProperty(KEY_SUBENGINE_TYPE, ejbName) || hasProperty(KEY_INIT_CACHING, ejbName)
				|| hasProperty(KEY_FETCH_SIZE, ejbName)
				|| (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_SUBENGINE_TYPE))
				|| (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_INIT_CACHING))
				|| (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_FETCH_SIZE))) {
			CmPersistenceOptimizeType cmPersistenceOptimizeType = ejbDDFactory.createCmPersistenceOptimizeType();			
			if (hasPropertyWithEjbName(KEY_SUBENGINE_TYPE, ejbName)) {
				cmPersistenceOptimizeType.setSubengineType(SubengineTypeType.fromValue(getStringValue(KEY_SUBENGINE_TYPE, ejbName)));
			} else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_SUBENGINE_TYPE)) {
				cmPersistenceOptimizeType.setSubengineType(SubengineTypeType.fromValue(convertObjToString(propertiesFromAntBuild.get(KEY_SUBENGINE_TYPE))));
			} else if (hasProperty(KEY_SUBENGINE_TYPE, ejbName)) {
				cmPersistenceOptimizeType.setSubengineType(SubengineTypeType.fromValue(getStringValue(KEY_SUBENGINE_TYPE, ejbName)));	
			}	
			
			if (hasPropertyWithEjbName(KEY_INIT_CACHING, ejbName)) {
				cmPersistenceOptimizeType.setInitCaching(getBooleanValue(KEY_INIT_CACHING, ejbName));
			} else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_INIT_CACHING)) {
				cmPersistenceOptimizeType.setInitCaching(convertObjToBoolean(propertiesFromAntBuild.get(KEY_INIT_CACHING)));
			} else if (hasProperty(KEY_INIT_CACHING, ejbName)) {
				cmPersistenceOptimizeType.setInitCaching(getBooleanValue(KEY_INIT_CACHING, ejbName));
			}
			
			if (hasPropertyWithEjbName(KEY_FETCH_SIZE, ejbName)) {
				cmPersistenceOptimizeType.setFetchSize(getIntegerValue(KEY_FETCH_SIZE, ejbName));
			} else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_FETCH_SIZE)) {
				cmPersistenceOptimizeType.setFetchSize(convertObjToInt(propertiesFromAntBuild.get(KEY_FETCH_SIZE)));
			} else if (hasProperty(KEY_FETCH_SIZE, ejbName)) {
				cmPersistenceOptimizeType.setFetchSize(getIntegerValue(KEY_FETCH_SIZE, ejbName));
			}			
					
			jeusBean.setCmPersistenceOptimize(cmPersistenceOptimizeType);
		}
	}

	/**
	 * schema-info needs both db-vendor and datasource-name from the same source: both found in p
	 * (prefixed or plain) or both in the Ant map. One in p and the other only in the Ant map gives
	 * no schema-info.
	 */
	private void fillSchemaInfo(JeusBeanType jeusBean, EntityBeanType bean, String ejbName) {
		if ((hasProperty(KEY_DB_VENDOR, ejbName) && hasProperty(KEY_DATASOURCE_NAME, ejbName))
				|| (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_DB_VENDOR)
				&& propertiesFromAntBuild.containsKey(KEY_DATASOURCE_NAME))) {

			SchemaInfoType schemaInfoType = ejbDDFactory.createSchemaInfoType();		
			
			if (hasPropertyWithEjbName(KEY_TABLE_NAME, ejbName)) {
				schemaInfoType.setTableName(getStringValue(KEY_TABLE_NAME, ejbName));
			} else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_TABLE_NAME)) {
				schemaInfoType.setTableName(convertObjToString(propertiesFromAntBuild.get(KEY_TABLE_NAME)));
			} else if (hasProperty(KEY_TABLE_NAME, ejbName)) {
				schemaInfoType.setTableName(getStringValue(KEY_TABLE_NAME, ejbName));
			}	
			
			// Each cmp-field is mapped to a column of the same name, so field balance maps to
			// column balance.
			List cmpFields = bean.getCmpField();
			for (int j=0; j<cmpFields.size(); j++) {
				CmpFieldType cmpFieldType = (CmpFieldType) cmpFields.get(j);
				CmFieldType cmFieldType = ejbDDFactory.createCmFieldType();				
				
				schemaInfoType.getCmField().add(cmFieldType);
				cmFieldType.setField(cmpFieldType.getFieldName().getValue());
				cmFieldType.setColumnName(cmpFieldType.getFieldName().getValue());
			}
			
			//creatingTableString
			if (hasPropertyWithEjbName(KEY_CREATING_TABLE, ejbName)) {
				// A per-bean value ends the chain even when it is none or unrecognized, so the Ant
				// or plain value is then never consulted.
				String creatingTable = getStringValue(KEY_CREATING_TABLE, ejbName);			
				if (!creatingTable.equalsIgnoreCase(VALUE_NONE)) {
					if (creatingTable.equalsIgnoreCase(VALUE_USE_EXISTING)) { 
						CreatingTableType creatingTableType = ejbDDFactory.createCreatingTableType();
						creatingTableType.setUseExistingTable(ejbDDFactory.createEmptyType());
						schemaInfoType.setCreatingTable(creatingTableType);
					} else if (creatingTable.equalsIgnoreCase(VALUE_FORCE_CREATE)) {
						CreatingTableType creatingTableType = ejbDDFactory.createCreatingTableType();
						creatingTableType.setForceCreatingTable(ejbDDFactory.createEmptyType());
						schemaInfoType.setCreatingTable(creatingTableType);
					} else {
						logger.log(JeusMessage_Converter._6553_LEVEL, JeusMessage_Converter._6553, creatingTable);
					}
				}
			} else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_CREATING_TABLE)) {
				String creatingTable = convertObjToString(propertiesFromAntBuild.get(KEY_CREATING_TABLE));			
				if (!creatingTable.equalsIgnoreCase(VALUE_NONE)) {
					if (creatingTable.equalsIgnoreCase(VALUE_USE_EXISTING)) { 
						CreatingTableType creatingTableType = ejbDDFactory.createCreatingTableType();
						creatingTableType.setUseExistingTable(ejbDDFactory.createEmptyType());
						schemaInfoType.setCreatingTable(creatingTableType);
					} else if (creatingTable.equalsIgnoreCase(VALUE_FORCE_CREATE)) {
						CreatingTableType creatingTableType = ejbDDFactory.createCreatingTableType();
						creatingTableType.setForceCreatingTable(ejbDDFactory.createEmptyType());
						schemaInfoType.setCreatingTable(creatingTableType);
					} else {
						logger.log(JeusMessage_Converter._6553_LEVEL, JeusMessage_Converter._6553, creatingTable);
					}
				}
			} else if (hasProperty(KEY_CREATING_TABLE, ejbName)) {
				String creatingTable = getStringValue(KEY_CREATING_TABLE, ejbName);			
				if (!creatingTable.equalsIgnoreCase(VALUE_NONE)) {
					if (creatingTable.equalsIgnoreCase(VALUE_USE_EXISTING)) { 
						CreatingTableType creatingTableType = ejbDDFactory.createCreatingTableType();
						creatingTableType.setUseExistingTable(ejbDDFactory.createEmptyType());
						schemaInfoType.setCreatingTable(creatingTableType);
					} else if (creatingTable.equalsIgnoreCase(VALUE_FORCE_CREATE)) {
						CreatingTableType creatingTableType = ejbDDFactory.createCreatingTableType();
						creatingTableType.setForceCreatingTable(ejbDDFactory.createEmptyType());
						schemaInfoType.setCreatingTable(creatingTableType);
					} else {
						logger.log(JeusMessage_Converter._6553_LEVEL, JeusMessage_Converter._6553, creatingTable);
					}
				}
			}	
				
			// From p the value is parsed with Boolean.valueOf, so only true in any letter case
			// enables it; from the Ant map it must be a Boolean object.
			if (hasPropertyWithEjbName(KEY_DELETING_TABLE, ejbName)) {
				schemaInfoType.setDeletingTable(getBooleanValue(KEY_DELETING_TABLE, ejbName));
			} else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_DELETING_TABLE)) {
				schemaInfoType.setDeletingTable(convertObjToBoolean(propertiesFromAntBuild.get(KEY_DELETING_TABLE)));
			} else if (hasProperty(KEY_DELETING_TABLE, ejbName)) {
				schemaInfoType.setDeletingTable(getBooleanValue(KEY_DELETING_TABLE, ejbName));
			}
						
			// The vendor text is converted through DbVendorType.fromValue.
			if (hasPropertyWithEjbName(KEY_DB_VENDOR, ejbName)) {
				schemaInfoType.setDbVendor(DbVendorType.fromValue(getStringValue(KEY_DB_VENDOR, ejbName)));
			} else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_DB_VENDOR)) {
				schemaInfoType.setDbVendor(DbVendorType.fromValue(convertObjToString(propertiesFromAntBuild.get(KEY_DB_VENDOR))));
			} else if (hasProperty(KEY_DB_VENDOR, ejbName)) {
				schemaInfoType.setDbVendor(DbVendorType.fromValue(getStringValue(KEY_DB_VENDOR, ejbName)));
			}
				
			if (hasPropertyWithEjbName(KEY_DATASOURCE_NAME, ejbName)) {
				schemaInfoType.setDataSourceName(getStringValue(KEY_DATASOURCE_NAME, ejbName));
			} else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_DATASOURCE_NAME)) {
				schemaInfoType.setDataSourceName(convertObjToString(propertiesFromAntBuild.get(KEY_DATASOURCE_NAME)));
			} else if (hasProperty(KEY_DATASOURCE_NAME, ejbName)) {
				schemaInfoType.setDataSourceName(getStringValue(KEY_DATASOURCE_NAME, ejbName));
			}
							
			jeusBean.setSchemaInfo(schemaInfoType);
		}
	}
	
	/**
	 * Applies to every entity bean; the engine name is converted through EngineType.valueOf.
	 */
	private void fillPersistenceOptimize(JeusBeanType jeusBean, String ejbName) {
		if (hasPropertyWithEjbName(KEY_ENGINE_TYPE, ejbName)) {
			PersistenceOptimizeType persistenceOptimizeType = ejbDDFactory.createPersistenceOptimizeType();
			persistenceOptimizeType.setEngineType(EngineType.valueOf(getStringValue(KEY_ENGINE_TYPE, ejbName)));
			jeusBean.setPersistenceOptimize(persistenceOptimizeType);
		}
		else if (propertiesFromAntBuild != null && propertiesFromAntBuild.containsKey(KEY_ENGINE_TYPE)) {
			PersistenceOptimizeType persistenceOptimizeType = ejbDDFactory.createPersistenceOptimizeType();
			persistenceOptimizeType.setEngineType(EngineType.valueOf(convertObjToString(propertiesFromAntBuild.get(KEY_ENGINE_TYPE))));
			jeusBean.setPersistenceOptimize(persistenceOptimizeType);
		} else if (hasProperty(KEY_ENGINE_TYPE, ejbName)) {
			PersistenceOptimizeType persistenceOptimizeType = ejbDDFactory.createPersistenceOptimizeType();
			persistenceOptimizeType.setEngineType(EngineType.valueOf(getStringValue(KEY_ENGINE_TYPE, ejbName)));
			jeusBean.setPersistenceOptimize(persistenceOptimizeType);
		} 
	}

	/**
	 * Adds one relation map per named ejb relation, each with the two role names in order; unnamed
	 * relations are logged and skipped. Each relation must have at least two roles carrying names
	 * and multiplicities. A relation with Many on both sides also gets a table name:
	 * Student-Course becomes student_course.
	 */
	private void setJeusRelations(JeusEjbDdType ejbDD) throws JAXBException {
		RelationshipsType relationshipsType = ejbJar.getRelationships();
		if (relationshipsType == null) return;
		List ejbRelations = relationshipsType.getEjbRelation();
		for (int i = 0; i < ejbRelations.size(); i++) {
			EjbRelationType ejbRelation = (EjbRelationType)ejbRelations.get(i);
						
			if(ejbRelation.getEjbRelationName() == null) {
			    logger.log(JeusMessage_Converter._6545_LEVEL, JeusMessage_Converter._6545);
				continue;
			}
			
			EjbRelationMapType ejbRelationMapType = ejbDDFactory.createEjbRelationMapType();					
			ejbDD.getEjbRelationMap().add(ejbRelationMapType);			
			ejbRelationMapType.setRelationName(ejbRelation.getEjbRelationName().getValue());
			
			EjbRelationshipRoleType[] roles = ejbRelation.getEjbRelationshipRole().toArray(new EjbRelationshipRoleType[0]);
			EjbRelationshipRoleType ejbRole = roles[0];
			
			//added jeusRelationType
			JeusRelationshipRoleType ejbRelationDesc = ejbDDFactory.createJeusRelationshipRoleType();			
			ejbRelationMapType.getJeusRelationshipRole().add(ejbRelationDesc);
			ejbRelationDesc.setRelationshipRoleName(ejbRole.getEjbRelationshipRoleName().getValue());
			
			EjbRelationshipRoleType ejbRole1 = roles[1];
			
			String multiplicity = ejbRole.getMultiplicity().getValue();
			String multiplicity1 = ejbRole1.getMultiplicity().getValue();
			
			JeusRelationshipRoleType ejbRelationDesc1 = ejbDDFactory.createJeusRelationshipRoleType();
			ejbRelationMapType.getJeusRelationshipRole().add(ejbRelationDesc1);
			
			ejbRelationDesc1.setRelationshipRoleName(ejbRole1.getEjbRelationshipRoleName().getValue());							
			
			if (multiplicity.equalsIgnoreCase("Many") && multiplicity1.equalsIgnoreCase("Many")) {
				String tableName = ejbRelation.getEjbRelationName().getValue().toLowerCase();
				ejbRelationMapType.setTableName(tableName.replace('-', '_'));				
			}
		}	
	}

	/**
	 * Prefers the per-bean key and falls back to the plain key; the value is trimmed and parsed as
	 * a decimal int, so non-numeric text throws NumberFormatException. Callers test presence first
	 * with hasProperty or hasPropertyWithEjbName.
	 */
	private int getIntegerValue(String propertyName, String ejbName) {
		if (ejbName != null) {
			String propertyNameWithEjbName = ejbName + SEPARATOR_EJBNAME_KEY + propertyName;
			if (p.containsKey(propertyNameWithEjbName)) {
				String value = ((String) p.get(propertyNameWithEjbName)).trim();
				return (Integer.valueOf(value)).intValue();
			}
		} 
		String value = ((String) p.get(propertyName)).trim();
		return (Integer.valueOf(value)).intValue();
	}
	
	/**
	 * Returns the trimmed per-bean value when present, else the trimmed plain value, without
	 * placeholder substitution.
	 */
	private String getStringValue(String propertyName, String ejbName) {
		if (ejbName != null) {
			String propertyNameWithEjbName = ejbName + SEPARATOR_EJBNAME_KEY + propertyName;
			if (p.containsKey(propertyNameWithEjbName)) {
				return ((String) p.get(propertyNameWithEjbName)).trim();
			}
		} 
		return ((String) p.get(propertyName)).trim();
	}
	
	/**
	 * Resolves the value like the two-argument form, then replaces each placeholder in both
	 * spellings. With ejbClass com.acme.CartBean and module shop, %{module-name}/%{EJB-CLASS}
	 * becomes shop/CartBean and %{ejb-fqn} becomes com.acme.CartBean.
	 */
	private String getStringValue(String propertyName, String ejbName, String ejbClass, String moduleName) {
		String value;
		
		String propertyNameWithEjbName = ejbName + SEPARATOR_EJBNAME_KEY + propertyName;
		
		if (p.containsKey(propertyNameWithEjbName)) {
			value = ((String)p.get(propertyNameWithEjbName)).trim();
		} else {
			value = ((String)p.get(propertyName)).trim();
		}
		
		if(value.contains(SMALL_EJB_NAME)) {
			value = value.replace(SMALL_EJB_NAME, ejbName);
		}
		
		if(value.contains(BIG_EJB_NAME)) {
			value = value.replace(BIG_EJB_NAME, ejbName);
		}
		
		if(value.contains(SMALL_EJB_FQN)) {
			value = value.replace(SMALL_EJB_FQN, ejbClass);
		}

		if(value.contains(BIG_EJB_FQN)) {
			value = value.replace(BIG_EJB_FQN, ejbClass);
		}
		
		if(value.contains(SMALL_EJB_CLASS)) {
			value = value.replace(SMALL_EJB_CLASS, removePackageName(ejbClass));
		}
		
		if(value.contains(BIG_EJB_CLASS)) {
			value = value.replace(BIG_EJB_CLASS, removePackageName(ejbClass));
		}
		
		if(value.contains(SMALL_MODULE_NAME)) {
			value = value.replace(SMALL_MODULE_NAME, moduleName);
		}
		
		if(value.contains(BIG_MODULE_NAME)) {
			value = value.replace(BIG_MODULE_NAME, moduleName);
		}
		
		return value;
	}
	
	/**
	 * Same lookup as getIntegerValue, parsed as a long.
	 */
	private long getLongValue(String propertyName, String ejbName) {
		if (ejbName != null) {
			String propertyNameWithEjbName = ejbName + SEPARATOR_EJBNAME_KEY + propertyName;
			if (p.containsKey(propertyNameWithEjbName)) {
				String value = ((String) p.get(propertyNameWithEjbName)).trim();
				return (Long.valueOf(value)).longValue();
			}
		} 
		String value = ((String)p.get(propertyName)).trim();
		return (Long.valueOf(value)).longValue();
	}
	
	/**
	 * Boolean.valueOf yields true only for true in any letter case; any other text, such as yes or
	 * 1, gives false.
	 */
	private boolean getBooleanValue(String propertyName, String ejbName) {
		if (ejbName != null) {
			String propertyNameWithEjbName = ejbName + SEPARATOR_EJBNAME_KEY + propertyName;
			if (p.containsKey(propertyNameWithEjbName)) {
				String value = ((String)p.get(propertyNameWithEjbName)).trim();
				return (Boolean.valueOf(value)).booleanValue();
			}
		} 
		String value = ((String)p.get(propertyName)).trim();
		return (Boolean.valueOf(value)).booleanValue();		
	}
	
	/**
	 * True when either the per-bean or the plain key exists, so a caller that already failed
	 * hasPropertyWithEjbName is in effect testing only the plain key. A null p counts as no
	 * property.
	 */
	private boolean hasProperty(String propertyName, String ejbName) {
		if (p == null) return false;

		if (ejbName != null) {
			String propertyNameWithEjbName = ejbName + SEPARATOR_EJBNAME_KEY + propertyName;
			if (p.containsKey(propertyNameWithEjbName)) {
				return true;
			}
		} 
		return p.containsKey(propertyName);
	}
	
	/**
	 * Only the per-bean key counts; a null p or ejbName gives false.
	 */
	private boolean hasPropertyWithEjbName(String propertyName, String ejbName) {
		if (p == null || ejbName == null) return false;
		
		propertyName = ejbName + SEPARATOR_EJBNAME_KEY + propertyName;
		return p.containsKey(propertyName);
	}
	
	/**
	 * Null for any object that is not one of the three bean types.
	 */
	private String getEjbNameFromObject(Object o) {
		String ejbName = null;
		
		if (o instanceof MessageDrivenBeanType) {
			ejbName = ((MessageDrivenBeanType)o).getEjbName().getValue();
		} else if (o instanceof SessionBeanType) {
			ejbName = ((SessionBeanType)o).getEjbName().getValue();
		} else if (o instanceof EntityBeanType) {
			ejbName = ((EntityBeanType)o).getEjbName().getValue();
		}
		return ejbName;
	}
	
	private String getEjbClassFromObject(Object o) {
		String ejbClass = null;
		
		if (o instanceof MessageDrivenBeanType) {
			ejbClass = ((MessageDrivenBeanType)o).getEjbClass().getValue();
		} else if (o instanceof SessionBeanType) {
			ejbClass = ((SessionBeanType)o).getEjbClass().getValue();
		} else if (o instanceof EntityBeanType) {
			ejbClass = ((EntityBeanType)o).getEjbClass().getValue();
		}
		return ejbClass;
	}
	
	/**
	 * Prints a line tagged with a fixed prefix to standard output.
	 */
	static void p(String s) { 
		System.out.println("[EJBDDInit-EJB]: " + s);
	}

	/**
	 * com.acme.CartBean gives CartBean; a name without a dot is returned unchanged.
	 */
	private String removePackageName(String ejbClass) {
		String simpleEjbClass;
		
		int lastSeperatorIndex = ejbClass.lastIndexOf(".");
		
		if(lastSeperatorIndex != -1) {
			simpleEjbClass = ejbClass.substring(lastSeperatorIndex + 1);
		} else {
			simpleEjbClass = ejbClass;
		}
		
		return simpleEjbClass;
	}
	
	/**
	 * Stores the map itself; it must be set before initJeusDescriptor for its values to take part,
	 * and later changes to the map are seen by later builds.
	 */
	public void setPropertiesFromAntBuild(HashMap<String, Object> ddinitProperties) {
		propertiesFromAntBuild = ddinitProperties;
	}
	
	/* convert property values given by the Ant build */
	private boolean convertObjToBoolean(Object object) {
		// The value must be a Boolean object; a String such as true makes the cast throw
		// ClassCastException.
		return ((Boolean)object).booleanValue();
	}
	
	private int convertObjToInt(Object object) {
		// Requires an Integer object; a Long or a String fails the cast.
		return ((Integer)object).intValue();
	}
	
	private long convertObjToLong(Object object) {
		// Requires a Long object; an Integer fails the cast, so timeouts must be supplied as Long.
		return ((Long)object).longValue();
	}
	
	private String convertObjToString(Object object) {
		// Any object is accepted; its toString result is used as is.
		return object.toString();
	}
	
	/**
	 * Applies the same placeholder replacement as the four-argument getStringValue to an
	 * Ant-supplied value after converting it with toString.
	 */
	public String convertObjToString(Object object, String ejbName, String ejbClass, String moduleName) {
		String result = object.toString();
		
		if(result.contains(SMALL_EJB_NAME)) {
			result = result.replace(SMALL_EJB_NAME, ejbName);
		}
		
		if(result.contains(BIG_EJB_NAME)) {
			result = result.replace(BIG_EJB_NAME, ejbName);
		}
		
		if(result.contains(SMALL_EJB_FQN)) {
			result = result.replace(SMALL_EJB_FQN, ejbClass);
		}
	
		if(result.contains(BIG_EJB_FQN)) {
			result = result.replace(BIG_EJB_FQN, ejbClass);
		}
		
		if(result.contains(SMALL_EJB_CLASS)) {
			result = result.replace(SMALL_EJB_CLASS, removePackageName(ejbClass));
		}
		
		if(result.contains(BIG_EJB_CLASS)) {
			result = result.replace(BIG_EJB_CLASS, removePackageName(ejbClass));
		}
		
		if(result.contains(SMALL_MODULE_NAME)) {
			result = result.replace(SMALL_MODULE_NAME, moduleName);
		}
		
		if(result.contains(BIG_MODULE_NAME)) {
			result = result.replace(BIG_MODULE_NAME, moduleName);
		}
		
		return result;
	}
}
