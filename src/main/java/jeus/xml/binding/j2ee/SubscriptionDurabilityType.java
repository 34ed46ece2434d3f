/*
 * Maps the two subscription-durability spellings used in XML, Durable and NonDurable, to enum
 * constants and back.
 */
package jeus.xml.binding.j2ee;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for subscription-durabilityType.
 */
@XmlType(name = "subscription-durabilityType")
@XmlEnum
public enum SubscriptionDurabilityType {

    @XmlEnumValue("Durable")
    DURABLE("Durable"),
    @XmlEnumValue("NonDurable")
    NON_DURABLE("NonDurable");
    /**
     * The XML spelling, returned by value() and matched by fromValue.
     */
    private final java.lang.String value;

    SubscriptionDurabilityType(java.lang.String v) {
        value = v;
    }

    public java.lang.String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive. So "durable" or null throws an
     * IllegalArgumentException that carries the input as its message.
     */
    public static SubscriptionDurabilityType fromValue(java.lang.String v) {
        for (SubscriptionDurabilityType c: SubscriptionDurabilityType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
