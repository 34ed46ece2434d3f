/*
 * Publishes only objectName at 1.3.6.1.4.1.14586.100.29.1 for JNDIResourceMBean. The constructor
 * sets MBEAN_NAME and obtains an agent before initialize runs, and it logs any failure from
 * initialize.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

/**
 * SnmpSupport for JNDIResourceMBean
 *
 */
public class JNDIResourceSnmpSupport extends SnmpSupport {

  public JNDIResourceSnmpSupport() {
    MBEAN_NAME = "JNDIResourceMBean";
    // The RMI agent is used only when connectToSnmpAgent returns false.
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
    add("1.3.6.1.4.1.14586.100.29.1", "objectName");
  }
}
