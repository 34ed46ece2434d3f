/*
 * Stand-in for com.sun.corba.se.internal.core.ORB, the ORB of the JDK 1.4 ORB that JDK 11 removed.
 * It is the GlassFish ORB with the two stream factories the old callers use; an ORB created with
 * org.omg.CORBA.ORBClass set to this class can be cast to it.
 */
package com.sun.corba.se.internal.core;

import com.sun.corba.se.internal.iiop.CDRInputStream;
import com.sun.corba.se.internal.iiop.CDROutputStream;

import com.sun.corba.ee.impl.orb.ORBImpl;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class ORB extends ORBImpl {

    /** A CDR encapsulation reader over the first size bytes of buffer. */
    public InputStream newInputStream(byte[] buffer, int size) {
        return new CDRInputStream(this, buffer, size);
    }

    /** A CDR encapsulation writer; toByteArray gives what was written. */
    public OutputStream newOutputStream() {
        return new CDROutputStream(this);
    }
}
