/*
 * Stand-in for com.sun.corba.se.internal.iiop.CDRInputStream of the JDK 1.4 ORB that JDK 11
 * removed: the GlassFish ORB's CDR encapsulation reader (consumeEndian reads the byte-order flag).
 */
package com.sun.corba.se.internal.iiop;

import com.sun.corba.ee.impl.encoding.EncapsInputStream;

import org.omg.CORBA.ORB;

public class CDRInputStream extends EncapsInputStream {

    public CDRInputStream(ORB orb, byte[] buffer, int size) {
        super(orb, buffer, size);
    }
}
