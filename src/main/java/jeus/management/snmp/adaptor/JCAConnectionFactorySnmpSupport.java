/*
 * Registers the configuration keys of "JCAConnectionFactoryMBean", such as pool limits and
 * timeouts, under prefix 1.3.6.1.4.1.14586.100.23. Each is a plain attribute without a statistic
 * suffix. The constructor sets the name, gets an agent, calls initialize() and logs any failure.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class JCAConnectionFactorySnmpSupport extends SnmpSupport {

    // constructor
    public JCAConnectionFactorySnmpSupport() {
        MBEAN_NAME = "JCAConnectionFactoryMBean";

        if (!connectToSnmpAgent()) {
            snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
        }

        try {
            // An exception from any add() leaves initialize() at once, so the registrations after
            // it do not run. That exception is handled by the catch below.
            initialize();
        } catch (Throwable t) {
            Class c = this.getClass();
            if (logger.isLoggable(JeusMessage_SNMP.SNMP_51_LEVEL)) {
                logger.log(JeusMessage_SNMP.SNMP_51_LEVEL, JeusMessage_SNMP.SNMP_51, c.getName(), t);
            }
        }
    }

    @Override
    public void initialize() throws RemoteException {
        add("1.3.6.1.4.1.14586.100.23.1", "objectName");
        add("1.3.6.1.4.1.14586.100.23.2", "cMInfo");
        add("1.3.6.1.4.1.14586.100.23.3", "min");
        add("1.3.6.1.4.1.14586.100.23.4", "max");
        add("1.3.6.1.4.1.14586.100.23.5", "maxWaiter");
        add("1.3.6.1.4.1.14586.100.23.6", "maxDisposableCount");
        add("1.3.6.1.4.1.14586.100.23.7", "waitTrial");
        add("1.3.6.1.4.1.14586.100.23.8", "waitingTime");
        add("1.3.6.1.4.1.14586.100.23.9", "pooledTimeout");
        add("1.3.6.1.4.1.14586.100.23.10", "dissociationtimeout");
        add("1.3.6.1.4.1.14586.100.23.11", "invalidationtimeout");
        // Arc 12 is skipped, so skipMatching sits at 13 and useWrapper at 14 rather than directly
        // after invalidationtimeout at 11.
        add("1.3.6.1.4.1.14586.100.23.13", "skipMatching");
        add("1.3.6.1.4.1.14586.100.23.14", "useWrapper");
    }
}
