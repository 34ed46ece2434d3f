/*
 * Maps the two values of the schema enumeration destinationTypeType to constants, each holding its
 * exact XML spelling for value() and fromValue.
 */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "destinationTypeType")
@XmlEnum
public enum DestinationTypeType {

    @XmlEnumValue("queue")
    QUEUE("queue"),
    @XmlEnumValue("topic")
    TOPIC("topic");
    private final String value;

    DestinationTypeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive, so "Queue", "" or null match nothing and throw
     * IllegalArgumentException carrying the input.
     */
    public static DestinationTypeType fromValue(String v) {
        for (DestinationTypeType c: DestinationTypeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
