/*
 * Holds the two required values of a webType element, a PathType under web-uri and a context-root
 * string, and gives them value equality and copying through the jaxb2-basics strategy interfaces.
 * JAXB reads and writes the fields directly, in web-uri then context-root order. equals(Object)
 * and clone() go through the four-argument equals and the three-argument copyTo, using the
 * library's default strategies. clone() relies on createNewInstance() to supply the target, so a
 * subclass that overrides createNewInstance gets copies of its own type.
 */
package jeus.xml.binding.j2ee;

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

/**
 * <p>Java class for webType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webType", propOrder = {
    "webUri",
    "contextRoot"
})
public class WebType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Marked required for the schema, but nothing here rejects null: the setter accepts null, and
    // isSetWebUri then reports false.
    @XmlElement(name = "web-uri", required = true)
    protected PathType webUri;
    @XmlElement(name = "context-root", required = true)
    protected String contextRoot;

    public PathType getWebUri() {
        return webUri;
    }

    public void setWebUri(PathType value) {
        this.webUri = value;
    }

    public boolean isSetWebUri() {
        return (this.webUri!= null);
    }

    public String getContextRoot() {
        return contextRoot;
    }

    public void setContextRoot(String value) {
        this.contextRoot = value;
    }

    public boolean isSetContextRoot() {
        return (this.contextRoot!= null);
    }

    // Compares the fields in propOrder order and stops at the first difference. Each pair goes to
    // the strategy with a locator naming the property, so a strategy can report where the objects
    // differ. A null or non-WebType argument fails the instanceof test and gives false before any
    // field is read.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WebType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WebType that = ((WebType) object);
        {
            PathType lhsWebUri = this.getWebUri();
            PathType rhsWebUri = that.getWebUri();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webUri", lhsWebUri), LocatorUtils.property(thatLocator, "webUri", rhsWebUri), lhsWebUri, rhsWebUri)) {
                return false;
            }
        }
        {
            String lhsContextRoot = this.getContextRoot();
            String rhsContextRoot = that.getContextRoot();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "contextRoot", lhsContextRoot), LocatorUtils.property(thatLocator, "contextRoot", rhsContextRoot), lhsContextRoot, rhsContextRoot)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators mean no property path is tracked when equality is asked through the plain
        // Object method.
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
        // A null target means a fresh WebType is built. A target of another type is handed back
        // untouched, because the instanceof test below then skips all copying.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WebType) {
            final WebType copy = ((WebType) draftCopy);
            if (this.isSetWebUri()) {
                PathType sourceWebUri = this.getWebUri();
                PathType copyWebUri = ((PathType) strategy.copy(LocatorUtils.property(locator, "webUri", sourceWebUri), sourceWebUri));
                copy.setWebUri(copyWebUri);
            } else {
                // Assigns the field directly so that a value already held by a reused target is
                // cleared when the source has none.
                copy.webUri = null;
            }
            if (this.isSetContextRoot()) {
                String sourceContextRoot = this.getContextRoot();
                String copyContextRoot = ((String) strategy.copy(LocatorUtils.property(locator, "contextRoot", sourceContextRoot), sourceContextRoot));
                copy.setContextRoot(copyContextRoot);
            } else {
                copy.contextRoot = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new WebType();
    }

}
