/*
 * Holds the run-time settings of one service channel for JMX. createMBean takes the keep-alive
 * time from the descriptor's connection timeout, using 0 when none is set, and registers the
 * object under the JMS resource. The client limit, keep-alive time and security flag are volatile
 * fields that the setters change directly, while the address is read from the channel on each
 * call.
 */
package jeus.jms.server.mbean;

import javax.management.InstanceAlreadyExistsException;

import jeus.jms.server.comm.JMSServiceChannel;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.xml.binding.jeusDD.ServiceConfig;

/**
 * The managed object of a JMS service channel; it holds the channel's settings that can change at
 * run time. A channel takes any number of clients until a limit is set.
 */
public class JMSServiceChannelMo extends J2EEManagedObjectSupport implements JMSServiceChannelMoMBean {
    public static final String J2EE_TYPE = "JMSServiceChannel";

    private final JMSServiceChannel channel;
    /**
     * Volatile, so a limit set over JMX is seen by every thread that reads it; Integer.MAX_VALUE
     * is the no-limit default.
     */
    private volatile int clientLimit = Integer.MAX_VALUE;
    private volatile int keepAliveTime;
    private volatile boolean checkSecurity;

    private JMSServiceChannelMo(JMSServiceChannel channel) {
        this.channel = channel;
    }

    public static JMSServiceChannelMo createMBean(String name, JMSResource parent, JMSServiceChannel channel,
                                                  ServiceConfig descriptor) throws InstanceAlreadyExistsException {
        JMSServiceChannelMo mbean = new JMSServiceChannelMo(channel);
        // Set before registration, so the registered bean already shows it; a null connection
        // timeout gives 0.
        mbean.keepAliveTime = descriptor.getConnectionTimeout() == null ? 0 : descriptor.getConnectionTimeout().intValue();
        mbean.createMBean(name, J2EE_TYPE, parent.getObjectName(), parentKeyMap, J2EE_TYPE);
        return mbean;
    }

    protected String initPermissionName() {
        return initDefaultPermission();
    }

    public String getAddress() {
        return String.valueOf(channel.getServiceChannelAddress());
    }

    public int getClientLimit() {
        return clientLimit;
    }

    /**
     * No range check: any int, including zero or a negative value, is stored as given.
     */
    public void setClientLimit(int clientLimit) {
        this.clientLimit = clientLimit;
    }

    public int getKeepAliveTime() {
        return keepAliveTime;
    }

    public void setKeepAliveTime(int keepAliveTime) {
        this.keepAliveTime = keepAliveTime;
    }

    public boolean isCheckSecurity() {
        return checkSecurity;
    }

    public void setCheckSecurity(boolean checkSecurity) {
        this.checkSecurity = checkSecurity;
    }
}
