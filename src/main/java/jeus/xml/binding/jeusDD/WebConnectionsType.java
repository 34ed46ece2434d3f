/*
 * Binds webConnectionsType, which holds a single ordered, mixed list of listener and connector
 * entries. When writing, each entry's XML element name is picked from its runtime class; when
 * reading, it is picked from the element name. This keeps document order across the five kinds.
 * The list is created lazily by its getter, and equality and copying treat an empty list the same
 * as a missing one.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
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
@XmlType(name = "webConnectionsType", propOrder = {
    "webtobConnectorOrTmaxConnectorOrAjp13Listener"
})
public class WebConnectionsType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // For example, an HttpListenerType added to the list is written as an http-listener element,
    // and a tcp-listener element is read back as a TcpListenerType.
    @XmlElements({
        @XmlElement(name = "webtob-connector", type = WebtobConnectorType.class),
        @XmlElement(name = "tmax-connector", type = TmaxConnectorType.class),
        @XmlElement(name = "ajp13-listener", type = Ajp13ListenerType.class),
        @XmlElement(name = "http-listener", type = HttpListenerType.class),
        @XmlElement(name = "tcp-listener", type = TcpListenerType.class)
    })
    protected List<CommonWebListenerType> webtobConnectorOrTmaxConnectorOrAjp13Listener;

    // Returns the live list, creating an empty one if needed, so callers add entries to it
    // directly. Calling this on a fresh object leaves an empty list that isSet still reports as
    // unset.
    public List<CommonWebListenerType> getWebtobConnectorOrTmaxConnectorOrAjp13Listener() {
        if (webtobConnectorOrTmaxConnectorOrAjp13Listener == null) {
            webtobConnectorOrTmaxConnectorOrAjp13Listener = new ArrayList<CommonWebListenerType>();
        }
        return this.webtobConnectorOrTmaxConnectorOrAjp13Listener;
    }

    // True only for a non-null, non-empty list.
    public boolean isSetWebtobConnectorOrTmaxConnectorOrAjp13Listener() {
        return ((this.webtobConnectorOrTmaxConnectorOrAjp13Listener!= null)&&(!this.webtobConnectorOrTmaxConnectorOrAjp13Listener.isEmpty()));
    }

    // Drops the list reference, so the next get call starts a new empty list.
    public void unsetWebtobConnectorOrTmaxConnectorOrAjp13Listener() {
        this.webtobConnectorOrTmaxConnectorOrAjp13Listener = null;
    }

    // Stores the given list reference itself, so later changes by the caller show up here. Passing
    // null has the same effect as unset.
    public void setWebtobConnectorOrTmaxConnectorOrAjp13Listener(List<CommonWebListenerType> value) {
        this.webtobConnectorOrTmaxConnectorOrAjp13Listener = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WebConnectionsType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WebConnectionsType that = ((WebConnectionsType) object);
        {
            // Empty and missing lists are both turned into null before comparison, so an object
            // whose list was fetched but never filled equals one that never touched it.
            List<CommonWebListenerType> lhsWebtobConnectorOrTmaxConnectorOrAjp13Listener = (this.isSetWebtobConnectorOrTmaxConnectorOrAjp13Listener()?this.getWebtobConnectorOrTmaxConnectorOrAjp13Listener():null);
            List<CommonWebListenerType> rhsWebtobConnectorOrTmaxConnectorOrAjp13Listener = (that.isSetWebtobConnectorOrTmaxConnectorOrAjp13Listener()?that.getWebtobConnectorOrTmaxConnectorOrAjp13Listener():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webtobConnectorOrTmaxConnectorOrAjp13Listener", lhsWebtobConnectorOrTmaxConnectorOrAjp13Listener), LocatorUtils.property(thatLocator, "webtobConnectorOrTmaxConnectorOrAjp13Listener", rhsWebtobConnectorOrTmaxConnectorOrAjp13Listener), lhsWebtobConnectorOrTmaxConnectorOrAjp13Listener, rhsWebtobConnectorOrTmaxConnectorOrAjp13Listener)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Always yields a WebConnectionsType, because createNewInstance supplies the target.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A set list is copied through the strategy and stored with the setter. Otherwise the copy's
    // list is unset, which discards any entries a reused target had.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WebConnectionsType) {
            final WebConnectionsType copy = ((WebConnectionsType) draftCopy);
            if (this.isSetWebtobConnectorOrTmaxConnectorOrAjp13Listener()) {
                List<CommonWebListenerType> sourceWebtobConnectorOrTmaxConnectorOrAjp13Listener = (this.isSetWebtobConnectorOrTmaxConnectorOrAjp13Listener()?this.getWebtobConnectorOrTmaxConnectorOrAjp13Listener():null);
                List<CommonWebListenerType> copyWebtobConnectorOrTmaxConnectorOrAjp13Listener = ((List<CommonWebListenerType>) strategy.copy(LocatorUtils.property(locator, "webtobConnectorOrTmaxConnectorOrAjp13Listener", sourceWebtobConnectorOrTmaxConnectorOrAjp13Listener), sourceWebtobConnectorOrTmaxConnectorOrAjp13Listener));
                copy.setWebtobConnectorOrTmaxConnectorOrAjp13Listener(copyWebtobConnectorOrTmaxConnectorOrAjp13Listener);
            } else {
                copy.unsetWebtobConnectorOrTmaxConnectorOrAjp13Listener();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new WebConnectionsType();
    }

}
