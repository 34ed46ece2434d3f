/*
 * Stores JMS destination records in a database table through command objects and rebuilds
 * destinations from them at startup. recover reads the stored destinations. For each one that is
 * not a dead letter queue, it reconciles the record with the main descriptor and queues any row
 * rewrite into a single batch, which runs after the loop. Valid destinations are restored, and
 * invalid ones are kept in a list that resolveInternal later deletes and clears. The synchronized
 * insert, invalidate and increaseLeastValidID methods wait on their command, while delete hands
 * its command to the store manager's delete queue.
 */
package jeus.jms.server.store.jdbc;

import java.util.ArrayList;
import java.util.List;

import javax.jms.JMSException;

import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.manager.DestinationFactory;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.store.DestinationStore;
import jeus.jms.server.store.JMSStoreException;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.jdbc.command.CreateDestinationTableCommand;
import jeus.jms.server.store.jdbc.command.CreateTableCommand;
import jeus.jms.server.store.jdbc.command.DeleteDestinationCommand;
import jeus.jms.server.store.jdbc.command.IncreaseDestinationLeastValidIDCommand;
import jeus.jms.server.store.jdbc.command.InsertDestinationCommand;
import jeus.jms.server.store.jdbc.command.InvalidateDestinationCommand;
import jeus.jms.server.store.jdbc.command.RecoverDestinationsCommand;
import jeus.jms.server.store.jdbc.command.UpdateDestinationCommand;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;
import jeus.xml.binding.jeusDD.DestinationType;

public class JdbcDestinationStore extends jeus.jms.server.store.jdbc.JdbcPersistenceStore implements DestinationStore {

    private static JeusLogger logger = LogUtils.getLogger(JdbcDestinationStore.class);

    /**
     * Filled only while recover runs and emptied in resolveInternal, so isInvalid can report true
     * only between those two phases.
     */
    private List<JeusDestination> invalidDestinations = new ArrayList<JeusDestination>();

    public JdbcDestinationStore(PersistenceStoreManager storeManager, String tableName) {
        super(storeManager, null, tableName);
    }

