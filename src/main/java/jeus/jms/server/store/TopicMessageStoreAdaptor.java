/*
 * Topic-specific message store adaptor whose only added behaviour is removing a message from the
 * inherited store once it is completed.
 */
package jeus.jms.server.store;

import jeus.jms.server.manager.TopicManager;
import jeus.jms.server.message.ServerMessage;

public class TopicMessageStoreAdaptor extends MessageStoreAdaptor<TopicManager> {

	public TopicMessageStoreAdaptor(MessageStore messageStore, TopicManager destinationManager) {
		super(messageStore, destinationManager);
	}

	@Override
	public void completed(ServerMessage message) {
		// Passes false as the nointerrupt flag, so the delete is issued without the no-interrupt
		// option.
		store.delete(false, message);
	}

}
