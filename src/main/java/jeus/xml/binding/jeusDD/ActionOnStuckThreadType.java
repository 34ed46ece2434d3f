package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "actionOnStuckThreadType")
@XmlEnum
public enum ActionOnStuckThreadType {

    NONE,
    INTERRUPT,
    IGNORE_AND_REPLACE;

    public String value() {
        return name();
    }

    public static ActionOnStuckThreadType fromValue(String v) {
        return valueOf(v);
    }

}
