package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "actionOnResourceLeakType")
@XmlEnum
public enum ActionOnResourceLeakType {

    NO_ACTION,
    WARNING,
    AUTO_CLOSE;

    public String value() {
        return name();
    }

    public static ActionOnResourceLeakType fromValue(String v) {
        return valueOf(v);
    }

}
