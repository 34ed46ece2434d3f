/*
 * Keeps a person's full name as one string; the full-name accessors store and return it, while
 * each accessor for the first, middle or last name throws UnsupportedCapabilityException.
 */
package jeus.webservices.registry.uddi.infomodel;

import java.io.Serializable;

import javax.xml.registry.JAXRException;
import javax.xml.registry.UnsupportedCapabilityException;
import javax.xml.registry.infomodel.PersonName;

/**
 * A person's name as UDDI keeps it: the full name only (the parts are capability level 1).
 */
public class PersonNameImpl implements PersonName, Serializable {

    private String fullName;

    public PersonNameImpl() {
    }

    public PersonNameImpl(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * The part setters store nothing and no part getter derives a value from the full name, so the
     * name has to be read and written through getFullName and setFullName.
     */
    public String getLastName() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public void setLastName(String lastName) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public String getFirstName() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public void setFirstName(String firstName) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public String getMiddleName() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public void setMiddleName(String middleName) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }
}
