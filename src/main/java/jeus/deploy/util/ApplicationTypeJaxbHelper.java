package jeus.deploy.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.enterprise.deploy.shared.ModuleType;
import javax.xml.bind.JAXBException;

import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.io.ApplicationDeploymentDescriptorFile;
import jeus.deploy.io.runtime.ApplicationRuntimeDDFile;
import jeus.xml.binding.j2ee.ObjectFactory;
import jeus.xml.binding.j2ee.PathType;
import jeus.xml.binding.j2ee.WebType;
import jeus.xml.binding.jeusDD.ApplicationType;

/**
 * Reads the descriptors of enterprise applications.
 */
public class ApplicationTypeJaxbHelper {
	/**
	 * The application.xml of the application. An application without one has a module for each
	 * archive at its top: a web module for a .war (its context root is the file name without the
	 * extension), a connector for a .rar, and for a .jar an application client or an EJB module,
	 * as its content tells.
	 */
	public static jeus.xml.binding.j2ee.ApplicationType getApplicationInfo(AbstractArchive archive)
			throws IOException, JAXBException {
		ApplicationDeploymentDescriptorFile file = new ApplicationDeploymentDescriptorFile();
		if (file.existsDescriptorFile(archive)) {
			return (jeus.xml.binding.j2ee.ApplicationType) file.getDeploymentDescriptor(archive);
		}
		ObjectFactory factory = new ObjectFactory();
		jeus.xml.binding.j2ee.ApplicationType application = factory.createApplication();
		Enumeration<String> entries = archive.entries();
		while (entries.hasMoreElements()) {
			String entry = entries.nextElement();
			if (entry.indexOf('/') >= 0) {
				continue;
			}
			String name = entry.toLowerCase();
			jeus.xml.binding.j2ee.ModuleType module = factory.createModuleType();
			if (name.endsWith(".war")) {
				WebType web = factory.createWebType();
				web.setWebUri(path(factory, entry));
				jeus.xml.binding.j2ee.String contextRoot = factory.createString();
				contextRoot.setValue(entry.substring(0, entry.length() - 4));
				web.setContextRoot(contextRoot);
				module.setWeb(web);
			} else if (name.endsWith(".rar")) {
				module.setConnector(path(factory, entry));
			} else if (name.endsWith(".jar")) {
				AbstractArchive jar = archive.getEmbeddedArchive(entry);
				ModuleType type;
				try {
					type = ModuleTypeResolver.getModuleType(jar);
				} finally {
					jar.close();
				}
				if (type == ModuleType.CAR) {
					module.setJava(path(factory, entry));
				} else if (type == ModuleType.EJB) {
					module.setEjb(path(factory, entry));
				} else {
					continue;
				}
			} else {
				continue;
			}
			application.getModule().add(module);
		}
		return application;
	}

	private static PathType path(ObjectFactory factory, String value) {
		PathType path = factory.createPathType();
		path.setValue(value);
		return path;
	}

	/**
	 * Reads a jeus-application-dd.xml.
	 */
	public static ApplicationType getApplicationDDInfo(InputStream is) throws IOException, JAXBException {
		return (ApplicationType) new ApplicationRuntimeDDFile().getDeploymentDescriptor(is);
	}
}
