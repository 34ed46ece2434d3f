package jeus.jms.server.manager;

import javax.jms.InvalidSelectorException;

/**
 * A subscription of a topic; every subscription gets its own copy of each message it selects.
 */
public abstract class TopicSubscriptionManager extends SubscriptionManager {
    protected TopicSubscriptionManager(long id, TopicManager topicManager, String selector, boolean noLocal)
            throws InvalidSelectorException {
        super(id, topicManager, selector, noLocal);
    }

    public TopicManager getTopicManager() {
        return (TopicManager) destinationManager;
    }

    public String getTopicName() {
        return destinationManager.getDestinationName();
    }

    /**
     * The status a message distributed here starts with.
     */
    abstract TopicDurableSubscriptionStatus createStatus(long messageId);
}
