/*
 * Abstract base for SNMP PDUs that holds the one-byte message type, maps it to a readable name,
 * and leaves encoding to createAsnSequence and decoding to init in subclasses. It extends
 * Observable, so subclasses can mark themselves changed.
 */
package jeus.management.snmp.core;

import java.util.Observable;

public abstract class SnmpPdu extends Observable {
    /**
     * Stays 0, which getMsgTypeName reports as 'Unknown type', until init or setMsgType sets it.
     */
    private byte msg_type = 0;

    public abstract AsnSequence createAsnSequence();

    public byte getMsgType() {
        return msg_type;
    } // getMsgType

    /**
     * Returns the name of this PDU's message type.
     */
    public String getMsgTypeName() {
        // The named types run from -96 to -88 in steps of one. Any other byte, including the
        // default 0, gives 'Unknown type'.
        if ( msg_type == -96 ) {
            return "GET_REQ_MSG";
        } else if ( msg_type == -95 ) {
            return "GETNEXT_REQ_MSG";
        } else if ( msg_type == -94 ) {
            return "GET_RSP_MSG";
        } else if ( msg_type == -93 ) {
            return "SET_REQ_MSG";
        } else if ( msg_type == -92 ) {
            return "TRP_REQ_MSG";
        } else if ( msg_type == -91 ) {
            return "GET_BULK_MSG";
        } else if ( msg_type == -90 ) {
            return "INFO_REQ_MSG";
        } else if ( msg_type == -89 ) {
            return "SNMPV2_TRAP";
        } else if ( msg_type == -88 ) {
            return "REPORT";
        } else {
            return "Unknown type";
        }
    } // getMsgTypeName

    public abstract void init( AsnSequence aSeq );

    public void setMsgType( byte msg_type ) {
        this.msg_type = msg_type;
    } // setMsgType

    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append( this.getClass().getName() );
        buf.append( "{" );

        buf.append( "msg_type=" );
        buf.append( AsnFactory.asnType2String( msg_type ) );
        buf.append( "}" );

        return buf.toString();
    } // toString
} // SnmpPdu
