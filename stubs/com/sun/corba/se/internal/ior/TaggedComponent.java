/*
 * Stand-in for com.sun.corba.se.internal.ior.TaggedComponent of the JDK 1.4 ORB that JDK 11
 * removed. It wraps the GlassFish ORB's tagged component.
 */
package com.sun.corba.se.internal.ior;

import org.omg.CORBA.ORB;

public class TaggedComponent {
    private final com.sun.corba.ee.spi.ior.TaggedComponent component;

    public TaggedComponent(com.sun.corba.ee.spi.ior.TaggedComponent component) {
        this.component = component;
    }

    /** The component in its IDL form: tag and encapsulated data. */
    public org.omg.IOP.TaggedComponent getIOPComponent(ORB orb) {
        return component.getIOPComponent(orb);
    }
}