    @SuppressWarnings("unchecked")
    public void recover() throws Throwable {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7431_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7431_LEVEL, JeusMessage_JMS5._7431, tableName);
        }
        // The command is built with the broker name, and its executeAndWait result is cast to a
        // list of destinations.
        RecoverDestinationsCommand recoverDestinations = new RecoverDestinationsCommand(JdbcDestinationStore.this, storeManager.getBrokerName());
        // A single batch collects every row rewrite produced while reconciling, so all of them are
        // written in one execution after every destination has been handled.
        BatchUpdateCommand<UpdateDestinationCommand, JdbcDestinationStore> commandsToUpdate = new BatchUpdateCommand<UpdateDestinationCommand, JdbcDestinationStore>("BATCH_UPDATE_DESTINATIONS", JdbcDestinationStore.this);
        for (JeusDestination destination : (List<JeusDestination>) recoverDestinations.executeAndWait()) {
            recovered(destination, commandsToUpdate);
        }
        // Reached only when no destination threw during reconciliation, so a failure leaves every
        // queued update unwritten.
        commandsToUpdate.executeAndWait();
    }

    /**
     * Records the stored id with the inherited recovered(long) before reconciling, then either
     * restores the destination or defers it for deletion, adding any needed row rewrite to the
     * caller's batch.
     */
    private void recovered(JeusDestination destination, BatchUpdateCommand<UpdateDestinationCommand, JdbcDestinationStore> commandsToUpdate) throws JMSException {

        long id = destination.getId();

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7433_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7433_LEVEL, JeusMessage_JMS5._7433, destination);
        }
        // Runs before any check that can throw, so the id is recorded even when this destination
        // later fails reconciliation.
        recovered(id);

        String name = destination.getLocalName();
        try {
            // schedule destination update
            if (!destination.isDeadLetterQueue()) {
                DestinationType descriptor = storeManager.getMainDescriptor().findDestination(name);
                // A configured destination replaces the stored object. It keeps the stored id and
                // leastValidID, is marked as recovered, static and valid, and its row is
                // rewritten.
                if (descriptor != null) {
                    JeusDestination newDestination = DestinationFactory.createDestination(descriptor);
                    // A type change between the stored and configured destination stops recovery.
                    // The exception leaves recover before the update batch runs.
                    if (newDestination.getType() != destination.getType()) {
                        throw new JMSStoreException("destination type mismatch. ");
                    }
                    newDestination.setId(destination.getId());
                    newDestination.setLeastValidID(destination.getLeastValidID());
                    newDestination.setRecovered(true);
                    newDestination.setDynamic(false);
                    newDestination.setValid(true);
                    // From here on the descriptor-built object is used, and because it was set
                    // valid it is always restored, even if its stored row had been invalidated.
                    destination = newDestination;
                    commandsToUpdate.addCommand(new UpdateDestinationCommand(JdbcDestinationStore.this, destination));
                } else if (!destination.isDynamic()) {
                    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7434_LEVEL)) {
                        LogUtils.log(logger, JeusMessage_JMS5._7434_LEVEL, JeusMessage_JMS5._7434, name);
                    }
                    destination.setDynamic(true);
                    commandsToUpdate.addCommand(new UpdateDestinationCommand(JdbcDestinationStore.this, destination));
                }
            }

            // Dead letter queues skip reconciliation and reach this check with their stored
            // validity.
            if (destination.isValid()) {
                DestinationUtil.restoreDestinationManager(destination);
            } else {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7435_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._7435_LEVEL, JeusMessage_JMS5._7435, name);
                }
                invalidDestinations.add(destination); // delayed delete.
            }
        } catch (JMSException je) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7436_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7436_LEVEL, JeusMessage_JMS5._7436, destination, je);
            }

            throw je;
        }
    }

    @Override
    protected void resolveInternal() throws Throwable {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7431_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7431_LEVEL, JeusMessage_JMS5._7431, tableName);
        }
        for (JeusDestination destination : invalidDestinations) {
            delete(destination);
        }
        invalidDestinations.clear();
    }

    /**
     * Compares the given identity against the deferred invalid destinations using the list's
     * contains.
     */
    public boolean isInvalid(DestinationIdentity destinationIdentity) {

        return invalidDestinations.contains(destinationIdentity);
    }

    /**
     * Synchronized on the store, so insert, invalidate, increaseLeastValidID and delete run one at
     * a time. Each checks state before building its command.
     */
    public synchronized void insert(JeusDestination destination) {
        checkState(32);
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7438_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7438_LEVEL, JeusMessage_JMS5._7438, destination);
        }
        InsertDestinationCommand command = new InsertDestinationCommand(JdbcDestinationStore.this, destination);
        command.executeAndWaitIfErrorShutdown();
    }

    public synchronized void invalidate(JeusDestination destination) {
        checkState(32);
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7441_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7441_LEVEL, JeusMessage_JMS5._7441, destination);
        }
        InvalidateDestinationCommand command = new InvalidateDestinationCommand(JdbcDestinationStore.this, destination);
        command.executeAndWaitIfErrorShutdown();
    }

    public synchronized void increaseLeastValidID(JeusDestination destination) {
        checkState(32);
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7442_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7442_LEVEL, JeusMessage_JMS5._7442, destination);
        }
        IncreaseDestinationLeastValidIDCommand command = new IncreaseDestinationLeastValidIDCommand(JdbcDestinationStore.this, destination);
        command.executeAndWaitIfErrorShutdown();
    }

    /**
     * Unlike the other writers, this passes the command to the store manager's delete queue
     * through startExecution instead of running it through the command's own execute method.
     */
    public synchronized void delete(JeusDestination destination) {
        checkState(32);
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7439_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7439_LEVEL, JeusMessage_JMS5._7439, destination);
        }
        DeleteDestinationCommand command = new DeleteDestinationCommand(JdbcDestinationStore.this, destination);
        storeManager.getDeleteQueue().startExecution(command);
    }

    @Override
    protected CreateTableCommand getCreateTableCommand() {
        return new CreateDestinationTableCommand(this);
    }
}
