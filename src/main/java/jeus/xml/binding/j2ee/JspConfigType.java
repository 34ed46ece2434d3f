/*
 * Holds the jsp-configType content: a list of taglib entries followed by a list of JSP property
 * groups, in propOrder order. Both lists are created on first get, count as unset when null or
 * empty, and are cleared to null by their unset methods. Equality and copying go through a
 * jaxb2_commons strategy and use that set/unset view. As a result, empty and absent lists are
 * treated alike, and a copy clears target lists that the source lacks.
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
 * <p>Java class for jsp-configType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jsp-configType", propOrder = {
    "taglib",
    "jspPropertyGroup"
})
public class JspConfigType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Field access with no element annotation means JAXB uses the field name, so these entries map
    // to taglib elements.
    protected List<TaglibType> taglib;
    @XmlElement(name = "jsp-property-group")
    protected List<JspPropertyGroupType> jspPropertyGroup;

    // The first call stores a new empty list. The caller gets the stored list itself, so adding to
    // it changes this object.
    public List<TaglibType> getTaglib() {
        if (taglib == null) {
            taglib = new ArrayList<TaglibType>();
        }
        return this.taglib;
    }

    public void setTaglib(List<TaglibType> value) {
        this.taglib = value;
    }

    // An empty list counts as unset, just like a null one.
    public boolean isSetTaglib() {
        return ((this.taglib!= null)&&(!this.taglib.isEmpty()));
    }

    public void unsetTaglib() {
        this.taglib = null;
    }

    public List<JspPropertyGroupType> getJspPropertyGroup() {
        if (jspPropertyGroup == null) {
            jspPropertyGroup = new ArrayList<JspPropertyGroupType>();
        }
        return this.jspPropertyGroup;
    }

    public void setJspPropertyGroup(List<JspPropertyGroupType> value) {
        this.jspPropertyGroup = value;
    }

    public boolean isSetJspPropertyGroup() {
        return ((this.jspPropertyGroup!= null)&&(!this.jspPropertyGroup.isEmpty()));
    }

    public void unsetJspPropertyGroup() {
        this.jspPropertyGroup = null;
    }

    // Null or another type gives false, and the same reference gives true. Otherwise both lists
    // are compared in turn, and the method stops at the first difference.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JspConfigType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JspConfigType that = ((JspConfigType) object);
        {
            // An unset list becomes null on each side, so one object with an empty taglib list and
            // another with none compare equal.
            List<TaglibType> lhsTaglib = (this.isSetTaglib()?this.getTaglib():null);
            List<TaglibType> rhsTaglib = (that.isSetTaglib()?that.getTaglib():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "taglib", lhsTaglib), LocatorUtils.property(thatLocator, "taglib", rhsTaglib), lhsTaglib, rhsTaglib)) {
                return false;
            }
        }
        {
            List<JspPropertyGroupType> lhsJspPropertyGroup = (this.isSetJspPropertyGroup()?this.getJspPropertyGroup():null);
            List<JspPropertyGroupType> rhsJspPropertyGroup = (that.isSetJspPropertyGroup()?that.getJspPropertyGroup():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jspPropertyGroup", lhsJspPropertyGroup), LocatorUtils.property(thatLocator, "jspPropertyGroup", rhsJspPropertyGroup), lhsJspPropertyGroup, rhsJspPropertyGroup)) {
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
        // createNewInstance is resolved on the runtime class, so a subclass clone keeps its type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Returns the target, or a new JspConfigType when it is null. A target of another type is
    // returned without copying.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JspConfigType) {
            final JspConfigType copy = ((JspConfigType) draftCopy);
            if (this.isSetTaglib()) {
                List<TaglibType> sourceTaglib = this.getTaglib();
                List<TaglibType> copyTaglib = ((List<TaglibType>) strategy.copy(LocatorUtils.property(locator, "taglib", sourceTaglib), sourceTaglib));
                copy.setTaglib(copyTaglib);
            } else {
                // Unsetting here instead of skipping removes any taglib entries a reused target
                // already held.
                copy.unsetTaglib();
            }
            if (this.isSetJspPropertyGroup()) {
                List<JspPropertyGroupType> sourceJspPropertyGroup = this.getJspPropertyGroup();
                List<JspPropertyGroupType> copyJspPropertyGroup = ((List<JspPropertyGroupType>) strategy.copy(LocatorUtils.property(locator, "jspPropertyGroup", sourceJspPropertyGroup), sourceJspPropertyGroup));
                copy.setJspPropertyGroup(copyJspPropertyGroup);
            } else {
                copy.unsetJspPropertyGroup();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new JspConfigType();
    }

}
