/*
 * Maps the two allowed text values of webConnectionType, keep-alive and close, to enum constants.
 * JAXB uses the XmlEnumValue names, while value and fromValue convert by hand.
 */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "webConnectionType")
@XmlEnum
public enum WebConnectionType {

    @XmlEnumValue("keep-alive")
    KEEP_ALIVE("keep-alive"),
    @XmlEnumValue("close")
    CLOSE("close");
    private final String value;

    WebConnectionType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive; an unknown string or null throws
     * IllegalArgumentException.
     */
    public static WebConnectionType fromValue(String v) {
        for (WebConnectionType c: WebConnectionType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
