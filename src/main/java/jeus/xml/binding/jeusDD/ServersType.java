/*
 * Binds the serversType XML type to an object that holds a list of server elements. The field has
 * no @XmlElement, so under FIELD access JAXB names the element after the field, "server". The
 * getter creates the list on demand. The isSet check treats an empty list as absent, and equals
 * and copyTo follow that check. The plain equals and clone delegate to the locator-based overloads
 * using the shared JAXB strategies.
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
@XmlType(name = "serversType", propOrder = {
    "server"
})
public class ServersType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Stays null until getServer or setServer is called, or until JAXB unmarshals at least one
    // server element.
    protected List<ServerType> server;

    // Lazily creates the list, so callers can always add to the result without a null check.
    public List<ServerType> getServer() {
        if (server == null) {
            server = new ArrayList<ServerType>();
        }
        return this.server;
    }

    // Returns true only for a non-null, non-empty list.
    public boolean isSetServer() {
        return ((this.server!= null)&&(!this.server.isEmpty()));
    }

    public void unsetServer() {
        this.server = null;
    }

    // Keeps a reference to the caller's list and does not copy it.
    public void setServer(List<ServerType> value) {
        this.server = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ServersType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ServersType that = ((ServersType) object);
        {
            // Normalizing an empty list to null makes "no servers" equal to "never touched". For
            // example, a fresh instance equals one on which getServer() was called but nothing was
            // added.
            List<ServerType> lhsServer = (this.isSetServer()?this.getServer():null);
            List<ServerType> rhsServer = (that.isSetServer()?that.getServer():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "server", lhsServer), LocatorUtils.property(thatLocator, "server", rhsServer), lhsServer, rhsServer)) {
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
        // When target is null, a new ServersType is created. If the target is not a ServersType,
        // it comes back unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ServersType) {
            final ServersType copy = ((ServersType) draftCopy);
            if (this.isSetServer()) {
                List<ServerType> sourceServer = (this.isSetServer()?this.getServer():null);
                List<ServerType> copyServer = ((List<ServerType>) strategy.copy(LocatorUtils.property(locator, "server", sourceServer), sourceServer));
                copy.setServer(copyServer);
            } else {
                // An empty source list is treated as unset, so the copy ends up with null rather
                // than an empty list.
                copy.unsetServer();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ServersType();
    }

}
