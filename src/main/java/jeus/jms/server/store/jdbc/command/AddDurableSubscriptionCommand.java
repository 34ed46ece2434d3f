/*
 * Builds the INSERT that stores one durable topic subscription as a new row of the subscription
 * table, run through the boolean update base class. The constructor keeps the subscription and its
 * topic, and getParameters reads both to fill the eight placeholders.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.common.destination.JeusTopic;
import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.store.jdbc.BooleanUpdateCommand;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionStore;
import jeus.jms.server.store.jdbc.parameter.BooleanParameter;
import jeus.jms.server.store.jdbc.parameter.LongParameter;
import jeus.jms.server.store.jdbc.parameter.StringParameter;

public class AddDurableSubscriptionCommand
		extends BooleanUpdateCommand<JdbcDurableSubscriptionStore> {

	private final TopicDurableSubscription durableSubscription;

	private final JeusTopic topic;

	public AddDurableSubscriptionCommand(JdbcDurableSubscriptionStore store, TopicDurableSubscription durableSubscription) {
		super(store);
		this.durableSubscription = durableSubscription;
		// Only the topic object is fixed here; its least valid ID is still read when parameters
		// are built, and DT_ID reads the destination again through the manager.
		topic = durableSubscription.getDestinationManager().getDestination();
	}

	public String getName() {
		return "CREATE_DURABLE_SUBSCRIPTION";
	}

	public String getQuery() {
		// No column list is given, so the eight parameters must follow the table's column order
		// exactly.
		return "INSERT INTO " + store.getTableName() + " VALUES(?, ?, ?, ?, ?, ?, ?, ?)";
	}

	public DatabaseCommandParameter[] getParameters() {
		// The order must match the placeholders; DS_VALID is always written as true for a newly
		// added subscription row.
		return new DatabaseCommandParameter[]{
				new LongParameter("DS_ID", durableSubscription.getId())
				, new StringParameter("DS_CLIENT_ID", durableSubscription.getIdentity().getClientID())
				, new StringParameter("DS_NAME", durableSubscription.getIdentity().getDurableName())
				, new StringParameter("DS_SELECTOR", durableSubscription.getSelector())
				, new BooleanParameter("DS_VALID", true)
				, new LongParameter("DS_LVID", durableSubscription.getLeastValidID())
				, new LongParameter("DT_ID", durableSubscription.getDestinationManager().getDestination().getId())
				, new LongParameter("DT_LVID", topic.getLeastValidID())
		};
	}
}
