/*
 * Maps the schema enumeration destroyPolicyOnCheckQueryType to two constants, each keeping its
 * mixed-case XML spelling, which value() returns and fromValue parses.
 */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "destroyPolicyOnCheckQueryType")
@XmlEnum
public enum DestroyPolicyOnCheckQueryType {

    @XmlEnumValue("FailedConnectionOnly")
    FAILED_CONNECTION_ONLY("FailedConnectionOnly"),
    @XmlEnumValue("AllConnections")
    ALL_CONNECTIONS("AllConnections");
    private final String value;

    DestroyPolicyOnCheckQueryType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The XML string must match exactly, case included. For example "allconnections" or null finds
     * no constant and throws IllegalArgumentException with the input.
     */
    public static DestroyPolicyOnCheckQueryType fromValue(String v) {
        for (DestroyPolicyOnCheckQueryType c: DestroyPolicyOnCheckQueryType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
