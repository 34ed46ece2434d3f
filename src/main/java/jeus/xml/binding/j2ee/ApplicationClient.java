/*
 * Root binding for application-client on top of ApplicationClientType, adding only an info map
 * that JAXB skips. Its equals accepts only ApplicationClient objects and then reuses the parent's
 * field-by-field comparison. The inherited equals(Object) and clone reach these overrides through
 * virtual dispatch, so both work on the subclass. Neither equals nor copyTo looks at the map.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.JeusBinding;
import jeus.xml.binding.util.JeusBindingInterface;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "application-client")
public class ApplicationClient extends ApplicationClientType implements Serializable, Cloneable, JeusBindingInterface, JeusBinding, CopyTo, Equals {

    // What was read along with the document (its encoding and namespace, see XMLSurgeon); not
    // part of the XML.
    @XmlTransient
    private final Map<java.lang.String, Object> infoMap = new HashMap<java.lang.String, Object>();

    /**
     * Returns the live map; a copy made through copyTo with a null target starts with its own
     * empty map.
     */
    public Map<java.lang.String, Object> getInfoMap() {
        return infoMap;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A plain ApplicationClientType with the same fields is rejected here, even though the
        // parent's own equals accepts subclasses.
        if (!(object instanceof ApplicationClient)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        return true;
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // The parent's copyTo sees a non-null ApplicationClient target, fills its fields and
        // returns it, and this method returns that same object.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ApplicationClient();
    }

}
