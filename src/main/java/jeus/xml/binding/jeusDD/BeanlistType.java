/*
 * Holds a list of jeus-bean entries bound from repeated XML elements. The getter creates the list
 * lazily, and an empty list is treated the same as no list. isSetJeusBean is false for both,
 * equals maps both to null before comparing, and copyTo clears the target's list in either case.
 */
package jeus.xml.binding.jeusDD;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "beanlistType", propOrder = {
    "jeusBean"
})
public class BeanlistType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each jeus-bean child element becomes one entry, in document order. The field stays null
    // until it is first read or set.
    @XmlElement(name = "jeus-bean")
    protected List<JeusBeanType> jeusBean;

    // Returns the live list, creating an empty one on the first call, so callers add entries
    // through it. Reading it on an unset object makes the field non-null, yet isSetJeusBean still
    // reports it as unset.
    public List<JeusBeanType> getJeusBean() {
        if (jeusBean == null) {
            jeusBean = new ArrayList<JeusBeanType>();
        }
        return this.jeusBean;
    }

    public boolean isSetJeusBean() {
        return ((this.jeusBean!= null)&&(!this.jeusBean.isEmpty()));
    }

    public void unsetJeusBean() {
        this.jeusBean = null;
    }

    // Stores the given reference as is, so later changes to that list show here. Passing null
    // works like unsetJeusBean.
    public void setJeusBean(List<JeusBeanType> value) {
        this.jeusBean = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof BeanlistType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final BeanlistType that = ((BeanlistType) object);
        {
            // Unset and empty lists both become null here, so an instance whose getter created an
            // empty list equals a fresh instance.
            List<JeusBeanType> lhsJeusBean = (this.isSetJeusBean()?this.getJeusBean():null);
            List<JeusBeanType> rhsJeusBean = (that.isSetJeusBean()?that.getJeusBean():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jeusBean", lhsJeusBean), LocatorUtils.property(thatLocator, "jeusBean", rhsJeusBean), lhsJeusBean, rhsJeusBean)) {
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
        if (draftCopy instanceof BeanlistType) {
            final BeanlistType copy = ((BeanlistType) draftCopy);
            // An empty source list is not copied. The target is unset instead, and its getter will
            // later return a new empty list.
            if (this.isSetJeusBean()) {
                List<JeusBeanType> sourceJeusBean = (this.isSetJeusBean()?this.getJeusBean():null);
                List<JeusBeanType> copyJeusBean = ((List<JeusBeanType>) strategy.copy(LocatorUtils.property(locator, "jeusBean", sourceJeusBean), sourceJeusBean));
                copy.setJeusBean(copyJeusBean);
            } else {
                copy.unsetJeusBean();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new BeanlistType();
    }

}
