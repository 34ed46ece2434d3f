/*
 * Declares the operationalInfo content: three java.util.Calendar timestamps and three String
 * properties, each with a getter and setter; OperationalInfo adds javax.xml.bind.Element on top.
 */
package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the operationalInfo complex type.
 */
public interface OperationalInfoType {

    java.util.Calendar getCreated();

    void setCreated(java.util.Calendar value);

    java.util.Calendar getModified();

    void setModified(java.util.Calendar value);

    java.util.Calendar getModifiedIncludingChildren();

    void setModifiedIncludingChildren(java.util.Calendar value);

    String getNodeID();

    void setNodeID(String value);

    String getAuthorizedName();

    void setAuthorizedName(String value);

    String getEntityKey();

    void setEntityKey(String value);

}
