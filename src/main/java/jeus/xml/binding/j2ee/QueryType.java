/*
 * Binds the queryType element: an optional description, the query-method being defined, an
 * optional result-type-mapping string and the required ejb-ql text, in that schema order. Fields
 * are accessed directly by JAXB, and each has a getter, a setter and an isSet test based on null.
 * equals and copyTo walk the four fields in the same order, handing each one to a jaxb2-basics
 * strategy together with a locator naming the property. The short equals and copyTo overloads
 * supply the default JAXB strategies. clone builds a new instance and copies into it.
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
 * <p>Java class for queryType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "queryType", propOrder = {
    "description",
    "queryMethod",
    "resultTypeMapping",
    "ejbQl"
})
public class QueryType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // A single optional DescriptionType with no XmlElement annotation, so under field access JAXB
    // binds it to a child element with the field's own name.
    protected DescriptionType description;
    // The nested QueryMethodType is compared and copied through the strategy as a whole object, so
    // its own equals and copy logic apply beneath this property.
    @XmlElement(name = "query-method", required = true)
    protected QueryMethodType queryMethod;
    // Stored as a plain String rather than a wrapper type, so the strategy handles it with its
    // ordinary String comparison and copy.
    @XmlElement(name = "result-type-mapping")
    protected String resultTypeMapping;
    // Holds the query text; marked required in the binding, yet copyTo and the setter still pass
    // null through without complaint.
    @XmlElement(name = "ejb-ql", required = true)
    protected XsdStringType ejbQl;

    public DescriptionType getDescription() {
        return description;
    }

    public void setDescription(DescriptionType value) {
        this.description = value;
    }

    public boolean isSetDescription() {
        return (this.description!= null);
    }

    public QueryMethodType getQueryMethod() {
        return queryMethod;
    }

    public void setQueryMethod(QueryMethodType value) {
        this.queryMethod = value;
    }

    public boolean isSetQueryMethod() {
        return (this.queryMethod!= null);
    }

    public String getResultTypeMapping() {
        return resultTypeMapping;
    }

    public void setResultTypeMapping(String value) {
        this.resultTypeMapping = value;
    }

    public boolean isSetResultTypeMapping() {
        return (this.resultTypeMapping!= null);
    }

    public XsdStringType getEjbQl() {
        return ejbQl;
    }

    public void setEjbQl(XsdStringType value) {
        this.ejbQl = value;
    }

    public boolean isSetEjbQl() {
        return (this.ejbQl!= null);
    }

    // Compares description, queryMethod, resultTypeMapping and ejbQl in that order and returns
    // false at the first pair the strategy rejects. For example, two queries that differ only in
    // ejbQl pass the first three checks and fail on the fourth. A null or foreign argument fails
    // the instanceof test at once.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof QueryType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final QueryType that = ((QueryType) object);
        {
            DescriptionType lhsDescription = this.getDescription();
            DescriptionType rhsDescription = that.getDescription();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            QueryMethodType lhsQueryMethod = this.getQueryMethod();
            QueryMethodType rhsQueryMethod = that.getQueryMethod();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "queryMethod", lhsQueryMethod), LocatorUtils.property(thatLocator, "queryMethod", rhsQueryMethod), lhsQueryMethod, rhsQueryMethod)) {
                return false;
            }
        }
        {
            String lhsResultTypeMapping = this.getResultTypeMapping();
            String rhsResultTypeMapping = that.getResultTypeMapping();
            // The locator names passed here are the Java property names, not the XML element
            // names, so strategy diagnostics refer to resultTypeMapping rather than
            // result-type-mapping.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resultTypeMapping", lhsResultTypeMapping), LocatorUtils.property(thatLocator, "resultTypeMapping", rhsResultTypeMapping), lhsResultTypeMapping, rhsResultTypeMapping)) {
                return false;
            }
        }
        {
            XsdStringType lhsEjbQl = this.getEjbQl();
            XsdStringType rhsEjbQl = that.getEjbQl();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbQl", lhsEjbQl), LocatorUtils.property(thatLocator, "ejbQl", rhsEjbQl), lhsEjbQl, rhsEjbQl)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses null locators, meaning no property path is built for an ordinary equals call.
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
        // The caller may pass an existing QueryType to overwrite; any other kind of target skips
        // the copy block entirely and comes back unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof QueryType) {
            final QueryType copy = ((QueryType) draftCopy);
            if (this.isSetDescription()) {
                DescriptionType sourceDescription = this.getDescription();
                DescriptionType copyDescription = ((DescriptionType) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                copy.description = null;
            }
            if (this.isSetQueryMethod()) {
                QueryMethodType sourceQueryMethod = this.getQueryMethod();
                // The nested query method goes through the copy strategy, so whether it is shared
                // or duplicated is decided by the strategy, not by this class.
                QueryMethodType copyQueryMethod = ((QueryMethodType) strategy.copy(LocatorUtils.property(locator, "queryMethod", sourceQueryMethod), sourceQueryMethod));
                copy.setQueryMethod(copyQueryMethod);
            } else {
                copy.queryMethod = null;
            }
            if (this.isSetResultTypeMapping()) {
                String sourceResultTypeMapping = this.getResultTypeMapping();
                String copyResultTypeMapping = ((String) strategy.copy(LocatorUtils.property(locator, "resultTypeMapping", sourceResultTypeMapping), sourceResultTypeMapping));
                copy.setResultTypeMapping(copyResultTypeMapping);
            } else {
                // Every absent source field is also cleared on the target, so copying into a
                // reused object never leaves a stale mapping behind.
                copy.resultTypeMapping = null;
            }
            if (this.isSetEjbQl()) {
                XsdStringType sourceEjbQl = this.getEjbQl();
                XsdStringType copyEjbQl = ((XsdStringType) strategy.copy(LocatorUtils.property(locator, "ejbQl", sourceEjbQl), sourceEjbQl));
                copy.setEjbQl(copyEjbQl);
            } else {
                copy.ejbQl = null;
            }
        }
        return draftCopy;
    }

    // Called both by clone and by copyTo when no target is given; overriding it changes the class
    // of object both of them produce.
    public Object createNewInstance() {
        return new QueryType();
    }

}
