/*
 * Answers a persistence provider's questions about one persistence unit from its parsed descriptor
 * entry, and fills in defaults where the descriptor leaves a value out. Data sources are looked up
 * in JNDI on every call. Jar file paths are resolved against the folder above the unit root that
 * the shared PersistenceUnits object supplies. Each call to getProperties copies the declared
 * properties into a new Properties object. Transformers handed in are only recorded and logged.
 */
package jeus.persistence.container;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.PersistenceException;
import javax.persistence.SharedCacheMode;
import javax.persistence.ValidationMode;
import javax.persistence.spi.ClassTransformer;
import javax.persistence.spi.PersistenceUnitInfo;
import javax.persistence.spi.PersistenceUnitTransactionType;
import javax.sql.DataSource;

import jeus.xml.binding.j2ee.Persistence;

/**
 * What the provider is told of one persistence unit of persistence.xml. The data sources are looked
 * up by their JNDI names when the provider asks for them. Class transformers are kept but not
 * applied: the server loads classes without instrumentation.
 */
public class PersistenceUnitInfoImpl implements PersistenceUnitInfo {
	private final String schemaVersion;
	private final Persistence.PersistenceUnit unit;
	private final PersistenceUnits units;
	private final ClassLoader loader;
	/**
	 * Filled by addTransformer only.
	 */
	private final List<ClassTransformer> transformers = new ArrayList<ClassTransformer>();

	public PersistenceUnitInfoImpl(String schemaVersion, Persistence.PersistenceUnit unit, PersistenceUnits units,
			ClassLoader loader) {
		this.schemaVersion = schemaVersion;
		this.unit = unit;
		this.units = units;
		this.loader = loader;
	}

	public String getPersistenceUnitName() {
		return unit.getName();
	}

	public String getPersistenceProviderClassName() {
		return unit.getProvider();
	}

	/**
	 * JTA unless the unit says RESOURCE_LOCAL.
	 */
	public PersistenceUnitTransactionType getTransactionType() {
		PersistenceUnitTransactionType type = unit.getTransactionType();
		// A unit with no transaction-type element gives null here, so the result is JTA; an
		// explicit value, such as RESOURCE_LOCAL, is returned as given.
		return type == null ? PersistenceUnitTransactionType.JTA : type;
	}

	public DataSource getJtaDataSource() {
		return lookup(unit.getJtaDataSource());
	}

	public DataSource getNonJtaDataSource() {
		return lookup(unit.getNonJtaDataSource());
	}

	private DataSource lookup(String name) {
		// A missing or blank name means the unit declares no such data source, so the result is
		// null and no JNDI context is opened.
		if (name == null || name.trim().length() == 0)
			return null;
		try {
			InitialContext ctx = new InitialContext();
			try {
				// The name is trimmed first, so " jdbc/ds " finds jdbc/ds; the exception message
				// below quotes the name untrimmed.
				return (DataSource) ctx.lookup(name.trim());
			} finally {
				// The context is closed in finally, so it is released whether the lookup returns
				// or throws.
				ctx.close();
			}
		} catch (NamingException e) {
			throw new PersistenceException("the data source " + name + " of the persistence unit " + getPersistenceUnitName()
					+ " is not found", e);
		}
	}

	public List<String> getMappingFileNames() {
		return unit.getMappingFile();
	}

	/**
	 * The jar files the unit names, relative to the folder of its root.
	 */
	public List<URL> getJarFileUrls() {
		List<URL> urls = new ArrayList<URL>();
		// Relative entries resolve against the folder that holds the unit root. With root
		// /app/lib/a.jar, the entry b.jar becomes /app/lib/b.jar; an absolute entry is kept as it
		// is.
		File base = units.getPersistenceUnitRootFile().getParentFile();
		for (String jar : unit.getJarFile()) {
			try {
				File f = new File(jar);
				urls.add((f.isAbsolute() ? f : new File(base, jar)).toURI().toURL());
			} catch (MalformedURLException e) {
				throw new PersistenceException("invalid jar-file " + jar, e);
			}
		}
		return urls;
	}

	public URL getPersistenceUnitRootUrl() {
		try {
			return units.getPersistenceUnitRootFile().toURI().toURL();
		} catch (MalformedURLException e) {
			throw new PersistenceException(e);
		}
	}

	public List<String> getManagedClassNames() {
		return unit.getClazz();
	}

	public boolean excludeUnlistedClasses() {
		Boolean exclude = unit.isExcludeUnlistedClasses();
		// A missing exclude-unlisted-classes element gives null, which counts as false.
		return exclude != null && exclude.booleanValue();
	}

	public SharedCacheMode getSharedCacheMode() {
		SharedCacheMode mode = unit.getSharedCacheMode();
		// A unit without the element reports UNSPECIFIED, and one without a validation mode
		// reports AUTO.
		return mode == null ? SharedCacheMode.UNSPECIFIED : mode;
	}

	public ValidationMode getValidationMode() {
		ValidationMode mode = unit.getValidationMode();
		return mode == null ? ValidationMode.AUTO : mode;
	}

	public Properties getProperties() {
		// A property without a value is stored as an empty string, because Properties does not
		// accept null values.
		Properties props = new Properties();
		if (unit.getProperties() != null) {
			for (Persistence.PersistenceUnit.Properties.Property p : unit.getProperties().getProperty())
				props.setProperty(p.getName(), p.getValue() == null ? "" : p.getValue());
		}
		return props;
	}

	public String getPersistenceXMLSchemaVersion() {
		return schemaVersion;
	}

	public ClassLoader getClassLoader() {
		return loader;
	}

	public void addTransformer(ClassTransformer transformer) {
		transformers.add(transformer);
		// The level check saves building the message when FINE is off.
		if (PersistenceUnits.logger.isLoggable(Level.FINE))
			PersistenceUnits.logger.log(Level.FINE, "the class transformer " + transformer + " of the persistence unit "
					+ getPersistenceUnitName() + " is not applied");
	}

	/**
	 * A loader the provider may load classes with to inspect them: it sees what the application
	 * loader sees, without defining classes in it.
	 */
	public ClassLoader getNewTempClassLoader() {
		// The temporary loader gets the application loader's URLs when that loader is a
		// URLClassLoader, and only the unit root otherwise. Its parent is the application loader's
		// parent, so the classes it loads are defined in the new loader and never in the
		// application loader.
		URL[] urls = loader instanceof URLClassLoader ? ((URLClassLoader) loader).getURLs()
				: new URL[] { getPersistenceUnitRootUrl() };
		return new URLClassLoader(urls, loader.getParent());
	}
}
