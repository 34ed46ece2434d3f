/*
 * Publishes the JMSTopicDestinationResourceMBean attributes and statistics under the
 * 1.3.6.1.4.1.14586.100.66 arc. The constructor sets MBEAN_NAME, obtains an agent, then runs
 * initialize. A failure in initialize is logged and the object is still constructed.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

/**
 * SnmpSupport for JMSTopicDestinationResourceMBean
 *
 */
public class JMSTopicDestinationResourceSnmpSupport extends SnmpSupport {

  public JMSTopicDestinationResourceSnmpSupport() {
    MBEAN_NAME = "JMSTopicDestinationResourceMBean";
    if (!connectToSnmpAgent())
      snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
    
    try {
      // Any Throwable here stops the later add calls but is only logged, at SNMP_51_LEVEL.
      initialize();
    } catch(Throwable t) {
      Class c = getClass();
      if(logger.isLoggable(JeusMessage_SNMP.SNMP_51_LEVEL)) {
        logger.log(JeusMessage_SNMP.SNMP_51_LEVEL, JeusMessage_SNMP.SNMP_51, c.getName(), t);
      }
    }
  }
  
  @Override
  public void initialize() throws RemoteException {
    add("1.3.6.1.4.1.14586.100.66.1", "objectName");
    add("1.3.6.1.4.1.14586.100.66.2", "name");
    add("1.3.6.1.4.1.14586.100.66.3", "exportName");
    add("1.3.6.1.4.1.14586.100.66.4", "type");
    // No attribute is registered at .5 or .7.
    add("1.3.6.1.4.1.14586.100.66.6", "jMSDurableSubscriberResourceNames");
    add("1.3.6.1.4.1.14586.100.66.8", "destination");
    add("1.3.6.1.4.1.14586.100.66.9", "jMSConsumerResourceNames");
    add("1.3.6.1.4.1.14586.100.66.101", "messageCount-count");
    add("1.3.6.1.4.1.14586.100.66.111", "pendingMessageCount-count");
    add("1.3.6.1.4.1.14586.100.66.121", "expiredMessageCount-count");
    // Here messageWaitTime follows expiredMessageCount directly, at 122–125, instead of starting a
    // new block of ten. sendTime then takes 131–134 with the same count, maxTime, minTime,
    // totalTime order.
    add("1.3.6.1.4.1.14586.100.66.122", "messageWaitTime-count");
    add("1.3.6.1.4.1.14586.100.66.123", "messageWaitTime-maxTime");
    add("1.3.6.1.4.1.14586.100.66.124", "messageWaitTime-minTime");
    add("1.3.6.1.4.1.14586.100.66.125", "messageWaitTime-totalTime");
    add("1.3.6.1.4.1.14586.100.66.131", "sendTime-count");
    add("1.3.6.1.4.1.14586.100.66.132", "sendTime-maxTime");
    add("1.3.6.1.4.1.14586.100.66.133", "sendTime-minTime");
    add("1.3.6.1.4.1.14586.100.66.134", "sendTime-totalTime");
  }
}
