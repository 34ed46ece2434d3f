/*
 * Holds the java-wsdl-mappingType content: four repeatable element lists, written in propOrder
 * order, and a required version attribute. Each list is created on first get, counts as unset when
 * null or empty, and is cleared back to null by its unset method. Equality and copying both go
 * field by field through a jaxb2_commons strategy, using the set/unset view of each list. As a
 * result, an empty list and an absent one behave alike, and a copy overwrites every field of the
 * target, including ones the source lacks.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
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
 * <p>Java class for java-wsdl-mappingType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "java-wsdl-mappingType", propOrder = {
    "packageMapping",
    "javaXmlTypeMapping",
    "exceptionMapping",
    "serviceInterfaceMappingAndServiceEndpointInterfaceMapping"
})
public class JavaWsdlMappingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each package-mapping element read from XML becomes one entry, in document order.
    @XmlElement(name = "package-mapping")
    protected List<PackageMappingType> packageMapping;
    @XmlElement(name = "java-xml-type-mapping")
    protected List<JavaXmlTypeMappingType> javaXmlTypeMapping;
    @XmlElement(name = "exception-mapping")
    protected List<ExceptionMappingType> exceptionMapping;
    // One list holds both element kinds, keeping their order in the document. Each entry is a
    // ServiceInterfaceMappingType or a ServiceEndpointInterfaceMappingType, and that class decides
    // which element name it is written under.
    @XmlElements({
        @XmlElement(name = "service-interface-mapping", type = ServiceInterfaceMappingType.class),
        @XmlElement(name = "service-endpoint-interface-mapping", type = ServiceEndpointInterfaceMappingType.class)
    })
    protected List<Object> serviceInterfaceMappingAndServiceEndpointInterfaceMapping;
    // The collapsing adapter trims leading and trailing whitespace and shrinks inner runs to one
    // space when reading. For example, "  1.1 " is stored as "1.1".
    @XmlAttribute(name = "version", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected java.lang.String version;

    // The first call stores a new empty list in the field. The returned list is the field itself,
    // so adding to it changes this object.
    public List<PackageMappingType> getPackageMapping() {
        if (packageMapping == null) {
            packageMapping = new ArrayList<PackageMappingType>();
        }
        return this.packageMapping;
    }

    // Stores the given reference as is, with no copy; null is allowed and reads back as a fresh
    // empty list on the next get.
    public void setPackageMapping(List<PackageMappingType> value) {
        this.packageMapping = value;
    }

    // A list that was created by a getter but never filled still counts as unset. That is why
    // calling a getter does not change equality or copying.
    public boolean isSetPackageMapping() {
        return ((this.packageMapping!= null)&&(!this.packageMapping.isEmpty()));
    }

    // Dropping the list, rather than clearing it, means later changes to a list obtained earlier
    // no longer affect this object.
    public void unsetPackageMapping() {
        this.packageMapping = null;
    }

    public List<JavaXmlTypeMappingType> getJavaXmlTypeMapping() {
        if (javaXmlTypeMapping == null) {
            javaXmlTypeMapping = new ArrayList<JavaXmlTypeMappingType>();
        }
        return this.javaXmlTypeMapping;
    }

    public void setJavaXmlTypeMapping(List<JavaXmlTypeMappingType> value) {
        this.javaXmlTypeMapping = value;
    }

    public boolean isSetJavaXmlTypeMapping() {
        return ((this.javaXmlTypeMapping!= null)&&(!this.javaXmlTypeMapping.isEmpty()));
    }

    public void unsetJavaXmlTypeMapping() {
        this.javaXmlTypeMapping = null;
    }

    public List<ExceptionMappingType> getExceptionMapping() {
        if (exceptionMapping == null) {
            exceptionMapping = new ArrayList<ExceptionMappingType>();
        }
        return this.exceptionMapping;
    }

    public void setExceptionMapping(List<ExceptionMappingType> value) {
        this.exceptionMapping = value;
    }

    public boolean isSetExceptionMapping() {
        return ((this.exceptionMapping!= null)&&(!this.exceptionMapping.isEmpty()));
    }

    public void unsetExceptionMapping() {
        this.exceptionMapping = null;
    }

    // Callers must check each entry's class, since the list is typed as Object and can hold either
    // mapping type.
    public List<Object> getServiceInterfaceMappingAndServiceEndpointInterfaceMapping() {
        if (serviceInterfaceMappingAndServiceEndpointInterfaceMapping == null) {
            serviceInterfaceMappingAndServiceEndpointInterfaceMapping = new ArrayList<Object>();
        }
        return this.serviceInterfaceMappingAndServiceEndpointInterfaceMapping;
    }

    public void setServiceInterfaceMappingAndServiceEndpointInterfaceMapping(List<Object> value) {
        this.serviceInterfaceMappingAndServiceEndpointInterfaceMapping = value;
    }

    public boolean isSetServiceInterfaceMappingAndServiceEndpointInterfaceMapping() {
        return ((this.serviceInterfaceMappingAndServiceEndpointInterfaceMapping!= null)&&(!this.serviceInterfaceMappingAndServiceEndpointInterfaceMapping.isEmpty()));
    }

    public void unsetServiceInterfaceMappingAndServiceEndpointInterfaceMapping() {
        this.serviceInterfaceMappingAndServiceEndpointInterfaceMapping = null;
    }

    public java.lang.String getVersion() {
        return version;
    }

    public void setVersion(java.lang.String value) {
        this.version = value;
    }

    // Unlike the lists, version has no unset method. Only null means unset, so an empty string
    // still counts as set.
    public boolean isSetVersion() {
        return (this.version!= null);
    }

    // Non-instances, including null, are rejected first. Then each field is compared in
    // declaration order, and the method returns at the first difference. Each strategy call gets a
    // locator named after the property, which can report where a mismatch was found.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JavaWsdlMappingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JavaWsdlMappingType that = ((JavaWsdlMappingType) object);
        {
            // An unset list is passed as null on both sides. For example, one object whose getter
            // produced an empty list and another whose field is still null both yield null here,
            // so they compare equal.
            List<PackageMappingType> lhsPackageMapping = (this.isSetPackageMapping()?this.getPackageMapping():null);
            List<PackageMappingType> rhsPackageMapping = (that.isSetPackageMapping()?that.getPackageMapping():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "packageMapping", lhsPackageMapping), LocatorUtils.property(thatLocator, "packageMapping", rhsPackageMapping), lhsPackageMapping, rhsPackageMapping)) {
                return false;
            }
        }
        {
            List<JavaXmlTypeMappingType> lhsJavaXmlTypeMapping = (this.isSetJavaXmlTypeMapping()?this.getJavaXmlTypeMapping():null);
            List<JavaXmlTypeMappingType> rhsJavaXmlTypeMapping = (that.isSetJavaXmlTypeMapping()?that.getJavaXmlTypeMapping():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "javaXmlTypeMapping", lhsJavaXmlTypeMapping), LocatorUtils.property(thatLocator, "javaXmlTypeMapping", rhsJavaXmlTypeMapping), lhsJavaXmlTypeMapping, rhsJavaXmlTypeMapping)) {
                return false;
            }
        }
        {
            List<ExceptionMappingType> lhsExceptionMapping = (this.isSetExceptionMapping()?this.getExceptionMapping():null);
            List<ExceptionMappingType> rhsExceptionMapping = (that.isSetExceptionMapping()?that.getExceptionMapping():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "exceptionMapping", lhsExceptionMapping), LocatorUtils.property(thatLocator, "exceptionMapping", rhsExceptionMapping), lhsExceptionMapping, rhsExceptionMapping)) {
                return false;
            }
        }
        {
            List<Object> lhsServiceInterfaceMappingAndServiceEndpointInterfaceMapping = (this.isSetServiceInterfaceMappingAndServiceEndpointInterfaceMapping()?this.getServiceInterfaceMappingAndServiceEndpointInterfaceMapping():null);
            List<Object> rhsServiceInterfaceMappingAndServiceEndpointInterfaceMapping = (that.isSetServiceInterfaceMappingAndServiceEndpointInterfaceMapping()?that.getServiceInterfaceMappingAndServiceEndpointInterfaceMapping():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceInterfaceMappingAndServiceEndpointInterfaceMapping", lhsServiceInterfaceMappingAndServiceEndpointInterfaceMapping), LocatorUtils.property(thatLocator, "serviceInterfaceMappingAndServiceEndpointInterfaceMapping", rhsServiceInterfaceMappingAndServiceEndpointInterfaceMapping), lhsServiceInterfaceMappingAndServiceEndpointInterfaceMapping, rhsServiceInterfaceMappingAndServiceEndpointInterfaceMapping)) {
                return false;
            }
        }
        {
            // The version is compared as stored, with no set check, so null matches only null.
            java.lang.String lhsVersion = this.getVersion();
            java.lang.String rhsVersion = that.getVersion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "version", lhsVersion), LocatorUtils.property(thatLocator, "version", rhsVersion), lhsVersion, rhsVersion)) {
                return false;
            }
        }
        return true;
    }

    // Plain equality uses the default JAXB strategy with no locators. No hashCode override appears
    // in this class.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // createNewInstance is resolved on the runtime class, so a clone of a subclass such as
    // JavaWsdlMapping comes out as that subclass.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the default JAXB copy strategy with no locator; a null target makes a new instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Returns the target it was given, or a new instance when it was null. If the target is not a
    // JavaWsdlMappingType, nothing is copied and that object comes back unchanged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JavaWsdlMappingType) {
            final JavaWsdlMappingType copy = ((JavaWsdlMappingType) draftCopy);
            // Each list is copied through the strategy only when set. Otherwise the target's list
            // is unset, so stale entries in a reused target are removed rather than kept.
            if (this.isSetPackageMapping()) {
                List<PackageMappingType> sourcePackageMapping = this.getPackageMapping();
                List<PackageMappingType> copyPackageMapping = ((List<PackageMappingType>) strategy.copy(LocatorUtils.property(locator, "packageMapping", sourcePackageMapping), sourcePackageMapping));
                copy.setPackageMapping(copyPackageMapping);
            } else {
                copy.unsetPackageMapping();
            }
            if (this.isSetJavaXmlTypeMapping()) {
                List<JavaXmlTypeMappingType> sourceJavaXmlTypeMapping = this.getJavaXmlTypeMapping();
                List<JavaXmlTypeMappingType> copyJavaXmlTypeMapping = ((List<JavaXmlTypeMappingType>) strategy.copy(LocatorUtils.property(locator, "javaXmlTypeMapping", sourceJavaXmlTypeMapping), sourceJavaXmlTypeMapping));
                copy.setJavaXmlTypeMapping(copyJavaXmlTypeMapping);
            } else {
                copy.unsetJavaXmlTypeMapping();
            }
            if (this.isSetExceptionMapping()) {
                List<ExceptionMappingType> sourceExceptionMapping = this.getExceptionMapping();
                List<ExceptionMappingType> copyExceptionMapping = ((List<ExceptionMappingType>) strategy.copy(LocatorUtils.property(locator, "exceptionMapping", sourceExceptionMapping), sourceExceptionMapping));
                copy.setExceptionMapping(copyExceptionMapping);
            } else {
                copy.unsetExceptionMapping();
            }
            if (this.isSetServiceInterfaceMappingAndServiceEndpointInterfaceMapping()) {
                List<Object> sourceServiceInterfaceMappingAndServiceEndpointInterfaceMapping = this.getServiceInterfaceMappingAndServiceEndpointInterfaceMapping();
                List<Object> copyServiceInterfaceMappingAndServiceEndpointInterfaceMapping = ((List<Object>) strategy.copy(LocatorUtils.property(locator, "serviceInterfaceMappingAndServiceEndpointInterfaceMapping", sourceServiceInterfaceMappingAndServiceEndpointInterfaceMapping), sourceServiceInterfaceMappingAndServiceEndpointInterfaceMapping));
                copy.setServiceInterfaceMappingAndServiceEndpointInterfaceMapping(copyServiceInterfaceMappingAndServiceEndpointInterfaceMapping);
            } else {
                copy.unsetServiceInterfaceMappingAndServiceEndpointInterfaceMapping();
            }
            // The version string is also passed through the strategy, which keeps copying uniform
            // for every field.
            if (this.isSetVersion()) {
                java.lang.String sourceVersion = this.getVersion();
                java.lang.String copyVersion = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "version", sourceVersion), sourceVersion));
                copy.setVersion(copyVersion);
            } else {
                // The field is written directly because no unset method exists for version. It is
                // nulled so a reused target does not keep its old version.
                copy.version = null;
            }
        }
        return draftCopy;
    }

    // Subclasses override this so that clone and copyTo with a null target produce their own type.
    public Object createNewInstance() {
        return new JavaWsdlMappingType();
    }

}
