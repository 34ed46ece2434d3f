/*
 * Stand-in for com.sun.corba.se.internal.io.IIOPInputStream of the JDK 1.4 ORB that JDK 11
 * removed: the object stream on which an ORB reads RMI-IIOP values, over the ORB's own CDR
 * stream. The GlassFish ORB reads values on its own stream class, which is not this one.
 */
package com.sun.corba.se.internal.io;

import java.io.IOException;
import java.io.ObjectInputStream;

import org.omg.CORBA_2_3.portable.InputStream;

public abstract class IIOPInputStream extends ObjectInputStream {
    private final InputStream orbStream;

    protected IIOPInputStream(InputStream orbStream) throws IOException {
        this.orbStream = orbStream;
    }

    /** The CDR stream beneath this object stream. */
    public InputStream getOrbStream() {
        return orbStream;
    }
}
