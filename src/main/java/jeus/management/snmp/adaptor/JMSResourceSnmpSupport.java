/*
 * Publishes the JMSResourceMBean attributes and statistics through an SNMP agent. Each add call
 * pairs an OID under the 1.3.6.1.4.1.14586.100.28 arc with an attribute key. The constructor first
 * sets MBEAN_NAME, then obtains an agent, then runs initialize to build the table. A failure while
 * building the table is logged instead of thrown.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

/**
 * SnmpSupport for JMSResourceMBean
 *
 */
public class JMSResourceSnmpSupport extends SnmpSupport {

  public JMSResourceSnmpSupport() {
    // Assigned first, so the bean name is already in place when connectToSnmpAgent and initialize
    // run.
    MBEAN_NAME = "JMSResourceMBean";
    // Only when connectToSnmpAgent returns false is snmpAgent taken from
    // SnmpAgentForRMIImpl.getSnmpAgent(); on true this constructor does not reassign it.
    if (!connectToSnmpAgent())
      snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
    
    try {
      initialize();
    } catch(Throwable t) {
      // Any Throwable from initialize, including a RemoteException from add, ends here, so the
      // object is still constructed. The add calls after the failing one are never made. getClass
      // supplies the runtime class name for the message, and the isLoggable check skips the log
      // call when SNMP_51_LEVEL is disabled.
      Class c = getClass();
      if(logger.isLoggable(JeusMessage_SNMP.SNMP_51_LEVEL)) {
        logger.log(JeusMessage_SNMP.SNMP_51_LEVEL, JeusMessage_SNMP.SNMP_51, c.getName(), t);
      }
    }
  }
  
  @Override
  public void initialize() throws RemoteException {
    // Plain attributes take small last components from 1 to 10, with 2, 4 and 8 unused. Statistics
    // start at 101 and advance by ten per statistic.
    add("1.3.6.1.4.1.14586.100.28.1", "objectName");
    add("1.3.6.1.4.1.14586.100.28.3", "clusterInfo");
    add("1.3.6.1.4.1.14586.100.28.5", "jMSConnectionFactoryResourceNames");
    add("1.3.6.1.4.1.14586.100.28.6", "jMSDestinationResourceNames");
    add("1.3.6.1.4.1.14586.100.28.7", "jMSClientResourceNames");
    add("1.3.6.1.4.1.14586.100.28.9", "freeMemory");
    add("1.3.6.1.4.1.14586.100.28.10", "totalMemory");
    // Statistic keys are hyphen-joined paths that end in the field read, such as count. A timing
    // statistic takes four consecutive OIDs: messageWaitTime is count at 131, maxTime at 132,
    // minTime at 133 and totalTime at 134.
    add("1.3.6.1.4.1.14586.100.28.101", "connections-sessions-messageCount-count");
    add("1.3.6.1.4.1.14586.100.28.111", "connections-sessions-pendingMessageCount-count");
    add("1.3.6.1.4.1.14586.100.28.121", "connections-sessions-expiredMessageCount-count");
    add("1.3.6.1.4.1.14586.100.28.131", "connections-sessions-messageWaitTime-count");
    add("1.3.6.1.4.1.14586.100.28.132", "connections-sessions-messageWaitTime-maxTime");
    add("1.3.6.1.4.1.14586.100.28.133", "connections-sessions-messageWaitTime-minTime");
    add("1.3.6.1.4.1.14586.100.28.134", "connections-sessions-messageWaitTime-totalTime");
    add("1.3.6.1.4.1.14586.100.28.141", "connections-sessions-durableSubscriptionCount-count");
    // The producers block (151–194) opens with destination and then repeats the message count,
    // pending, expired and wait-time statistics. The consumers block (201–244) opens with origin
    // and follows the same layout.
    add("1.3.6.1.4.1.14586.100.28.151", "connections-sessions-producers-destination");
    add("1.3.6.1.4.1.14586.100.28.161", "connections-sessions-producers-messageCount-count");
    add("1.3.6.1.4.1.14586.100.28.171", "connections-sessions-producers-pendingMessageCount-count");
    add("1.3.6.1.4.1.14586.100.28.181", "connections-sessions-producers-expiredMessageCount-count");
    add("1.3.6.1.4.1.14586.100.28.191", "connections-sessions-producers-messageWaitTime-count");
    add("1.3.6.1.4.1.14586.100.28.192", "connections-sessions-producers-messageWaitTime-maxTime");
    add("1.3.6.1.4.1.14586.100.28.193", "connections-sessions-producers-messageWaitTime-minTime");
    add("1.3.6.1.4.1.14586.100.28.194", "connections-sessions-producers-messageWaitTime-totalTime");
    add("1.3.6.1.4.1.14586.100.28.201", "connections-sessions-consumers-origin");
    add("1.3.6.1.4.1.14586.100.28.211", "connections-sessions-consumers-messageCount-count");
    add("1.3.6.1.4.1.14586.100.28.221", "connections-sessions-consumers-pendingMessageCount-count");
    add("1.3.6.1.4.1.14586.100.28.231", "connections-sessions-consumers-expiredMessageCount-count");
    add("1.3.6.1.4.1.14586.100.28.241", "connections-sessions-consumers-messageWaitTime-count");
    add("1.3.6.1.4.1.14586.100.28.242", "connections-sessions-consumers-messageWaitTime-maxTime");
    add("1.3.6.1.4.1.14586.100.28.243", "connections-sessions-consumers-messageWaitTime-minTime");
    add("1.3.6.1.4.1.14586.100.28.244", "connections-sessions-consumers-messageWaitTime-totalTime");
  }
}
