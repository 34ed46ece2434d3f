/*
 * Holds the request ID, two header integers and an ordered list of name/value pairs for one SNMP
 * PDU, and converts between that state and an AsnSequence. init reads a received sequence by fixed
 * position. createAsnSequence writes the same layout back: request ID, then either error status
 * and error index or, for type -91, non-repeaters and max-repetitions, then a sequence of
 * two-element name/value sequences. The lookup, set and remove methods walk the list in order and
 * match pairs by calling same() on the stored name.
 */
package jeus.management.snmp.core;

import java.util.Enumeration;
import java.util.Vector;

/**
 * JEUS SNMP PDU message class of "GET, SET, and SNMPv2 " requests
 */
public class SnmpGetSetPdu extends SnmpPdu {
    long req_id = 0;
    long errstat = 0;
    long errind = 0;
    /**
     * These two are read and written only when the message type is -91; for other types they keep
     * their last set value, which defaults to zero.
     */
    long nonRepeaters;
    long maxRepetitions;

    /**
     * Ordered list of AsnNameValuePair, encoded in this order. init replaces it with a new Vector,
     * so a reference taken earlier from getVarBinds stops reflecting this PDU.
     */
    protected Vector varbinds = new Vector();

    public SnmpGetSetPdu() {
    }

    public SnmpGetSetPdu( AsnSequence snmpMsg ) {
        init( snmpMsg );

    } // init constructor

    public void addNameValuePair( AsnNameValuePair pair ) {
        varbinds.addElement( pair );
    } // addNameValuePair

    public void addNameValuePair( String oid ) {
        AsnNameValuePair pair = new AsnNameValuePair( oid );
        varbinds.addElement( pair );
    } // addNameValuePair

    public AsnSequence createAsnSequence() {

        AsnSequence asnPdu = new AsnSequence();

        asnPdu.setType( getMsgType() );
        asnPdu.add( new AsnInteger( req_id ) );

        // support snmp v2: GET_BULK_MSG (-91) carries non-repeaters and max-repetitions
        if ( getMsgType() != -91 ) {
            // The msgType byte is widened to int before comparing, so the literal -91 matches a
            // stored byte of -91.
            asnPdu.add( new AsnInteger( getErrorStatus() ) );
            asnPdu.add( new AsnInteger( getErrorIndex() ) );
        } else {
            asnPdu.add( new AsnInteger( getNonRepeaters() ) );
            asnPdu.add( new AsnInteger( getMaxRepetitions() ) );
        }

        // init varbind entries
        AsnSequence seq_binds = new AsnSequence();
        asnPdu.add( seq_binds );

        AsnNameValuePair pair;
        Enumeration enumeration = varbinds.elements();
        while ( enumeration.hasMoreElements() ) {
            pair = (AsnNameValuePair)enumeration.nextElement();
            // Each pair becomes its own two-element sequence, with the name first and the value
            // second.
            AsnSequence seq_bind = new AsnSequence();
            seq_bind.add( pair.getName() );
            seq_bind.add( pair.getValue() );
            seq_binds.add( seq_bind );
        }

        return asnPdu;
    } // createAsnSequence

    public long getErrorIndex() {
        return errind;
    } // getErrorIndex

    public long getErrorStatus() {
        return errstat;
    } // getErrorStatus

    public long getMaxRepetitions() {
        return maxRepetitions;
    }

    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException when idx is negative or not below
     * getValueSize().
     */
    public AsnNameValuePair getNameValuePair( int idx ) {
        return (AsnNameValuePair)varbinds.elementAt( idx );
    } // getNameValuePair

    public long getNonRepeaters() {
        return nonRepeaters;
    }

    public long getReqId() {
        return req_id;
    } // getReqId

    public AsnObject getValue( int idx ) {
        AsnNameValuePair pair = (AsnNameValuePair)varbinds.elementAt( idx );
        return pair.getValue();
    } // getValue

    /**
     * Returns the value of the first pair whose name matches. When no pair matches it returns a
     * new AsnNull, so a missing OID yields AsnNull rather than null.
     */
    public AsnObject getValue( AsnOID name ) {
        AsnNameValuePair pair;
        Enumeration enumeration = varbinds.elements();
        while ( enumeration.hasMoreElements() ) {
            pair = (AsnNameValuePair)enumeration.nextElement();
            if ( pair.getName().same( name ) ) {
                return pair.getValue();
            }
        }

        return new AsnNull();
    } // getValue

    public AsnObject getValue( String oid ) {
        return getValue( new AsnOID( oid ) );
    } // getValue

    public int getValueSize() {
        return varbinds.size();
    } // getValueSize

    /**
     * Returns the live vector rather than a copy, so changes made through it alter this PDU.
     */
    public Vector getVarBinds() {
        return varbinds;
    } // getVarBinds

