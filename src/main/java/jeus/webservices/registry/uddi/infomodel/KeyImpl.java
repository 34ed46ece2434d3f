package jeus.webservices.registry.uddi.infomodel;

import java.io.Serializable;

import javax.xml.registry.infomodel.Key;

/**
 * The key of a registry object: the UDDI key of the entity it maps to.
 */
public class KeyImpl implements Key, Serializable {

    private String id;

    public KeyImpl() {
    }

    public KeyImpl(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean equals(Object o) {
        return o instanceof KeyImpl && id != null && id.equals(((KeyImpl) o).id);
    }

    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public String toString() {
        return id;
    }
}
