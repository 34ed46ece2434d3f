/*
 * Stand-in for com.sun.corba.se.internal.ior.IIOPAddress of the JDK 1.4 ORB that JDK 11 removed.
 * It wraps the GlassFish ORB's IIOP address.
 */
package com.sun.corba.se.internal.ior;

public class IIOPAddress {
    private final com.sun.corba.ee.spi.ior.iiop.IIOPAddress address;

    public IIOPAddress(com.sun.corba.ee.spi.ior.iiop.IIOPAddress address) {
        this.address = address;
    }

    public String getHost() {
        return address.getHost();
    }

    public int getPort() {
        return address.getPort();
    }
}
