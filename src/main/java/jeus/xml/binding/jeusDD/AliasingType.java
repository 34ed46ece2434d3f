/*
 * JAXB binding for the aliasingType XML type, holding a repeated list of AliasType entries in
 * document order. getAlias creates the list on demand. isSetAlias, equals and copyTo all treat a
 * null list and an empty list as the same unset state. Equality and copying hand the whole list to
 * a jaxb2-commons strategy under the property name alias.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
@XmlType(name = "aliasingType", propOrder = {
    "alias"
})
public class AliasingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    protected List<AliasType> alias;

    // Returns the live list, creating it on first call, so entries are added by changing the
    // result. After this call the field is non-null, but isSetAlias stays false until something is
    // added.
    public List<AliasType> getAlias() {
        if (alias == null) {
            alias = new ArrayList<AliasType>();
        }
        return this.alias;
    }

    public boolean isSetAlias() {
        return ((this.alias!= null)&&(!this.alias.isEmpty()));
    }

    // Setting the field back to null returns the object to its initial state; the next getAlias
    // starts a new empty list.
    public void unsetAlias() {
        this.alias = null;
    }

    public void setAlias(List<AliasType> value) {
        this.alias = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof AliasingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final AliasingType that = ((AliasingType) object);
        {
            // Mapping an empty list to null makes an empty list equal to a missing one. A fresh
            // object and one whose getAlias was called but left empty compare as null against null
            // and pass.
            List<AliasType> lhsAlias = (this.isSetAlias()?this.getAlias():null);
            List<AliasType> rhsAlias = (that.isSetAlias()?that.getAlias():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "alias", lhsAlias), LocatorUtils.property(thatLocator, "alias", rhsAlias), lhsAlias, rhsAlias)) {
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
        if (draftCopy instanceof AliasingType) {
            final AliasingType copy = ((AliasingType) draftCopy);
            if (this.isSetAlias()) {
                List<AliasType> sourceAlias = (this.isSetAlias()?this.getAlias():null);
                // setAlias stores the list the strategy returns. An empty or null source instead
                // leaves the target's alias null through unsetAlias, even if the target held
                // entries before.
                List<AliasType> copyAlias = ((List<AliasType>) strategy.copy(LocatorUtils.property(locator, "alias", sourceAlias), sourceAlias));
                copy.setAlias(copyAlias);
            } else {
                copy.unsetAlias();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new AliasingType();
    }

}
