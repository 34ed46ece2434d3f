/*
 * Lets a MessageConnection hand incoming messages to an installed MessageReader.
 */
package jeus.management.remote.jeusmp;

import javax.management.remote.generic.MessageConnection;

import jeus.management.remote.generic.MessageReader;

public interface IMessageConnection extends MessageConnection {

	public void setMessageReader(MessageReader reader);
	
}
