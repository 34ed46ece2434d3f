package jeus.management.snmp.core;

import java.net.InetAddress;

/**
 * Pairs a message with an address and port. All three are stored as given, not copied, and each
 * can be replaced through its setter.
 */
public class SnmpMessageEvent {

    protected SnmpMessage snmpMessage = null;

    protected InetAddress address;
    protected int port;

    // constructor of the class
    public SnmpMessageEvent( InetAddress address, int port, SnmpMessage snmpMessage ) {
        this.snmpMessage = snmpMessage;
        this.address = address;
        this.port = port;
    } // constructor of the class

    // return the address
    public InetAddress getAddress() {
        return this.address;
    } // getAddress

    // return the port
    public int getPort() {
        return this.port;
    } // getPort

    // return the snmp message
    public SnmpMessage getSnmpMessage() {
        return snmpMessage;
    } // getSnmpMessage

    // set the address
    public void setAddress( InetAddress var ) {
        this.address = var;
    } // setAddress

    // set the port
    public void setPort( int var ) {
        this.port = var;
    } // setPort

    // set the snmp message
    public void setSnmpMessage( SnmpMessage message ) {
        this.snmpMessage = message;
    } // setSnmpMessage
} // SnmpMessageEvent
