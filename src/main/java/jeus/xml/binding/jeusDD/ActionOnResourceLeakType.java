/*
 * Maps the three XML strings for the action taken on a resource leak to enum constants, and back
 * again through value() and fromValue.
 */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "actionOnResourceLeakType")
@XmlEnum
public enum ActionOnResourceLeakType {

    @XmlEnumValue("NoAction")
    NO_ACTION("NoAction"),
    @XmlEnumValue("Warning")
    WARNING("Warning"),
    @XmlEnumValue("AutoClose")
    AUTO_CLOSE("AutoClose");
    private final String value;

    ActionOnResourceLeakType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the exact, case-sensitive string. For example, "AutoClose" gives AUTO_CLOSE, while
     * "autoclose" or null throws IllegalArgumentException.
     */
    public static ActionOnResourceLeakType fromValue(String v) {
        for (ActionOnResourceLeakType c: ActionOnResourceLeakType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
