/*
 * Maps the schema enumeration classloadingType to constants. Because fromValue uses valueOf, any
 * string other than ISOLATED or SHARED throws.
 */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "classloadingType")
@XmlEnum
public enum ClassloadingType {

    ISOLATED,
    SHARED;

    public String value() {
        return name();
    }

    public static ClassloadingType fromValue(String v) {
        return valueOf(v);
    }

}
