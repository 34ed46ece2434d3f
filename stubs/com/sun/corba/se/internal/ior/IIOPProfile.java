/*
 * Stand-in for com.sun.corba.se.internal.ior.IIOPProfile of the JDK 1.4 ORB that JDK 11 removed.
 * It wraps the GlassFish ORB's IIOP profile.
 */
package com.sun.corba.se.internal.ior;

public class IIOPProfile {
    private final com.sun.corba.ee.spi.ior.iiop.IIOPProfile profile;

    public IIOPProfile(com.sun.corba.ee.spi.ior.iiop.IIOPProfile profile) {
        this.profile = profile;
    }

    public IIOPProfileTemplate getTemplate() {
        return new IIOPProfileTemplate(
                (com.sun.corba.ee.spi.ior.iiop.IIOPProfileTemplate) profile.getTaggedProfileTemplate());
    }
}
