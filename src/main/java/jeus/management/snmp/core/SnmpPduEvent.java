/*
 * Pairs an SnmpPdu with the InetAddress and port it belongs to, so the PDU and its peer endpoint
 * travel as one object. The constructor sets all three values, and the setters can replace any of
 * them later.
 */
package jeus.management.snmp.core;

import java.net.InetAddress;

public class SnmpPduEvent 
{
	// class members
	protected SnmpPdu snmpPdu = null;
	protected InetAddress address;
	protected int port;
	//////////////////////////////////////////////////
	// constructor
	//////////////////////////////////////////////////
	public SnmpPduEvent(InetAddress address, int port, SnmpPdu snmpPdu) 
	{
		super();
		this.snmpPdu = snmpPdu;
		this.address = address;
		this.port = port;
	}
	//////////////////////////////////////////////////
	// public methods
	//////////////////////////////////////////////////
	public InetAddress getAddress() 
	{
		return this.address;
	}
	/**
	 * Get port.
	 * 
	 * @return the port.
	 */
	public int getPort() 
	{
		return this.port;
	}
	/**
	 * Get snmpPdu.
	 * 
	 * @return the snmpPdu.
	 */
	public SnmpPdu getSnmpPdu()
	{
		return snmpPdu;
	}
	
	public void setAddress(InetAddress address)
	{
		this.address = address;
	}
	public void setPort(int port)
	{
		this.port = port;
	}
	public void setSnmpPdu(SnmpPdu snmpPdu)
	{
		this.snmpPdu = snmpPdu;
	}
}
