/*
 * Builds a JAXB JeusWebDd object from a parsed XMLTree whose root is a jeus-web-dd element.
 * constructJAXBObject reads the children of the first context element one section at a time, and
 * each section that is present becomes a JAXB type made by the shared static ObjectFactory. Simple
 * values are copied only when present, and repeated child elements become lists in document order.
 * The user-log section goes through fillUserLog, which chooses console and/or file handlers from
 * the target value and builds them with the two handler helpers.
 */
package jeus.tool.converter.version.desctojaxb;

import java.util.Enumeration;

import javax.xml.bind.JAXBException;

import jeus.tool.common.WIOParameters;
import jeus.tool.common.xml.XMLConverter;
import jeus.tool.common.xml.XMLConverterException;
import jeus.tool.common.xml.XMLTree;
import jeus.tool.common.xml.XMLUtil;
import jeus.tool.converter.common.ValidString;
import jeus.util.message.JeusMessage_Converter;
import jeus.xml.binding.jeusDD.AddedClasspathType;
import jeus.xml.binding.jeusDD.AliasType;
import jeus.xml.binding.jeusDD.AliasingType;
import jeus.xml.binding.jeusDD.AllowIndexingType;
import jeus.xml.binding.jeusDD.AutoReloadType;
import jeus.xml.binding.jeusDD.ConsoleHandlerType;
import jeus.xml.binding.jeusDD.DenyDownloadType;
import jeus.xml.binding.jeusDD.EjbRefType;
import jeus.xml.binding.jeusDD.FileCachingType;
import jeus.xml.binding.jeusDD.FileHandlerType;
import jeus.xml.binding.jeusDD.HandlerType;
import jeus.xml.binding.jeusDD.JeusWebDd;
import jeus.xml.binding.jeusDD.JndiInfoType;
import jeus.xml.binding.jeusDD.JspEngineType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ResEnvRefType;
import jeus.xml.binding.jeusDD.ResRefType;
import jeus.xml.binding.jeusDD.RoleMappingType;
import jeus.xml.binding.jeusDD.RolePermissionType;
import jeus.xml.binding.jeusDD.UserLogType;

/**
 * Tree-to-JAXB converter for the web deployment descriptor. The string constants are the element
 * names looked up in the source tree, so renaming one changes which element is read.
 */
public class WEBDDJaxbConverter extends XMLConverter {
	public final static String JEUS_WEB_DD = "jeus-web-dd";
	
	public final static String CONTEXT = "context";
	
	public final static String CONTEXT_NAME = "context-name";	
	public final static String CONTEXT_PATH = "context-path";	
	public final static String USER_LOG = "user-log";	
	public final static String TARGET = "target";	
	public final static String BUFFER_SIZE = "buffer-size";	
	public final static String FILE_NAME = "file-name";
	public final static String VALID_DAY = "valid-day";
	public final static String ENABLE_JSP = "enable-jsp";
	public final static String WEBINF_FIRST = "webinf-first";
	public final static String AUTO_RELOAD = "auto-reload";
	public final static String ENABLE_RELOAD = "enable-reload";
	public final static String CHECK_ON_DEMAND = "check-on-demand";
	public final static String MAX_INSTANCE_POOL_SIZE = "max-instance-pool-size";
	public final static String ADDED_CLASS_PATH = "added-classpath";
	public final static String CLASS_PATH = "class-path";
	public final static String ALLOW_INDEXING = "allow-indexing";
	public final static String DIRECTORY = "directory";
	public final static String DENY_DOWNLOAD = "deny-download";
	public final static String FILE = "file";
	public final static String EXTENSION = "extension";
	public final static String ALIASING = "aliasing";
	public final static String ALIAS = "alias";
	public final static String ALIAS_NAME = "alias-name";
	public final static String REAL_PATH = "real-path";
	public final static String FILE_CACHING = "file-caching";
	public final static String MAX_CACHE_MEMORY = "max-cache-memory";
	public final static String MAX_IDLE = "max-idle-time";
	public final static String ROLE_MAPPING = "role-mapping";
	public final static String ROLE = "role";
	public final static String ROLE_NAME = "role-name";
	public final static String USER_NAME = "user-name";
	public final static String EJB_REF = "ejb-ref";
	public final static String RES_REF = "res-ref";
	public final static String RES_ENV_REF = "res-env-ref";
	public final static String JNDI_INFO = "jndi-info";
	public final static String REF_NAME = "ref-name";
	public final static String EXPORT_NAME = "export-name";
	public final static String URL_REWRITING = "url-rewriting";
	public final static String JSP_ENGINE = "jsp-engine";
	public final static String KEEP_GENERATED = "keep-generated";
	public final static String JAVA_COMPILER = "java-compiler";
	public final static String JSP_WORK_DIR = "jsp-work-dir";	
	public final static String COMPILE_OUTPUT_DIR = "compile-output-dir";
	public final static String COMPILER_OPTION = "compile-option";
	public final static String COMPILER_ENCODING = "compile-encoding";
	public final static String CHECK_INCLUDED_JSPFILE = "check-included-jspfile";

