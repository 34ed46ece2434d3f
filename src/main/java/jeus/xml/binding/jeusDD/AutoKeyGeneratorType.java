/*
 * Holds the auto key generator settings that JAXB reads from and writes to XML: a generator type,
 * a generator name, a sequence column and a key cache size. Each field is null when its element is
 * absent. Getters, setters and isSet checks work on the fields directly. The isSet checks drive
 * copying, because copyTo moves only the non-null fields and clears the rest on the target.
 * Equality goes field by field through a pluggable EqualsStrategy, and clone is built from
 * createNewInstance followed by copyTo.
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

/**
 * With field access, JAXB binds the protected fields themselves rather than the accessors.
 * propOrder fixes the order of the four child elements on output, so renaming a field means
 * renaming it in this list as well.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "autoKeyGeneratorType", propOrder = {
    "generatorType",
    "generatorName",
    "sequenceColumn",
    "keyCacheSize"
})
public class AutoKeyGeneratorType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The collapsing adapter folds runs of whitespace in the element text into single spaces and
    // trims both ends before the value is stored. The same holds for the next two string fields.
    @XmlElement(name = "generator-type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String generatorType;
    @XmlElement(name = "generator-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String generatorName;
    @XmlElement(name = "sequence-column")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String sequenceColumn;
    // The XML side is declared as String, so the adapter converts between the element text and
    // this Integer. Null means the element was absent, not zero.
    @XmlElement(name = "key-cache-size", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer keyCacheSize;

    public String getGeneratorType() {
        return generatorType;
    }

    public void setGeneratorType(String value) {
        this.generatorType = value;
    }

    // True for any non-null value, including an empty string, so a generator type of an empty
    // string counts as set and is copied.
    public boolean isSetGeneratorType() {
        return (this.generatorType!= null);
    }

    public String getGeneratorName() {
        return generatorName;
    }

    public void setGeneratorName(String value) {
        this.generatorName = value;
    }

    public boolean isSetGeneratorName() {
        return (this.generatorName!= null);
    }

    public String getSequenceColumn() {
        return sequenceColumn;
    }

    public void setSequenceColumn(String value) {
        this.sequenceColumn = value;
    }

    public boolean isSetSequenceColumn() {
        return (this.sequenceColumn!= null);
    }

    public Integer getKeyCacheSize() {
        return keyCacheSize;
    }

    public void setKeyCacheSize(Integer value) {
        this.keyCacheSize = value;
    }

    public boolean isSetKeyCacheSize() {
        return (this.keyCacheSize!= null);
    }

    // Compares the four properties in propOrder order and returns false at the first one the
    // strategy rejects. The locators only label each property path for the strategy, and they may
    // be null.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null or foreign argument fails here before anything is dereferenced, so passing null
        // yields false rather than an exception.
        if (!(object instanceof AutoKeyGeneratorType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The instanceof check above guarantees this cast, and subclass instances pass it too.
        final AutoKeyGeneratorType that = ((AutoKeyGeneratorType) object);
        {
            String lhsGeneratorType = this.getGeneratorType();
            String rhsGeneratorType = that.getGeneratorType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "generatorType", lhsGeneratorType), LocatorUtils.property(thatLocator, "generatorType", rhsGeneratorType), lhsGeneratorType, rhsGeneratorType)) {
                return false;
            }
        }
        {
            String lhsGeneratorName = this.getGeneratorName();
            String rhsGeneratorName = that.getGeneratorName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "generatorName", lhsGeneratorName), LocatorUtils.property(thatLocator, "generatorName", rhsGeneratorName), lhsGeneratorName, rhsGeneratorName)) {
                return false;
            }
        }
        {
            String lhsSequenceColumn = this.getSequenceColumn();
            String rhsSequenceColumn = that.getSequenceColumn();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sequenceColumn", lhsSequenceColumn), LocatorUtils.property(thatLocator, "sequenceColumn", rhsSequenceColumn), lhsSequenceColumn, rhsSequenceColumn)) {
                return false;
            }
        }
        {
            Integer lhsKeyCacheSize = this.getKeyCacheSize();
            Integer rhsKeyCacheSize = that.getKeyCacheSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keyCacheSize", lhsKeyCacheSize), LocatorUtils.property(thatLocator, "keyCacheSize", rhsKeyCacheSize), lhsKeyCacheSize, rhsKeyCacheSize)) {
                return false;
            }
        }
        // Reached only when every property matched. For example, two instances with the same
        // generatorType text and the other three fields null end here.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the shared JAXB strategy with no locators, so plain equals and the locator form
        // give the same answer.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // A fresh instance is filled by copyTo, so the result holds whatever the copy strategy
        // returns for each set field.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance. A target of another type fails the instanceof test
        // below and is returned untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof AutoKeyGeneratorType) {
            final AutoKeyGeneratorType copy = ((AutoKeyGeneratorType) draftCopy);
            // Each field is copied only when set; otherwise the target field is nulled, so a
            // reused target keeps no stale value. For example, copying a source whose only value
            // is keyCacheSize 50 onto a target that held a generator name leaves that name null.
            if (this.isSetGeneratorType()) {
                String sourceGeneratorType = this.getGeneratorType();
                String copyGeneratorType = ((String) strategy.copy(LocatorUtils.property(locator, "generatorType", sourceGeneratorType), sourceGeneratorType));
                copy.setGeneratorType(copyGeneratorType);
            } else {
                copy.generatorType = null;
            }
            if (this.isSetGeneratorName()) {
                String sourceGeneratorName = this.getGeneratorName();
                String copyGeneratorName = ((String) strategy.copy(LocatorUtils.property(locator, "generatorName", sourceGeneratorName), sourceGeneratorName));
                copy.setGeneratorName(copyGeneratorName);
            } else {
                copy.generatorName = null;
            }
            if (this.isSetSequenceColumn()) {
                String sourceSequenceColumn = this.getSequenceColumn();
                String copySequenceColumn = ((String) strategy.copy(LocatorUtils.property(locator, "sequenceColumn", sourceSequenceColumn), sourceSequenceColumn));
                copy.setSequenceColumn(copySequenceColumn);
            } else {
                copy.sequenceColumn = null;
            }
            if (this.isSetKeyCacheSize()) {
                Integer sourceKeyCacheSize = this.getKeyCacheSize();
                Integer copyKeyCacheSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "keyCacheSize", sourceKeyCacheSize), sourceKeyCacheSize));
                copy.setKeyCacheSize(copyKeyCacheSize);
            } else {
                copy.keyCacheSize = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone, and by copyTo when no target is given. Since the method is public and
    // not final, a subclass can override it so that copies keep the subclass type.
    public Object createNewInstance() {
        return new AutoKeyGeneratorType();
    }

}
