/*
 * Maps the two allowed destination-type strings to enum constants; value() returns the XML text
 * and fromValue parses it back.
 */
package jeus.xml.binding.j2ee;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for destination-typeType.
 */
@XmlType(name = "destination-typeType")
@XmlEnum
public enum DestinationTypeType {

    @XmlEnumValue("javax.jms.Queue")
    JAVAX_JMS_QUEUE("javax.jms.Queue"),
    @XmlEnumValue("javax.jms.Topic")
    JAVAX_JMS_TOPIC("javax.jms.Topic");
    private final java.lang.String value;

    DestinationTypeType(java.lang.String v) {
        value = v;
    }

    public java.lang.String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match over all constants; any other text throws
     * IllegalArgumentException carrying it, and null does too, since equals(null) is false.
     */
    public static DestinationTypeType fromValue(java.lang.String v) {
        for (DestinationTypeType c: DestinationTypeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
