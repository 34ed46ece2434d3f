package jeus.jndi.jns.local;

import javax.naming.NamingException;

import jeus.jndi.jns.common.Message;

/**
 * The connection of a remote client to its naming server; sendMessage sends a request and
 * waits for its reply.
 */
public interface JNDIClientConnection {

	void openConnection() throws Exception;

	void closeConnection() throws Exception;

	Message sendMessage(Message req) throws NamingException;

	boolean isConnectionClosed();
}
