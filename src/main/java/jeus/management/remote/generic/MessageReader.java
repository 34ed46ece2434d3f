package jeus.management.remote.generic;

import javax.management.remote.message.Message;

/**
 * Takes the messages of a connection as they arrive, and the exception that ends it.
 */
public interface MessageReader {
	public void readMessage(Message message);

	public void connectionException(Exception exception);
}
