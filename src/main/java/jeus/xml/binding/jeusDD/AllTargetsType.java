/*
 * JAXB binding for the allTargetsType XML type, carrying one optional web-context-group child of
 * type WebContextGroupType. The field is bound directly, and null means the element is absent. The
 * four-argument equals and copyTo compare and copy that one child through a jaxb2-commons
 * strategy. The plain equals, clone and one-argument copyTo only supply the default JAXB
 * strategies and null locators.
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
@XmlType(name = "allTargetsType", propOrder = {
    "webContextGroup"
})
public class AllTargetsType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The value is not a string, so there is no whitespace adapter; the nested object is bound as
    // its own XML type.
    @XmlElement(name = "web-context-group")
    protected WebContextGroupType webContextGroup;

    public WebContextGroupType getWebContextGroup() {
        return webContextGroup;
    }

    public void setWebContextGroup(WebContextGroupType value) {
        this.webContextGroup = value;
    }

    public boolean isSetWebContextGroup() {
        return (this.webContextGroup!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof AllTargetsType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final AllTargetsType that = ((AllTargetsType) object);
        {
            WebContextGroupType lhsWebContextGroup = this.getWebContextGroup();
            WebContextGroupType rhsWebContextGroup = that.getWebContextGroup();
            // The pair goes to the strategy with locators named webContextGroup, so any mismatch
            // path it reports points at this property.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webContextGroup", lhsWebContextGroup), LocatorUtils.property(thatLocator, "webContextGroup", rhsWebContextGroup), lhsWebContextGroup, rhsWebContextGroup)) {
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
        // The copy is built through createNewInstance and copyTo instead of Object.clone, so no
        // CloneNotSupportedException can arise.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance. A target of another class is returned as is, with
        // no field copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof AllTargetsType) {
            final AllTargetsType copy = ((AllTargetsType) draftCopy);
            if (this.isSetWebContextGroup()) {
                WebContextGroupType sourceWebContextGroup = this.getWebContextGroup();
                // The child is whatever the strategy returns for the source value, cast back
                // because copy returns Object.
                WebContextGroupType copyWebContextGroup = ((WebContextGroupType) strategy.copy(LocatorUtils.property(locator, "webContextGroup", sourceWebContextGroup), sourceWebContextGroup));
                copy.setWebContextGroup(copyWebContextGroup);
            } else {
                // Clearing the field rather than skipping it keeps a reused target from holding on
                // to an old group.
                copy.webContextGroup = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new AllTargetsType();
    }

}
