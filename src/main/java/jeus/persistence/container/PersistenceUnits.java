/*
 * Holds the persistence units declared in one persistence descriptor, keyed by unit name. load
 * builds, for each declared unit, a unit info, a provider and a container EntityManagerFactory
 * under the given class loader, and wraps each factory in a PersistenceUnit; once all succeed the
 * set is marked initialized and later loads return at once. A failure closes the factories created
 * so far and is reported as DeploymentException. The descriptor's version string drives the
 * version checks in PersistenceUnit.
 */
package jeus.persistence.container;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.spi.PersistenceProvider;
import javax.persistence.spi.PersistenceUnitInfo;

import jeus.container.ContainerExecutionContext;
import jeus.container.ExecutionModule;
import jeus.management.j2ee.DeploymentException;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_JPA;
import jeus.xml.binding.j2ee.Persistence;

public class PersistenceUnits {

    static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.persistence");
    public static final double DEFAULT_VERSION = 2.1;

    protected String persistenceUnitUri;
    protected File persistenceUnitRootFile;
    protected Persistence persistenceDescriptor;
    protected boolean isInitialized;
    /**
     * Filled by load, one entry per unit name; a later unit with the same name replaces the
     * earlier map entry.
     */
    protected Map<String, PersistenceUnit> persistenceUnitMap = new HashMap<String, PersistenceUnit>();

    public PersistenceUnits(String puUri, File puFile, Persistence persistenceDescriptor) {
        assert puUri != null;
        assert puFile != null;
        assert persistenceDescriptor != null;
        this.persistenceUnitUri = puUri;
        this.persistenceUnitRootFile = puFile;
        this.persistenceDescriptor = persistenceDescriptor;
    }

    public String getPersistenceUnitUri() {
        return persistenceUnitUri;
    }

    public File getPersistenceUnitRootFile() {
        return persistenceUnitRootFile;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public Persistence getPersistenceDescriptor() {
        return persistenceDescriptor;
    }

    public PersistenceUnit getPersistenceUnit(String unitName) {
        return persistenceUnitMap.get(unitName);
    }

    public Collection<PersistenceUnit> getPersistenceUnitCollection() {
        // Read-only view backed by the map, so it reflects units added by a later load.
        return Collections.unmodifiableCollection(persistenceUnitMap.values());
    }

    public void load(ClassLoader loader) throws DeploymentException {
        if (isInitialized) {
            return;
        }

        List<Persistence.PersistenceUnit> punits = persistenceDescriptor.getPersistenceUnit();
        // An absent or empty unit list returns without setting isInitialized, so a later call
        // reads the descriptor again.
        if (punits == null || punits.size() == 0) {
            return;
        }

        // The context class loader is switched to the deployment loader for provider and factory
        // setup, and the finally block restores it on every path.
        ClassLoader currentLoader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(loader);
        try {
            for (Persistence.PersistenceUnit punit : punits) {
                PersistenceUnitInfo pi = new PersistenceUnitInfoImpl(persistenceDescriptor.getVersion(), punit, this, loader);

                String providerClassName = pi.getPersistenceProviderClassName();
                PersistenceProvider persistenceProvider;
                try {
                    persistenceProvider = PersistenceProviders.createPersistenceProvider(loader, providerClassName);
                } catch (Exception ex) {
                    // Any provider creation failure is wrapped with the class name; this
                    // DeploymentException reaches the catch below, which closes units already
                    // loaded.
                    throw new DeploymentException("provider class " + providerClassName + " is not valid in persistence.xml", ex);
                }

                String unitName = pi.getPersistenceUnitName();
                Map properties = PersistenceProviders.getDefaultPersistenceProperties();
                EntityManagerFactory emf = persistenceProvider.createContainerEntityManagerFactory(pi, properties);

                logger.log(JeusMessage_JPA._25_LEVEL, JeusMessage_JPA._25, unitName);
                PersistenceUnit managed = new PersistenceUnit(this, unitName, emf);
                persistenceUnitMap.put(unitName, managed);

                // Eager creation and destroy of EntityManager
                EntityManager em = emf.createEntityManager();
                // Opening an entity manager during load means an exception it raises fails the
                // deployment through the catches below rather than surfacing at first use.
                em.close();
            }
            // Reached only after every declared unit was created and registered.
            isInitialized = true;

        } catch (DeploymentException ex) {
            // A DeploymentException is rethrown as is after closing; any other exception is
            // wrapped with its message.
            close();
            throw ex;
        } catch (Exception ex) {
            close();
            throw new DeploymentException(ex.getMessage(), ex);
        }

        finally {
            Thread.currentThread().setContextClassLoader(currentLoader);
        }

    }

    public void close() {
        if (persistenceUnitMap.size() == 0) {
            return;
        }

        // Each unit's close logs and swallows its own errors, so every unit is visited even if one
        // fails.
        for (PersistenceUnit pu : persistenceUnitMap.values()) {
            logger.log(JeusMessage_JPA._26_LEVEL, JeusMessage_JPA._26, pu.getUnitName());
            pu.close();
        }
    }

    public double getVersion() {
        // Parses the descriptor's version string, e.g. "2.1" gives 2.1; a non-numeric value throws
        // NumberFormatException.
        return Double.valueOf(persistenceDescriptor.getVersion());
    }

    /**
     * Resolves a unit by URI and name through the execution module of the current container
     * execution context.
     */
    static PersistenceUnit lookupPersistenceUnit(String puUri, String unitName) {
        ExecutionModule module = ContainerExecutionContext.getExecutionModule();
        assert module != null;
        return module.lookupPersistenceUnit(puUri, unitName);
    }
}
