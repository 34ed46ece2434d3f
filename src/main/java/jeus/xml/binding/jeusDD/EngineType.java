/*
 * Binds the single-valued engineType XML enumeration. Each constant's XML text is its own Java
 * name.
 */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "engineType")
@XmlEnum
public enum EngineType {

    EXCLUSIVE_ACCESS;

    public String value() {
        return name();
    }

    public static EngineType fromValue(String v) {
        return valueOf(v);
    }

}
