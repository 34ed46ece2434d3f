/*
 * Holds the asynchronous-processing settings bound from an asyncConfigType XML element: a timeout
 * in milliseconds and two optional thread pool descriptions. Each setting is a nullable field, and
 * a null field means no value was bound or set. JAXB reads and writes the fields directly, because
 * access is by field, while callers use the getters, setters and isSet checks. Equality and
 * copying walk the three properties in XML order and hand each pair of values to a jaxb2-commons
 * strategy, together with a locator path that names the property.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import jeus.util.XmlUtils;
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
@XmlType(name = "asyncConfigType", propOrder = {
    "asyncTimeoutMillis",
    "backgroundThreadPool",
    "dispatchThreadPool"
})
public class AsyncConfigType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // JAXB treats the element text as a String and converts it to a Long through Adapter1. The
    // field has no Java initializer, so a fresh instance holds null, and callers who want the
    // declared 30000 have to ask for it separately.
    @XmlElement(name = "async-timeout-millis", type = String.class, defaultValue = "30000")
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long asyncTimeoutMillis;
    // Optional pool settings. isSetBackgroundThreadPool is exactly a null test on this field.
    @XmlElement(name = "background-thread-pool")
    protected WebContainerManagedThreadPoolType backgroundThreadPool;
    // Optional like the background pool. Null means unset, and copyTo clears it in the target when
    // the source has none.
    @XmlElement(name = "dispatch-thread-pool")
    protected WebContainerManagedThreadPoolType dispatchThreadPool;

    public Long getAsyncTimeoutMillis() {
        return asyncTimeoutMillis;
    }

    public void setAsyncTimeoutMillis(Long value) {
        this.asyncTimeoutMillis = value;
    }

    public boolean isSetAsyncTimeoutMillis() {
        return (this.asyncTimeoutMillis!= null);
    }

    public WebContainerManagedThreadPoolType getBackgroundThreadPool() {
        return backgroundThreadPool;
    }

    public void setBackgroundThreadPool(WebContainerManagedThreadPoolType value) {
        this.backgroundThreadPool = value;
    }

    public boolean isSetBackgroundThreadPool() {
        return (this.backgroundThreadPool!= null);
    }

    public WebContainerManagedThreadPoolType getDispatchThreadPool() {
        return dispatchThreadPool;
    }

    public void setDispatchThreadPool(WebContainerManagedThreadPoolType value) {
        this.dispatchThreadPool = value;
    }

    public boolean isSetDispatchThreadPool() {
        return (this.dispatchThreadPool!= null);
    }

    // Does not read the field. It passes this class, the field name "asyncTimeoutMillis" and
    // Long.class to XmlUtils.getDefaultValue, so its result does not depend on the value this
    // instance holds. The only default this class declares for that field is the "30000" in its
    // XmlElement annotation. The name string must be changed with the Java field if the field is
    // ever renamed.
    public Long getDefaultAsyncTimeoutMillis() {
        return XmlUtils.getDefaultValue(AsyncConfigType.class, "asyncTimeoutMillis", Long.class);
    }

    // The type test runs before the identity shortcut, so null or another class gives false. The
    // properties are then compared in XML order, each through strategy.equals with locators
    // extended by the property name, and the first mismatch returns false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof AsyncConfigType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final AsyncConfigType that = ((AsyncConfigType) object);
        {
            Long lhsAsyncTimeoutMillis = this.getAsyncTimeoutMillis();
            Long rhsAsyncTimeoutMillis = that.getAsyncTimeoutMillis();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "asyncTimeoutMillis", lhsAsyncTimeoutMillis), LocatorUtils.property(thatLocator, "asyncTimeoutMillis", rhsAsyncTimeoutMillis), lhsAsyncTimeoutMillis, rhsAsyncTimeoutMillis)) {
                return false;
            }
        }
        {
            WebContainerManagedThreadPoolType lhsBackgroundThreadPool = this.getBackgroundThreadPool();
            WebContainerManagedThreadPoolType rhsBackgroundThreadPool = that.getBackgroundThreadPool();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "backgroundThreadPool", lhsBackgroundThreadPool), LocatorUtils.property(thatLocator, "backgroundThreadPool", rhsBackgroundThreadPool), lhsBackgroundThreadPool, rhsBackgroundThreadPool)) {
                return false;
            }
        }
        {
            WebContainerManagedThreadPoolType lhsDispatchThreadPool = this.getDispatchThreadPool();
            WebContainerManagedThreadPoolType rhsDispatchThreadPool = that.getDispatchThreadPool();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dispatchThreadPool", lhsDispatchThreadPool), LocatorUtils.property(thatLocator, "dispatchThreadPool", rhsDispatchThreadPool), lhsDispatchThreadPool, rhsDispatchThreadPool)) {
                return false;
            }
        }
        return true;
    }

    // Ordinary equality uses the shared JAXBEqualsStrategy with null root locators, so no path
    // context is built above this object.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds the copy through createNewInstance and copyTo rather than Object.clone. The result's
    // class is whatever createNewInstance returns, and no CloneNotSupportedException can arise.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance, and a target of another class is returned untouched. In a
    // matching target every property is overwritten: set values receive strategy.copy of the
    // source value, and unset ones are cleared to null. Example: copying a source with timeout
    // 5000 and no pools onto a target that holds both pools leaves the target with 5000 and two
    // null pools.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof AsyncConfigType) {
            final AsyncConfigType copy = ((AsyncConfigType) draftCopy);
            if (this.isSetAsyncTimeoutMillis()) {
                Long sourceAsyncTimeoutMillis = this.getAsyncTimeoutMillis();
                Long copyAsyncTimeoutMillis = ((Long) strategy.copy(LocatorUtils.property(locator, "asyncTimeoutMillis", sourceAsyncTimeoutMillis), sourceAsyncTimeoutMillis));
                copy.setAsyncTimeoutMillis(copyAsyncTimeoutMillis);
            } else {
                copy.asyncTimeoutMillis = null;
            }
            if (this.isSetBackgroundThreadPool()) {
                WebContainerManagedThreadPoolType sourceBackgroundThreadPool = this.getBackgroundThreadPool();
                WebContainerManagedThreadPoolType copyBackgroundThreadPool = ((WebContainerManagedThreadPoolType) strategy.copy(LocatorUtils.property(locator, "backgroundThreadPool", sourceBackgroundThreadPool), sourceBackgroundThreadPool));
                copy.setBackgroundThreadPool(copyBackgroundThreadPool);
            } else {
                copy.backgroundThreadPool = null;
            }
            if (this.isSetDispatchThreadPool()) {
                WebContainerManagedThreadPoolType sourceDispatchThreadPool = this.getDispatchThreadPool();
                WebContainerManagedThreadPoolType copyDispatchThreadPool = ((WebContainerManagedThreadPoolType) strategy.copy(LocatorUtils.property(locator, "dispatchThreadPool", sourceDispatchThreadPool), sourceDispatchThreadPool));
                copy.setDispatchThreadPool(copyDispatchThreadPool);
            } else {
                copy.dispatchThreadPool = null;
            }
        }
        return draftCopy;
    }

    // This factory fixes the class of clones and of copies made onto a null target. A subclass
    // must override it to get copies of its own type.
    public Object createNewInstance() {
        return new AsyncConfigType();
    }

}