	/**
	 * STD_OUT and BOTH are user-log target values; fillUserLog compares them ignoring case, so
	 * "STDOUT" matches too.
	 */
	public final static String STD_OUT = "stdout";
	public final static String BOTH = "stdout:file";
	
	/**
	 * Passed as a string default to ValidString when buffer-size is absent, so it must stay
	 * parseable as an integer.
	 */
	public final static String DEFAULT_BUFFER_SIZE = "4096";
	
	/**
	 * One static factory creates every JAXB object in this class and is shared by all instances of
	 * the converter.
	 */
	public static ObjectFactory wedDDfactory = new ObjectFactory();
	
	/**
	 * Returns a filled JeusWebDd, an empty JeusWebDd when there is no context element, or null
	 * when the root element has any name other than jeus-web-dd. Each block below handles one
	 * optional child of context and leaves the matching JeusWebDd property untouched when that
	 * child is missing.
	 */
	public Object constructJAXBObject (XMLTree root) throws JAXBException, XMLConverterException {
		JeusWebDd jeusWebDd = wedDDfactory.createJeusWebDd();

		// The name test is case-sensitive, so a root named "Jeus-Web-DD" yields null rather than
		// an exception.
		if (!root.getName().equals(JEUS_WEB_DD))
			return null;

		// Only the first context element is read; any later context elements are ignored.
		XMLTree contextTree = root.getFirstElement(CONTEXT);

		if (contextTree != null) {
			String context_path = XMLUtil.getSubtreeValue(contextTree, CONTEXT_PATH);

			// A null value means the element was absent, so the setter is skipped and the property
			// stays unset instead of being set to null.
			if (context_path != null)
				jeusWebDd.setContextPath(context_path);
    		
			XMLTree userLogTree  =  contextTree.getFirstElement(USER_LOG); 
			if (userLogTree != null) {
				jeusWebDd.setUserLog(fillUserLog(userLogTree));
			}

			String enable_jsp = XMLUtil.getSubtreeValue(contextTree, ENABLE_JSP);
			
			if (enable_jsp != null)
				jeusWebDd.setEnableJsp(Boolean.valueOf(enable_jsp));
			
			String webinf_first = XMLUtil.getSubtreeValue(contextTree, WEBINF_FIRST);
			
			if (webinf_first != null)
				jeusWebDd.setWebinfFirst(Boolean.valueOf(webinf_first));
			
			XMLTree autoreloadTree  =  contextTree.getFirstElement(AUTO_RELOAD);
			if (autoreloadTree != null) {
                // The auto-reload object is attached even when neither enable-reload nor
                // check-on-demand is present.
                AutoReloadType autoReload = wedDDfactory.createAutoReloadType();
				
                String enable_reload = XMLUtil.getSubtreeValue(autoreloadTree, ENABLE_RELOAD);
                
				if (enable_reload != null)
                	autoReload.setEnableReload(Boolean.valueOf(enable_reload));
				
				String check_demand = XMLUtil.getSubtreeValue(autoreloadTree, CHECK_ON_DEMAND);
				
				if (check_demand != null)
					autoReload.setCheckOnDemand(Boolean.valueOf(check_demand));
			
				jeusWebDd.setAutoReload(autoReload);
			}

			String max_instance_pool = XMLUtil.getSubtreeValue(contextTree, MAX_INSTANCE_POOL_SIZE);
			
			if (max_instance_pool != null)
				jeusWebDd.setMaxInstancePoolSize(Integer.valueOf(max_instance_pool));

			XMLTree addClassPathTree  =  contextTree.getFirstElement(ADDED_CLASS_PATH); 
			if (addClassPathTree != null) {
				AddedClasspathType addedClassPath = wedDDfactory.createAddedClasspathType();
    			
				// Every class-path child's text is appended in document order, and duplicates are
				// kept.
				Enumeration tElements = addClassPathTree.getElements(CLASS_PATH).elements(); 
				
    			while (tElements.hasMoreElements()) {
    				XMLTree temp = (XMLTree) tElements.nextElement();

    				String path = temp.getValue();

    				addedClassPath.getClassPath().add(path);
    			}
    			
    			jeusWebDd.setAddedClasspath(addedClassPath);
			}
			

			XMLTree allIndex  =  contextTree.getFirstElement(ALLOW_INDEXING); 
			if (allIndex != null) {
				AllowIndexingType allowIndex = wedDDfactory.createAllowIndexingType();
    			
				// Each directory child adds one entry; an allow-indexing element with no directory
				// children still sets an empty list.
				Enumeration tElements = allIndex.getElements(DIRECTORY).elements();
				
    			while (tElements.hasMoreElements()) {
    				XMLTree temp = (XMLTree) tElements.nextElement();

    				String directory = temp.getValue();

    				allowIndex.getDirectory().add(directory);
    			}
    			
    			jeusWebDd.setAllowIndexing(allowIndex);
			}


			XMLTree denyDownTree  =  contextTree.getFirstElement(DENY_DOWNLOAD); 
			if (denyDownTree != null) {
				DenyDownloadType denyDownLoad = wedDDfactory.createDenyDownloadType();
				
				// file, extension and directory children go into three separate lists, so their
				// order relative to one another in the source is lost.
				Enumeration tElements = denyDownTree.getElements(FILE).elements();
				
    			while (tElements.hasMoreElements()) {
    				XMLTree temp = (XMLTree) tElements.nextElement();

    				String file = temp.getValue();

    				denyDownLoad.getFile().add(file);
    			}
    			
    			tElements = denyDownTree.getElements(EXTENSION).elements();
    			while (tElements.hasMoreElements()) {
    				XMLTree temp = (XMLTree) tElements.nextElement();

    				String extension = temp.getValue();

    				denyDownLoad.getExtension().add(extension);
    			}
    			
    			tElements = denyDownTree.getElements(DIRECTORY).elements();
    			while (tElements.hasMoreElements()) {
    				XMLTree temp = (XMLTree) tElements.nextElement();

    				String directory = temp.getValue();

    				denyDownLoad.getDirectory().add(directory);
    			}
    			
    			jeusWebDd.setDenyDownload(denyDownLoad);
			}      


			XMLTree aliasingTree  =  contextTree.getFirstElement(ALIASING); 
			if (aliasingTree != null) {
				AliasingType aliasing = wedDDfactory.createAliasingType();
				
				Enumeration tElements = aliasingTree.getElements(ALIAS).elements();
				
    			while (tElements.hasMoreElements()) {
    				XMLTree temp = (XMLTree) tElements.nextElement();
    				
    				// Each alias element gets its own AliasType. A missing alias-name or real-path
    				// leaves that field unset, but the alias is still added to the list.
    				AliasType aliasType = wedDDfactory.createAliasType();

    				String aliasName = XMLUtil.getSubtreeValue(temp, ALIAS_NAME);
    				if (aliasName != null)
    					aliasType.setAliasName(aliasName);

    				String realPath = XMLUtil.getSubtreeValue(temp, REAL_PATH);
    				if (realPath != null)
    					aliasType.setRealPath(realPath);


    				aliasing.getAlias().add(aliasType);
    			}
    			
    			jeusWebDd.setAliasing(aliasing);
			}

			
			XMLTree fileCachinTree  =  contextTree.getFirstElement(FILE_CACHING); 
			if (fileCachinTree != null) {
				FileCachingType fileCaching  = wedDDfactory.createFileCachingType(); 
				
				// max-cache-memory and max-idle-time follow the same rule as
				// max-instance-pool-size: they are copied only if present and parsed with
				// Integer.valueOf.
				String maxCacheMemory = XMLUtil.getSubtreeValue(fileCachinTree, MAX_CACHE_MEMORY);

				if (maxCacheMemory != null)
					fileCaching.setMaxCacheMemory(Integer.valueOf(maxCacheMemory));

				String maxIdleTime = XMLUtil.getSubtreeValue(fileCachinTree, MAX_IDLE);

				if (maxIdleTime != null)
					fileCaching.setMaxIdleTime(Integer.valueOf(maxIdleTime));

				// The directory children of file-caching fill their own list, separate from the
				// directory lists of allow-indexing and deny-download.
				Enumeration tElements = fileCachinTree.getElements(DIRECTORY).elements();

				while (tElements.hasMoreElements()) {
					XMLTree temp = (XMLTree) tElements.nextElement();

					String directory = temp.getValue();

					fileCaching.getDirectory().add(directory);
				}

				jeusWebDd.setFileCaching(fileCaching);
			}
			
			XMLTree rollMappingTree  =  contextTree.getFirstElement(ROLE_MAPPING); 
			if (rollMappingTree != null) {
				RoleMappingType rollMapping = wedDDfactory.createRoleMappingType();

				// Each role element becomes one RolePermissionType: role-name gives its role, and
				// every user-name child adds a principal, so a role with three user-name elements
				// gets three principals.
				Enumeration tElements = rollMappingTree.getElements(ROLE).elements();

				while (tElements.hasMoreElements()) {
					XMLTree temp = (XMLTree) tElements.nextElement();

					RolePermissionType rollPermiType = wedDDfactory.createRolePermissionType();

					String roleName = XMLUtil.getSubtreeValue(temp, ROLE_NAME);
					if (roleName != null)
						rollPermiType.setRole(roleName);

					Enumeration tElements1 = temp.getElements(USER_NAME).elements();

					while (tElements1.hasMoreElements()) {
						XMLTree temp1 = (XMLTree) tElements1.nextElement();

						String userName = temp1.getValue();

						rollPermiType.getPrincipal().add(userName);
					}
					rollMapping.getRolePermission().add(rollPermiType);
				}
				jeusWebDd.setRoleMapping(rollMapping);
			}
			
			XMLTree ejbRefTree  =  contextTree.getFirstElement(EJB_REF); 
			if (ejbRefTree != null) {
				EjbRefType ejbRef = wedDDfactory.createEjbRefType();
				// ejb-ref, res-ref and res-env-ref share this pattern, in which each jndi-info
				// child becomes a new JndiInfoType holding its optional ref-name and export-name.
				Enumeration tElements = ejbRefTree.getElements(JNDI_INFO).elements();

				while (tElements.hasMoreElements()) {
					XMLTree temp = (XMLTree) tElements.nextElement();
					JndiInfoType jndiInfoType = wedDDfactory.createJndiInfoType();

					String refName = XMLUtil.getSubtreeValue(temp, REF_NAME);
					if (refName != null)
						jndiInfoType.setRefName(refName);

					String exportName = XMLUtil.getSubtreeValue(temp, EXPORT_NAME);
					if (exportName != null)
						jndiInfoType.setExportName(exportName);

					ejbRef.getJndiInfo().add(jndiInfoType);
				}
				jeusWebDd.setEjbRef(ejbRef);
			}
			
			XMLTree resRefTree  =  contextTree.getFirstElement(RES_REF); 
			if (resRefTree != null) {
				ResRefType resRefType = wedDDfactory.createResRefType();

				// Same jndi-info mapping as ejb-ref, stored on the resource reference type.
				Enumeration tElements = resRefTree.getElements(JNDI_INFO).elements();

				while (tElements.hasMoreElements()) {
					XMLTree temp = (XMLTree) tElements.nextElement();
					JndiInfoType jndiInfoType = wedDDfactory.createJndiInfoType();

					String refName = XMLUtil.getSubtreeValue(temp, REF_NAME);
					if (refName != null)
						jndiInfoType.setRefName(refName);

					String exportName = XMLUtil.getSubtreeValue(temp, EXPORT_NAME);
					if (exportName != null)
						jndiInfoType.setExportName(exportName);

					resRefType.getJndiInfo().add(jndiInfoType);
				}
				jeusWebDd.setResRef(resRefType);				
			}
			
			XMLTree resEnvRefTree  =  contextTree.getFirstElement(RES_ENV_REF); 
			if (resEnvRefTree != null) {
				ResEnvRefType resEnvRefType = wedDDfactory.createResEnvRefType();

				// Same jndi-info mapping again, for resource environment references.
				Enumeration tElements = resEnvRefTree.getElements(JNDI_INFO).elements();

				while (tElements.hasMoreElements()) {
					XMLTree temp = (XMLTree) tElements.nextElement();
					JndiInfoType jndiInfoType = wedDDfactory.createJndiInfoType();

					String refName = XMLUtil.getSubtreeValue(temp, REF_NAME);
					if (refName != null)
						jndiInfoType.setRefName(refName);

					String exportName = XMLUtil.getSubtreeValue(temp, EXPORT_NAME);
					if (exportName != null)
						jndiInfoType.setExportName(exportName);

					resEnvRefType.getJndiInfo().add(jndiInfoType);
				}
				jeusWebDd.setResEnvRef(resEnvRefType);
			}
			
			// Because the default is "false", url-rewriting is set to false when the element is
			// absent, unlike the other boolean settings, which stay unset.
			String urlRewriting = XMLUtil.getSubtreeValueDefault(contextTree, URL_REWRITING, "false");
			if (urlRewriting != null)
				jeusWebDd.setUrlRewriting(Boolean.valueOf(urlRewriting));

			XMLTree jspEngineTree  =  contextTree.getFirstElement(JSP_ENGINE); 
			if (jspEngineTree != null) {
				JspEngineType jspEngineType  = wedDDfactory.createJspEngineType();
								
				// The result is cast to Boolean. keep-generated falls back to "true", while
				// check-included-jspfile below falls back to "false", so the two flags default in
				// opposite directions.
				Boolean keep_generated = (Boolean) ValidString.getProperTypeFromString(jspEngineTree, KEEP_GENERATED, 2, false, "true");
				if (keep_generated != null)
					jspEngineType.setKeepGenerated(keep_generated);
							
				// The string settings of jsp-engine are each copied only when present, with no
				// parsing or checking.
				String java_compiler = XMLUtil.getSubtreeValue(jspEngineTree, JAVA_COMPILER);
				if (java_compiler != null)
					jspEngineType.setJavaCompiler(java_compiler);
			
				String jsp_work_dir = XMLUtil.getSubtreeValue(jspEngineTree, JSP_WORK_DIR);
				if (jsp_work_dir != null)
					jspEngineType.setJspWorkDir(jsp_work_dir);
				
				String compile_output_dir = XMLUtil.getSubtreeValue(jspEngineTree, COMPILE_OUTPUT_DIR);
				if (compile_output_dir != null)
					jspEngineType.setCompileOutputDir(compile_output_dir);
			
				String compile_option = XMLUtil.getSubtreeValue(jspEngineTree, COMPILER_OPTION);
				if (compile_option != null)
					jspEngineType.setCompileOption(compile_option);
			
				String compile_encoding = XMLUtil.getSubtreeValue(jspEngineTree, COMPILER_ENCODING);
				if (compile_encoding != null)
					jspEngineType.setCompileEncoding(compile_encoding);
				
				// Cast to Boolean like keep-generated, with a "false" default.
				Boolean check_included_jspFile = (Boolean) ValidString.getProperTypeFromString(jspEngineTree, CHECK_INCLUDED_JSPFILE, 2, false, "false");
				if (check_included_jspFile != null)
					jspEngineType.setCheckIncludedJspfile(check_included_jspFile);
				
				// The jsp-engine object is attached whenever the element exists, even if none of
				// its children are present.
				jeusWebDd.setJspEngine(jspEngineType);	
			}
		}
		
		// The same object is returned whether or not any sections were filled.
		return jeusWebDd; 
	}
	
