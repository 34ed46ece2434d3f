/*
 * Binds the XML type commonWebListenerType: an optional name plus seven optional numeric limits
 * and sizes. Every property is a nullable field that JAXB fills directly, and null means the
 * element was absent. The numeric elements travel as strings in the XML and are converted by
 * adapter classes. equals compares all eight properties in propOrder order through an
 * EqualsStrategy. clone and both copyTo overloads share one routine that copies every set property
 * and nulls every unset one on the target.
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
 * With field access, unmarshalling bypasses the setters, and propOrder fixes the element order
 * from name through max-querystring-size. Reordering this list changes the marshalled XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "commonWebListenerType", propOrder = {
    "name",
    "outputBufferSize",
    "postdataReadTimeout",
    "maxPostSize",
    "maxParameterCount",
    "maxHeaderCount",
    "maxHeaderSize",
    "maxQuerystringSize"
})
public class CommonWebListenerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims the name and collapses inner whitespace, so " http  1 " is
    // stored as "http 1".
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    // Declared as a String element (type = String.class) and converted to the Integer field by
    // Adapter3. Unlike the fields below, it has no defaultValue.
    @XmlElement(name = "output-buffer-size", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer outputBufferSize;
    // The annotation records a schema default of "30000", but the field has no initializer. A
    // freshly built object therefore has null here, and isSetPostdataReadTimeout returns false
    // until a value is set or unmarshalled.
    @XmlElement(name = "postdata-read-timeout", type = String.class, defaultValue = "30000")
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer postdataReadTimeout;
    // The only Long property in the type; it goes through Adapter1, while the other numeric fields
    // use Adapter3. Its annotated default is "-1", and the field itself still starts as null.
    @XmlElement(name = "max-post-size", type = String.class, defaultValue = "-1")
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long maxPostSize;
    // Same pattern as the other count and size limits: String in the XML, Integer through
    // Adapter3, annotated default "-1", field null until assigned.
    @XmlElement(name = "max-parameter-count", type = String.class, defaultValue = "-1")
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer maxParameterCount;
    @XmlElement(name = "max-header-count", type = String.class, defaultValue = "-1")
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer maxHeaderCount;
    @XmlElement(name = "max-header-size", type = String.class, defaultValue = "-1")
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer maxHeaderSize;
    @XmlElement(name = "max-querystring-size", type = String.class, defaultValue = "-1")
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer maxQuerystringSize;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // Like every isSet method here, this is only a null check, so a value equal to the annotated
    // default still counts as set.
    public boolean isSetName() {
        return (this.name!= null);
    }

    public Integer getOutputBufferSize() {
        return outputBufferSize;
    }

    public void setOutputBufferSize(Integer value) {
        this.outputBufferSize = value;
    }

    public boolean isSetOutputBufferSize() {
        return (this.outputBufferSize!= null);
    }

    public Integer getPostdataReadTimeout() {
        return postdataReadTimeout;
    }

    public void setPostdataReadTimeout(Integer value) {
        this.postdataReadTimeout = value;
    }

    public boolean isSetPostdataReadTimeout() {
        return (this.postdataReadTimeout!= null);
    }

    // Returns Long, not Integer, so callers comparing it against the Integer limits must convert.
    public Long getMaxPostSize() {
        return maxPostSize;
    }

    public void setMaxPostSize(Long value) {
        this.maxPostSize = value;
    }

    public boolean isSetMaxPostSize() {
        return (this.maxPostSize!= null);
    }

    public Integer getMaxParameterCount() {
        return maxParameterCount;
    }

    public void setMaxParameterCount(Integer value) {
        this.maxParameterCount = value;
    }

    public boolean isSetMaxParameterCount() {
        return (this.maxParameterCount!= null);
    }

    public Integer getMaxHeaderCount() {
        return maxHeaderCount;
    }

    public void setMaxHeaderCount(Integer value) {
        this.maxHeaderCount = value;
    }

    public boolean isSetMaxHeaderCount() {
        return (this.maxHeaderCount!= null);
    }

    public Integer getMaxHeaderSize() {
        return maxHeaderSize;
    }

    public void setMaxHeaderSize(Integer value) {
        this.maxHeaderSize = value;
    }

    public boolean isSetMaxHeaderSize() {
        return (this.maxHeaderSize!= null);
    }

    public Integer getMaxQuerystringSize() {
        return maxQuerystringSize;
    }

    public void setMaxQuerystringSize(Integer value) {
        this.maxQuerystringSize = value;
    }

    public boolean isSetMaxQuerystringSize() {
        return (this.maxQuerystringSize!= null);
    }

    // A null or non-CommonWebListenerType argument fails the instanceof test before the identity
    // check. The eight properties are then compared in propOrder order, and the strategy's first
    // reported difference ends the method with false. For example, two listeners with equal names
    // but max-post-size values of 1024 and 2048 stop at maxPostSize without checking the remaining
    // limits.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof CommonWebListenerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final CommonWebListenerType that = ((CommonWebListenerType) object);
        {
            String lhsName = this.getName();
            String rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            Integer lhsOutputBufferSize = this.getOutputBufferSize();
            Integer rhsOutputBufferSize = that.getOutputBufferSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "outputBufferSize", lhsOutputBufferSize), LocatorUtils.property(thatLocator, "outputBufferSize", rhsOutputBufferSize), lhsOutputBufferSize, rhsOutputBufferSize)) {
                return false;
            }
        }
        {
            Integer lhsPostdataReadTimeout = this.getPostdataReadTimeout();
            Integer rhsPostdataReadTimeout = that.getPostdataReadTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "postdataReadTimeout", lhsPostdataReadTimeout), LocatorUtils.property(thatLocator, "postdataReadTimeout", rhsPostdataReadTimeout), lhsPostdataReadTimeout, rhsPostdataReadTimeout)) {
                return false;
            }
        }
        {
            Long lhsMaxPostSize = this.getMaxPostSize();
            Long rhsMaxPostSize = that.getMaxPostSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxPostSize", lhsMaxPostSize), LocatorUtils.property(thatLocator, "maxPostSize", rhsMaxPostSize), lhsMaxPostSize, rhsMaxPostSize)) {
                return false;
            }
        }
        {
            Integer lhsMaxParameterCount = this.getMaxParameterCount();
            Integer rhsMaxParameterCount = that.getMaxParameterCount();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxParameterCount", lhsMaxParameterCount), LocatorUtils.property(thatLocator, "maxParameterCount", rhsMaxParameterCount), lhsMaxParameterCount, rhsMaxParameterCount)) {
                return false;
            }
        }
        {
            Integer lhsMaxHeaderCount = this.getMaxHeaderCount();
            Integer rhsMaxHeaderCount = that.getMaxHeaderCount();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxHeaderCount", lhsMaxHeaderCount), LocatorUtils.property(thatLocator, "maxHeaderCount", rhsMaxHeaderCount), lhsMaxHeaderCount, rhsMaxHeaderCount)) {
                return false;
            }
        }
        {
            Integer lhsMaxHeaderSize = this.getMaxHeaderSize();
            Integer rhsMaxHeaderSize = that.getMaxHeaderSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxHeaderSize", lhsMaxHeaderSize), LocatorUtils.property(thatLocator, "maxHeaderSize", rhsMaxHeaderSize), lhsMaxHeaderSize, rhsMaxHeaderSize)) {
                return false;
            }
        }
        {
            Integer lhsMaxQuerystringSize = this.getMaxQuerystringSize();
            Integer rhsMaxQuerystringSize = that.getMaxQuerystringSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxQuerystringSize", lhsMaxQuerystringSize), LocatorUtils.property(thatLocator, "maxQuerystringSize", rhsMaxQuerystringSize), lhsMaxQuerystringSize, rhsMaxQuerystringSize)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Passes null locators and the shared JAXBEqualsStrategy instance to the four-argument
        // equals.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Copies through copyTo into a fresh instance, so the clone comes from createNewInstance
        // and not from Object.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Supplies JAXBCopyStrategy and a null locator. A null target still gets a fresh instance
        // in the routine below.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A target that is not a CommonWebListenerType skips the whole block and is returned
        // unchanged with nothing copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof CommonWebListenerType) {
            final CommonWebListenerType copy = ((CommonWebListenerType) draftCopy);
            // Each of the eight properties below follows the same rule: if set, it is copied
            // through the strategy; if unset, it is nulled directly on the copy. As a result, the
            // target ends up with exactly this object's set and unset state.
            if (this.isSetName()) {
                String sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                copy.name = null;
            }
            if (this.isSetOutputBufferSize()) {
                Integer sourceOutputBufferSize = this.getOutputBufferSize();
                Integer copyOutputBufferSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "outputBufferSize", sourceOutputBufferSize), sourceOutputBufferSize));
                copy.setOutputBufferSize(copyOutputBufferSize);
            } else {
                copy.outputBufferSize = null;
            }
            if (this.isSetPostdataReadTimeout()) {
                Integer sourcePostdataReadTimeout = this.getPostdataReadTimeout();
                Integer copyPostdataReadTimeout = ((Integer) strategy.copy(LocatorUtils.property(locator, "postdataReadTimeout", sourcePostdataReadTimeout), sourcePostdataReadTimeout));
                copy.setPostdataReadTimeout(copyPostdataReadTimeout);
            } else {
                copy.postdataReadTimeout = null;
            }
            // The copied value is cast back to Long to match the field, unlike the Integer casts
            // used for the other limits.
            if (this.isSetMaxPostSize()) {
                Long sourceMaxPostSize = this.getMaxPostSize();
                Long copyMaxPostSize = ((Long) strategy.copy(LocatorUtils.property(locator, "maxPostSize", sourceMaxPostSize), sourceMaxPostSize));
                copy.setMaxPostSize(copyMaxPostSize);
            } else {
                copy.maxPostSize = null;
            }
            if (this.isSetMaxParameterCount()) {
                Integer sourceMaxParameterCount = this.getMaxParameterCount();
                Integer copyMaxParameterCount = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxParameterCount", sourceMaxParameterCount), sourceMaxParameterCount));
                copy.setMaxParameterCount(copyMaxParameterCount);
            } else {
                copy.maxParameterCount = null;
            }
            if (this.isSetMaxHeaderCount()) {
                Integer sourceMaxHeaderCount = this.getMaxHeaderCount();
                Integer copyMaxHeaderCount = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxHeaderCount", sourceMaxHeaderCount), sourceMaxHeaderCount));
                copy.setMaxHeaderCount(copyMaxHeaderCount);
            } else {
                copy.maxHeaderCount = null;
            }
            if (this.isSetMaxHeaderSize()) {
                Integer sourceMaxHeaderSize = this.getMaxHeaderSize();
                Integer copyMaxHeaderSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxHeaderSize", sourceMaxHeaderSize), sourceMaxHeaderSize));
                copy.setMaxHeaderSize(copyMaxHeaderSize);
            } else {
                copy.maxHeaderSize = null;
            }
            if (this.isSetMaxQuerystringSize()) {
                Integer sourceMaxQuerystringSize = this.getMaxQuerystringSize();
                Integer copyMaxQuerystringSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxQuerystringSize", sourceMaxQuerystringSize), sourceMaxQuerystringSize));
                copy.setMaxQuerystringSize(copyMaxQuerystringSize);
            } else {
                // This last null assignment completes the rule that a reused target keeps no stale
                // values. For example, a target that had max-querystring-size set loses it when
                // this object leaves it unset.
                copy.maxQuerystringSize = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        // Used by clone and by copyTo with a null target; a subclass overriding it makes both
        // return its own type.
        return new CommonWebListenerType();
    }

}
