/*
 * Stand-in for com.sun.corba.se.internal.iiop.CDROutputStream of the JDK 1.4 ORB that JDK 11
 * removed: the GlassFish ORB's CDR encapsulation writer (putEndian writes the byte-order flag).
 */
package com.sun.corba.se.internal.iiop;

import com.sun.corba.ee.impl.encoding.EncapsOutputStream;
import com.sun.corba.ee.spi.orb.ORB;

public class CDROutputStream extends EncapsOutputStream {

    public CDROutputStream(ORB orb) {
        super(orb);
    }
}
