package jeus.jms.server.mbean;

import jeus.management.j2ee.J2EEManagedObjectMBean;

/**
 * Management of one JMS service channel: how many clients it takes, how long an idle client
 * connection is kept, and whether clients are authenticated.
 */
public interface JMSServiceChannelMoMBean extends J2EEManagedObjectMBean {
    String[] parentKeyMap = { "J2EEServer", "JMSResource" };

    String getAddress();

    int getClientLimit();

    void setClientLimit(int clientLimit);

    int getKeepAliveTime();

    void setKeepAliveTime(int keepAliveTime);

    boolean isCheckSecurity();

    void setCheckSecurity(boolean checkSecurity);
}
