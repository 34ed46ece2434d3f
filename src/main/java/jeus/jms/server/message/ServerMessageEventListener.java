package jeus.jms.server.message;

/**
 * A hook around the arrival, distribution and completion of every message of the broker.
 */
public interface ServerMessageEventListener {
    void onBeforeArrive(ServerMessage message);

    void onAfterArrive(ServerMessage message);

    void onBeforeDistribute(ServerMessage message);

    void onAfterDistribute(ServerMessage message);

    void onBeforeComplete(ServerMessage message);

    void onAfterComplete(ServerMessage message);
}
