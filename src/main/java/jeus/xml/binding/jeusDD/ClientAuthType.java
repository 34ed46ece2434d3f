/*
 * Maps the schema enumeration clientAuthType. value returns the constant's name, and fromValue
 * accepts only NEED or WANT.
 */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "clientAuthType")
@XmlEnum
public enum ClientAuthType {

    NEED,
    WANT;

    public String value() {
        return name();
    }

    public static ClientAuthType fromValue(String v) {
        return valueOf(v);
    }

}
