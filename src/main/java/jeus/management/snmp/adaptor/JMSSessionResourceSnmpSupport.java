/*
 * Publishes the JMSSessionResourceMBean attributes and statistics through an SNMP agent, with OIDs
 * under the 1.3.6.1.4.1.14586.100.36 arc. The constructor sets MBEAN_NAME, obtains an agent, then
 * runs initialize. A failure in initialize is logged and construction still completes.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

/**
 * SnmpSupport for JMSSessionResourceMBean
 *
 */
public class JMSSessionResourceSnmpSupport extends SnmpSupport {

  public JMSSessionResourceSnmpSupport() {
    MBEAN_NAME = "JMSSessionResourceMBean";
    // Falls back to SnmpAgentForRMIImpl.getSnmpAgent() only when connectToSnmpAgent returns false.
    if (!connectToSnmpAgent())
      snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
    
    try {
      initialize();
    } catch(Throwable t) {
      // Catching Throwable means a failing add stops the remaining registrations but never the
      // constructor. The log call runs only when SNMP_51_LEVEL is enabled.
      Class c = getClass();
      if(logger.isLoggable(JeusMessage_SNMP.SNMP_51_LEVEL)) {
        logger.log(JeusMessage_SNMP.SNMP_51_LEVEL, JeusMessage_SNMP.SNMP_51, c.getName(), t);
      }
    }
  }
  
  @Override
  public void initialize() throws RemoteException {
    add("1.3.6.1.4.1.14586.100.36.1", "objectName");
    add("1.3.6.1.4.1.14586.100.36.2", "jMSEndPointConsumerNames");
    // The session statistics from 101 to 244 use the same last components as the session-level
    // entries under arc 28, only without the connections-sessions prefix. For example,
    // messageCount-count is 101 in both tables.
    add("1.3.6.1.4.1.14586.100.36.101", "messageCount-count");
    add("1.3.6.1.4.1.14586.100.36.111", "pendingMessageCount-count");
    add("1.3.6.1.4.1.14586.100.36.121", "expiredMessageCount-count");
    add("1.3.6.1.4.1.14586.100.36.131", "messageWaitTime-count");
    add("1.3.6.1.4.1.14586.100.36.132", "messageWaitTime-maxTime");
    add("1.3.6.1.4.1.14586.100.36.133", "messageWaitTime-minTime");
    add("1.3.6.1.4.1.14586.100.36.134", "messageWaitTime-totalTime");
    add("1.3.6.1.4.1.14586.100.36.141", "durableSubscriptionCount-count");
    add("1.3.6.1.4.1.14586.100.36.151", "producers-destination");
    add("1.3.6.1.4.1.14586.100.36.161", "producers-messageCount-count");
    add("1.3.6.1.4.1.14586.100.36.171", "producers-pendingMessageCount-count");
    add("1.3.6.1.4.1.14586.100.36.181", "producers-expiredMessageCount-count");
    add("1.3.6.1.4.1.14586.100.36.191", "producers-messageWaitTime-count");
    add("1.3.6.1.4.1.14586.100.36.192", "producers-messageWaitTime-maxTime");
    add("1.3.6.1.4.1.14586.100.36.193", "producers-messageWaitTime-minTime");
    add("1.3.6.1.4.1.14586.100.36.194", "producers-messageWaitTime-totalTime");
    add("1.3.6.1.4.1.14586.100.36.201", "consumers-origin");
    add("1.3.6.1.4.1.14586.100.36.211", "consumers-messageCount-count");
    add("1.3.6.1.4.1.14586.100.36.221", "consumers-pendingMessageCount-count");
    add("1.3.6.1.4.1.14586.100.36.231", "consumers-expiredMessageCount-count");
    add("1.3.6.1.4.1.14586.100.36.241", "consumers-messageWaitTime-count");
    add("1.3.6.1.4.1.14586.100.36.242", "consumers-messageWaitTime-maxTime");
    add("1.3.6.1.4.1.14586.100.36.243", "consumers-messageWaitTime-minTime");
    add("1.3.6.1.4.1.14586.100.36.244", "consumers-messageWaitTime-totalTime");
    // sendTime uses the four-field timing layout at 251–254: count, maxTime, minTime, totalTime.
    add("1.3.6.1.4.1.14586.100.36.251", "sendTime-count");
    add("1.3.6.1.4.1.14586.100.36.252", "sendTime-maxTime");
    add("1.3.6.1.4.1.14586.100.36.253", "sendTime-minTime");
    add("1.3.6.1.4.1.14586.100.36.254", "sendTime-totalTime");
    // The commit, rollback and transaction counters each need a single OID, at 261, 271 and 281.
    add("1.3.6.1.4.1.14586.100.36.261", "commitCount-count");
    add("1.3.6.1.4.1.14586.100.36.271", "rollbackCount-count");
    add("1.3.6.1.4.1.14586.100.36.281", "transactionCount-count");
  }
}
