/*
 * Holds the optional http-publish and file-publish children of a WSDL publishing setting, written
 * in that order; an absent child is a null field. equals walks the two children in order through
 * an EqualsStrategy and stops at the first mismatch. copyTo rebuilds both children in a target
 * through a CopyStrategy. clone and the one-argument forms only supply a new instance and the
 * default JAXB strategies, so all comparison and copying logic lives in the four-argument methods.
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
@XmlType(name = "wsdlPublishType", propOrder = {
    "httpPublish",
    "filePublish"
})
public class WsdlPublishType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // A null field means the element was absent in the XML, and it is left out when marshalling.
    @XmlElement(name = "http-publish")
    protected HttpPublishType httpPublish;
    @XmlElement(name = "file-publish")
    protected FilePublishType filePublish;

    public HttpPublishType getHttpPublish() {
        return httpPublish;
    }

    public void setHttpPublish(HttpPublishType value) {
        this.httpPublish = value;
    }

    // The isSet checks let copyTo tell an absent child from a present one.
    public boolean isSetHttpPublish() {
        return (this.httpPublish!= null);
    }

    public FilePublishType getFilePublish() {
        return filePublish;
    }

    public void setFilePublish(FilePublishType value) {
        this.filePublish = value;
    }

    public boolean isSetFilePublish() {
        return (this.filePublish!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WsdlPublishType)) {
            return false;
        }
        // The same instance returns before any per-property comparison.
        if (this == object) {
            return true;
        }
        final WsdlPublishType that = ((WsdlPublishType) object);
        {
            HttpPublishType lhsHttpPublish = this.getHttpPublish();
            HttpPublishType rhsHttpPublish = that.getHttpPublish();
            // The property locators tell the strategy which path is being compared; the strategy
            // also decides the result when either side is null.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "httpPublish", lhsHttpPublish), LocatorUtils.property(thatLocator, "httpPublish", rhsHttpPublish), lhsHttpPublish, rhsHttpPublish)) {
                return false;
            }
        }
        {
            FilePublishType lhsFilePublish = this.getFilePublish();
            FilePublishType rhsFilePublish = that.getFilePublish();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "filePublish", lhsFilePublish), LocatorUtils.property(thatLocator, "filePublish", rhsFilePublish), lhsFilePublish, rhsFilePublish)) {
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
        // A null target means a fresh instance; a target of another type is returned without any
        // field being copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WsdlPublishType) {
            final WsdlPublishType copy = ((WsdlPublishType) draftCopy);
            if (this.isSetHttpPublish()) {
                HttpPublishType sourceHttpPublish = this.getHttpPublish();
                // The child goes through strategy.copy instead of being assigned directly, so the
                // strategy decides how deep the copy is.
                HttpPublishType copyHttpPublish = ((HttpPublishType) strategy.copy(LocatorUtils.property(locator, "httpPublish", sourceHttpPublish), sourceHttpPublish));
                copy.setHttpPublish(copyHttpPublish);
            } else {
                // Clearing the target's field keeps a reused target from holding a stale child
                // that the source does not have.
                copy.httpPublish = null;
            }
            if (this.isSetFilePublish()) {
                FilePublishType sourceFilePublish = this.getFilePublish();
                FilePublishType copyFilePublish = ((FilePublishType) strategy.copy(LocatorUtils.property(locator, "filePublish", sourceFilePublish), sourceFilePublish));
                copy.setFilePublish(copyFilePublish);
            } else {
                copy.filePublish = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new WsdlPublishType();
    }

}
