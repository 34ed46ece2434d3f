/*
 * Binds a schema type holding a repeatable data-source string list to Java through JAXB field
 * access, and adds value equality and copying built on the jaxb2 commons strategy interfaces. The
 * list is created lazily by its getter and counts as set only when it is non-null and non-empty,
 * so equals and copyTo both treat a null list and an empty list as the same absent value. The
 * single-argument equals, clone and copyTo entry points supply the library's default strategy
 * instances and null locators, then delegate to the four- and three-argument forms.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "componentDataSourcesType", propOrder = {
    "dataSource"
})
public class ComponentDataSourcesType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each data-source element becomes one entry, and CollapsedStringAdapter trims and collapses
    // whitespace in each value as it is read.
    @XmlElement(name = "data-source")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> dataSource;

    // Returns the live list, not a copy, so callers add entries through it; calling it on a fresh
    // instance stores an empty list, which isSetDataSource still reports as unset.
    public List<String> getDataSource() {
        if (dataSource == null) {
            dataSource = new ArrayList<String>();
        }
        return this.dataSource;
    }

    public boolean isSetDataSource() {
        return ((this.dataSource!= null)&&(!this.dataSource.isEmpty()));
    }

    public void unsetDataSource() {
        this.dataSource = null;
    }

    public void setDataSource(List<String> value) {
        this.dataSource = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ComponentDataSourcesType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ComponentDataSourcesType that = ((ComponentDataSourcesType) object);
        {
            // Mapping an empty list to null makes an untouched instance and one whose getter
            // created an empty list compare equal.
            List<String> lhsDataSource = (this.isSetDataSource()?this.getDataSource():null);
            List<String> rhsDataSource = (that.isSetDataSource()?that.getDataSource():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataSource", lhsDataSource), LocatorUtils.property(thatLocator, "dataSource", rhsDataSource), lhsDataSource, rhsDataSource)) {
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
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ComponentDataSourcesType) {
            final ComponentDataSourcesType copy = ((ComponentDataSourcesType) draftCopy);
            // When the source list is unset, the copy's list is cleared, so a reused target loses
            // any entries it held before.
            if (this.isSetDataSource()) {
                List<String> sourceDataSource = (this.isSetDataSource()?this.getDataSource():null);
                List<String> copyDataSource = ((List<String>) strategy.copy(LocatorUtils.property(locator, "dataSource", sourceDataSource), sourceDataSource));
                copy.setDataSource(copyDataSource);
            } else {
                copy.unsetDataSource();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ComponentDataSourcesType();
    }

}
