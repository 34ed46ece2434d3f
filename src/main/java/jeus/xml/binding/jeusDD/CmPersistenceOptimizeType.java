/*
 * Binds the XML type cmPersistenceOptimizeType to a bean with three optional elements: an
 * enumerated-style subengine type, a Boolean flag and an integer size. Each property is stored as
 * a nullable field, where null means the element was missing. equals compares the properties in
 * propOrder order through an EqualsStrategy. clone and copyTo share one copy routine that writes
 * each property of the target, either copying it or nulling it.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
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
 * Field access lets JAXB fill the fields without calling the setters, and propOrder fixes the
 * element order as subengine-type, init-caching, fetch-size.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmPersistenceOptimizeType", propOrder = {
    "subengineType",
    "initCaching",
    "fetchSize"
})
public class CmPersistenceOptimizeType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // No whitespace adapter applies here; the element maps straight onto the SubengineTypeType
    // field.
    @XmlElement(name = "subengine-type")
    protected SubengineTypeType subengineType;
    // Boxed, so a missing init-caching element reads back as null rather than false.
    @XmlElement(name = "init-caching")
    protected Boolean initCaching;
    // In the XML this value is a string (type = String.class), and Adapter3 converts between that
    // text and the Integer field. When the element is absent, the field stays null.
    @XmlElement(name = "fetch-size", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer fetchSize;

    public SubengineTypeType getSubengineType() {
        return subengineType;
    }

    public void setSubengineType(SubengineTypeType value) {
        this.subengineType = value;
    }

    public boolean isSetSubengineType() {
        return (this.subengineType!= null);
    }

    public Boolean getInitCaching() {
        return initCaching;
    }

    public void setInitCaching(Boolean value) {
        this.initCaching = value;
    }

    public boolean isSetInitCaching() {
        return (this.initCaching!= null);
    }

    public Integer getFetchSize() {
        return fetchSize;
    }

    public void setFetchSize(Integer value) {
        this.fetchSize = value;
    }

    public boolean isSetFetchSize() {
        return (this.fetchSize!= null);
    }

    // The instanceof test returns false for null and foreign types. Otherwise subengineType,
    // initCaching and fetchSize are compared in that order, and the method stops at the first
    // property the strategy reports as unequal.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof CmPersistenceOptimizeType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final CmPersistenceOptimizeType that = ((CmPersistenceOptimizeType) object);
        {
            SubengineTypeType lhsSubengineType = this.getSubengineType();
            SubengineTypeType rhsSubengineType = that.getSubengineType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "subengineType", lhsSubengineType), LocatorUtils.property(thatLocator, "subengineType", rhsSubengineType), lhsSubengineType, rhsSubengineType)) {
                return false;
            }
        }
        {
            Boolean lhsInitCaching = this.getInitCaching();
            Boolean rhsInitCaching = that.getInitCaching();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "initCaching", lhsInitCaching), LocatorUtils.property(thatLocator, "initCaching", rhsInitCaching), lhsInitCaching, rhsInitCaching)) {
                return false;
            }
        }
        {
            Integer lhsFetchSize = this.getFetchSize();
            Integer rhsFetchSize = that.getFetchSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fetchSize", lhsFetchSize), LocatorUtils.property(thatLocator, "fetchSize", rhsFetchSize), lhsFetchSize, rhsFetchSize)) {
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
        // Copies into a fresh instance through copyTo, so the clone never shares state from
        // super.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // Uses the caller's target when given, or a fresh instance when target is null. A target
        // that is not this type is returned without any property copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof CmPersistenceOptimizeType) {
            final CmPersistenceOptimizeType copy = ((CmPersistenceOptimizeType) draftCopy);
            // Each property is either copied through the strategy or nulled on the copy, so after
            // the call the target mirrors this object's set and unset state exactly.
            if (this.isSetSubengineType()) {
                SubengineTypeType sourceSubengineType = this.getSubengineType();
                SubengineTypeType copySubengineType = ((SubengineTypeType) strategy.copy(LocatorUtils.property(locator, "subengineType", sourceSubengineType), sourceSubengineType));
                copy.setSubengineType(copySubengineType);
            } else {
                copy.subengineType = null;
            }
            if (this.isSetInitCaching()) {
                Boolean sourceInitCaching = this.getInitCaching();
                Boolean copyInitCaching = ((Boolean) strategy.copy(LocatorUtils.property(locator, "initCaching", sourceInitCaching), sourceInitCaching));
                copy.setInitCaching(copyInitCaching);
            } else {
                copy.initCaching = null;
            }
            if (this.isSetFetchSize()) {
                Integer sourceFetchSize = this.getFetchSize();
                Integer copyFetchSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "fetchSize", sourceFetchSize), sourceFetchSize));
                copy.setFetchSize(copyFetchSize);
            } else {
                copy.fetchSize = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        // Used by clone and by copyTo when no target is passed; a subclass override here changes
        // the type of the copies.
        return new CmPersistenceOptimizeType();
    }

}
