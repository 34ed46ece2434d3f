/*
 * Binds a customResourceType element, made up of three optional whitespace-collapsed strings:
 * export name, resource class name and factory class name. The propOrder fixes that order when the
 * element is written. A null field means the element is absent. Equality compares the three fields
 * in that order through the jaxb2_commons strategy. Copying transfers each set field and clears
 * each unset one on the target.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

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
@XmlType(name = "customResourceType", propOrder = {
    "exportName",
    "resourceClassName",
    "factoryClassName"
})
public class CustomResourceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // JAXB maps the export-name element to this field, and CollapsedStringAdapter normalizes the
    // whitespace in the text.
    @XmlElement(name = "export-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String exportName;
    @XmlElement(name = "resource-class-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String resourceClassName;
    @XmlElement(name = "factory-class-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String factoryClassName;

    public String getExportName() {
        return exportName;
    }

    public void setExportName(String value) {
        this.exportName = value;
    }

    // Only null counts as absent here; any non-null value, whatever its content, is treated as set
    // and is copied.
    public boolean isSetExportName() {
        return (this.exportName!= null);
    }

    public String getResourceClassName() {
        return resourceClassName;
    }

    public void setResourceClassName(String value) {
        this.resourceClassName = value;
    }

    public boolean isSetResourceClassName() {
        return (this.resourceClassName!= null);
    }

    public String getFactoryClassName() {
        return factoryClassName;
    }

    public void setFactoryClassName(String value) {
        this.factoryClassName = value;
    }

    public boolean isSetFactoryClassName() {
        return (this.factoryClassName!= null);
    }

    // Compares the fields in declaration order and returns false at the first mismatch. The
    // getters return the raw fields, so a null on either side goes straight to the strategy;
    // unlike the list-based types, there is no empty-to-null mapping.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof CustomResourceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final CustomResourceType that = ((CustomResourceType) object);
        {
            String lhsExportName = this.getExportName();
            String rhsExportName = that.getExportName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "exportName", lhsExportName), LocatorUtils.property(thatLocator, "exportName", rhsExportName), lhsExportName, rhsExportName)) {
                return false;
            }
        }
        {
            String lhsResourceClassName = this.getResourceClassName();
            String rhsResourceClassName = that.getResourceClassName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resourceClassName", lhsResourceClassName), LocatorUtils.property(thatLocator, "resourceClassName", rhsResourceClassName), lhsResourceClassName, rhsResourceClassName)) {
                return false;
            }
        }
        {
            String lhsFactoryClassName = this.getFactoryClassName();
            String rhsFactoryClassName = that.getFactoryClassName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "factoryClassName", lhsFactoryClassName), LocatorUtils.property(thatLocator, "factoryClassName", rhsFactoryClassName), lhsFactoryClassName, rhsFactoryClassName)) {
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

    // A null target becomes a new instance. The instanceof guard means a target of an unrelated
    // type is returned without changes.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof CustomResourceType) {
            final CustomResourceType copy = ((CustomResourceType) draftCopy);
            if (this.isSetExportName()) {
                String sourceExportName = this.getExportName();
                String copyExportName = ((String) strategy.copy(LocatorUtils.property(locator, "exportName", sourceExportName), sourceExportName));
                copy.setExportName(copyExportName);
            } else {
                // Writing null into the target field removes whatever export name the target had
                // before. Copying a source without an export name onto a filled target therefore
                // leaves that target's export name null.
                copy.exportName = null;
            }
            if (this.isSetResourceClassName()) {
                String sourceResourceClassName = this.getResourceClassName();
                String copyResourceClassName = ((String) strategy.copy(LocatorUtils.property(locator, "resourceClassName", sourceResourceClassName), sourceResourceClassName));
                copy.setResourceClassName(copyResourceClassName);
            } else {
                // The same clearing rule holds for each of the three fields, so after the copy the
                // target matches the source field by field.
                copy.resourceClassName = null;
            }
            if (this.isSetFactoryClassName()) {
                String sourceFactoryClassName = this.getFactoryClassName();
                String copyFactoryClassName = ((String) strategy.copy(LocatorUtils.property(locator, "factoryClassName", sourceFactoryClassName), sourceFactoryClassName));
                copy.setFactoryClassName(copyFactoryClassName);
            } else {
                copy.factoryClassName = null;
            }
        }
        return draftCopy;
    }

    // Gives clone and copyTo a blank target of this exact type to fill.
    public Object createNewInstance() {
        return new CustomResourceType();
    }

}
