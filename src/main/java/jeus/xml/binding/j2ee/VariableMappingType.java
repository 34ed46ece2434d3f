/*
 * Binds variable-mapping: a required java-variable-name, an optional data-member, an optional
 * xml-attribute-name, an optional xml-element-name and an optional xml-wildcard, in that
 * propOrder. Each of the five is a nullable field with a getter, a setter and an isSet test
 * meaning non-null. equals compares the five in order through a jaxb2-commons strategy, and copyTo
 * copies them in the same order, nulling any the source lacks. hashCode folds them into one int.
 * Each of these three methods lists the fields by hand, so a new field must be added to all of
 * them.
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
 * <p>Java class for variable-mappingType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "variable-mappingType", propOrder = {
    "javaVariableName",
    "dataMember",
    "xmlAttributeName",
    "xmlElementName",
    "xmlWildcard"
})
public class VariableMappingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "java-variable-name", required = true)
    protected String javaVariableName;
    // Only whether this field is null affects hashCode. equals and copyTo still pass the object
    // itself to the strategy.
    @XmlElement(name = "data-member")
    protected EmptyType dataMember;
    @XmlElement(name = "xml-attribute-name")
    protected String xmlAttributeName;
    @XmlElement(name = "xml-element-name")
    protected String xmlElementName;
    @XmlElement(name = "xml-wildcard")
    protected EmptyType xmlWildcard;

    public String getJavaVariableName() {
        return javaVariableName;
    }

    public void setJavaVariableName(String value) {
        this.javaVariableName = value;
    }

    // This and the other isSet tests below mean non-null and nothing more, so an empty name still
    // counts as set.
    public boolean isSetJavaVariableName() {
        return (this.javaVariableName!= null);
    }

    public EmptyType getDataMember() {
        return dataMember;
    }

    public void setDataMember(EmptyType value) {
        this.dataMember = value;
    }

    public boolean isSetDataMember() {
        return (this.dataMember!= null);
    }

    public String getXmlAttributeName() {
        return xmlAttributeName;
    }

    public void setXmlAttributeName(String value) {
        this.xmlAttributeName = value;
    }

    public boolean isSetXmlAttributeName() {
        return (this.xmlAttributeName!= null);
    }

    public String getXmlElementName() {
        return xmlElementName;
    }

    public void setXmlElementName(String value) {
        this.xmlElementName = value;
    }

    public boolean isSetXmlElementName() {
        return (this.xmlElementName!= null);
    }

    public EmptyType getXmlWildcard() {
        return xmlWildcard;
    }

    public void setXmlWildcard(EmptyType value) {
        this.xmlWildcard = value;
    }

    public boolean isSetXmlWildcard() {
        return (this.xmlWildcard!= null);
    }

    // null and other types give false. The five fields are then compared in propOrder order, and
    // the first difference returns false without looking at the rest.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof VariableMappingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final VariableMappingType that = ((VariableMappingType) object);
        {
            String lhsJavaVariableName = this.getJavaVariableName();
            String rhsJavaVariableName = that.getJavaVariableName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "javaVariableName", lhsJavaVariableName), LocatorUtils.property(thatLocator, "javaVariableName", rhsJavaVariableName), lhsJavaVariableName, rhsJavaVariableName)) {
                return false;
            }
        }
        {
            EmptyType lhsDataMember = this.getDataMember();
            EmptyType rhsDataMember = that.getDataMember();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataMember", lhsDataMember), LocatorUtils.property(thatLocator, "dataMember", rhsDataMember), lhsDataMember, rhsDataMember)) {
                return false;
            }
        }
        {
            String lhsXmlAttributeName = this.getXmlAttributeName();
            String rhsXmlAttributeName = that.getXmlAttributeName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "xmlAttributeName", lhsXmlAttributeName), LocatorUtils.property(thatLocator, "xmlAttributeName", rhsXmlAttributeName), lhsXmlAttributeName, rhsXmlAttributeName)) {
                return false;
            }
        }
        {
            String lhsXmlElementName = this.getXmlElementName();
            String rhsXmlElementName = that.getXmlElementName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "xmlElementName", lhsXmlElementName), LocatorUtils.property(thatLocator, "xmlElementName", rhsXmlElementName), lhsXmlElementName, rhsXmlElementName)) {
                return false;
            }
        }
        {
            EmptyType lhsXmlWildcard = this.getXmlWildcard();
            EmptyType rhsXmlWildcard = that.getXmlWildcard();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "xmlWildcard", lhsXmlWildcard), LocatorUtils.property(thatLocator, "xmlWildcard", rhsXmlWildcard), lhsXmlWildcard, rhsXmlWildcard)) {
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
    public int hashCode() {
        int result = 1;
        result = 31 * result + ((javaVariableName == null) ? 0 : javaVariableName.hashCode());
        result = 31 * result + ((dataMember == null) ? 0 : 1);
        result = 31 * result + ((xmlAttributeName == null) ? 0 : xmlAttributeName.hashCode());
        result = 31 * result + ((xmlElementName == null) ? 0 : xmlElementName.hashCode());
        result = 31 * result + ((xmlWildcard == null) ? 0 : 1);
        return result;
    }

    @Override
    public Object clone() {
        // Runs through createNewInstance and copyTo(Object), so the default copy strategy fills
        // the clone's five fields, and any field that is null here stays null there.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A target of another type comes back unchanged. For a VariableMappingType target, each
        // field is either copied through the strategy or set to null. Afterwards the target holds
        // exactly this object's set fields and none of its old values.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof VariableMappingType) {
            final VariableMappingType copy = ((VariableMappingType) draftCopy);
            if (this.isSetJavaVariableName()) {
                String sourceJavaVariableName = this.getJavaVariableName();
                // The same copy-or-null step repeats for every field below, in propOrder order.
                String copyJavaVariableName = ((String) strategy.copy(LocatorUtils.property(locator, "javaVariableName", sourceJavaVariableName), sourceJavaVariableName));
                copy.setJavaVariableName(copyJavaVariableName);
            } else {
                copy.javaVariableName = null;
            }
            if (this.isSetDataMember()) {
                EmptyType sourceDataMember = this.getDataMember();
                // The strategy, not this class, decides what the copy of an EmptyType is, and the
                // cast expects an EmptyType back.
                EmptyType copyDataMember = ((EmptyType) strategy.copy(LocatorUtils.property(locator, "dataMember", sourceDataMember), sourceDataMember));
                copy.setDataMember(copyDataMember);
            } else {
                copy.dataMember = null;
            }
            if (this.isSetXmlAttributeName()) {
                String sourceXmlAttributeName = this.getXmlAttributeName();
                String copyXmlAttributeName = ((String) strategy.copy(LocatorUtils.property(locator, "xmlAttributeName", sourceXmlAttributeName), sourceXmlAttributeName));
                copy.setXmlAttributeName(copyXmlAttributeName);
            } else {
                copy.xmlAttributeName = null;
            }
            if (this.isSetXmlElementName()) {
                String sourceXmlElementName = this.getXmlElementName();
                String copyXmlElementName = ((String) strategy.copy(LocatorUtils.property(locator, "xmlElementName", sourceXmlElementName), sourceXmlElementName));
                copy.setXmlElementName(copyXmlElementName);
            } else {
                copy.xmlElementName = null;
            }
            if (this.isSetXmlWildcard()) {
                EmptyType sourceXmlWildcard = this.getXmlWildcard();
                EmptyType copyXmlWildcard = ((EmptyType) strategy.copy(LocatorUtils.property(locator, "xmlWildcard", sourceXmlWildcard), sourceXmlWildcard));
                copy.setXmlWildcard(copyXmlWildcard);
            } else {
                copy.xmlWildcard = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new VariableMappingType();
    }

}
