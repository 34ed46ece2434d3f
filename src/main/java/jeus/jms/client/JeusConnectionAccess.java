/*
 * Opens a `JeusConnection` to a service channel with a connect timeout read once from the system
 * property `jeus.jms.client.connect-timeout`, or 5000 when it is unset.
 */
package jeus.jms.client;

import javax.jms.JMSException;

import jeus.jms.common.JMSServiceChannelAddress;

/**
 * Opens connections for the connection factories.
 */
public class JeusConnectionAccess {
    private static final int CONNECT_TIMEOUT = Integer.getInteger("jeus.jms.client.connect-timeout", 5000);

    public static JeusConnection connect(JMSServiceChannelAddress address, String clientID) throws JMSException {
        return new JeusConnection(address, clientID, CONNECT_TIMEOUT);
    }
}
