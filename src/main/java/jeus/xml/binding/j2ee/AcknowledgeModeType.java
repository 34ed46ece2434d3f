/*
 * Maps the two acknowledge-mode strings of the schema to enum constants and back, with fromValue
 * doing the lookup by exact, case-sensitive string match.
 */
package jeus.xml.binding.j2ee;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for acknowledge-modeType.
 */
@XmlType(name = "acknowledge-modeType")
@XmlEnum
public enum AcknowledgeModeType {

    @XmlEnumValue("Auto-acknowledge")
    AUTO_ACKNOWLEDGE("Auto-acknowledge"),
    @XmlEnumValue("Dups-ok-acknowledge")
    DUPS_OK_ACKNOWLEDGE("Dups-ok-acknowledge");
    private final java.lang.String value;

    AcknowledgeModeType(java.lang.String v) {
        value = v;
    }

    public java.lang.String value() {
        return value;
    }

    public static AcknowledgeModeType fromValue(java.lang.String v) {
        for (AcknowledgeModeType c: AcknowledgeModeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Any string without an exact match ends in this exception, including null and a differing
        // case such as all lower case.
        throw new IllegalArgumentException(v);
    }

}
