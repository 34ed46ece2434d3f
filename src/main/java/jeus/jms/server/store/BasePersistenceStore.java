/*
 * Provides the common lifecycle and ID counter for persistence stores. init and start move the
 * store through state codes with commitState under the state lock, call a subclass hook in
 * between, and on any Throwable commit state code 1 and rethrow it wrapped in JMSStoreException.
 * shutdown brackets shutdownInternal the same way. prepare and resolve run this store's hook first
 * and then forward to the dependent store, if one was given. recovered raises the shared counter
 * so that createUniqueID continues past recovered IDs.
 */
package jeus.jms.server.store;

import java.util.concurrent.atomic.AtomicLong;

import jeus.jms.common.BaseLifeCycle;
import jeus.jms.server.JMSServer;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public abstract class BasePersistenceStore extends BaseLifeCycle implements PersistenceStore {
    private static JeusLogger logger = LogUtils.getLogger(BasePersistenceStore.class);

    protected final PersistenceStoreManager storeManager;
    /**
     * Shared by recovered, getCurrentID and createUniqueID; it starts at 0, so without recovery
     * the first created ID is 1.
     */
    private final AtomicLong uniqueIDGenerator = new AtomicLong(0L);
    /**
     * May be null; when set, prepare and resolve forward to it after this store's own hook has
     * run.
     */
    private final PersistenceStore dependentStore;

    protected BasePersistenceStore(PersistenceStoreManager storeManager, PersistenceStore dependentStore) {
        this.storeManager = storeManager;
        this.dependentStore = dependentStore;
    }

    public final void init() throws Exception {
        synchronized (getStateLock()) {
            commitState(2, (short) 4);
            try {
                initInternal();
                commitState(4, (short) 8);
            } catch (Throwable t) {
                commitState(4, (short) 1);
                throw new JMSStoreException(t);
            }
        }
    }

    protected void initInternal() throws Throwable {
    }

    /**
     * Holds both this object's monitor and the state lock. A failing startInternal is handled the
     * same way as a failing initInternal.
     */
    public final synchronized void start() throws Exception {
        synchronized (getStateLock()) {
            try {
                commitState(8, (short) 16);
                startInternal();
                commitState(16, (short) 32);
            } catch (Throwable t) {
                commitState(16, (short) 1);
                throw new JMSStoreException(t);
            }
        }
    }

    protected void startInternal() throws Throwable {
    }

    public final void prepare() throws Throwable {
        prepareInternal();
        if (dependentStore != null)
            dependentStore.prepare();
    }

    protected void prepareInternal() throws Throwable {
    }

    public final void resolve() throws Throwable {
        resolveInternal();
        if (dependentStore != null)
            dependentStore.resolve();
    }

    protected void resolveInternal() throws Throwable {
    }

    public final synchronized void shutdown() {
        // State code 2 is also what a finished shutdown commits, so a second call returns here and
        // shutdownInternal does not run twice.
        if(isState(2)) {
            return;
        }

        synchronized (getStateLock()) {
            commitState(41, (short) 512);
            shutdownInternal();
            commitState(512, (short) 2);
        }
    }

    protected void shutdownInternal() {
    }

    public final void shutdownAll() {
        shutdown();
    }

    public final void prepareShutdown() {

    }

    protected final void recovered(long id) {
        // Keeps the larger of the counter and id and never lowers it: with the counter at 10,
        // recovered(7) keeps 10, while recovered(25) sets 25 and the next createUniqueID returns
        // 26.
        uniqueIDGenerator.set(Math.max(uniqueIDGenerator.get(), id));
    }

    public final long getCurrentID() {
        return uniqueIDGenerator.get();
    }

    public final long createUniqueID() {
        return uniqueIDGenerator.incrementAndGet();
    }

    /**
     * Logs t if that level is enabled, then stops the whole JMS server rather than only this
     * store.
     */
    public static void shutdownEngine(Throwable t) {

        if(logger.isLoggable(JeusMessage_JMS5._7991_LEVEL)) {
            logger.log(JeusMessage_JMS5._7991_LEVEL, JeusMessage_JMS5._7991, t);
        }

        // The JMS engine runs inside the server (JMSEngine); taking it down shuts the JMS server
        // down.
        JMSServer.getJMSServer().shutdown();
    }

    /**
     * Every failure passed here takes the server down through shutdownEngine unless a subclass
     * overrides this method.
     */
    public void handleException(Throwable t) {
        shutdownEngine(t);
    }
}
