/*
 * Sets the contract for a pending synchronous receive that a message queue can hand a message to.
 */
package jeus.jms.server.manager;

import jeus.jms.server.message.ServerMessage;

public interface SyncMessageRequest<T extends ServerMessage> extends MessageSelector {
    boolean isValid();
    boolean isWait();
    boolean checkTimeout(long currentTime);
    boolean invalidate();
    void execute(T message);
}
