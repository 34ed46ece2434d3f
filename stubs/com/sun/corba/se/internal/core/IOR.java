/*
 * Stand-in for com.sun.corba.se.internal.core.IOR of the JDK 1.4 ORB that JDK 11 removed. It
 * wraps the GlassFish ORB's IOR.
 */
package com.sun.corba.se.internal.core;

import com.sun.corba.se.internal.ior.IIOPProfile;

public class IOR {
    private final com.sun.corba.ee.spi.ior.IOR ior;

    public IOR(com.sun.corba.ee.spi.ior.IOR ior) {
        this.ior = ior;
    }

    /** The IIOP profile of this reference. */
    public IIOPProfile getProfile() {
        return new IIOPProfile(ior.getProfile());
    }
}
