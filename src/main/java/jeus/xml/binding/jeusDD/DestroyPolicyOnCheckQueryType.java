package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "destroyPolicyOnCheckQueryType")
@XmlEnum
public enum DestroyPolicyOnCheckQueryType {

    FAILED_CONNECTION_ONLY,
    ALL_CONNECTIONS;

    public String value() {
        return name();
    }

    public static DestroyPolicyOnCheckQueryType fromValue(String v) {
        return valueOf(v);
    }

}
