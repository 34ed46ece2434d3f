/*
 * Holds an email address and an optional type as plain serializable values; each field stays null
 * until a constructor or setter gives it a value, and the getters return exactly what was stored.
 */
package jeus.webservices.registry.uddi.infomodel;

import java.io.Serializable;

import javax.xml.registry.infomodel.EmailAddress;

public class EmailAddressImpl implements EmailAddress, Serializable {

    private String address;

    private String type;

    public EmailAddressImpl() {
    }

    public EmailAddressImpl(String address) {
        this.address = address;
    }

    public EmailAddressImpl(String address, String type) {
        this.address = address;
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
