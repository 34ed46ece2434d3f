/*
 * Rebuilds every stored durable subscription in DS_ID order and decides whether each is still
 * valid. Validity starts from the stored DS_VALID flag. It is cleared when no destination has the
 * stored DT_ID, when that destination is a queue, or when the topic's current least valid id
 * differs from the stored DT_LVID. Each subscription gets its topic manager, or null when none was
 * found, along with its stored least valid id.
 */
package jeus.jms.server.store.jdbc.command;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.jms.InvalidDestinationException;

import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.TopicManager;
import jeus.jms.server.store.jdbc.DatabaseCommand;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionStore;

/**
 * Reads back the durable subscriptions. One whose topic is gone, or was made anew since (its
 * least valid id differs), is no longer valid.
 */
public class RecoverDurableSubscriptionsCommand extends DatabaseCommand<List, JdbcDurableSubscriptionStore> {
    public RecoverDurableSubscriptionsCommand(JdbcDurableSubscriptionStore store) {
        super(store);
    }

    public String getName() {
        return "RECOVER_DURABLE_SUBSCRIPTIONS";
    }

    public String getQuery() {
        return "SELECT DS_ID, DS_CLIENT_ID, DS_NAME, DS_SELECTOR, DS_VALID, DS_LVID, DT_ID, DT_LVID FROM "
                + store.getTableName() + " ORDER BY DS_ID";
    }

    public DatabaseCommandParameter[] getParameters() {
        return new DatabaseCommandParameter[0];
    }

    public List executeStatement(PreparedStatement stmt) throws Throwable {
        List<TopicDurableSubscription> subscriptions = new ArrayList<TopicDurableSubscription>();
        ResultSet rs = stmt.executeQuery();
        try {
            while (rs.next()) {
                // Only ever lowered below; a row stored as invalid stays invalid.
                boolean valid = rs.getBoolean("DS_VALID");
                TopicManager topicManager = null;
                try {
                    DestinationManager manager = DestinationUtil.getDestinationManager(rs.getLong("DT_ID"));
                    // A queue with this id leaves topicManager null, which the check below treats
                    // as invalid.
                    if (!manager.isQueue()) {
                        topicManager = (TopicManager) manager;
                        // Example: a stored DT_LVID of 500 against a topic whose least valid id is
                        // now 800 clears valid; equal values keep the stored flag.
                        if (topicManager.getDestination().getLeastValidID() != rs.getLong("DT_LVID"))
                            valid = false;
                    }
                } catch (InvalidDestinationException e) {
                    // the topic is gone
                }
                // Covers both a destination that no longer exists and one that is a queue.
                if (topicManager == null)
                    valid = false;
                // The subscription is still returned when invalid, with a null topic manager if
                // none was found.
                subscriptions.add(new TopicDurableSubscription(rs.getLong("DS_ID"), topicManager,
                        rs.getString("DS_CLIENT_ID"), rs.getString("DS_NAME"), rs.getString("DS_SELECTOR"), false,
                        valid, rs.getLong("DS_LVID"), true));
            }
        } finally {
            rs.close();
        }
        return subscriptions;
    }
}
