/*
 * Adds the entry-level accessors of a registry entry on top of RegistryObjectImpl but implements
 * none of them: each throws UnsupportedCapabilityException, while key, name, slots and the other
 * inherited members behave as in RegistryObjectImpl.
 */
package jeus.webservices.registry.uddi.infomodel;

import java.util.Date;

import javax.xml.registry.JAXRException;
import javax.xml.registry.UnsupportedCapabilityException;
import javax.xml.registry.infomodel.RegistryEntry;

/**
 * A registry entry (a service or a classification scheme). Status, stability, expiration and
 * versions are capability level 1, which UDDI does not give.
 */
public class RegistryEntryImpl extends RegistryObjectImpl implements RegistryEntry {

    /**
     * The getters return no value and the setters store nothing; every call, with any argument,
     * ends in the exception, so a subclass that needs these values has to override the methods.
     */
    public int getStatus() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public int getStability() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public void setStability(int stability) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public Date getExpiration() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public void setExpiration(Date expiration) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public int getMajorVersion() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public void setMajorVersion(int version) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public int getMinorVersion() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public void setMinorVersion(int version) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public String getUserVersion() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public void setUserVersion(String version) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }
}
