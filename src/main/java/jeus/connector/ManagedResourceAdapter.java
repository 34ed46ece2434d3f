/*
 * Wraps a resource adapter and passes lifecycle, endpoint and XA recovery calls straight to it.
 * The no-argument start() creates a work manager from the worker pool and statistics, then starts
 * the adapter with a bootstrap context built around that work manager. start(BootstrapContext)
 * passes the caller's context through and creates no work manager, so getWorkManager() returns
 * null and stop() skips the shutdown. The activation spec map is filled once in the constructor
 * and only read afterwards.
 */
package jeus.connector;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import javax.resource.ResourceException;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.BootstrapContext;
import javax.resource.spi.ResourceAdapter;
import javax.resource.spi.ResourceAdapterInternalException;
import javax.resource.spi.XATerminator;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.transaction.xa.XAResource;

import jeus.connector.work.WorkManager;
import jeus.management.j2ee.statistics.JCAWorkManagerStatsImpl;
import jeus.transaction.ConnectorXATerminator;
import jeus.xml.binding.connectorHelper.WorkerPoolDescriptor;

/**
 * A deployed resource adapter: the adapter itself, the activation spec class of each message
 * listener type it supports, and the bootstrap context it is started with (the work manager of its
 * worker pool, the XA terminator, timers).
 */
public class ManagedResourceAdapter implements ResourceAdapter {
    private final ResourceAdapter adapter;
    /**
     * The constructor copies the caller's map into this one, so later changes to the caller's map
     * have no effect here; a null map leaves it empty, and every lookup then returns null.
     */
    private final Map<String, Class> activationSpecClasses = new HashMap<String, Class>();
    private final WorkerPoolDescriptor workerPool;
    private final JCAWorkManagerStatsImpl workStats;
    /**
     * Set only by the no-argument start(); it stays null until then and after
     * start(BootstrapContext).
     */
    private WorkManager workManager;

    public ManagedResourceAdapter(ResourceAdapter adapter, Map<String, Class> activationSpecClasses,
                                  WorkerPoolDescriptor workerPool, JCAWorkManagerStatsImpl workStats) {
        this.adapter = adapter;
        if (activationSpecClasses != null)
            this.activationSpecClasses.putAll(activationSpecClasses);
        this.workerPool = workerPool;
        this.workStats = workStats;
    }

    public ResourceAdapter getResourceAdapter() {
        return adapter;
    }

    /**
     * The activation spec class for the message listener type; null when the adapter has none.
     */
    public Class getActivationSpecClass(String messagingType) {
        return activationSpecClasses.get(messagingType);
    }

    public WorkManager getWorkManager() {
        return workManager;
    }

    public void start(BootstrapContext context) throws ResourceAdapterInternalException {
        adapter.start(context);
    }

    /**
     * Starts the adapter with a bootstrap context of its own.
     */
    public void start() throws ResourceAdapterInternalException {
        // Each call builds a new work manager and replaces the field, which both the bootstrap
        // context and stop() read.
        workManager = new WorkManager(workerPool, workStats);
        // Fetched once per start, so every getXATerminator() call on this context returns the same
        // instance.
        final XATerminator terminator = ConnectorXATerminator.getXATerminatorImpl();
        adapter.start(new BootstrapContext() {
            public javax.resource.spi.work.WorkManager getWorkManager() {
                return workManager;
            }

            public XATerminator getXATerminator() {
                return terminator;
            }

            // Each call returns a new daemon timer, so timers the adapter creates do not keep the
            // JVM running.
            public Timer createTimer() {
                return new Timer(true);
            }

            // Returns false for every work context class, so the adapter is told no work context
            // type is supported.
            public boolean isContextSupported(Class<? extends javax.resource.spi.work.WorkContext> workContextClass) {
                return false;
            }

            public javax.transaction.TransactionSynchronizationRegistry getTransactionSynchronizationRegistry() {
                return null;
            }
        });
    }

    public void stop() {
        // The adapter stops before its work manager shuts down, so the adapter can still use the
        // work manager while it stops.
        adapter.stop();
        if (workManager != null)
            workManager.shutdown();
    }

    public void endpointActivation(MessageEndpointFactory factory, ActivationSpec spec) throws ResourceException {
        adapter.endpointActivation(factory, spec);
    }

    public void endpointDeactivation(MessageEndpointFactory factory, ActivationSpec spec) {
        adapter.endpointDeactivation(factory, spec);
    }

    public XAResource[] getXAResources(ActivationSpec[] specs) throws ResourceException {
        return adapter.getXAResources(specs);
    }
}
