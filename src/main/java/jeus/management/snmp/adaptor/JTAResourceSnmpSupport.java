/*
 * Publishes the JTAResourceMBean settings and transaction statistics under the
 * 1.3.6.1.4.1.14586.100.30 arc. The constructor sets MBEAN_NAME, obtains an agent, then runs
 * initialize. A failure in initialize is logged rather than thrown.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

/**
 * SnmpSupport for JTAResourceMBean
 *
 */
public class JTAResourceSnmpSupport extends SnmpSupport {

  public JTAResourceSnmpSupport() {
    MBEAN_NAME = "JTAResourceMBean";
    if (!connectToSnmpAgent())
      snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
    
    try {
      initialize();
    } catch(Throwable t) {
      // Catching Throwable means a failing add skips the registrations after it but leaves
      // construction intact. The log call runs only when SNMP_51_LEVEL is enabled.
      Class c = getClass();
      if(logger.isLoggable(JeusMessage_SNMP.SNMP_51_LEVEL)) {
        logger.log(JeusMessage_SNMP.SNMP_51_LEVEL, JeusMessage_SNMP.SNMP_51, c.getName(), t);
      }
    }
  }
  
  @Override
  public void initialize() throws RemoteException {
    add("1.3.6.1.4.1.14586.100.30.1", "objectName");
    // Plain attributes occupy the contiguous components .2 through .11, with no gaps.
    add("1.3.6.1.4.1.14586.100.30.2", "averageExecutionTime");
    add("1.3.6.1.4.1.14586.100.30.3", "activeTimeout");
    add("1.3.6.1.4.1.14586.100.30.4", "prepareTimeout");
    add("1.3.6.1.4.1.14586.100.30.5", "preparedTimeout");
    add("1.3.6.1.4.1.14586.100.30.6", "commitTimeout");
    add("1.3.6.1.4.1.14586.100.30.7", "recoveryTimeout");
    add("1.3.6.1.4.1.14586.100.30.8", "incompleteTimeout");
    add("1.3.6.1.4.1.14586.100.30.9", "heuristicRollback");
    add("1.3.6.1.4.1.14586.100.30.10", "resolution");
    add("1.3.6.1.4.1.14586.100.30.11", "threadPool");
    // Each counter takes one OID, stepping by ten from 101 (activeCount) to 191
    // (heuristicRolledbackCount).
    add("1.3.6.1.4.1.14586.100.30.101", "activeCount-count");
    add("1.3.6.1.4.1.14586.100.30.111", "committedCount-count");
    add("1.3.6.1.4.1.14586.100.30.121", "rolledbackCount-count");
    add("1.3.6.1.4.1.14586.100.30.131", "timeoutCount-count");
    add("1.3.6.1.4.1.14586.100.30.141", "timeoutRolledbackCount-count");
    add("1.3.6.1.4.1.14586.100.30.151", "activeTimeoutCount-count");
    add("1.3.6.1.4.1.14586.100.30.161", "prepareTimeoutCount-count");
    add("1.3.6.1.4.1.14586.100.30.171", "preparedTimeoutCount-count");
    add("1.3.6.1.4.1.14586.100.30.181", "commitTimeoutCount-count");
    add("1.3.6.1.4.1.14586.100.30.191", "heuristicRolledbackCount-count");
    // executionTime uses four consecutive OIDs at 201–204: count, maxTime, minTime, totalTime.
    add("1.3.6.1.4.1.14586.100.30.201", "executionTime-count");
    add("1.3.6.1.4.1.14586.100.30.202", "executionTime-maxTime");
    add("1.3.6.1.4.1.14586.100.30.203", "executionTime-minTime");
    add("1.3.6.1.4.1.14586.100.30.204", "executionTime-totalTime");
  }
}
