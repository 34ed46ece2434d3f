package jeus.management.snmp.core;

/**
 * Receives the PDUs that are not requests (traps, informs, reports) of the kinds it registered
 * for with SnmpDispatcher.addEventListener.
 */
public interface SnmpServerListener {
	public void snmpRequest(SnmpPdu pdu);
}
