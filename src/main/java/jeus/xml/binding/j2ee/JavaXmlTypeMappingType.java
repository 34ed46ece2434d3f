/*
 * Holds one java-xml-type-mappingType entry: a required Java type, an optional root or anonymous
 * type name, a required qname scope, and a list of variable mappings. The single-valued fields
 * count as set when non-null, while the list counts as set only when non-empty and is created
 * lazily by its getter. Equality and copying walk the five fields in propOrder order through a
 * jaxb2_commons strategy. A copy overwrites every field of the target.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
 * <p>Java class for java-xml-type-mappingType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "java-xml-type-mappingType", propOrder = {
    "javaType",
    "rootTypeQname",
    "anonymousTypeQname",
    "qnameScope",
    "variableMapping"
})
public class JavaXmlTypeMappingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Marked required in the schema binding, but nothing here stops it from staying null;
    // isSetJavaType reports that.
    @XmlElement(name = "java-type", required = true)
    protected JavaTypeType javaType;
    @XmlElement(name = "root-type-qname")
    protected XsdQNameType rootTypeQname;
    @XmlElement(name = "anonymous-type-qname")
    protected XsdStringType anonymousTypeQname;
    // Typed as the String binding class of this package, not java.lang.String, so copying casts to
    // that class.
    @XmlElement(name = "qname-scope", required = true)
    protected String qnameScope;
    // Repeated variable-mapping elements gather here in document order.
    @XmlElement(name = "variable-mapping")
    protected List<VariableMappingType> variableMapping;

    public JavaTypeType getJavaType() {
        return javaType;
    }

    public void setJavaType(JavaTypeType value) {
        this.javaType = value;
    }

    // Set means non-null. There is no unset method, so setJavaType(null) is how to clear the
    // value.
    public boolean isSetJavaType() {
        return (this.javaType!= null);
    }

    public XsdQNameType getRootTypeQname() {
        return rootTypeQname;
    }

    public void setRootTypeQname(XsdQNameType value) {
        this.rootTypeQname = value;
    }

    public boolean isSetRootTypeQname() {
        return (this.rootTypeQname!= null);
    }

    public XsdStringType getAnonymousTypeQname() {
        return anonymousTypeQname;
    }

    public void setAnonymousTypeQname(XsdStringType value) {
        this.anonymousTypeQname = value;
    }

    public boolean isSetAnonymousTypeQname() {
        return (this.anonymousTypeQname!= null);
    }

    public String getQnameScope() {
        return qnameScope;
    }

    public void setQnameScope(String value) {
        this.qnameScope = value;
    }

    public boolean isSetQnameScope() {
        return (this.qnameScope!= null);
    }

    // Creates and stores an empty list on first call. The returned list is the stored one, so
    // changes through it stay on this object.
    public List<VariableMappingType> getVariableMapping() {
        if (variableMapping == null) {
            variableMapping = new ArrayList<VariableMappingType>();
        }
        return this.variableMapping;
    }

    public void setVariableMapping(List<VariableMappingType> value) {
        this.variableMapping = value;
    }

    // Null and empty both count as unset, so an entry with no variable-mapping elements behaves
    // the same whether or not the getter was called.
    public boolean isSetVariableMapping() {
        return ((this.variableMapping!= null)&&(!this.variableMapping.isEmpty()));
    }

    public void unsetVariableMapping() {
        this.variableMapping = null;
    }

    // Returns false for null or another type. The method returns true at once for the same
    // reference, and otherwise returns at the first field that differs.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JavaXmlTypeMappingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JavaXmlTypeMappingType that = ((JavaXmlTypeMappingType) object);
        {
            // Single-valued fields are compared as stored, so two nulls are equal and null against
            // a value is not.
            JavaTypeType lhsJavaType = this.getJavaType();
            JavaTypeType rhsJavaType = that.getJavaType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "javaType", lhsJavaType), LocatorUtils.property(thatLocator, "javaType", rhsJavaType), lhsJavaType, rhsJavaType)) {
                return false;
            }
        }
        {
            XsdQNameType lhsRootTypeQname = this.getRootTypeQname();
            XsdQNameType rhsRootTypeQname = that.getRootTypeQname();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "rootTypeQname", lhsRootTypeQname), LocatorUtils.property(thatLocator, "rootTypeQname", rhsRootTypeQname), lhsRootTypeQname, rhsRootTypeQname)) {
                return false;
            }
        }
        {
            XsdStringType lhsAnonymousTypeQname = this.getAnonymousTypeQname();
            XsdStringType rhsAnonymousTypeQname = that.getAnonymousTypeQname();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "anonymousTypeQname", lhsAnonymousTypeQname), LocatorUtils.property(thatLocator, "anonymousTypeQname", rhsAnonymousTypeQname), lhsAnonymousTypeQname, rhsAnonymousTypeQname)) {
                return false;
            }
        }
        {
            String lhsQnameScope = this.getQnameScope();
            String rhsQnameScope = that.getQnameScope();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "qnameScope", lhsQnameScope), LocatorUtils.property(thatLocator, "qnameScope", rhsQnameScope), lhsQnameScope, rhsQnameScope)) {
                return false;
            }
        }
        {
            // Unset lists are both turned into null first, so an empty list equals an absent one.
            List<VariableMappingType> lhsVariableMapping = (this.isSetVariableMapping()?this.getVariableMapping():null);
            List<VariableMappingType> rhsVariableMapping = (that.isSetVariableMapping()?that.getVariableMapping():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "variableMapping", lhsVariableMapping), LocatorUtils.property(thatLocator, "variableMapping", rhsVariableMapping), lhsVariableMapping, rhsVariableMapping)) {
                return false;
            }
        }
        return true;
    }

    // Uses the default JAXB strategy with no locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds a new instance via createNewInstance and copies every field into it with the default
    // strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance. A target of another type is returned untouched, with
    // nothing copied.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JavaXmlTypeMappingType) {
            final JavaXmlTypeMappingType copy = ((JavaXmlTypeMappingType) draftCopy);
            if (this.isSetJavaType()) {
                JavaTypeType sourceJavaType = this.getJavaType();
                JavaTypeType copyJavaType = ((JavaTypeType) strategy.copy(LocatorUtils.property(locator, "javaType", sourceJavaType), sourceJavaType));
                copy.setJavaType(copyJavaType);
            } else {
                // The field is cleared directly because there is no unset method. A reused target
                // therefore cannot keep an old Java type.
                copy.javaType = null;
            }
            if (this.isSetRootTypeQname()) {
                XsdQNameType sourceRootTypeQname = this.getRootTypeQname();
                XsdQNameType copyRootTypeQname = ((XsdQNameType) strategy.copy(LocatorUtils.property(locator, "rootTypeQname", sourceRootTypeQname), sourceRootTypeQname));
                copy.setRootTypeQname(copyRootTypeQname);
            } else {
                copy.rootTypeQname = null;
            }
            if (this.isSetAnonymousTypeQname()) {
                XsdStringType sourceAnonymousTypeQname = this.getAnonymousTypeQname();
                XsdStringType copyAnonymousTypeQname = ((XsdStringType) strategy.copy(LocatorUtils.property(locator, "anonymousTypeQname", sourceAnonymousTypeQname), sourceAnonymousTypeQname));
                copy.setAnonymousTypeQname(copyAnonymousTypeQname);
            } else {
                copy.anonymousTypeQname = null;
            }
            if (this.isSetQnameScope()) {
                String sourceQnameScope = this.getQnameScope();
                // The strategy result is cast back to the package's String class before being
                // stored.
                String copyQnameScope = ((String) strategy.copy(LocatorUtils.property(locator, "qnameScope", sourceQnameScope), sourceQnameScope));
                copy.setQnameScope(copyQnameScope);
            } else {
                copy.qnameScope = null;
            }
            // An unset list in the source unsets the target's list; a set one is copied through
            // the strategy and stored.
            if (this.isSetVariableMapping()) {
                List<VariableMappingType> sourceVariableMapping = this.getVariableMapping();
                List<VariableMappingType> copyVariableMapping = ((List<VariableMappingType>) strategy.copy(LocatorUtils.property(locator, "variableMapping", sourceVariableMapping), sourceVariableMapping));
                copy.setVariableMapping(copyVariableMapping);
            } else {
                copy.unsetVariableMapping();
            }
        }
        return draftCopy;
    }

    // Gives clone and copyTo with a null target an object of this class.
    public Object createNewInstance() {
        return new JavaXmlTypeMappingType();
    }

}