    /**
     * initialize this PDU from the given ASN.1 sequence
     */
    public void init( AsnSequence aSeq ) {
        AsnInteger ans_int;
        int i;
        AsnSequence subSeq;
        AsnSequence asn_seq;
        AsnObject obj;
        Vector pairs;

        // save msg type
        setMsgType( aSeq.getType() );

        // 1. request id
        AsnInteger asn_int = (AsnInteger)aSeq.getObj( 0 );
        // Elements 0 to 3 are read by fixed position. An element of another type at one of these
        // positions makes the cast throw ClassCastException.
        req_id = asn_int.getValue();

        // For type -91 (GET_BULK_MSG), elements 1 and 2 hold non-repeaters and max-repetitions;
        // for every other type they hold error status and error index.
        if ( getMsgType() != -91 ) {
            ans_int = (AsnInteger)aSeq.getObj( 1 );
            setErrorStatus( ans_int.getValue() );

            ans_int = (AsnInteger)aSeq.getObj( 2 );
            setErrorIndex( ans_int.getValue() );
        } else {
            ans_int = (AsnInteger)aSeq.getObj( 1 );
            setNonRepeaters( ans_int.getValue() );

            ans_int = (AsnInteger)aSeq.getObj( 2 );
            setMaxRepetitions( ans_int.getValue() );
        }

        // 2. object
        obj = aSeq.getObj( 3 );
        // If element 3 is not a sequence, varbinds keeps its previous contents.
        if ( obj instanceof AsnSequence ) {
            asn_seq = (AsnSequence)obj;
            int oid_len = asn_seq.size();
            // For example, 4 entries give capacity 4 and increment 2. With 0 or 1 entries the
            // increment is 0, which Vector treats as doubling whenever it grows.
            pairs = new Vector( oid_len, oid_len / 2 ); // create capacity, increment value
            varbinds = pairs;
            for ( i = 0; i < asn_seq.size(); i++ ) {
                obj = asn_seq.getObj( i );
                // Entries that are not sequences are skipped, so the number of varbinds can be
                // smaller than oid_len.
                if ( obj instanceof AsnSequence ) {
                    subSeq = (AsnSequence)obj;
                    AsnNameValuePair nvPair = new AsnNameValuePair();
                    obj = (AsnObject)nvPair.setData( subSeq );
                    pairs.addElement( nvPair );

                    // change data
                    setChanged();
                }
            }
        }

        // notify
        clearChanged();
        // After the changed flag is cleared, notify wakes one thread, if any, that is waiting on
        // this PDU's monitor.
        synchronized ( this ) {
            notify();
        }

    } // init

    public void removeNameValuePair( AsnNameValuePair pair ) {
        removeNameValuePair( pair.getName() );
    } // removeNameValuePair

    /**
     * Removes only the first matching pair. The break ends the enumeration right after
     * removeElement has changed the vector.
     */
    public void removeNameValuePair( AsnOID name ) {
        AsnNameValuePair pair;
        Enumeration enumeration = varbinds.elements();
        while ( enumeration.hasMoreElements() ) {
            pair = (AsnNameValuePair)enumeration.nextElement();
            if ( pair.getName().same( name ) ) {
                varbinds.removeElement( pair );
                break;
            }
        }
    } // removeNameValuePair

    public void removeVarBinds() {
        varbinds.removeAllElements();
    } // removeVarBinds

    public void setErrorIndex( long errind ) {
        this.errind = errind;
    } // setErrorIndex

    public void setErrorStatus( long errstat ) {
        this.errstat = errstat;
    } // setErrorStatus

    public void setMaxRepetitions( long maxRepetitions ) {
        this.maxRepetitions = maxRepetitions;
    } // setMaxRepetitions

    public void setNonRepeaters( long nonRepeaters ) {
        this.nonRepeaters = nonRepeaters;
    } // setNonRepeaters

    public void setReqId( long reqId ) {
        req_id = reqId;
    } // setReqId

    /**
     * Replaces the value in every pair whose name matches. When no pair matches, nothing is added.
     */
    public void setValue( AsnOID name, AsnObject value ) {
        AsnNameValuePair pair;
        Enumeration enumeration = varbinds.elements();
        while ( enumeration.hasMoreElements() ) {
            pair = (AsnNameValuePair)enumeration.nextElement();
            if ( pair.getName().same( name ) ) {
                pair.setValue( value );
            }
        }
    } // setValue

    public void setValue( String oid, AsnObject value ) {
        setValue( new AsnOID( oid ), value );
    } // setValue

    /**
     * Stores the caller's vector itself. Its elements must be AsnNameValuePair, or later casts
     * fail.
     */
    public void setVarBinds( Vector varbinds ) {
        this.varbinds = varbinds;
    }

    /**
     * Prints only the message type, request ID and varbinds; the error and bulk fields are left
     * out.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append( this.getClass().getName() );
        buf.append( "{" );

        buf.append( "msg_type=" );
        buf.append( AsnFactory.asnType2String( getMsgType() ) );
        buf.append( ", req_id=" );
        buf.append( req_id );
        buf.append( ", varbinds=" );
        buf.append( varbinds );
        buf.append( "}" );

        return buf.toString();
    } // toString
} // SnmpGetSetPdu
