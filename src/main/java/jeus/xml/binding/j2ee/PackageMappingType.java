/*
 * Binds a package-mapping element that pairs a fully qualified package type with a namespace URI,
 * both marked required in the binding annotations. Requiredness is not enforced here: either field
 * may be null, and the isSet methods only test for null. equals checks packageType, then
 * namespaceURI, through the given strategy and stops at the first mismatch. copyTo copies each
 * non-null field through the strategy into the target and nulls the rest. clone builds a fresh
 * instance and fills it using the default copy strategy.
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
 * <p>Java class for package-mappingType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "package-mappingType", propOrder = {
    "packageType",
    "namespaceURI"
})
public class PackageMappingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Mapped to the package-type element name because the Java field name differs. The required
    // flag is a binding annotation only; setPackageType still accepts null.
    @XmlElement(name = "package-type", required = true)
    protected FullyQualifiedClassType packageType;
    // No name is given, so the element name is taken from the field name namespaceURI.
    @XmlElement(required = true)
    protected XsdAnyURIType namespaceURI;

    public FullyQualifiedClassType getPackageType() {
        return packageType;
    }

    public void setPackageType(FullyQualifiedClassType value) {
        this.packageType = value;
    }

    public boolean isSetPackageType() {
        return (this.packageType!= null);
    }

    public XsdAnyURIType getNamespaceURI() {
        return namespaceURI;
    }

    public void setNamespaceURI(XsdAnyURIType value) {
        this.namespaceURI = value;
    }

    public boolean isSetNamespaceURI() {
        return (this.namespaceURI!= null);
    }

    // Comparison order is packageType, then namespaceURI, so a difference in packageType returns
    // false without looking at namespaceURI.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PackageMappingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PackageMappingType that = ((PackageMappingType) object);
        {
            FullyQualifiedClassType lhsPackageType = this.getPackageType();
            FullyQualifiedClassType rhsPackageType = that.getPackageType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "packageType", lhsPackageType), LocatorUtils.property(thatLocator, "packageType", rhsPackageType), lhsPackageType, rhsPackageType)) {
                return false;
            }
        }
        {
            XsdAnyURIType lhsNamespaceURI = this.getNamespaceURI();
            XsdAnyURIType rhsNamespaceURI = that.getNamespaceURI();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "namespaceURI", lhsNamespaceURI), LocatorUtils.property(thatLocator, "namespaceURI", rhsNamespaceURI), lhsNamespaceURI, rhsNamespaceURI)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators are passed because the plain overload has no property path to report.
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
        // A null target gets a new PackageMappingType. A target of any other class skips the field
        // copy and comes back as given.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof PackageMappingType) {
            final PackageMappingType copy = ((PackageMappingType) draftCopy);
            if (this.isSetPackageType()) {
                FullyQualifiedClassType sourcePackageType = this.getPackageType();
                FullyQualifiedClassType copyPackageType = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "packageType", sourcePackageType), sourcePackageType));
                copy.setPackageType(copyPackageType);
            } else {
                // Cleared directly on the field so a reused target does not keep a packageType
                // that the source lacks.
                copy.packageType = null;
            }
            if (this.isSetNamespaceURI()) {
                XsdAnyURIType sourceNamespaceURI = this.getNamespaceURI();
                XsdAnyURIType copyNamespaceURI = ((XsdAnyURIType) strategy.copy(LocatorUtils.property(locator, "namespaceURI", sourceNamespaceURI), sourceNamespaceURI));
                copy.setNamespaceURI(copyNamespaceURI);
            } else {
                // The same clearing rule applies to namespaceURI: an unset source field leaves the
                // target field null.
                copy.namespaceURI = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new PackageMappingType();
    }

}
