package jeus.tool.converter.weblogic.descriptor;

import java.util.Vector;

/**
 * A weblogic-ejb-jar: the WLBeanDescriptor entries in document order.
 */
public class WLJarDescriptor {
    private Vector beans = new Vector();

    public Vector getBeans() {
        return beans;
    }
}
