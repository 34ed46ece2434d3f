/*
 * Lists the three accepted autoCommitType values, Driver, True and False, and maps each to the
 * exact text used in XML.
 */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "autoCommitType")
@XmlEnum
public enum AutoCommitType {

    @XmlEnumValue("Driver")
    DRIVER("Driver"),
    @XmlEnumValue("True")
    TRUE("True"),
    @XmlEnumValue("False")
    FALSE("False");
    private final String value;

    AutoCommitType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive. "true" or null matches nothing and throws
     * IllegalArgumentException carrying the input.
     */
    public static AutoCommitType fromValue(String v) {
        for (AutoCommitType c: AutoCommitType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
