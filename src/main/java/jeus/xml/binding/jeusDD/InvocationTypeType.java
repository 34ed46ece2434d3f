/*
 * Binds six invocation points to XML, each written as its exact constant name.
 */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "invocationTypeType")
@XmlEnum
public enum InvocationTypeType {

    BOOT,
    BEFORE_DEPLOY,
    AFTER_DEPLOY,
    READY,
    BEFORE_UNDEPLOY,
    AFTER_UNDEPLOY;

    public String value() {
        return name();
    }

    /**
     * Unknown text throws IllegalArgumentException; null throws NullPointerException.
     */
    public static InvocationTypeType fromValue(String v) {
        return valueOf(v);
    }

}
