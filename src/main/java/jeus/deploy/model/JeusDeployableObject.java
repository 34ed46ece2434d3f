/*
 * Opens a module archive and decides its module type. The standard descriptor is parsed on first
 * use into a DDBeanRootImpl, and the path and text queries go to it. Entries and classes are
 * served from the same archive, which stays open for the object's life. Classes come from a class
 * loader that is created when first needed.
 */
package jeus.deploy.model;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.model.exceptions.DDBeanCreateException;
import javax.enterprise.deploy.shared.ModuleType;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.ArchiveHelper;
import jeus.deploy.util.ModuleTypeResolver;
import jeus.service.archive.ArchiveArrayClassLoader;

import org.w3c.dom.Document;

/**
 * A module file or directory given to a deployment tool, with its deployment descriptors.
 */
public class JeusDeployableObject implements DeployableObject {
	private final AbstractArchive archive;

	private final ModuleType type;

	private DDBeanRoot ddBeanRoot;

	private ClassLoader classLoader;

	/**
	 * The archive is closed only when type resolution throws or finds no type. Once a type is
	 * found, the archive stays open for getEntry, entries and class loading.
	 */
	public JeusDeployableObject(File module) throws IOException {
		this.archive = ArchiveHelper.openArchive(module.getAbsolutePath());
		ModuleType moduleType = null;
		try {
			moduleType = ModuleTypeResolver.getModuleType(archive);
		} finally {
			if (moduleType == null) {
				archive.close();
			}
		}
		this.type = moduleType;
		if (type == null) {
			throw new IOException(module + " is no module");
		}
	}

	@Override
	public ModuleType getType() {
		return type;
	}

	/**
	 * The standard descriptor of the module; null when the module has none.
	 */
	@Override
	public synchronized DDBeanRoot getDDBeanRoot() {
		// A parsed root is cached. A missing descriptor is not cached, so every call looks for the
		// file again.
		if (ddBeanRoot == null) {
			try {
				ddBeanRoot = getDDBeanRoot(getStandardDescriptorName());
			} catch (FileNotFoundException e) {
				return null;
			} catch (DDBeanCreateException e) {
				// A descriptor that exists but cannot be parsed becomes an unchecked exception,
				// because the interface method declares none.
				throw new IllegalStateException(e.getMessage(), e);
			}
		}
		return ddBeanRoot;
	}

	private String getStandardDescriptorName() {
		if (type == ModuleType.EAR) {
			return "META-INF/application.xml";
		} else if (type == ModuleType.WAR) {
			return "WEB-INF/web.xml";
		} else if (type == ModuleType.RAR) {
			return "META-INF/ra.xml";
		} else if (type == ModuleType.CAR) {
			return "META-INF/application-client.xml";
		}
		// Any type not matched above, in practice EJB, falls back to ejb-jar.xml.
		return "META-INF/ejb-jar.xml";
	}

	@Override
	public DDBeanRoot getDDBeanRoot(String filename) throws FileNotFoundException, DDBeanCreateException {
		// getEntry also returns null when reading fails, so an I/O error here is reported as
		// FileNotFoundException.
		InputStream is = getEntry(filename);
		if (is == null) {
			throw new FileNotFoundException(filename);
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness gives elements local names, which DDBeanImpl matches against
			// path steps in any namespace.
			factory.setNamespaceAware(true);
			// These three features stop the parser from loading external entities and external
			// DTDs, so a descriptor with a DOCTYPE parses from the archive's bytes alone.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(is);
			return new DDBeanRootImpl(document, this, filename);
		} catch (Exception e) {
			DDBeanCreateException ex = new DDBeanCreateException(filename + ": " + e.getMessage());
			// DDBeanCreateException takes only a message, so the cause is attached afterwards.
			ex.initCause(e);
			throw ex;
		} finally {
			try {
				// The entry stream is closed whether parsing succeeds or fails.
				is.close();
			} catch (IOException ignore) {
			}
		}
	}

	@Override
	public DDBean[] getChildBean(String xpath) {
		DDBeanRoot root = getDDBeanRoot();
		// A module without a standard descriptor answers path queries with an empty array rather
		// than null.
		return root == null ? new DDBean[0] : root.getChildBean(xpath);
	}

	@Override
	public String[] getText(String xpath) {
		DDBeanRoot root = getDDBeanRoot();
		return root == null ? new String[0] : root.getText(xpath);
	}

	/**
	 * Loads the class from the module, with the tool's classes as parent.
	 */
	@Override
	public synchronized Class getClassFromScope(String className) {
		if (classLoader == null) {
			// The module's archive is the only source of classes, with this class's loader as
			// parent.
			classLoader = ArchiveArrayClassLoader.createClassLoader(new AbstractArchive[] { archive },
					JeusDeployableObject.class.getClassLoader(), false, archive.getArchiveUri());
		}
		try {
			return classLoader.loadClass(className);
		} catch (ClassNotFoundException e) {
			// A class that cannot be found yields null rather than an exception.
			return null;
		}
	}

	@Override
	public String getModuleDTDVersion() {
		DDBeanRoot root = getDDBeanRoot();
		return root == null ? null : root.getDDBeanRootVersion();
	}

	@Override
	public Enumeration entries() {
		return archive.entries();
	}

	@Override
	public InputStream getEntry(String name) {
		try {
			return archive.getEntry(name);
		} catch (IOException e) {
			return null;
		}
	}
}
