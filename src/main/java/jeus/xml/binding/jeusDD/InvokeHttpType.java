/*
 * Holds a URL and an HTTP port that JAXB reads from and writes to XML, with jaxb2_commons style
 * equality and copying. The strategy-based equals compares the two fields in declared order and
 * stops at the first mismatch. clone and the one-argument copyTo both lead into the three-argument
 * copyTo, which fills a target field by field. A null field means the element is absent, and the
 * isSet methods report exactly that.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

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

/**
 * FIELD access makes JAXB read and write the fields directly, and propOrder fixes the element
 * order as url, then http-port.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "invokeHttpType", propOrder = {
    "url",
    "httpPort"
})
public class InvokeHttpType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // With no element name given, the element is named url; CollapsedStringAdapter trims the text
    // and squeezes inner whitespace runs, so " a  b " is bound as "a b".
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String url;
    // Declared to JAXB as String so the XML side is text, while Adapter3 converts it to and from
    // the Integer kept here.
    @XmlElement(name = "http-port", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer httpPort;

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public boolean isSetUrl() {
        return (this.url!= null);
    }

    public Integer getHttpPort() {
        return httpPort;
    }

    public void setHttpPort(Integer value) {
        this.httpPort = value;
    }

    public boolean isSetHttpPort() {
        return (this.httpPort!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test runs first, so a null argument returns false rather than throwing.
        if (!(object instanceof InvokeHttpType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final InvokeHttpType that = ((InvokeHttpType) object);
        {
            String lhsUrl = this.getUrl();
            String rhsUrl = that.getUrl();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "url", lhsUrl), LocatorUtils.property(thatLocator, "url", rhsUrl), lhsUrl, rhsUrl)) {
                return false;
            }
        }
        {
            Integer lhsHttpPort = this.getHttpPort();
            Integer rhsHttpPort = that.getHttpPort();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "httpPort", lhsHttpPort), LocatorUtils.property(thatLocator, "httpPort", rhsHttpPort), lhsHttpPort, rhsHttpPort)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators are passed because no property path is tracked at the top level.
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
        // A null target gets a fresh instance; a target of another type is returned untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof InvokeHttpType) {
            final InvokeHttpType copy = ((InvokeHttpType) draftCopy);
            if (this.isSetUrl()) {
                String sourceUrl = this.getUrl();
                String copyUrl = ((String) strategy.copy(LocatorUtils.property(locator, "url", sourceUrl), sourceUrl));
                copy.setUrl(copyUrl);
            } else {
                // Source fields that are unset clear the target's field, so copying onto an
                // existing object overwrites rather than merges.
                copy.url = null;
            }
            if (this.isSetHttpPort()) {
                Integer sourceHttpPort = this.getHttpPort();
                Integer copyHttpPort = ((Integer) strategy.copy(LocatorUtils.property(locator, "httpPort", sourceHttpPort), sourceHttpPort));
                copy.setHttpPort(copyHttpPort);
            } else {
                copy.httpPort = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new InvokeHttpType();
    }

}
