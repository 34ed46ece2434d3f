/*
 * Holds one filter declaration bound by JAXB field access: description and display-name lists, the
 * filter name, its class, an async-supported flag and a list of init parameters, written in the
 * order propOrder gives. Lists are created lazily by their getters and count as unset when empty,
 * while single values count as unset when null. equals and copyTo step through the six properties
 * in declaration order, delegating each value to an EqualsStrategy or CopyStrategy with a named
 * property locator. clone combines createNewInstance with copyTo, and the filter name uses the
 * same FilterNameType that FilterMappingType refers to.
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
 * <p>Java class for filterType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "filterType", propOrder = {
    "description",
    "displayName",
    "filterName",
    "filterClass",
    "asyncSupported",
    "initParam"
})
public class FilterType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Has no annotation, so the element name comes from the field name, description, and the list
    // can hold several such elements in document order.
    protected List<DescriptionType> description;
    @XmlElement(name = "display-name")
    protected List<DisplayNameType> displayName;
    // Marked required for binding, but nothing here rejects null; isSetFilterName reports false
    // when the name is absent.
    @XmlElement(name = "filter-name", required = true)
    protected FilterNameType filterName;
    @XmlElement(name = "filter-class")
    protected FullyQualifiedClassType filterClass;
    // Holds a TrueFalseType rather than a boolean, so a missing element stays distinguishable as
    // null.
    @XmlElement(name = "async-supported")
    protected TrueFalseType asyncSupported;
    // Each entry is one init-param element, kept in document order.
    @XmlElement(name = "init-param")
    protected List<ParamValueType> initParam;

    // Returns the live list and creates it on the first call, so edits to it change this object
    // directly.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // True only for a non-null, non-empty list, and equals and copyTo both rely on this test.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    public void unsetDescription() {
        this.description = null;
    }

    public List<DisplayNameType> getDisplayName() {
        if (displayName == null) {
            displayName = new ArrayList<DisplayNameType>();
        }
        return this.displayName;
    }

    public void setDisplayName(List<DisplayNameType> value) {
        this.displayName = value;
    }

    public boolean isSetDisplayName() {
        return ((this.displayName!= null)&&(!this.displayName.isEmpty()));
    }

    public void unsetDisplayName() {
        this.displayName = null;
    }

    public FilterNameType getFilterName() {
        return filterName;
    }

    public void setFilterName(FilterNameType value) {
        this.filterName = value;
    }

    public boolean isSetFilterName() {
        return (this.filterName!= null);
    }

    public FullyQualifiedClassType getFilterClass() {
        return filterClass;
    }

    public void setFilterClass(FullyQualifiedClassType value) {
        this.filterClass = value;
    }

    public boolean isSetFilterClass() {
        return (this.filterClass!= null);
    }

    public TrueFalseType getAsyncSupported() {
        return asyncSupported;
    }

    public void setAsyncSupported(TrueFalseType value) {
        this.asyncSupported = value;
    }

    public boolean isSetAsyncSupported() {
        return (this.asyncSupported!= null);
    }

    // Creates the list lazily like the other list getters, so calling it on a fresh object turns a
    // null field into an empty list, which isSetInitParam still reports as unset.
    public List<ParamValueType> getInitParam() {
        if (initParam == null) {
            initParam = new ArrayList<ParamValueType>();
        }
        return this.initParam;
    }

    public void setInitParam(List<ParamValueType> value) {
        this.initParam = value;
    }

    public boolean isSetInitParam() {
        return ((this.initParam!= null)&&(!this.initParam.isEmpty()));
    }

    public void unsetInitParam() {
        this.initParam = null;
    }

    // Returns false at the first property that differs, and a null argument fails the instanceof
    // test. List properties pass through their isSet test first, so an empty list and a null one
    // both compare as null, while single values are compared exactly as their getters return them,
    // null included.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof FilterType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final FilterType that = ((FilterType) object);
        {
            // Example: if this has description [] and that has null, both sides become null and
            // the strategy sees equal values.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            List<DisplayNameType> lhsDisplayName = (this.isSetDisplayName()?this.getDisplayName():null);
            List<DisplayNameType> rhsDisplayName = (that.isSetDisplayName()?that.getDisplayName():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "displayName", lhsDisplayName), LocatorUtils.property(thatLocator, "displayName", rhsDisplayName), lhsDisplayName, rhsDisplayName)) {
                return false;
            }
        }
        {
            FilterNameType lhsFilterName = this.getFilterName();
            FilterNameType rhsFilterName = that.getFilterName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "filterName", lhsFilterName), LocatorUtils.property(thatLocator, "filterName", rhsFilterName), lhsFilterName, rhsFilterName)) {
                return false;
            }
        }
        {
            FullyQualifiedClassType lhsFilterClass = this.getFilterClass();
            FullyQualifiedClassType rhsFilterClass = that.getFilterClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "filterClass", lhsFilterClass), LocatorUtils.property(thatLocator, "filterClass", rhsFilterClass), lhsFilterClass, rhsFilterClass)) {
                return false;
            }
        }
        {
            TrueFalseType lhsAsyncSupported = this.getAsyncSupported();
            TrueFalseType rhsAsyncSupported = that.getAsyncSupported();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "asyncSupported", lhsAsyncSupported), LocatorUtils.property(thatLocator, "asyncSupported", rhsAsyncSupported), lhsAsyncSupported, rhsAsyncSupported)) {
                return false;
            }
        }
        {
            List<ParamValueType> lhsInitParam = (this.isSetInitParam()?this.getInitParam():null);
            List<ParamValueType> rhsInitParam = (that.isSetInitParam()?that.getInitParam():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "initParam", lhsInitParam), LocatorUtils.property(thatLocator, "initParam", rhsInitParam), lhsInitParam, rhsInitParam)) {
                return false;
            }
        }
        return true;
    }

    // Fixes the JAXB default strategy and passes null locators; callers who need locators use the
    // four-argument form.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Returns a new FilterType filled by copyTo(Object), which uses the default copy strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target yields a new FilterType, and a target of any other type comes back unchanged.
    // Each property is copied when set and cleared otherwise, so reusing an existing target
    // overwrites every field instead of merging.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof FilterType) {
            final FilterType copy = ((FilterType) draftCopy);
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                // The strategy decides how deep the list copy goes, and the cast is unchecked
                // because it assumes a list comes back.
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                copy.unsetDescription();
            }
            if (this.isSetDisplayName()) {
                List<DisplayNameType> sourceDisplayName = this.getDisplayName();
                List<DisplayNameType> copyDisplayName = ((List<DisplayNameType>) strategy.copy(LocatorUtils.property(locator, "displayName", sourceDisplayName), sourceDisplayName));
                copy.setDisplayName(copyDisplayName);
            } else {
                copy.unsetDisplayName();
            }
            if (this.isSetFilterName()) {
                FilterNameType sourceFilterName = this.getFilterName();
                FilterNameType copyFilterName = ((FilterNameType) strategy.copy(LocatorUtils.property(locator, "filterName", sourceFilterName), sourceFilterName));
                copy.setFilterName(copyFilterName);
            } else {
                // Single-valued properties are cleared by writing the field directly, since only
                // the list properties have unset methods.
                copy.filterName = null;
            }
            if (this.isSetFilterClass()) {
                FullyQualifiedClassType sourceFilterClass = this.getFilterClass();
                FullyQualifiedClassType copyFilterClass = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "filterClass", sourceFilterClass), sourceFilterClass));
                copy.setFilterClass(copyFilterClass);
            } else {
                copy.filterClass = null;
            }
            if (this.isSetAsyncSupported()) {
                TrueFalseType sourceAsyncSupported = this.getAsyncSupported();
                TrueFalseType copyAsyncSupported = ((TrueFalseType) strategy.copy(LocatorUtils.property(locator, "asyncSupported", sourceAsyncSupported), sourceAsyncSupported));
                copy.setAsyncSupported(copyAsyncSupported);
            } else {
                copy.asyncSupported = null;
            }
            if (this.isSetInitParam()) {
                List<ParamValueType> sourceInitParam = this.getInitParam();
                List<ParamValueType> copyInitParam = ((List<ParamValueType>) strategy.copy(LocatorUtils.property(locator, "initParam", sourceInitParam), sourceInitParam));
                copy.setInitParam(copyInitParam);
            } else {
                copy.unsetInitParam();
            }
        }
        return draftCopy;
    }

    // Supplies the instance that clone fills and that copyTo uses for a null target.
    public Object createNewInstance() {
        return new FilterType();
    }

}
