package jeus.management.snmp.agent;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.management.ObjectName;

import jeus.management.snmp.core.AsnNameValuePair;
import jeus.management.snmp.core.SnmpServer;

/**
 * The SNMP agent as the adaptors see it: they map OIDs to attributes of an MBean type and name
 * the MBeans of that type.
 */
public interface SnmpAgentForRMI extends Remote {

	/**
	 * Serves oid (and its instances) from the MBeans of type mbeanName.
	 */
	public void addEventListener(String mbeanName, String oid) throws RemoteException;

	public SnmpServer getSnmpServer() throws RemoteException;

	public boolean isWorking() throws RemoteException;

	/**
	 * Binds the instance OID (the leaf OID + ".0") to an attribute of the MBean type.
	 */
	public void putOID(String oid, String mbeanName, String attributeName) throws RemoteException;

	public void putObjectName(String mbeanName, ObjectName objectName) throws RemoteException;

	public void removeObjectName(String mbeanName, ObjectName objectName) throws RemoteException;

	public void sendTrap(String trapOID, AsnNameValuePair[] pairs) throws RemoteException;
}
