/*
 * Lists the logging levels of the XML type loggingLevelType; value() and fromValue match constant
 * names exactly, so unknown text throws IllegalArgumentException.
 */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "loggingLevelType")
@XmlEnum
public enum LoggingLevelType {

    OFF,
    SEVERE,
    WARNING,
    INFO,
    CONFIG,
    FINE,
    FINER,
    FINEST,
    ALL;

    public String value() {
        return name();
    }

    public static LoggingLevelType fromValue(String v) {
        return valueOf(v);
    }

}
