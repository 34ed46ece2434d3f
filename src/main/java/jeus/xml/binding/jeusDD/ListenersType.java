/*
 * Binds the listenersType schema type: an optional base string and a list of ListenerType entries,
 * with each listener element becoming one list item. The list is created lazily by getListener.
 * isSetListener, equals and copyTo all treat an empty list the same as no list. Equality and
 * copying hand each property to jaxb2-commons strategies, as the single-listener class does.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
@XmlType(name = "listenersType", propOrder = {
    "base",
    "listener"
})
public class ListenersType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter normalises whitespace in base on read, as it does for listener names.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String base;
    // Stays null until getListener, setListener or JAXB fills it. Code reading the field directly
    // must allow for null.
    protected List<ListenerType> listener;

    public String getBase() {
        return base;
    }

    public void setBase(String value) {
        this.base = value;
    }

    public boolean isSetBase() {
        return (this.base!= null);
    }

    // Never returns null. The returned list is the live backing list, so callers add listeners by
    // mutating it, and those changes show up in this object.
    public List<ListenerType> getListener() {
        if (listener == null) {
            listener = new ArrayList<ListenerType>();
        }
        return this.listener;
    }

    // An empty list counts as unset, so after getListener() creates a list with no items this
    // still returns false.
    public boolean isSetListener() {
        return ((this.listener!= null)&&(!this.listener.isEmpty()));
    }

    public void unsetListener() {
        this.listener = null;
    }

    // Stores the caller's list as is; later changes to that list affect this object.
    public void setListener(List<ListenerType> value) {
        this.listener = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ListenersType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ListenersType that = ((ListenersType) object);
        {
            String lhsBase = this.getBase();
            String rhsBase = that.getBase();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "base", lhsBase), LocatorUtils.property(thatLocator, "base", rhsBase), lhsBase, rhsBase)) {
                return false;
            }
        }
        {
            // Null and empty lists are both turned into null before comparing, so an object with
            // an empty list equals one whose list was never created.
            List<ListenerType> lhsListener = (this.isSetListener()?this.getListener():null);
            List<ListenerType> rhsListener = (that.isSetListener()?that.getListener():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "listener", lhsListener), LocatorUtils.property(thatLocator, "listener", rhsListener), lhsListener, rhsListener)) {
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
        if (draftCopy instanceof ListenersType) {
            final ListenersType copy = ((ListenersType) draftCopy);
            if (this.isSetBase()) {
                String sourceBase = this.getBase();
                String copyBase = ((String) strategy.copy(LocatorUtils.property(locator, "base", sourceBase), sourceBase));
                copy.setBase(copyBase);
            } else {
                copy.base = null;
            }
            // A set list is handed to the strategy, and the result is cast without a runtime check
            // to a list of ListenerType.
            if (this.isSetListener()) {
                List<ListenerType> sourceListener = (this.isSetListener()?this.getListener():null);
                List<ListenerType> copyListener = ((List<ListenerType>) strategy.copy(LocatorUtils.property(locator, "listener", sourceListener), sourceListener));
                copy.setListener(copyListener);
            } else {
                // A null or empty source list leaves the target with no list at all, rather than
                // an empty one.
                copy.unsetListener();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ListenersType();
    }

}
