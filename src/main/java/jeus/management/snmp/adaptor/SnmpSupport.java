/*
 * Base for classes that map one MBean's attributes to SNMP OIDs on a single agent, held in a
 * static field and shared by all of them.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import javax.management.ObjectName;
import javax.naming.InitialContext;

import jeus.management.snmp.agent.SnmpAgentForRMI;
import jeus.util.logging.JeusLogger;

public abstract class SnmpSupport {

    /**
     * Shared by every subclass. Once set, later constructors reuse it and skip the JNDI lookup.
     */
    protected static SnmpAgentForRMI snmpAgent = null;
    /**
     * A static field, so add and addObjectName always use whatever name the most recently
     * constructed subclass assigned.
     */
    protected static String MBEAN_NAME;

    protected static final JeusLogger logger = 
        (JeusLogger) JeusLogger.getLogger("jeus.management");

    /**
     * Returns true if an agent is already held or the JNDI name "SnmpAgent" resolves. Any lookup
     * failure gives false and leaves the field null.
     */
    public boolean connectToSnmpAgent() {
        if (snmpAgent == null) {
            try {
                InitialContext initial = new InitialContext();
                snmpAgent = (SnmpAgentForRMI) initial.lookup("SnmpAgent");
            } catch (Throwable t) {
                return false;
            }
        }
        return true;
    }

    public abstract void initialize() throws RemoteException;

    /**
     * Makes two agent calls: a listener keyed by the bare OID, and a value mapping at OID plus
     * ".0". For example, "…14.1" has its value at "…14.1.0".
     */
    public void add(String oid, String attributeName) throws RemoteException {
        snmpAgent.addEventListener(MBEAN_NAME, oid);
        snmpAgent.putOID(oid + ".0", MBEAN_NAME, attributeName);
    }

    public void addObjectName(ObjectName objectName) throws RemoteException {
        snmpAgent.putObjectName(MBEAN_NAME, objectName);
    }
}
