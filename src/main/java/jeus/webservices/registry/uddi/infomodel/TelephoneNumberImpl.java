/*
 * Holds a telephone number as two strings, the number and its type, both freely settable and null
 * until set. All other parts of the TelephoneNumber interface (country code, area code, extension
 * and URL) throw UnsupportedCapabilityException, whether read or written. Callers must therefore
 * catch JAXRException or use only getNumber and getType.
 */
package jeus.webservices.registry.uddi.infomodel;

import java.io.Serializable;

import javax.xml.registry.JAXRException;
import javax.xml.registry.UnsupportedCapabilityException;
import javax.xml.registry.infomodel.TelephoneNumber;

/**
 * A telephone number as UDDI keeps it: the number and its type (the parts are capability level
 * 1).
 */
public class TelephoneNumberImpl implements TelephoneNumber, Serializable {

    private String number;

    private String type;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Thrown unconditionally, and no field stands behind these parts, so any value passed to the
     * setters below is discarded.
     */
    public String getCountryCode() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public String getAreaCode() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public String getExtension() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public String getUrl() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public void setCountryCode(String countryCode) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public void setAreaCode(String areaCode) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public void setExtension(String extension) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public void setUrl(String url) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }
}
