/*
 * Lists the XML database-vendor values; each constant's name is its exact lexical form.
 */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "dbVendorType")
@XmlEnum
public enum DbVendorType {

    oracle,
    informix,
    db2,
    mssql,
    sybase,
    cloudscape,
    hsql;

    public String value() {
        return name();
    }

    /**
     * Case-sensitive lookup; an unknown name throws IllegalArgumentException.
     */
    public static DbVendorType fromValue(String v) {
        return valueOf(v);
    }

}
