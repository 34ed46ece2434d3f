/*
 * Holds a token and an ordered list of BusinessService objects for a save-service request, moving
 * them between this object and a bound SaveServiceType. construct wraps each bound service.
 * getMarshallingObject sets the generic attribute to "2.0" and turns each service back through its
 * own getMarshallingObject. Marshalling stops with a BindException when the token value is missing
 * or the list is null or empty.
 */
package jeus.uddi.v2.api.request.publication;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.AuthInfo;
import jeus.uddi.v2.datatype.service.BusinessService;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.SaveServiceType;

import org.w3c.dom.Element;

public class SaveService extends AbstractRegistryObject {
    private AuthInfo authInfo;
    /**
     * Raw Vector expected to hold only BusinessService objects; the marshalling loop casts every
     * element.
     */
    private Vector businessServiceVector;

    public SaveService() {
        super();
        businessServiceVector = new Vector();
    }

    /**
     * Constructor assigns required attributes
     */
    public SaveService(String authInfo, Vector businessServiceVector) {
        // The vector is not created here; the caller's Vector, or null, is stored as given.
        this.setAuthInfo(authInfo);
        this.setBusinessServiceVector(businessServiceVector);
    }

    /**
     * Initializes instance with attribute values from Element instance
     */
    public SaveService(Element base) throws BindException {
        // Created before construct because construct appends to it.
        businessServiceVector = new Vector();
        construct(getUnmarshalledObject(base));
    }

    public SaveService(Object base) {
        businessServiceVector = new Vector();
        construct(base);
    }

    private void construct(Object base) {
        SaveServiceType saveServiceType = (SaveServiceType) base;
        // A missing token leaves authInfo null, which later makes marshalling fail rather than
        // this constructor.
        if (saveServiceType.getAuthInfo() != null)
            this.setAuthInfo(new AuthInfo(saveServiceType.getAuthInfo()));

        List list = saveServiceType.getBusinessService();
        for (int i = 0; i < list.size(); i++)
            businessServiceVector.add(new BusinessService(list.get(i)));
    }

    public Object getMarshallingObject() throws BindException {
        SaveServiceType saveServiceType;

        try {
            saveServiceType = getObjectFactory().createSaveService();
        } catch (JAXBException e) {
            throw new BindException(e);
        }

        saveServiceType.setGeneric("2.0");

        if ((authInfo == null) || (authInfo.getValue() == null))
            throw new BindException(
                    "The element 'authInfo' is a required field.: 'authInfo' must not be null.");
        else
            saveServiceType.setAuthInfo(authInfo.getValue());

        // Token is checked first, so a request with neither token nor services reports the
        // authInfo error.
        if ((businessServiceVector == null) || (businessServiceVector.isEmpty()))
            throw new BindException("The element 'businessService' must appear at least once.");
        else if (businessServiceVector != null) {
            List list = saveServiceType.getBusinessService();
            // Cleared so the output holds just this vector's services, in the same order; three
            // services give three entries.
            list.clear();
            for (int i = 0; i < businessServiceVector.size(); i++)
                list.add(((BusinessService) businessServiceVector.get(i)).getMarshallingObject());
        }

        return saveServiceType;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public String getAuthInfoString() {
        if (authInfo == null)
            return null;
        else
            return authInfo.getValue();
    }

    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void setAuthInfo(String authInfo) {
        if (authInfo != null)
            if (authInfo.trim().length() != 0)
                this.authInfo = new AuthInfo(authInfo);
    }

    /**
     * Creates the list if a setter or constructor left it null, so adding always succeeds.
     */
    public void addBusinessService(BusinessService aBusinessService) {
        if (businessServiceVector == null)
            businessServiceVector = new Vector();
        businessServiceVector.add(aBusinessService);
    }

    public Vector getBusinessServiceVector() {
        return businessServiceVector;
    }

    public void setBusinessServiceVector(Vector aBusinessServiceVector) {
        this.businessServiceVector = aBusinessServiceVector;
    }
}
