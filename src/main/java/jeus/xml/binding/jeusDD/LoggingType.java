/*
 * Holds the optional user-log and access-log children of the loggingType XML type, which JAXB
 * binds directly to the fields and writes in that order. Getters and setters give plain access,
 * and the isSet methods report a non-null field. The strategy-based equals and copyTo handle both
 * fields in the same order and pass the strategy a locator for each child. The plain equals, clone
 * and one-argument copyTo all lead into those overloads with the shared JAXB default strategies.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.JeusBindingInterface;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "loggingType", propOrder = {
    "userLog",
    "accessLog"
})
public class LoggingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Stays null when the user-log element is absent from the XML.
    @XmlElement(name = "user-log")
    protected UserLogType userLog;
    @XmlElement(name = "access-log")
    protected AccessLogType accessLog;

    public UserLogType getUserLog() {
        return userLog;
    }

    public void setUserLog(UserLogType value) {
        this.userLog = value;
    }

    public boolean isSetUserLog() {
        return (this.userLog!= null);
    }

    public AccessLogType getAccessLog() {
        return accessLog;
    }

    public void setAccessLog(AccessLogType value) {
        this.accessLog = value;
    }

    public boolean isSetAccessLog() {
        return (this.accessLog!= null);
    }

    // Compares the fields one by one and returns false at the first mismatch. The type check comes
    // first, so null or any object that is not a LoggingType returns false before the identity
    // shortcut is reached.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof LoggingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final LoggingType that = ((LoggingType) object);
        {
            UserLogType lhsUserLog = this.getUserLog();
            UserLogType rhsUserLog = that.getUserLog();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "userLog", lhsUserLog), LocatorUtils.property(thatLocator, "userLog", rhsUserLog), lhsUserLog, rhsUserLog)) {
                return false;
            }
        }
        {
            AccessLogType lhsAccessLog = this.getAccessLog();
            AccessLogType rhsAccessLog = that.getAccessLog();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "accessLog", lhsAccessLog), LocatorUtils.property(thatLocator, "accessLog", rhsAccessLog), lhsAccessLog, rhsAccessLog)) {
                return false;
            }
        }
        return true;
    }

    // Passes null locators, so the strategy compares without any path information.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Copies into a new instance through the default copy strategy rather than Object.clone, so
    // each child goes through strategy.copy instead of a shallow field copy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Writes into target when one is given, otherwise into a new instance; a target of any other
    // class is returned untouched. Every target field is overwritten and a null source field
    // clears it, so copying an empty LoggingType onto one that holds both logs leaves both null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof LoggingType) {
            final LoggingType copy = ((LoggingType) draftCopy);
            if (this.isSetUserLog()) {
                UserLogType sourceUserLog = this.getUserLog();
                UserLogType copyUserLog = ((UserLogType) strategy.copy(LocatorUtils.property(locator, "userLog", sourceUserLog), sourceUserLog));
                copy.setUserLog(copyUserLog);
            } else {
                copy.userLog = null;
            }
            if (this.isSetAccessLog()) {
                AccessLogType sourceAccessLog = this.getAccessLog();
                AccessLogType copyAccessLog = ((AccessLogType) strategy.copy(LocatorUtils.property(locator, "accessLog", sourceAccessLog), sourceAccessLog));
                copy.setAccessLog(copyAccessLog);
            } else {
                copy.accessLog = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new LoggingType();
    }

}
