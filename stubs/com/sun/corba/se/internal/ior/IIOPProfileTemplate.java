/*
 * Stand-in for com.sun.corba.se.internal.ior.IIOPProfileTemplate of the JDK 1.4 ORB that JDK 11
 * removed. It wraps the GlassFish ORB's IIOP profile template: the address and the tagged
 * components of a profile.
 */
package com.sun.corba.se.internal.ior;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IIOPProfileTemplate {
    private final com.sun.corba.ee.spi.ior.iiop.IIOPProfileTemplate template;

    public IIOPProfileTemplate(com.sun.corba.ee.spi.ior.iiop.IIOPProfileTemplate template) {
        this.template = template;
    }

    public IIOPAddress getPrimaryAddress() {
        return new IIOPAddress(template.getPrimaryAddress());
    }

    /** The TaggedComponents with the given tag, in profile order. */
    public Iterator iteratorById(int id) {
        List components = new ArrayList();
        for (Iterator it = template.iteratorById(id); it.hasNext();) {
            components.add(new TaggedComponent((com.sun.corba.ee.spi.ior.TaggedComponent) it.next()));
        }
        return components.iterator();
    }
}
