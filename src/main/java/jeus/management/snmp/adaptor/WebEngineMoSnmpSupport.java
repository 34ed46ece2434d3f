/*
 * Registers the web engine MBean's attributes in the .100.54 branch of the SNMP agent. The
 * constructor sets the shared MBean name, obtains an agent, and runs initialize, logging anything
 * thrown. It registers 13 attributes, so the agent receives 26 calls.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class WebEngineMoSnmpSupport extends SnmpSupport {
    public WebEngineMoSnmpSupport() {
        MBEAN_NAME = "WebEngineMoMBean";
        if (!connectToSnmpAgent()) {
            snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
        }

        try {
            initialize();
        } catch (Throwable t) {
            final Class c = getClass();
            if (logger.isLoggable(JeusMessage_SNMP.SNMP_51_LEVEL)) {
                logger.log(JeusMessage_SNMP.SNMP_51_LEVEL, JeusMessage_SNMP.SNMP_51, c.getName(), t);
            }
        }
    }

    /**
     * objectName is at .1. The configuration and check attributes use .3, .4, .5, .7, .8, .9, .11,
     * .13, .15 and .17. The two memory counts follow at .101 and .111, so freeMemory-count is read
     * at .54.101.0.
     */
    public void initialize() throws RemoteException {
        // objectName
        add("1.3.6.1.4.1.14586.100.54.1", "objectName");

        // configInfo
        add("1.3.6.1.4.1.14586.100.54.3", "configInfo");

        // serverStatus
        add("1.3.6.1.4.1.14586.100.54.4", "serverStatus");

        // dBConnectionPool
        add("1.3.6.1.4.1.14586.100.54.5", "dBConnectionPool");

        // sessionContainer
        add("1.3.6.1.4.1.14586.100.54.7", "sessionContainer");

        // webtConnectionGroup
        add("1.3.6.1.4.1.14586.100.54.8", "webtConnectionGroup");

        // configuration
        add("1.3.6.1.4.1.14586.100.54.9", "configuration");

        // checkThreadPool
        add("1.3.6.1.4.1.14586.100.54.11", "checkThreadPool");

        // checkClassReload
        add("1.3.6.1.4.1.14586.100.54.13", "checkClassReload");

        // checkSession
        add("1.3.6.1.4.1.14586.100.54.15", "checkSession");

        // checkDbConnectionPool
        add("1.3.6.1.4.1.14586.100.54.17", "checkDbConnectionPool");

        // freeMemory-count
        add("1.3.6.1.4.1.14586.100.54.101", "freeMemory-count");

        // totalMemory-count
        add("1.3.6.1.4.1.14586.100.54.111", "totalMemory-count");
    }
}
