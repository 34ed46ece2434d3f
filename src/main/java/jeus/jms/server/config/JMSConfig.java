/*
 * Wraps one JmsServerType descriptor and the file it is saved to. The list getters pass straight
 * through to the descriptor's own getters, and the finders scan those lists. Some views are
 * derived on each call instead. The thread pool has defaults written into the descriptor itself,
 * while the access log and persistence store are returned as new objects built from the
 * descriptor's access-log and storage parts. save copies the descriptor into a fresh JmsServer and
 * marshals it, formatted, to the file.
 */
package jeus.jms.server.config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.xml.binding.jeusDD.AccessLogType;
import jeus.xml.binding.jeusDD.ConnectionFactoryType;
import jeus.xml.binding.jeusDD.DestinationType;
import jeus.xml.binding.jeusDD.DurableSubscriberType;
import jeus.xml.binding.jeusDD.JmsJdbcStoreType;
import jeus.xml.binding.jeusDD.JmsJournalStoreType;
import jeus.xml.binding.jeusDD.JmsPersistenceStoreType;
import jeus.xml.binding.jeusDD.JmsServer;
import jeus.xml.binding.jeusDD.JmsServerClusterType;
import jeus.xml.binding.jeusDD.JmsServerType;
import jeus.xml.binding.jeusDD.JmsThreadPoolType;
import jeus.xml.binding.jeusDD.LoggingLevelType;
import jeus.xml.binding.jeusDD.ServiceConfig;
import jeus.xml.binding.jeusDD.StorageType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

import org.xml.sax.SAXException;

/**
 * The configuration of the JMS engine, read from the server's jms-engine element: service
 * channels, destinations, connection factories, durable subscribers, thread pool, access log,
 * cluster and storage. A db-storage is the JDBC store on that data source; a file-storage the
 * journal store in that directory, with the file-storage's properties (its "data-source" names the
 * journal's JDBC side). save writes the configuration, with the changes made at run
 * time, as a jms-server document to the engine's configuration file.
 */
public class JMSConfig {
    private static final JeusLogger logger = LogUtils.getLogger(JMSConfig.class);

    /**
     * Never null, because the constructor puts an empty JmsServer in place of a missing
     * descriptor.
     */
    private final JmsServerType descriptor;
    /**
     * The target of save; save creates its parent directory when missing.
     */
    private final File file;

    public JMSConfig(JmsServerType descriptor, File file) {
        this.descriptor = descriptor == null ? new JmsServer() : descriptor;
        this.file = file;
    }

    public JmsServerType getDescriptor() {
        return descriptor;
    }

    public List<ServiceConfig> getServiceConfig() {
        return descriptor.getServiceConfig();
    }

    public List<DestinationType> getDestinations() {
        return descriptor.getDestination();
    }

    public List<ConnectionFactoryType> getFactories() {
        return descriptor.getConnectionFactory();
    }

    public List<DurableSubscriberType> getDurables() {
        return descriptor.getDurableSubscriber();
    }

    /**
     * Fills any missing values into the descriptor's own pool, creating the pool if absent, so
     * save writes them too. The defaults are min 2, max the larger of min and 64, and keep-alive
     * 60000. For example, min 100 with no max gives max 100.
     */
    public JmsThreadPoolType getThreadPool() {
        JmsThreadPoolType threadPool = descriptor.getThreadPool();
        if (threadPool == null) {
            threadPool = new JmsThreadPoolType();
            descriptor.setThreadPool(threadPool);
        }
        if (threadPool.getMin() == null)
            threadPool.setMin(2);
        // A max given in the descriptor is kept as is, even if it is below min.
        if (threadPool.getMax() == null)
            threadPool.setMax(Math.max(threadPool.getMin(), 64));
        if (threadPool.getKeepAliveTime() == null)
            threadPool.setKeepAliveTime(60000);
        return threadPool;
    }

    public JmsServerClusterType getCluster() {
        return descriptor.getJmsServerCluster();
    }

    /**
     * The access log settings as logger settings; null when there are none or the log is off.
     */
    public SystemLoggingType getAccessLog() {
        AccessLogType accessLog = descriptor.getAccessLog();
        // An unset enable flag counts as on; only an explicit false turns the log off.
        if (accessLog == null || Boolean.FALSE.equals(accessLog.getEnable()))
            return null;
        SystemLoggingType logging = new SystemLoggingType();
        if (accessLog.getLevel() != null)
            logging.setLevel(LoggingLevelType.fromValue(accessLog.getLevel().toUpperCase()));
        logging.setHandler(accessLog.getHandler());
        logging.setUseParentHandlers(accessLog.getUseParentHandlers());
        return logging;
    }

    /**
     * Returns null when there is no storage element. Otherwise it returns a new store holding a
     * JDBC part when db-storage is set, else a journal part when file-storage is set, else
     * neither. If both are set, db-storage is used.
     */
    public JmsPersistenceStoreType getPersistenceStore() {
        StorageType storage = descriptor.getStorage();
        if (storage == null)
            return null;
        JmsPersistenceStoreType store = new JmsPersistenceStoreType();
        if (storage.isSetDbStorage()) {
            JmsJdbcStoreType jdbc = new JmsJdbcStoreType();
            jdbc.setDataSource(storage.getDbStorage().getDataSourceName());
            store.setJdbc(jdbc);
        } else if (storage.isSetFileStorage()) {
            JmsJournalStoreType journal = new JmsJournalStoreType();
            journal.setBaseDir(storage.getFileStorage().getPath());
            // The file-storage's properties are added into the journal's own property list.
            journal.getProperty().addAll(storage.getFileStorage().getProperty());
            store.setJournal(journal);
        }
        return store;
    }

    /**
     * Returns the first match in descriptor order, or null. A destination with a null name makes
     * this throw NullPointerException.
     */
    public DestinationType findDestination(String name) {
        for (DestinationType destination : getDestinations()) {
            if (destination.getName().equals(name))
                return destination;
        }
        return null;
    }

    /**
     * Both keys are compared null-aware, so a null client ID matches only a subscriber without a
     * client ID.
     */
    public DurableSubscriberType findDurableSubscriber(String clientID, String durableName) {
        for (DurableSubscriberType subscriber : getDurables()) {
            if (eq(subscriber.getClientId(), clientID) && eq(subscriber.getName(), durableName))
                return subscriber;
        }
        return null;
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public void save(boolean verbose) throws JAXBException, IOException, SAXException {
        // The descriptor may be a plain JmsServerType; copying it into a new JmsServer gives the
        // marshaller the jms-server root.
        JmsServer document = new JmsServer();
        descriptor.copyTo(document);
        // Made absolute first, so a bare file name still yields a parent directory to check.
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs())
            throw new IOException("cannot create " + parent);
        Marshaller marshaller = JAXBContext.newInstance(JmsServer.class).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        // The stream is closed in the finally block whether or not marshalling succeeds.
        OutputStream out = new FileOutputStream(file);
        try {
            marshaller.marshal(document, out);
        } finally {
            out.close();
        }
        if (verbose)
            logger.info("the JMS configuration is saved to " + file);
    }
}
