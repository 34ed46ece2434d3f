/*
 * Holds one tModel reference with its descriptions and optional instance details, and converts it
 * to and from the TModelInstanceInfoType binding object. Reading goes through construct, which
 * copies the key, wraps each bound description in a Description and wraps any instance details.
 * Writing goes through getMarshallingObject, which builds a fresh binding object from the factory
 * and asks each nested Description and InstanceDetails for its own binding object. The description
 * Vector is shared by the add, get and set methods and by both conversion paths.
 */
package jeus.uddi.v2.datatype.binding;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.Description;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.InstanceDetailsType;
import jeus.uddi.xmlbinding.v2.datatype.TModelInstanceInfoType;

import org.w3c.dom.Element;

public class TModelInstanceInfo extends AbstractRegistryObject {

    private String tModelKey;
    /**
     * Starts empty so construct can append to it directly. setDescriptionVector may replace it
     * with null, and both addDescription and getMarshallingObject handle that.
     */
    private Vector descriptionVector = new Vector();
    private InstanceDetails instanceDetails;

    public TModelInstanceInfo() {

    }

    public TModelInstanceInfo(String tModelKey) {
        setTModelKey(tModelKey);
    }

    /**
     * Turns the element into a binding object through getUnmarshalledObject and then fills the
     * fields from it; a binding failure throws BindException before any field is set.
     */
    public TModelInstanceInfo(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    /**
     * The argument must be a TModelInstanceInfoType, otherwise the cast in construct throws
     * ClassCastException.
     */
    public TModelInstanceInfo(Object object) {
        construct(object);
    }

    /**
     * Appends to the existing description Vector rather than replacing it, so bound descriptions
     * keep their order.
     */
    private void construct(Object object) {
        TModelInstanceInfoType tModelInfo = (TModelInstanceInfoType) object;
        setTModelKey(tModelInfo.getTModelKey());
        List list = tModelInfo.getDescription();
        for (int i = 0; i < list.size(); i++) {
            descriptionVector.add(new Description(list.get(i)));
        }
        // Instance details are optional in the binding object; when they are absent the field
        // stays null and marshalling leaves them out.
        if (tModelInfo.getInstanceDetails() != null) {
            setInstanceDetails(new InstanceDetails(tModelInfo.getInstanceDetails()));
        }
    }

    /**
     * Returns a new TModelInstanceInfoType. A factory JAXBException is wrapped in BindException. A
     * null tModelKey also throws BindException because the key is required, while descriptions and
     * instance details are optional.
     */
    public Object getMarshallingObject() throws jeus.uddi.xmlbinding.BindException {
        TModelInstanceInfoType tModelInstanceInfo = null;
        try {
            tModelInstanceInfo = getObjectFactory().createTModelInstanceInfo();
        } catch (javax.xml.bind.JAXBException ex) {
            throw new BindException(ex);
        }
        if (tModelKey == null) {
            throw new BindException("The attribute 'tModelKey' is a required field.: 'tModelKey' must not be null.");
        }
        tModelInstanceInfo.setTModelKey(tModelKey);
        if (descriptionVector != null) {
            List list = tModelInstanceInfo.getDescription();
            // The list is cleared before copying so the result holds exactly the current
            // descriptions, in Vector order.
            list.clear();
            for (int i = 0; i < descriptionVector.size(); i++) {
                list.add(((Description) descriptionVector.get(i)).getMarshallingObject());
            }
        }
        if (instanceDetails != null) {
            tModelInstanceInfo.setInstanceDetails((InstanceDetailsType) instanceDetails.getMarshallingObject());
        }
        return tModelInstanceInfo;
    }

    public String getTModelKey() {
        return tModelKey;
    }

    public void setTModelKey(String tModelKey) {
        this.tModelKey = tModelKey;
    }

    public void addDescription(Description description) {
        if (descriptionVector == null) {
            descriptionVector = new Vector();
        }
        descriptionVector.add(description);
    }

    public Vector getDescriptionVector() {
        return this.descriptionVector;
    }

    public void setDescriptionVector(Vector descriptionVector) {
        this.descriptionVector = descriptionVector;
    }

    public InstanceDetails getInstanceDetails() {
        return instanceDetails;
    }

    public void setInstanceDetails(InstanceDetails instanceDetails) {
        this.instanceDetails = instanceDetails;
    }

}
