/*
 * Holds one filter-mapping element bound by JAXB field access: the filter name, an ordered mix of
 * URL-pattern and servlet-name entries, and an optional list of dispatcher values. JAXB fills the
 * fields directly, while callers read the lists through getters that create them on demand and
 * edit them in place. equals and copyTo walk the three properties in the same order, handing each
 * value to an EqualsStrategy or CopyStrategy together with a property locator. Both treat an empty
 * list the same as an absent one, and clone is createNewInstance followed by copyTo.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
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
 * <p>Java class for filter-mappingType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "filter-mappingType", propOrder = {
    "filterName",
    "urlPatternOrServletName",
    "dispatcher"
})
public class FilterMappingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Marked required for binding, but setFilterName accepts null, and isSetFilterName then
    // reports false.
    @XmlElement(name = "filter-name", required = true)
    protected FilterNameType filterName;
    // One list serves a choice of two elements, so each entry is either a UrlPatternType or a
    // ServletNameType in document order, and code reading it must test each entry's type.
    @XmlElements({
        @XmlElement(name = "url-pattern", type = UrlPatternType.class),
        @XmlElement(name = "servlet-name", type = ServletNameType.class)
    })
    protected List<Object> urlPatternOrServletName;
    // Has no annotation, so under field access the element name defaults to the field name,
    // dispatcher.
    protected List<DispatcherType> dispatcher;

    public FilterNameType getFilterName() {
        return filterName;
    }

    public void setFilterName(FilterNameType value) {
        this.filterName = value;
    }

    public boolean isSetFilterName() {
        return (this.filterName!= null);
    }

    // Creates the list on first access and returns the live list, so adding to it changes this
    // object; afterwards a never-filled list and an emptied one look the same.
    public List<Object> getUrlPatternOrServletName() {
        if (urlPatternOrServletName == null) {
            urlPatternOrServletName = new ArrayList<Object>();
        }
        return this.urlPatternOrServletName;
    }

    public void setUrlPatternOrServletName(List<Object> value) {
        this.urlPatternOrServletName = value;
    }

    // An empty list counts as unset here, which is what lets equals and copyTo treat empty and
    // null alike.
    public boolean isSetUrlPatternOrServletName() {
        return ((this.urlPatternOrServletName!= null)&&(!this.urlPatternOrServletName.isEmpty()));
    }

    public void unsetUrlPatternOrServletName() {
        this.urlPatternOrServletName = null;
    }

    public List<DispatcherType> getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new ArrayList<DispatcherType>();
        }
        return this.dispatcher;
    }

    public void setDispatcher(List<DispatcherType> value) {
        this.dispatcher = value;
    }

    public boolean isSetDispatcher() {
        return ((this.dispatcher!= null)&&(!this.dispatcher.isEmpty()));
    }

    public void unsetDispatcher() {
        this.dispatcher = null;
    }

    // The instanceof test comes first, so a null argument yields false. Example: if this has an
    // empty urlPatternOrServletName and that has null, both sides map to null and that property
    // compares equal.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof FilterMappingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final FilterMappingType that = ((FilterMappingType) object);
        {
            FilterNameType lhsFilterName = this.getFilterName();
            FilterNameType rhsFilterName = that.getFilterName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "filterName", lhsFilterName), LocatorUtils.property(thatLocator, "filterName", rhsFilterName), lhsFilterName, rhsFilterName)) {
                return false;
            }
        }
        {
            List<Object> lhsUrlPatternOrServletName = (this.isSetUrlPatternOrServletName()?this.getUrlPatternOrServletName():null);
            List<Object> rhsUrlPatternOrServletName = (that.isSetUrlPatternOrServletName()?that.getUrlPatternOrServletName():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "urlPatternOrServletName", lhsUrlPatternOrServletName), LocatorUtils.property(thatLocator, "urlPatternOrServletName", rhsUrlPatternOrServletName), lhsUrlPatternOrServletName, rhsUrlPatternOrServletName)) {
                return false;
            }
        }
        {
            List<DispatcherType> lhsDispatcher = (this.isSetDispatcher()?this.getDispatcher():null);
            List<DispatcherType> rhsDispatcher = (that.isSetDispatcher()?that.getDispatcher():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dispatcher", lhsDispatcher), LocatorUtils.property(thatLocator, "dispatcher", rhsDispatcher), lhsDispatcher, rhsDispatcher)) {
                return false;
            }
        }
        return true;
    }

    // Fixes the shared JAXB strategy and passes null locators, so no property path is built for
    // the comparison.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Creates a fresh instance and fills it through copyTo(Object), which applies the default copy
    // strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new FilterMappingType, and a target of another type is returned
    // untouched. Each property is either copied by the strategy or cleared on the target, so an
    // existing target ends up mirroring this object rather than merging with it.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof FilterMappingType) {
            final FilterMappingType copy = ((FilterMappingType) draftCopy);
            if (this.isSetFilterName()) {
                FilterNameType sourceFilterName = this.getFilterName();
                FilterNameType copyFilterName = ((FilterNameType) strategy.copy(LocatorUtils.property(locator, "filterName", sourceFilterName), sourceFilterName));
                copy.setFilterName(copyFilterName);
            } else {
                // The field is written directly because the single-valued name has no unset
                // method.
                copy.filterName = null;
            }
            if (this.isSetUrlPatternOrServletName()) {
                List<Object> sourceUrlPatternOrServletName = this.getUrlPatternOrServletName();
                // The cast is unchecked and relies on the strategy returning a list for a list
                // source; the strategy also decides how deep the copy goes.
                List<Object> copyUrlPatternOrServletName = ((List<Object>) strategy.copy(LocatorUtils.property(locator, "urlPatternOrServletName", sourceUrlPatternOrServletName), sourceUrlPatternOrServletName));
                copy.setUrlPatternOrServletName(copyUrlPatternOrServletName);
            } else {
                copy.unsetUrlPatternOrServletName();
            }
            if (this.isSetDispatcher()) {
                List<DispatcherType> sourceDispatcher = this.getDispatcher();
                List<DispatcherType> copyDispatcher = ((List<DispatcherType>) strategy.copy(LocatorUtils.property(locator, "dispatcher", sourceDispatcher), sourceDispatcher));
                copy.setDispatcher(copyDispatcher);
            } else {
                copy.unsetDispatcher();
            }
        }
        return draftCopy;
    }

    // Lets copyTo and clone produce a FilterMappingType when no target is supplied.
    public Object createNewInstance() {
        return new FilterMappingType();
    }

}
