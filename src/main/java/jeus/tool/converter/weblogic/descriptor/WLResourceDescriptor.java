package jeus.tool.converter.weblogic.descriptor;

import java.util.Vector;

/**
 * The content of one or more weblogic-rdbms-jar files: the WLResourceBeanDescriptor and
 * WLRelationDescriptor entries, and the descriptor version (the document's public ID).
 */
public class WLResourceDescriptor {
    private Vector rscBeans = new Vector();
    private Vector relations = new Vector();
    private String versionString;

    public Vector getRscBeans() {
        return rscBeans;
    }

    public Vector getRelations() {
        return relations;
    }

    public String getVersionString() {
        return versionString;
    }

    public void setVersionString(String versionString) {
        this.versionString = versionString;
    }
}
