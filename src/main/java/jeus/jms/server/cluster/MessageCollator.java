package jeus.jms.server.cluster;

import java.util.List;

import jeus.jms.server.message.ServerMessage;

/**
 * Gathers messages to send to a peer; false when it takes no more.
 */
public interface MessageCollator {
    boolean collate(ServerMessage message, long durableSubscriptionId);

    List<ServerMessage> getMessageList();
}
