package jeus.server.cluster;

import java.io.Serializable;
import java.util.Map;
import java.util.Properties;

/**
 * The group membership service of the members of a cluster (e.g. the JMS brokers): who is in the
 * group and ready, each member's published details, and messages between the members' components.
 */
public interface JeusGMS {
    /**
     * @param listener a MembershipListener and/or MessageListener of the component
     */
    void registerListener(Object listener, String componentName);

    /**
     * Joins the group.
     *
     * @param properties settings of the join, or null
     */
    void start(Properties properties) throws JEUSGMSException;

    /**
     * The component of this member is ready; members learn it from this member's details
     * ("Components").
     */
    void notifyReady(String componentName);

    /**
     * Tells the group that this member has joined and is ready.
     */
    void reportJoinedAndReadyState();

    /**
     * Tells the group that the component of this member shuts down on purpose, and leaves.
     */
    void notifyShutdown(String componentName);

    void sendMessage(String targetMemberToken, String componentName, byte[] message) throws JEUSGMSException;

    void updateMemberDetails(String memberToken, Serializable key, Serializable value) throws JEUSGMSException;

    /**
     * @return the details the member published, or null when it is not known
     */
    Map<Serializable, Serializable> getMemberDetails(String memberToken);
}
