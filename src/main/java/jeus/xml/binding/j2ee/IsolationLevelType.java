/*
 * Enumerates the four transaction isolation levels accepted in XML, and each constant carries the
 * exact text that JAXB reads and writes for it.
 */
package jeus.xml.binding.j2ee;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for isolation-levelType.
 */
@XmlType(name = "isolation-levelType")
@XmlEnum
public enum IsolationLevelType {

    @XmlEnumValue("TRANSACTION_READ_UNCOMMITTED")
    TRANSACTION_READ_UNCOMMITTED("TRANSACTION_READ_UNCOMMITTED"),
    @XmlEnumValue("TRANSACTION_READ_COMMITTED")
    TRANSACTION_READ_COMMITTED("TRANSACTION_READ_COMMITTED"),
    @XmlEnumValue("TRANSACTION_REPEATABLE_READ")
    TRANSACTION_REPEATABLE_READ("TRANSACTION_REPEATABLE_READ"),
    @XmlEnumValue("TRANSACTION_SERIALIZABLE")
    TRANSACTION_SERIALIZABLE("TRANSACTION_SERIALIZABLE");
    private final java.lang.String value;

    IsolationLevelType(java.lang.String v) {
        value = v;
    }

    public java.lang.String value() {
        return value;
    }

    /**
     * Scans the constants for an exact, case-sensitive match on the stored text. Any other input,
     * including null, throws IllegalArgumentException with the input as its message.
     */
    public static IsolationLevelType fromValue(java.lang.String v) {
        for (IsolationLevelType c: IsolationLevelType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
