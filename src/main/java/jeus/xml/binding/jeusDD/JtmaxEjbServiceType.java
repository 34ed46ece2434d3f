/*
 * Binds the XML type jtmaxEjbServiceType, four optional strings written as name, export-name,
 * method-name and method-signiture, each null when its element is absent. Every string field is
 * read through CollapsedStringAdapter, so whitespace in the XML text is normalised before it is
 * stored. equals and copyTo process the four fields in that order through an equals or copy
 * strategy. clone delegates to copyTo on a fresh instance.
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
@XmlType(name = "jtmaxEjbServiceType", propOrder = {
    "name",
    "exportName",
    "methodName",
    "methodSigniture"
})
public class JtmaxEjbServiceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // On unmarshalling, surrounding whitespace is removed and inner runs become one space, so "
    // my   bean " is stored as "my bean".
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    @XmlElement(name = "export-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String exportName;
    @XmlElement(name = "method-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String methodName;
    // The XML element name comes from the annotation string, not from the field name, so changing
    // that string changes which element is bound.
    @XmlElement(name = "method-signiture")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String methodSigniture;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // Set means non-null, so an empty string still counts as set.
    public boolean isSetName() {
        return (this.name!= null);
    }

    public String getExportName() {
        return exportName;
    }

    public void setExportName(String value) {
        this.exportName = value;
    }

    public boolean isSetExportName() {
        return (this.exportName!= null);
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String value) {
        this.methodName = value;
    }

    public boolean isSetMethodName() {
        return (this.methodName!= null);
    }

    public String getMethodSigniture() {
        return methodSigniture;
    }

    public void setMethodSigniture(String value) {
        this.methodSigniture = value;
    }

    public boolean isSetMethodSigniture() {
        return (this.methodSigniture!= null);
    }

    // Null and objects of other types return false before any field is read. Fields are then
    // compared in XML order and the first unequal one returns false at once, so a differing name
    // skips the other three comparisons.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JtmaxEjbServiceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JtmaxEjbServiceType that = ((JtmaxEjbServiceType) object);
        {
            String lhsName = this.getName();
            String rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            String lhsExportName = this.getExportName();
            String rhsExportName = that.getExportName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "exportName", lhsExportName), LocatorUtils.property(thatLocator, "exportName", rhsExportName), lhsExportName, rhsExportName)) {
                return false;
            }
        }
        {
            String lhsMethodName = this.getMethodName();
            String rhsMethodName = that.getMethodName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "methodName", lhsMethodName), LocatorUtils.property(thatLocator, "methodName", rhsMethodName), lhsMethodName, rhsMethodName)) {
                return false;
            }
        }
        {
            String lhsMethodSigniture = this.getMethodSigniture();
            String rhsMethodSigniture = that.getMethodSigniture();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "methodSigniture", lhsMethodSigniture), LocatorUtils.property(thatLocator, "methodSigniture", rhsMethodSigniture), lhsMethodSigniture, rhsMethodSigniture)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Supplies the shared JAXB equals strategy and null locators to the four-argument equals.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Copying into createNewInstance() rather than calling super.clone keeps all copying
        // inside copyTo.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // The target is filled in place and returned; a null target gets a new instance, and a target
    // of any other type is returned without change. A set source field is copied through the
    // strategy and an unset one sets the target's field to null. For example, copying an object
    // that has only methodName into a fully filled target leaves just methodName on it.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JtmaxEjbServiceType) {
            final JtmaxEjbServiceType copy = ((JtmaxEjbServiceType) draftCopy);
            if (this.isSetName()) {
                String sourceName = this.getName();
                // The strategy's result is cast to String, so the strategy has to return a String
                // for a String input.
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                copy.name = null;
            }
            if (this.isSetExportName()) {
                String sourceExportName = this.getExportName();
                String copyExportName = ((String) strategy.copy(LocatorUtils.property(locator, "exportName", sourceExportName), sourceExportName));
                copy.setExportName(copyExportName);
            } else {
                copy.exportName = null;
            }
            if (this.isSetMethodName()) {
                String sourceMethodName = this.getMethodName();
                String copyMethodName = ((String) strategy.copy(LocatorUtils.property(locator, "methodName", sourceMethodName), sourceMethodName));
                copy.setMethodName(copyMethodName);
            } else {
                copy.methodName = null;
            }
            if (this.isSetMethodSigniture()) {
                String sourceMethodSigniture = this.getMethodSigniture();
                String copyMethodSigniture = ((String) strategy.copy(LocatorUtils.property(locator, "methodSigniture", sourceMethodSigniture), sourceMethodSigniture));
                copy.setMethodSigniture(copyMethodSigniture);
            } else {
                // Assigned directly rather than through the setter; either way the target ends
                // with no method signature, matching the source.
                copy.methodSigniture = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new JtmaxEjbServiceType();
    }

}
