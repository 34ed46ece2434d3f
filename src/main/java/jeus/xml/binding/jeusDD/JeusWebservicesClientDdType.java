/*
 * Holds the list of service-client elements for a JAXB-bound type and supports comparison and
 * copying through jaxb2-commons strategies. The getter creates the list lazily. An empty list
 * counts as unset, and isSetServiceClient, equals and copyTo all treat empty and null the same
 * way. clone goes through createNewInstance and then copyTo, so the clone's list is whatever the
 * copy strategy returns.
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
@XmlType(name = "jeusWebservicesClientDdType", propOrder = {
    "serviceClient"
})
public class JeusWebservicesClientDdType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "service-client")
    protected List<ServiceClientType> serviceClient;

    // Never returns null. A missing list is replaced by a new empty ArrayList and stored, so
    // entries added to the returned list belong to this object.
    public List<ServiceClientType> getServiceClient() {
        if (serviceClient == null) {
            serviceClient = new ArrayList<ServiceClientType>();
        }
        return this.serviceClient;
    }

    // True only for a non-null, non-empty list. A list created by getServiceClient but left empty
    // still reports false.
    public boolean isSetServiceClient() {
        return ((this.serviceClient!= null)&&(!this.serviceClient.isEmpty()));
    }

    public void unsetServiceClient() {
        this.serviceClient = null;
    }

    public void setServiceClient(List<ServiceClientType> value) {
        this.serviceClient = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Runs before the identity check, so null is rejected here.
        if (!(object instanceof JeusWebservicesClientDdType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JeusWebservicesClientDdType that = ((JeusWebservicesClientDdType) object);
        {
            // Mapping an unset list to null makes an empty list and a missing one compare equal.
            // For example, an object that has only called getServiceClient() and a fresh object
            // are equal.
            List<ServiceClientType> lhsServiceClient = (this.isSetServiceClient()?this.getServiceClient():null);
            List<ServiceClientType> rhsServiceClient = (that.isSetServiceClient()?that.getServiceClient():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceClient", lhsServiceClient), LocatorUtils.property(thatLocator, "serviceClient", rhsServiceClient), lhsServiceClient, rhsServiceClient)) {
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
        // A null target yields a new instance. A target of another class is returned untouched,
        // because the instanceof check skips all copying.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JeusWebservicesClientDdType) {
            final JeusWebservicesClientDdType copy = ((JeusWebservicesClientDdType) draftCopy);
            if (this.isSetServiceClient()) {
                List<ServiceClientType> sourceServiceClient = (this.isSetServiceClient()?this.getServiceClient():null);
                // The list is passed along with a locator for the serviceClient property, built
                // from the given locator. The strategy's result becomes the copy's list.
                List<ServiceClientType> copyServiceClient = ((List<ServiceClientType>) strategy.copy(LocatorUtils.property(locator, "serviceClient", sourceServiceClient), sourceServiceClient));
                copy.setServiceClient(copyServiceClient);
            } else {
                // Clearing keeps a reused target from holding on to its old list when this object
                // has none or an empty one.
                copy.unsetServiceClient();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new JeusWebservicesClientDdType();
    }

}
