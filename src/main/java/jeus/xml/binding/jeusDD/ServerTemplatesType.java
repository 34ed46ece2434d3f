/*
 * Binds the serverTemplatesType XML type to an object that holds a list of server-template
 * elements, and JAXB reads and writes the field directly. The list is created lazily by its
 * getter, and an empty list counts the same as an unset one. The equality check and the copy both
 * rely on that rule. equals(Object) and clone() pass the shared JAXB strategies to the
 * locator-based equals and copyTo overloads. createNewInstance supplies the fresh target that
 * those overloads fill.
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
@XmlType(name = "serverTemplatesType", propOrder = {
    "serverTemplate"
})
public class ServerTemplatesType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "server-template")
    protected List<ServerTemplateType> serverTemplate;

    // Creates an empty list on the first call, so it never returns null. Callers add templates to
    // the returned list in place, and JAXB fills this same field when unmarshalling.
    public List<ServerTemplateType> getServerTemplate() {
        if (serverTemplate == null) {
            serverTemplate = new ArrayList<ServerTemplateType>();
        }
        return this.serverTemplate;
    }

    // An empty list counts as unset, so a list created only by a bare getter call still reports
    // false.
    public boolean isSetServerTemplate() {
        return ((this.serverTemplate!= null)&&(!this.serverTemplate.isEmpty()));
    }

    // After this, the next getServerTemplate call hands out a new empty list.
    public void unsetServerTemplate() {
        this.serverTemplate = null;
    }

    // Stores the given list itself rather than a copy, so later changes the caller makes show
    // through here. Passing null makes the property unset again.
    public void setServerTemplate(List<ServerTemplateType> value) {
        this.serverTemplate = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ServerTemplatesType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ServerTemplatesType that = ((ServerTemplatesType) object);
        {
            // An unset side becomes null, so an instance whose list is null and one whose list is
            // empty compare equal.
            List<ServerTemplateType> lhsServerTemplate = (this.isSetServerTemplate()?this.getServerTemplate():null);
            List<ServerTemplateType> rhsServerTemplate = (that.isSetServerTemplate()?that.getServerTemplate():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serverTemplate", lhsServerTemplate), LocatorUtils.property(thatLocator, "serverTemplate", rhsServerTemplate), lhsServerTemplate, rhsServerTemplate)) {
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
        // A null target gets a new instance. A target of any other class is returned untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ServerTemplatesType) {
            final ServerTemplatesType copy = ((ServerTemplatesType) draftCopy);
            if (this.isSetServerTemplate()) {
                List<ServerTemplateType> sourceServerTemplate = (this.isSetServerTemplate()?this.getServerTemplate():null);
                List<ServerTemplateType> copyServerTemplate = ((List<ServerTemplateType>) strategy.copy(LocatorUtils.property(locator, "serverTemplate", sourceServerTemplate), sourceServerTemplate));
                copy.setServerTemplate(copyServerTemplate);
            } else {
                // This clears any list the target already had, so an empty source list leaves the
                // copy's list null rather than empty.
                copy.unsetServerTemplate();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ServerTemplatesType();
    }

}
