/*
 * Publishes two JavaMailResourceMBean attributes under the 1.3.6.1.4.1.14586.100.21 arc:
 * objectName and property. The constructor sets MBEAN_NAME and obtains an agent before initialize
 * runs, and it logs any failure from initialize instead of throwing.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

/**
 * SnmpSupport for JavaMailResourceMBean
 *
 */
public class JavaMailResourceSnmpSupport extends SnmpSupport {

  public JavaMailResourceSnmpSupport() {
    MBEAN_NAME = "JavaMailResourceMBean";
    // SnmpAgentForRMIImpl.getSnmpAgent() is consulted only when connectToSnmpAgent returns false.
    if (!connectToSnmpAgent())
      snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
    
    try {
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
    add("1.3.6.1.4.1.14586.100.21.1", "objectName");
    add("1.3.6.1.4.1.14586.100.21.2", "property");
  }
}
