/*
 * Publishes MessageDrivenBeanMBean statistics under the 1.3.6.1.4.1.14586.100.11 arc. The
 * constructor sets MBEAN_NAME, obtains an agent, then runs initialize. A failure in initialize is
 * logged and the object is still built.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

/**
 * SnmpSupport for MessageDrivenBeanMBean
 *
 */
public class MessageDrivenBeanSnmpSupport extends SnmpSupport {

  public MessageDrivenBeanSnmpSupport() {
    MBEAN_NAME = "MessageDrivenBeanMBean";
    if (!connectToSnmpAgent())
      snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
    
    try {
      // Any Throwable thrown here stops the remaining add calls but is only logged, at
      // SNMP_51_LEVEL.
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
    add("1.3.6.1.4.1.14586.100.11.1", "objectName");
    // Each counter uses a single OID, stepping by ten from 101 (createCount) to 161
    // (messageCount).
    add("1.3.6.1.4.1.14586.100.11.101", "createCount-count");
    add("1.3.6.1.4.1.14586.100.11.111", "removeCount-count");
    add("1.3.6.1.4.1.14586.100.11.121", "requestCount-count");
    add("1.3.6.1.4.1.14586.100.11.131", "committedCount-count");
    add("1.3.6.1.4.1.14586.100.11.141", "rolledbackCount-count");
    add("1.3.6.1.4.1.14586.100.11.151", "timeoutRolledbackCount-count");
    add("1.3.6.1.4.1.14586.100.11.161", "messageCount-count");
    // Bean-count statistics take three OIDs each: highWaterMark, lowWaterMark and current.
    // activeEJBBeanCount is at 171–173 and totalEJBBeanCount at 181–183.
    add("1.3.6.1.4.1.14586.100.11.171", "activeEJBBeanCount-highWaterMark");
    add("1.3.6.1.4.1.14586.100.11.172", "activeEJBBeanCount-lowWaterMark");
    add("1.3.6.1.4.1.14586.100.11.173", "activeEJBBeanCount-current");
    add("1.3.6.1.4.1.14586.100.11.181", "totalEJBBeanCount-highWaterMark");
    add("1.3.6.1.4.1.14586.100.11.182", "totalEJBBeanCount-lowWaterMark");
    add("1.3.6.1.4.1.14586.100.11.183", "totalEJBBeanCount-current");
  }
}
