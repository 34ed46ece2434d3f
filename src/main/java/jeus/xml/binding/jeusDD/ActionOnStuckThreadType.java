/*
 * Maps the three XML strings for the action taken on a stuck thread to enum constants, and back
 * again through value() and fromValue.
 */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "actionOnStuckThreadType")
@XmlEnum
public enum ActionOnStuckThreadType {

    @XmlEnumValue("None")
    NONE("None"),
    @XmlEnumValue("Interrupt")
    INTERRUPT("Interrupt"),
    @XmlEnumValue("IgnoreAndReplace")
    IGNORE_AND_REPLACE("IgnoreAndReplace");
    private final String value;

    ActionOnStuckThreadType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Returns the constant whose string equals v exactly, so "Interrupt" gives INTERRUPT. Any
     * other string, including null, throws IllegalArgumentException carrying v.
     */
    public static ActionOnStuckThreadType fromValue(String v) {
        for (ActionOnStuckThreadType c: ActionOnStuckThreadType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
