/*
 * Publishes JVMMBean properties and memory and uptime statistics under the 1.3.6.1.4.1.14586.100.4
 * arc. The constructor sets MBEAN_NAME, obtains an agent, then runs initialize. A failure in
 * initialize is logged and construction still completes.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

/**
 * SnmpSupport for JVMMBean
 *
 */
public class JVMSnmpSupport extends SnmpSupport {

  public JVMSnmpSupport() {
    MBEAN_NAME = "JVMMBean";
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
    add("1.3.6.1.4.1.14586.100.4.1", "objectName");
    add("1.3.6.1.4.1.14586.100.4.2", "javaVersion");
    add("1.3.6.1.4.1.14586.100.4.3", "javaVendor");
    add("1.3.6.1.4.1.14586.100.4.4", "node");
    // Component .5 is skipped between node and oSName.
    add("1.3.6.1.4.1.14586.100.4.6", "oSName");
    add("1.3.6.1.4.1.14586.100.4.7", "oSVersion");
    add("1.3.6.1.4.1.14586.100.4.8", "allProperties");
    // heapSize has five fields at 101–105: upperBound, lowerBound, highWaterMark, lowWaterMark and
    // current.
    add("1.3.6.1.4.1.14586.100.4.101", "heapSize-upperBound");
    add("1.3.6.1.4.1.14586.100.4.102", "heapSize-lowerBound");
    add("1.3.6.1.4.1.14586.100.4.103", "heapSize-highWaterMark");
    add("1.3.6.1.4.1.14586.100.4.104", "heapSize-lowWaterMark");
    add("1.3.6.1.4.1.14586.100.4.105", "heapSize-current");
    // upTime needs only a count, at 111.
    add("1.3.6.1.4.1.14586.100.4.111", "upTime-count");
    // totalSize has no bounds, only highWaterMark, lowWaterMark and current, at 121–123.
    add("1.3.6.1.4.1.14586.100.4.121", "totalSize-highWaterMark");
    add("1.3.6.1.4.1.14586.100.4.122", "totalSize-lowWaterMark");
    add("1.3.6.1.4.1.14586.100.4.123", "totalSize-current");
  }
}
