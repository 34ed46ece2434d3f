/*
 * Five application kinds whose XML text equals the constant name. fromValue is case-sensitive, so
 * "ear" throws IllegalArgumentException.
 */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "applicationTypeType")
@XmlEnum
public enum ApplicationTypeType {

    EAR,
    EJB,
    WAR,
    RAR,
    CAR;

    public String value() {
        return name();
    }

    public static ApplicationTypeType fromValue(String v) {
        return valueOf(v);
    }

}
