/*
 * Binds the expirationPolicyType XML enumeration, whose only accepted text is "Delete", to the
 * constant DELETE.
 */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "expirationPolicyType")
@XmlEnum
public enum ExpirationPolicyType {

    @XmlEnumValue("Delete")
    DELETE("Delete");
    private final String value;

    ExpirationPolicyType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Finds the constant by an exact, case-sensitive match on its XML text. "Delete" returns
     * DELETE, while "delete" or null throws IllegalArgumentException.
     */
    public static ExpirationPolicyType fromValue(String v) {
        for (ExpirationPolicyType c: ExpirationPolicyType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
