/*
 * Registers SNMP object identifiers for the entity-bean attribute keys of "EntityBeanMBean". The
 * constructor sets the MBean name and obtains an agent, trying connectToSnmpAgent() first and
 * otherwise SnmpAgentForRMIImpl. It then calls initialize(), which passes each OID and attribute
 * key to add(). Any failure inside initialize() is logged and swallowed, so the object is still
 * built even if only some pairs were added.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class EntityBeanSnmpSupport extends SnmpSupport {

    // constructor
    public EntityBeanSnmpSupport() {
        MBEAN_NAME = "EntityBeanMBean";

        // The static agent lookup runs only when connectToSnmpAgent() returns false; on true, this
        // constructor leaves snmpAgent alone.
        if (!connectToSnmpAgent()) {
            snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
        }

        try {
            initialize();
        } catch (Throwable t) {
            Class c = this.getClass();
            // The level check skips the log call when that level is disabled. The message receives
            // the concrete class name and the throwable.
            if (logger.isLoggable(JeusMessage_SNMP.SNMP_51_LEVEL)) {
                logger.log(JeusMessage_SNMP.SNMP_51_LEVEL, JeusMessage_SNMP.SNMP_51, c.getName(), t);
            }
        }
    }

    @Override
    public void initialize() throws RemoteException {
        // Plain attributes use low arcs under prefix 1.3.6.1.4.1.14586.100.12. Statistics start at
        // 101 and each takes a block of ten, with the last digit choosing the sub-value.
        add("1.3.6.1.4.1.14586.100.12.1", "objectName");
        add("1.3.6.1.4.1.14586.100.12.101", "createCount-count");
        add("1.3.6.1.4.1.14586.100.12.111", "removeCount-count");
        add("1.3.6.1.4.1.14586.100.12.121", "requestCount-count");
        add("1.3.6.1.4.1.14586.100.12.131", "committedCount-count");
        add("1.3.6.1.4.1.14586.100.12.141", "rolledbackCount-count");
        add("1.3.6.1.4.1.14586.100.12.151", "timeoutRolledbackCount-count");
        // Watermark statistics use three slots: 1 for high, 2 for low and 3 for current. So
        // readyCount occupies 161, 162 and 163, and the next statistic starts at 171.
        add("1.3.6.1.4.1.14586.100.12.161", "readyCount-highWaterMark");
        add("1.3.6.1.4.1.14586.100.12.162", "readyCount-lowWaterMark");
        add("1.3.6.1.4.1.14586.100.12.163", "readyCount-current");
        add("1.3.6.1.4.1.14586.100.12.171", "pooledCount-highWaterMark");
        add("1.3.6.1.4.1.14586.100.12.172", "pooledCount-lowWaterMark");
        add("1.3.6.1.4.1.14586.100.12.173", "pooledCount-current");
        add("1.3.6.1.4.1.14586.100.12.181", "autoRemovedEJBObjectCount-count");
        add("1.3.6.1.4.1.14586.100.12.191", "totalEJBBeanCount-highWaterMark");
        add("1.3.6.1.4.1.14586.100.12.192", "totalEJBBeanCount-lowWaterMark");
        add("1.3.6.1.4.1.14586.100.12.193", "totalEJBBeanCount-current");
        add("1.3.6.1.4.1.14586.100.12.201", "activeEJBBeanCount-highWaterMark");
        add("1.3.6.1.4.1.14586.100.12.202", "activeEJBBeanCount-lowWaterMark");
        add("1.3.6.1.4.1.14586.100.12.203", "activeEJBBeanCount-current");
        add("1.3.6.1.4.1.14586.100.12.211", "totalThreadCount-highWaterMark");
        add("1.3.6.1.4.1.14586.100.12.212", "totalThreadCount-lowWaterMark");
        add("1.3.6.1.4.1.14586.100.12.213", "totalThreadCount-current");
        add("1.3.6.1.4.1.14586.100.12.221", "activeThreadCount-highWaterMark");
        add("1.3.6.1.4.1.14586.100.12.222", "activeThreadCount-lowWaterMark");
        add("1.3.6.1.4.1.14586.100.12.223", "activeThreadCount-current");
        add("1.3.6.1.4.1.14586.100.12.231", "totalEJBObjectCount-highWaterMark");
        add("1.3.6.1.4.1.14586.100.12.232", "totalEJBObjectCount-lowWaterMark");
        add("1.3.6.1.4.1.14586.100.12.233", "totalEJBObjectCount-current");
        add("1.3.6.1.4.1.14586.100.12.241", "activeEJBObjectCount-highWaterMark");
        add("1.3.6.1.4.1.14586.100.12.242", "activeEJBObjectCount-lowWaterMark");
        add("1.3.6.1.4.1.14586.100.12.243", "activeEJBObjectCount-current");
        add("1.3.6.1.4.1.14586.100.12.251", "passiveCount-highWaterMark");
        add("1.3.6.1.4.1.14586.100.12.252", "passiveCount-lowWaterMark");
        add("1.3.6.1.4.1.14586.100.12.253", "passiveCount-current");
    }
}
