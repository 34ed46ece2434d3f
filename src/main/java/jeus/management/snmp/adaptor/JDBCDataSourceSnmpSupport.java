/*
 * Maps "JDBCDataSourceMBean" attributes to OIDs under prefix 1.3.6.1.4.1.14586.100.26.
 * Configuration values sit at arcs 1 to 4, connection statistics start at 101 in blocks of ten,
 * and the jdbcDataSource key follows them at 181. Construction sets the name, obtains an agent and
 * runs initialize(), logging instead of rethrowing any throwable.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class JDBCDataSourceSnmpSupport extends SnmpSupport {

    // constructor
    public JDBCDataSourceSnmpSupport() {
        MBEAN_NAME = "JDBCDataSourceMBean";

        if (!connectToSnmpAgent()) {
            snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
        }

        try {
            initialize();
        } catch (Throwable t) {
            Class c = this.getClass();
            if (logger.isLoggable(JeusMessage_SNMP.SNMP_51_LEVEL)) {
                logger.log(JeusMessage_SNMP.SNMP_51_LEVEL, JeusMessage_SNMP.SNMP_51, c.getName(), t);
            }
        }
    }

    @Override
    public void initialize() throws RemoteException {
        add("1.3.6.1.4.1.14586.100.26.1", "objectName");
        add("1.3.6.1.4.1.14586.100.26.2", "jdbcDriver");
        add("1.3.6.1.4.1.14586.100.26.3", "config");
        add("1.3.6.1.4.1.14586.100.26.4", "cPInfo");
        add("1.3.6.1.4.1.14586.100.26.101", "createCount-count");
        add("1.3.6.1.4.1.14586.100.26.111", "closeCount-count");
        // Bounded pool sizes take five slots in a block, ordered upperBound, lowerBound,
        // highWaterMark, lowWaterMark and current, so poolSize covers 121 to 125.
        add("1.3.6.1.4.1.14586.100.26.121", "poolSize-upperBound");
        add("1.3.6.1.4.1.14586.100.26.122", "poolSize-lowerBound");
        add("1.3.6.1.4.1.14586.100.26.123", "poolSize-highWaterMark");
        add("1.3.6.1.4.1.14586.100.26.124", "poolSize-lowWaterMark");
        add("1.3.6.1.4.1.14586.100.26.125", "poolSize-current");
        add("1.3.6.1.4.1.14586.100.26.131", "freePoolSize-upperBound");
        add("1.3.6.1.4.1.14586.100.26.132", "freePoolSize-lowerBound");
        add("1.3.6.1.4.1.14586.100.26.133", "freePoolSize-highWaterMark");
        add("1.3.6.1.4.1.14586.100.26.134", "freePoolSize-lowWaterMark");
        add("1.3.6.1.4.1.14586.100.26.135", "freePoolSize-current");
        add("1.3.6.1.4.1.14586.100.26.141", "waitingThreadCount-highWaterMark");
        add("1.3.6.1.4.1.14586.100.26.142", "waitingThreadCount-lowWaterMark");
        add("1.3.6.1.4.1.14586.100.26.143", "waitingThreadCount-current");
        add("1.3.6.1.4.1.14586.100.26.151", "reConnectCount-count");
        // Timing statistics use four slots: count, maxTime, minTime and totalTime. So waitTime
        // fills 161 to 164 and useTime fills 171 to 174, leaving the last six slots of each block
        // unused.
        add("1.3.6.1.4.1.14586.100.26.161", "waitTime-count");
        add("1.3.6.1.4.1.14586.100.26.162", "waitTime-maxTime");
        add("1.3.6.1.4.1.14586.100.26.163", "waitTime-minTime");
        add("1.3.6.1.4.1.14586.100.26.164", "waitTime-totalTime");
        add("1.3.6.1.4.1.14586.100.26.171", "useTime-count");
        add("1.3.6.1.4.1.14586.100.26.172", "useTime-maxTime");
        add("1.3.6.1.4.1.14586.100.26.173", "useTime-minTime");
        add("1.3.6.1.4.1.14586.100.26.174", "useTime-totalTime");
        // This key has no statistic suffix, even though it sits in the statistics range at the
        // start of the block after useTime.
        add("1.3.6.1.4.1.14586.100.26.181", "jdbcDataSource");
    }
}
