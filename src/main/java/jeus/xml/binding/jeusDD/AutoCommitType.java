package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "autoCommitType")
@XmlEnum
public enum AutoCommitType {

    DRIVER,
    TRUE,
    FALSE;

    public String value() {
        return name();
    }

    public static AutoCommitType fromValue(String v) {
        return valueOf(v);
    }

}
