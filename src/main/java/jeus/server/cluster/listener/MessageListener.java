/*
 * Called with each message for the component it was registered under.
 */
package jeus.server.cluster.listener;

public interface MessageListener {
    void processMessage(MessageNotification notification);
}
