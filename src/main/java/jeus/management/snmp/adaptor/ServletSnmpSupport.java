/*
 * Registers the servlet MBean's attributes in the .100.17 branch of the SNMP agent. The
 * constructor names the MBean, obtains an agent through JNDI or the RMI fallback, then runs
 * initialize. Failures are logged, not thrown.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class ServletSnmpSupport extends SnmpSupport {
    public ServletSnmpSupport() {
        MBEAN_NAME = "ServletMBean";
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
     * The plain attributes sit at .1 to .3. The four parts of serviceTime take .101 to .104 in the
     * order count, maxTime, minTime, totalTime, so for example serviceTime-maxTime is read at
     * .17.102.0.
     */
    public void initialize() throws RemoteException {
        // objectName
        add("1.3.6.1.4.1.14586.100.17.1", "objectName");

        // servletInfo
        add("1.3.6.1.4.1.14586.100.17.2", "servletInfo");

        // averageExecutionTime
        add("1.3.6.1.4.1.14586.100.17.3", "averageExecutionTime");

        // serviceTime-count
        add("1.3.6.1.4.1.14586.100.17.101", "serviceTime-count");

        // serviceTime-maxTime
        add("1.3.6.1.4.1.14586.100.17.102", "serviceTime-maxTime");

        // serviceTime-minTime
        add("1.3.6.1.4.1.14586.100.17.103", "serviceTime-minTime");

        // serviceTime-totalTime
        add("1.3.6.1.4.1.14586.100.17.104", "serviceTime-totalTime");
    }

}
