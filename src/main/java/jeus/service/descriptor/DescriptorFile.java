package jeus.service.descriptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;

import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.ArchiveHelper;
import jeus.util.JeusException;
import jeus.util.logging.JeusLogger;
import jeus.xml.binding.NamespaceConverter;
import jeus.xml.binding.util.JAXBContextFactory;
import jeus.xml.util.XMLSurgeon;

import org.jvnet.jaxb2_commons.lang.CopyTo;

/**
 * A descriptor file of one kind (web.xml, jeus-ejb-dd.xml, domain.xml, ...): where it stands in
 * an archive, which binding reads it, and how it is read and written.
 * <p>
 * Reading goes through XMLSurgeon, which converts old namespaces, sorts the elements and unwraps
 * the JAXBElement that the binding gives for a root declared in its ObjectFactory. Where callers
 * expect the root class of the older binding generation (JeusWebservicesDd for the
 * JeusWebservicesDdType, ...), the subclass names it and the content is copied into one.
 */
public abstract class DescriptorFile {
	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.deploy");

	/**
	 * The JAXB context path of the binding.
	 */
	protected final String packageName;

	/**
	 * The directory of the descriptor inside an archive, e.g. "META-INF"; null for the root.
	 */
	protected final String path;

	protected final String fileName;

	/**
	 * The root element written for a bound object that is not a root class itself.
	 */
	protected QName rootElementName;

	/**
	 * The class that getDeploymentDescriptor returns; a root of another class is copied into a
	 * new instance of it. Null keeps what the binding gives.
	 */
	protected Class<?> rootClass;

	protected DescriptorFile(String packageName, String path, String fileName) {
		this.packageName = packageName;
		this.path = path;
		this.fileName = fileName;
	}

	public String getDeploymentDescriptorPath() {
		return path == null ? fileName : path + "/" + fileName;
	}

	public boolean existsDescriptorFile(AbstractArchive archive) throws IOException {
		return archive.contains(getDeploymentDescriptorPath());
	}

	/**
	 * @return the descriptor read from the archive, or null when the archive has none
	 */
	public Object getDeploymentDescriptor(AbstractArchive archive) throws IOException, JAXBException {
		InputStream is = archive.getEntry(getDeploymentDescriptorPath());
		if (is == null) {
			return null;
		}
		try {
			return getDeploymentDescriptor(is);
		} finally {
			is.close();
		}
	}

	/**
	 * The text of the descriptor of a module, a directory or an archive file.
	 *
	 * @return the text, or null when the module has no such descriptor
	 */
	public String getDescriptorString(String modulePath) throws IOException {
		AbstractArchive archive = ArchiveHelper.openArchive(modulePath);
		try {
			InputStream is = archive.getEntry(getDeploymentDescriptorPath());
			if (is == null) {
				return null;
			}
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ArchiveHelper.copy(is, out);
				return out.toString("UTF-8");
			} finally {
				is.close();
			}
		} finally {
			archive.close();
		}
	}

	/**
	 * Reads the descriptor from its XML text.
	 */
	public Object getDeploymentDescriptor(String xml) throws IOException, JAXBException {
		return getDeploymentDescriptor(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	public Object getDeploymentDescriptor(InputStream is) throws IOException, JAXBException {
		return unmarshal(is, null);
	}

	protected Object unmarshal(InputStream is, ClassLoader loader) throws JAXBException {
		try {
			JAXBContext context = loader == null ? JAXBContextFactory.getContext(packageName)
					: JAXBContextFactory.getContext(packageName, loader);
			Object root = XMLSurgeon.operate(context.createUnmarshaller(), is);
			root = toRootClass(root);
			postUnmarshal(root);
			return root;
		} catch (JAXBException e) {
			logException(e);
			throw e;
		} catch (RuntimeException e) {
			logException(e);
			throw e;
		}
	}

	private Object toRootClass(Object root) throws JAXBException {
		if (rootClass == null || root == null || rootClass.isInstance(root)) {
			return root;
		}
		try {
			Object target = rootClass.newInstance();
			((CopyTo) root).copyTo(target);
			return target;
		} catch (Exception e) {
			throw new JAXBException("Cannot convert " + root.getClass().getName() + " to " + rootClass.getName(), e);
		}
	}

	/**
	 * Writes the descriptor as XML text in its own encoding.
	 */
	public String marshalDescriptor(Object root) throws JAXBException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String encoding = marshal(root, out);
		try {
			return out.toString(encoding);
		} catch (UnsupportedEncodingException e) {
			return out.toString();
		}
	}

	/**
	 * Writes the descriptor into the archive at its place, replacing the entry there.
	 */
	public void marshalDescriptor(Object root, AbstractArchive archive) throws JAXBException, IOException {
		OutputStream os = archive.addEntry(getDeploymentDescriptorPath());
		try {
			marshal(root, os);
		} finally {
			os.close();
		}
	}

	/**
	 * @return the encoding written
	 */
	protected String marshal(Object root, OutputStream out) throws JAXBException {
		Object value = root instanceof JAXBElement ? ((JAXBElement<?>) root).getValue() : root;
		Object toWrite;
		try {
			toWrite = preMarshal(value);
		} catch (JeusException e) {
			throw new JAXBException(e.getMessage(), e);
		}
		if (toWrite == null) {
			toWrite = value;
		}
		String encoding = XMLSurgeon.getEncoding(value);
		try {
			Marshaller m = JAXBContextFactory.getContext(packageName).createMarshaller();
			m.setProperty(Marshaller.JAXB_ENCODING, encoding);
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			m.marshal(toElement(root, toWrite), out);
		} catch (JAXBException e) {
			logException(e);
			throw e;
		}
		return encoding;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Object toElement(Object given, Object value) {
		if (value.getClass().isAnnotationPresent(XmlRootElement.class)) {
			return value;
		}
		if (given instanceof JAXBElement) {
			JAXBElement<?> e = (JAXBElement<?>) given;
			return new JAXBElement(e.getName(), value.getClass(), value);
		}
		return new JAXBElement(rootElementName, value.getClass(), value);
	}

	/**
	 * The XML of an old descriptor (a DTD one or one in the J2EE 1.4 namespace) in the namespace
	 * of the schema the binding is made from.
	 */
	public InputStream getSchemaBasedStream(InputStream is) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		NamespaceConverter.convertJaveEe4Document(is, out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	/**
	 * Called with each root read, before it is returned.
	 */
	public void postUnmarshal(Object root) throws JAXBException {
	}

	/**
	 * @return the object to write in place of the root; null writes the root itself
	 */
	public Object preMarshal(Object root) throws JeusException, JAXBException {
		return null;
	}

	protected void logException(final Exception ex) {
		if (logger.isLoggable(Level.FINE)) {
			logger.log(Level.FINE, "Exception occurred during processing " + getDeploymentDescriptorPath(), ex);
		}
	}
}
