/*
 * Binds the jmxManagerType schema type to a JAXB object with an optional Integer HTML adaptor
 * port, an optional nested SnmpAdaptorType, and a repeatable list of whitespace-collapsed mlet-url
 * strings, serialized in that order. The scalar and nested values are absent when null, and the
 * list is absent when null or empty. equals and copyTo both follow that rule: equals compares the
 * three values in order and stops at the first mismatch, and copyTo passes set values through the
 * copy strategy and clears unset ones on the target. clone pairs copyTo with createNewInstance.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
@XmlType(name = "jmxManagerType", propOrder = {
    "htmlAdaptorPort",
    "snmpAdaptor",
    "mletUrl"
})
public class JmxManagerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Handled in XML as text because of the XmlElement type of String, with Adapter3 mapping that
    // text to and from the Integer; no port range is checked here.
    @XmlElement(name = "html-adaptor-port", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer htmlAdaptorPort;
    // Holds the nested snmp-adaptor element; equals and copyTo pass it to the strategy as a whole
    // rather than comparing or copying its parts here.
    @XmlElement(name = "snmp-adaptor")
    protected SnmpAdaptorType snmpAdaptor;
    // The adapter applies to each string in the list, so every URL has its surrounding whitespace
    // trimmed and inner whitespace runs collapsed on unmarshal.
    @XmlElement(name = "mlet-url")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> mletUrl;

    public Integer getHtmlAdaptorPort() {
        return htmlAdaptorPort;
    }

    public void setHtmlAdaptorPort(Integer value) {
        this.htmlAdaptorPort = value;
    }

    public boolean isSetHtmlAdaptorPort() {
        return (this.htmlAdaptorPort!= null);
    }

    public SnmpAdaptorType getSnmpAdaptor() {
        return snmpAdaptor;
    }

    public void setSnmpAdaptor(SnmpAdaptorType value) {
        this.snmpAdaptor = value;
    }

    public boolean isSetSnmpAdaptor() {
        return (this.snmpAdaptor!= null);
    }

    // Creates an empty list on first use and returns the live list, which is how callers add URLs;
    // calling it changes the object's state.
    public List<String> getMletUrl() {
        if (mletUrl == null) {
            mletUrl = new ArrayList<String>();
        }
        return this.mletUrl;
    }

    public boolean isSetMletUrl() {
        // A list with no entries counts as unset, the same as null.
        return ((this.mletUrl!= null)&&(!this.mletUrl.isEmpty()));
    }

    public void unsetMletUrl() {
        this.mletUrl = null;
    }

    public void setMletUrl(List<String> value) {
        this.mletUrl = value;
    }

    // Checks htmlAdaptorPort, then snmpAdaptor, then mletUrl, and returns false as soon as the
    // strategy rejects a pair.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JmxManagerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JmxManagerType that = ((JmxManagerType) object);
        {
            Integer lhsHtmlAdaptorPort = this.getHtmlAdaptorPort();
            Integer rhsHtmlAdaptorPort = that.getHtmlAdaptorPort();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "htmlAdaptorPort", lhsHtmlAdaptorPort), LocatorUtils.property(thatLocator, "htmlAdaptorPort", rhsHtmlAdaptorPort), lhsHtmlAdaptorPort, rhsHtmlAdaptorPort)) {
                return false;
            }
        }
        {
            SnmpAdaptorType lhsSnmpAdaptor = this.getSnmpAdaptor();
            SnmpAdaptorType rhsSnmpAdaptor = that.getSnmpAdaptor();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "snmpAdaptor", lhsSnmpAdaptor), LocatorUtils.property(thatLocator, "snmpAdaptor", rhsSnmpAdaptor), lhsSnmpAdaptor, rhsSnmpAdaptor)) {
                return false;
            }
        }
        {
            // Both lists are normalized so that empty and null match; an object whose getMletUrl
            // was only read, leaving an empty list, equals one that never created the list.
            List<String> lhsMletUrl = (this.isSetMletUrl()?this.getMletUrl():null);
            List<String> rhsMletUrl = (that.isSetMletUrl()?that.getMletUrl():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "mletUrl", lhsMletUrl), LocatorUtils.property(thatLocator, "mletUrl", rhsMletUrl), lhsMletUrl, rhsMletUrl)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Enters the strategy comparison with null locators and the shared JAXBEqualsStrategy.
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
        // A null target is replaced by a new instance; a target of another type gets no fields
        // written but is still the return value.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JmxManagerType) {
            final JmxManagerType copy = ((JmxManagerType) draftCopy);
            if (this.isSetHtmlAdaptorPort()) {
                Integer sourceHtmlAdaptorPort = this.getHtmlAdaptorPort();
                Integer copyHtmlAdaptorPort = ((Integer) strategy.copy(LocatorUtils.property(locator, "htmlAdaptorPort", sourceHtmlAdaptorPort), sourceHtmlAdaptorPort));
                copy.setHtmlAdaptorPort(copyHtmlAdaptorPort);
            } else {
                copy.htmlAdaptorPort = null;
            }
            if (this.isSetSnmpAdaptor()) {
                SnmpAdaptorType sourceSnmpAdaptor = this.getSnmpAdaptor();
                // The nested object is handed to the strategy, and the result must be an
                // SnmpAdaptorType or the cast throws ClassCastException.
                SnmpAdaptorType copySnmpAdaptor = ((SnmpAdaptorType) strategy.copy(LocatorUtils.property(locator, "snmpAdaptor", sourceSnmpAdaptor), sourceSnmpAdaptor));
                copy.setSnmpAdaptor(copySnmpAdaptor);
            } else {
                copy.snmpAdaptor = null;
            }
            if (this.isSetMletUrl()) {
                // The inner isSetMletUrl check always holds here because the enclosing if already
                // passed.
                List<String> sourceMletUrl = (this.isSetMletUrl()?this.getMletUrl():null);
                List<String> copyMletUrl = ((List<String>) strategy.copy(LocatorUtils.property(locator, "mletUrl", sourceMletUrl), sourceMletUrl));
                copy.setMletUrl(copyMletUrl);
            } else {
                // An empty or null source list leaves the target's list null, so a reused target
                // drops any URLs it had.
                copy.unsetMletUrl();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new JmxManagerType();
    }

}
