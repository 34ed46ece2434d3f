package jeus.jms.server.manager;

import jeus.jms.server.message.ServerMessage;

/**
 * Decides whether a message is for a consumer or request.
 */
public interface MessageSelector {
    boolean isSelectedMessage(ServerMessage message);
}
