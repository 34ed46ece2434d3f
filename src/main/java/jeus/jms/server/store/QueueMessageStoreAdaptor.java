/*
 * Adapts a MessageStore for a queue: completed messages go to the store's completed handling,
 * while both failed and poisoned messages are deleted from the store.
 */
package jeus.jms.server.store;

import jeus.jms.server.manager.QueueManager;
import jeus.jms.server.message.ServerMessage;

public class QueueMessageStoreAdaptor extends MessageStoreAdaptor<QueueManager> {
	public QueueMessageStoreAdaptor(MessageStore store, QueueManager destinationManager) {
		super(store, destinationManager);
	}

	@Override
	public void completed(ServerMessage message) {
		store.completed(message);
	}

	public void exception(ServerMessage message) {
		store.delete(message);
	}

	public void poisoned(ServerMessage message) {
		store.delete(message);
	}
}
