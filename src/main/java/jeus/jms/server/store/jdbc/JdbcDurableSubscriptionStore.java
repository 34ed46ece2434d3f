/*
 * Persists durable topic subscriptions in a JDBC table by building command objects and running
 * them, either alone or grouped in a batch. Recovery reads every stored row, reconciles each valid
 * subscription's selector with the server descriptor and hands it to SubscriptionUtil. Invalid
 * rows are held in a list until resolveInternal deletes them, so recover must run before
 * resolveInternal for that list to be filled. Insert, update and least-valid-ID changes wait for
 * their command, whereas delete is handed to the store manager's delete queue.
 */
package jeus.jms.server.store.jdbc;

import java.util.ArrayList;
import java.util.List;

import javax.jms.JMSException;

import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.store.DestinationStore;
import jeus.jms.server.store.DurableSubscriptionStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.jdbc.command.CreateDurableSubscriptionTableCommand;
import jeus.jms.server.store.jdbc.command.CreateTableCommand;
import jeus.jms.server.store.jdbc.command.DeleteDurableSubscriptionCommand;
import jeus.jms.server.store.jdbc.command.IncreaseDurableSubscriptionLeastValidIDCommand;
import jeus.jms.server.store.jdbc.command.InsertDurableSubscriptionCommand;
import jeus.jms.server.store.jdbc.command.RecoverDurableSubscriptionsCommand;
import jeus.jms.server.store.jdbc.command.UpdateDurableSubscriptionCommand;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;
import jeus.xml.binding.jeusDD.DurableSubscriberType;

public class JdbcDurableSubscriptionStore extends JdbcPersistenceStore implements DurableSubscriptionStore {

    private static JeusLogger logger = LogUtils.getLogger(JdbcDurableSubscriptionStore.class);

    /**
     * Filled by recovered with subscriptions whose isValid is false, and emptied by
     * resolveInternal.
     */
    private final List<TopicDurableSubscription> invalidDurableSubscriptions = new ArrayList<>();

    public JdbcDurableSubscriptionStore(PersistenceStoreManager storeManager, DestinationStore dependentStore,
            String tableName) {
        super(storeManager, dependentStore, tableName);
    }

    public void recover() throws Throwable {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7511_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7511_LEVEL, JeusMessage_JMS5._7511, tableName);
        }
        RecoverDurableSubscriptionsCommand command = new RecoverDurableSubscriptionsCommand(this);

        // Selector corrections found during recovery are collected here so they reach the database
        // as one batch after all rows are processed, rather than as one statement per
        // subscription.
        BatchUpdateCommand<UpdateDurableSubscriptionCommand, JdbcDurableSubscriptionStore> commandsToUpdate =
                new BatchUpdateCommand<UpdateDurableSubscriptionCommand, JdbcDurableSubscriptionStore>(
                        "BATCH_UPDATE_DURABLE_SUBSCRIPTIONS", this);

        for (TopicDurableSubscription durableSubscription : (List<TopicDurableSubscription>) command.executeAndWait()) {
            recovered(durableSubscription, commandsToUpdate);
        }

        // Runs only after the loop, so if recovered throws for any subscription, none of the
        // queued selector updates are executed.
        commandsToUpdate.executeAndWaitIfErrorShutdown();
    }

    @Override
    protected void resolveInternal() throws Throwable {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7512_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7512_LEVEL, JeusMessage_JMS5._7512, tableName);
        }
        // Each delete is started on the delete queue rather than awaited, so these rows may still
        // exist when this method returns; clearing the list afterwards keeps a second resolve from
        // deleting them again.
        for (TopicDurableSubscription durableSubscription : invalidDurableSubscriptions) {
            delete(durableSubscription);
        }
        invalidDurableSubscriptions.clear();
    }

    private void recovered(
            TopicDurableSubscription durableSubscription,
            BatchUpdateCommand<UpdateDurableSubscriptionCommand, JdbcDurableSubscriptionStore> commandsToUpdate) throws JMSException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7513_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7513_LEVEL, JeusMessage_JMS5._7513, durableSubscription);
        }
        // Record the id of the recovered durable subscription.
        recovered(durableSubscription.getId());

        if (durableSubscription.isValid()) {
            try {
                DurableSubscriberType descriptor = storeManager.getMainDescriptor().findDurableSubscriber(
                        durableSubscription.getClientID(),
                        durableSubscription.getDurableName());

                // Resets the selector only when a matching descriptor exists and its selector
                // differs. A stored "a > 1" with a null descriptor selector, or a stored "a > 1"
                // with descriptor "b = 2", both queue an update to the descriptor's value. Both
                // null, or no descriptor found, leaves the row unchanged.
                if (descriptor != null &&
                        ((durableSubscription.getSelector() != null && descriptor.getMessageSelector() == null)
                        ||
                        (descriptor.getMessageSelector() != null
                                && !(descriptor.getMessageSelector().equals(durableSubscription.getSelector()))))) {
                    // selector in descriptor differs; reset the selector of durableSubscription
                    durableSubscription.setSelector(descriptor.getMessageSelector());
                    commandsToUpdate.addCommand(new UpdateDurableSubscriptionCommand(this, durableSubscription));
                }

                // Restored after any selector reset, so the subscription is registered with the
                // descriptor's selector.
                SubscriptionUtil.restoredDurableSubscription(durableSubscription);
            } catch (JMSException e) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7514_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._7514_LEVEL, JeusMessage_JMS5._7514, durableSubscription, e);
                }
                // Rethrowing stops recover at this subscription, so the remaining rows are not
                // processed.
                throw e;
            }
        } else {
            // Invalid subscriptions skip restoration and are deleted later in resolveInternal.
            invalidDurableSubscriptions.add(durableSubscription);
        }
    }

    public void insert(TopicDurableSubscription durableSubscription) {
        checkState(32);
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7515_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7515_LEVEL, JeusMessage_JMS5._7515, durableSubscription);
        }
        InsertDurableSubscriptionCommand command = new InsertDurableSubscriptionCommand(this, durableSubscription);
        command.executeAndWaitIfErrorShutdown();
    }

    public void update(TopicDurableSubscription subscription) {
        checkState(32);
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7516_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7516_LEVEL, JeusMessage_JMS5._7516, subscription);
        }
        UpdateDurableSubscriptionCommand command = new UpdateDurableSubscriptionCommand(this, subscription);
        command.executeAndWaitIfErrorShutdown();
    }

    public void delete(TopicDurableSubscription subscription) {
        checkState(32);
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7517_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7517_LEVEL, JeusMessage_JMS5._7517, subscription);
        }
        DeleteDurableSubscriptionCommand command = new DeleteDurableSubscriptionCommand(this, subscription);
        // Unlike insert and update, the delete is not awaited: the command is started on the store
        // manager's delete queue and the method returns at once.
        storeManager.getDeleteQueue().startExecution(command);
    }

    public void increaseLeastValidID(TopicDurableSubscription subscription) {
        checkState(32);

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7519_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7519_LEVEL, JeusMessage_JMS5._7519, new Object[] {subscription});
        }

        IncreaseDurableSubscriptionLeastValidIDCommand command =
                new IncreaseDurableSubscriptionLeastValidIDCommand(this, subscription);
        // Waits for the command, as insert and update do.
        command.executeAndWaitIfErrorShutdown();
    }

    @Override
    protected CreateTableCommand getCreateTableCommand() {
        return new CreateDurableSubscriptionTableCommand(this);
    }
}
