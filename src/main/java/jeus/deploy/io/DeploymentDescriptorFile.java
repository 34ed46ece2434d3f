package jeus.deploy.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.xml.namespace.QName;

import jeus.deploy.archivist.ArchiveHelper;
import jeus.service.descriptor.DescriptorFile;
import jeus.xml.binding.NamespaceConverter;

/**
 * A standard (Java EE) deployment descriptor, bound with jeus.xml.binding.j2ee.
 */
public abstract class DeploymentDescriptorFile extends DescriptorFile {
	public static final String packageName = "jeus.xml.binding.j2ee";

	protected DeploymentDescriptorFile(String path, String fileName, String rootElement) {
		super(packageName, path, fileName);
		rootElementName = new QName(NamespaceConverter.JAVAEE_NS, rootElement);
	}

	/**
	 * Writes an alternative descriptor (the alt-dd of application.xml) into the module jar in
	 * place of the module's own.
	 *
	 * @return the entry name written
	 */
	public String setAltDD(InputStream altDD, JarOutputStream jos) throws IOException {
		String entryName = getDeploymentDescriptorPath();
		jos.putNextEntry(new ZipEntry(entryName));
		ArchiveHelper.copy(altDD, jos);
		jos.closeEntry();
		return entryName;
	}
}
