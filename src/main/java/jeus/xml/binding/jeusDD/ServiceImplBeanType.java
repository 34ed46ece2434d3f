/*
 * Binds a service implementation element whose five properties are all whitespace-collapsed
 * strings, read and written by JAXB straight through the fields in propOrder sequence. Each
 * property has a getter, a setter and an isSet test that is true only when the field is non-null.
 * The locator-based equals compares the properties one by one through an EqualsStrategy. The
 * three-argument copyTo copies the set properties through a CopyStrategy and nulls the rest on the
 * target. equals(Object), clone and the one-argument copyTo are thin entry points that supply the
 * shared JAXB strategies and null locators.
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
 * propOrder fixes the marshalled element order: context-path, endpoint-url, servlet-name,
 * endpoint-implementation-class, then ejb-name. It lists field names, so renaming a field means
 * updating it here as well.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serviceImplBeanType", propOrder = {
    "contextPath",
    "endpointUrl",
    "servletName",
    "endpointImplementationClass",
    "ejbName"
})
public class ServiceImplBeanType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The adapter collapses whitespace on unmarshal, so a value such as " /ctx " arrives as
    // "/ctx"; every field in this class uses it.
    @XmlElement(name = "context-path")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String contextPath;
    @XmlElement(name = "endpoint-url")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String endpointUrl;
    @XmlElement(name = "servlet-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String servletName;
    @XmlElement(name = "endpoint-implementation-class")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String endpointImplementationClass;
    @XmlElement(name = "ejb-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String ejbName;

    public String getContextPath() {
        return contextPath;
    }

    public void setContextPath(String value) {
        this.contextPath = value;
    }

    // Only null counts as unset. An empty string is set, so equals and copyTo treat "" as a real
    // value.
    public boolean isSetContextPath() {
        return (this.contextPath!= null);
    }

    public String getEndpointUrl() {
        return endpointUrl;
    }

    public void setEndpointUrl(String value) {
        this.endpointUrl = value;
    }

    public boolean isSetEndpointUrl() {
        return (this.endpointUrl!= null);
    }

    public String getServletName() {
        return servletName;
    }

    public void setServletName(String value) {
        this.servletName = value;
    }

    public boolean isSetServletName() {
        return (this.servletName!= null);
    }

    public String getEndpointImplementationClass() {
        return endpointImplementationClass;
    }

    public void setEndpointImplementationClass(String value) {
        this.endpointImplementationClass = value;
    }

    public boolean isSetEndpointImplementationClass() {
        return (this.endpointImplementationClass!= null);
    }

    public String getEjbName() {
        return ejbName;
    }

    public void setEjbName(String value) {
        this.ejbName = value;
    }

    public boolean isSetEjbName() {
        return (this.ejbName!= null);
    }

    // Walks the properties in propOrder order and returns false at the first one the strategy
    // reports unequal; it returns true only when all five match. The instanceof test comes first
    // and so also rejects null.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ServiceImplBeanType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ServiceImplBeanType that = ((ServiceImplBeanType) object);
        {
            // Values are taken as they are, nulls included, and the strategy's own handling of
            // null decides how a missing value compares with a present one.
            String lhsContextPath = this.getContextPath();
            String rhsContextPath = that.getContextPath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "contextPath", lhsContextPath), LocatorUtils.property(thatLocator, "contextPath", rhsContextPath), lhsContextPath, rhsContextPath)) {
                return false;
            }
        }
        {
            String lhsEndpointUrl = this.getEndpointUrl();
            String rhsEndpointUrl = that.getEndpointUrl();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "endpointUrl", lhsEndpointUrl), LocatorUtils.property(thatLocator, "endpointUrl", rhsEndpointUrl), lhsEndpointUrl, rhsEndpointUrl)) {
                return false;
            }
        }
        {
            String lhsServletName = this.getServletName();
            String rhsServletName = that.getServletName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "servletName", lhsServletName), LocatorUtils.property(thatLocator, "servletName", rhsServletName), lhsServletName, rhsServletName)) {
                return false;
            }
        }
        {
            String lhsEndpointImplementationClass = this.getEndpointImplementationClass();
            String rhsEndpointImplementationClass = that.getEndpointImplementationClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "endpointImplementationClass", lhsEndpointImplementationClass), LocatorUtils.property(thatLocator, "endpointImplementationClass", rhsEndpointImplementationClass), lhsEndpointImplementationClass, rhsEndpointImplementationClass)) {
                return false;
            }
        }
        {
            String lhsEjbName = this.getEjbName();
            String rhsEjbName = that.getEjbName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbName", lhsEjbName), LocatorUtils.property(thatLocator, "ejbName", rhsEjbName), lhsEjbName, rhsEjbName)) {
                return false;
            }
        }
        return true;
    }

    // Entry point that supplies null root locators and the shared JAXB equals strategy.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds the clone with copyTo on a new instance instead of Object.clone.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance, and a target of another type is returned without changes.
    // For a matching target, every property is either copied through the strategy or explicitly
    // set to null. So copying a bean with only ejbName set onto one with all five set leaves the
    // target with ejbName alone.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ServiceImplBeanType) {
            final ServiceImplBeanType copy = ((ServiceImplBeanType) draftCopy);
            // The else branch assigns the field directly rather than through the setter; both
            // paths leave a plain field value.
            if (this.isSetContextPath()) {
                String sourceContextPath = this.getContextPath();
                String copyContextPath = ((String) strategy.copy(LocatorUtils.property(locator, "contextPath", sourceContextPath), sourceContextPath));
                copy.setContextPath(copyContextPath);
            } else {
                copy.contextPath = null;
            }
            if (this.isSetEndpointUrl()) {
                String sourceEndpointUrl = this.getEndpointUrl();
                String copyEndpointUrl = ((String) strategy.copy(LocatorUtils.property(locator, "endpointUrl", sourceEndpointUrl), sourceEndpointUrl));
                copy.setEndpointUrl(copyEndpointUrl);
            } else {
                copy.endpointUrl = null;
            }
            if (this.isSetServletName()) {
                String sourceServletName = this.getServletName();
                String copyServletName = ((String) strategy.copy(LocatorUtils.property(locator, "servletName", sourceServletName), sourceServletName));
                copy.setServletName(copyServletName);
            } else {
                copy.servletName = null;
            }
            if (this.isSetEndpointImplementationClass()) {
                String sourceEndpointImplementationClass = this.getEndpointImplementationClass();
                String copyEndpointImplementationClass = ((String) strategy.copy(LocatorUtils.property(locator, "endpointImplementationClass", sourceEndpointImplementationClass), sourceEndpointImplementationClass));
                copy.setEndpointImplementationClass(copyEndpointImplementationClass);
            } else {
                copy.endpointImplementationClass = null;
            }
            if (this.isSetEjbName()) {
                String sourceEjbName = this.getEjbName();
                String copyEjbName = ((String) strategy.copy(LocatorUtils.property(locator, "ejbName", sourceEjbName), sourceEjbName));
                copy.setEjbName(copyEjbName);
            } else {
                copy.ejbName = null;
            }
        }
        // Returns the target itself when one was given, so callers can cast the result to the
        // target's type.
        return draftCopy;
    }

    // Factory used by clone, and by copyTo when no target is supplied.
    public Object createNewInstance() {
        return new ServiceImplBeanType();
    }

}
