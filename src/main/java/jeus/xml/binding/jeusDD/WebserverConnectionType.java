/*
 * Binds webserverConnectionType, a sequence of listener elements of six kinds held in one list of
 * Object. JAXB picks the entry class from the element name when reading, and the element name from
 * the entry class when writing. The list therefore keeps the listeners in document order with
 * their kinds mixed. It follows the same rule as the other list properties: in isSet, equals and
 * copyTo, a null list and an empty one both count as unset.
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
@XmlType(name = "webserverConnectionType", propOrder = {
    "webtobListenerOrHttpListenerOrTcpListener"
})
public class WebserverConnectionType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each element name maps to one class: a webtob-listener becomes a WebtobListenerType, an
    // ajp13-listener becomes an Ajp13ListenerType, and so on. The property name lists only three
    // kinds, but all six share this list.
    @XmlElements({
        @XmlElement(name = "webtob-listener", type = WebtobListenerType.class),
        @XmlElement(name = "http-listener", type = HttpListenerType.class),
        @XmlElement(name = "tcp-listener", type = TcpListenerType.class),
        @XmlElement(name = "udp-listener", type = UdpListenerType.class),
        @XmlElement(name = "ajp13-listener", type = Ajp13ListenerType.class),
        @XmlElement(name = "tmax-listener", type = TmaxListenerType.class)
    })
    protected List<Object> webtobListenerOrHttpListenerOrTcpListener;

    // Returns the live list typed as Object. Readers must test each entry with instanceof against
    // the six listener classes before using it.
    public List<Object> getWebtobListenerOrHttpListenerOrTcpListener() {
        if (webtobListenerOrHttpListenerOrTcpListener == null) {
            webtobListenerOrHttpListenerOrTcpListener = new ArrayList<Object>();
        }
        return this.webtobListenerOrHttpListenerOrTcpListener;
    }

    // True only when at least one listener, of any kind, is present.
    public boolean isSetWebtobListenerOrHttpListenerOrTcpListener() {
        return ((this.webtobListenerOrHttpListenerOrTcpListener!= null)&&(!this.webtobListenerOrHttpListenerOrTcpListener.isEmpty()));
    }

    public void unsetWebtobListenerOrHttpListenerOrTcpListener() {
        this.webtobListenerOrHttpListenerOrTcpListener = null;
    }

    public void setWebtobListenerOrHttpListenerOrTcpListener(List<Object> value) {
        this.webtobListenerOrHttpListenerOrTcpListener = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WebserverConnectionType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WebserverConnectionType that = ((WebserverConnectionType) object);
        {
            // Both null and empty lists map to null, so a connection with no listeners equals one
            // whose list was never created.
            List<Object> lhsWebtobListenerOrHttpListenerOrTcpListener = (this.isSetWebtobListenerOrHttpListenerOrTcpListener()?this.getWebtobListenerOrHttpListenerOrTcpListener():null);
            List<Object> rhsWebtobListenerOrHttpListenerOrTcpListener = (that.isSetWebtobListenerOrHttpListenerOrTcpListener()?that.getWebtobListenerOrHttpListenerOrTcpListener():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webtobListenerOrHttpListenerOrTcpListener", lhsWebtobListenerOrHttpListenerOrTcpListener), LocatorUtils.property(thatLocator, "webtobListenerOrHttpListenerOrTcpListener", rhsWebtobListenerOrHttpListenerOrTcpListener), lhsWebtobListenerOrHttpListenerOrTcpListener, rhsWebtobListenerOrHttpListenerOrTcpListener)) {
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

    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance. A target of another type is returned unchanged, with
        // nothing copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WebserverConnectionType) {
            final WebserverConnectionType copy = ((WebserverConnectionType) draftCopy);
            // An empty source list takes the else branch, so the target ends with no list at all
            // rather than an empty one.
            if (this.isSetWebtobListenerOrHttpListenerOrTcpListener()) {
                List<Object> sourceWebtobListenerOrHttpListenerOrTcpListener = (this.isSetWebtobListenerOrHttpListenerOrTcpListener()?this.getWebtobListenerOrHttpListenerOrTcpListener():null);
                List<Object> copyWebtobListenerOrHttpListenerOrTcpListener = ((List<Object>) strategy.copy(LocatorUtils.property(locator, "webtobListenerOrHttpListenerOrTcpListener", sourceWebtobListenerOrHttpListenerOrTcpListener), sourceWebtobListenerOrHttpListenerOrTcpListener));
                copy.setWebtobListenerOrHttpListenerOrTcpListener(copyWebtobListenerOrHttpListenerOrTcpListener);
            } else {
                copy.unsetWebtobListenerOrHttpListenerOrTcpListener();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new WebserverConnectionType();
    }

}