	/**
	 * The converter type code; getSystemID and getPublicID look up their identifiers with the same
	 * 1002, so the three must change together.
	 */
	public int getType() {
		return 1002;
	}

	public String getSystemID() {
		return WIOParameters.getSystemID(1002);
	}
	
	public String getPublicID() {
		return WIOParameters.getPublicID(1002);
	}
	
	public Object getUserObject(XMLTree root) throws XMLConverterException { return null; }
    
    public XMLTree constructXMLTree(Object input) { return null; }
	

	/**
	 * Builds the user-log setting with its level fixed at INFO and picks handlers from target. For
	 * example, "STDOUT:FILE" gives a console handler followed by a file handler, while "none"
	 * returns the UserLogType with only its level set and no handler.
	 */
	private UserLogType fillUserLog(XMLTree userLogTree) throws JAXBException, XMLConverterException			{
		UserLogType userLog = wedDDfactory.createUserLogType();

		userLog.setLevel("INFO");

		HandlerType handler = wedDDfactory.createHandlerType();

		// A missing target counts as stdout, so a bare user-log element produces a console
		// handler.
		String target = XMLUtil.getSubtreeValueDefault(userLogTree, TARGET, STD_OUT);

		if (target.equalsIgnoreCase(STD_OUT)) {
			handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillConsolHandler());
            userLog.setHandler(handler);
		} else if (target.equalsIgnoreCase("file") || target.equalsIgnoreCase("default")) {
			handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillFileHandler(userLogTree));
            userLog.setHandler(handler);
		} else if (target.equalsIgnoreCase(BOTH) || target.equalsIgnoreCase("default:stdout")
				|| target.equalsIgnoreCase("stdout:default") || target.equalsIgnoreCase("file:stdout")) {
			handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillConsolHandler());
			handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillFileHandler(userLogTree));
            userLog.setHandler(handler);
		} else if (target.equalsIgnoreCase("none")) {
			// no handler is set
		} else {
			// Any other value, such as "syslog", stops the whole conversion with message _6002,
			// which names the target element and the values "stdout|file".
			throw new XMLConverterException(JeusMessage_Converter._6002, new String[]{TARGET, STD_OUT+"|"+"file"});
		}

		return userLog;
	}

	/**
	 * The file-name, buffer-size and valid-day settings are read straight from the user-log
	 * element, not from a nested handler element.
	 */
	private FileHandlerType commonFillFileHandler(XMLTree userLogTree) throws JAXBException, XMLConverterException {
		FileHandlerType fileHandlerType = wedDDfactory.createHandlerTypeFileHandler();

		// The handler is named "file", and its file is the one file-name gives, when present.
		fileHandlerType.setName(FILE);
		String fileName = XMLUtil.getSubtreeValue(userLogTree, FILE_NAME);
		if (fileName != null)
			fileHandlerType.setFileName(fileName);

		// When buffer-size is absent, DEFAULT_BUFFER_SIZE supplies "4096", which becomes the
		// Integer 4096; the result is cast to Integer.
		Integer buffer_size  = (Integer) ValidString.getProperTypeFromString(userLogTree, BUFFER_SIZE, 0, false, DEFAULT_BUFFER_SIZE);
		if (buffer_size != null)
			fileHandlerType.setBufferSize(buffer_size);
		
		// When valid-day is absent, the string default "-1" is used and parsed the same way as
		// buffer-size.
		Integer valid_day = (Integer) ValidString.getProperTypeFromString(userLogTree, VALID_DAY, 0, false, "-1");
		if (valid_day != null)
			fileHandlerType.setValidDay(valid_day);

		return fileHandlerType;
	}

	/**
	 * Returns a new console handler named "console" with no other settings. A fresh instance is
	 * made on each call, so the combined target never shares one object.
	 */
	private ConsoleHandlerType commonFillConsolHandler() throws JAXBException {
		ConsoleHandlerType consoleHander = wedDDfactory.createHandlerTypeConsoleHandler();	

		consoleHander.setName("console");

		return consoleHander;
	}
}
