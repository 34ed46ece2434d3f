/*
 * Gathers a token, business entities and upload-register strings for a save request and converts
 * them to and from a bound SaveBusinessType. Each constructor creates both vectors before anything
 * is added, and construct fills them from the bound lists in order. getMarshallingObject demands
 * only a token value; either list may be empty, giving an empty output list. Entities are
 * marshalled through each BusinessEntity's own getMarshallingObject, while upload registers are
 * written as their plain string values.
 */
package jeus.uddi.v2.api.request.publication;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.AuthInfo;
import jeus.uddi.v2.datatype.UploadRegister;
import jeus.uddi.v2.datatype.business.BusinessEntity;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.SaveBusinessType;

import org.w3c.dom.Element;

public class SaveBusiness extends AbstractRegistryObject {
    private AuthInfo authInfo;
    /**
     * Raw Vector of BusinessEntity objects; marshalling casts each element.
     */
    private Vector businessEntityVector;
    /**
     * Raw Vector of UploadRegister objects; the String accessors convert to and from their values.
     */
    private Vector uploadRegisterVector;

    public SaveBusiness() {
        super();
        businessEntityVector = new Vector();
        uploadRegisterVector = new Vector();
    }

    /**
     * Creates the vectors here as well, so add methods and marshalling find empty lists rather
     * than null.
     */
    public SaveBusiness(String authInfo) {
        businessEntityVector = new Vector();
        uploadRegisterVector = new Vector();
        this.setAuthInfo(authInfo);
    }

    public SaveBusiness(Element base) throws BindException {
        businessEntityVector = new Vector();
        uploadRegisterVector = new Vector();
        construct(getUnmarshalledObject(base));
    }

    public SaveBusiness(Object base) {
        businessEntityVector = new Vector();
        uploadRegisterVector = new Vector();
        construct(base);
    }

    private void construct(Object base) {
        SaveBusinessType saveBusinessType = (SaveBusinessType) base;
        if (saveBusinessType.getAuthInfo() != null)
            this.setAuthInfo(new AuthInfo(saveBusinessType.getAuthInfo()));

        List list = saveBusinessType.getBusinessEntity();
        for (int i = 0; i < list.size(); i++)
            businessEntityVector.add(new BusinessEntity(list.get(i)));

        // Bound upload registers are plain strings; each is cast to String and wrapped.
        list = saveBusinessType.getUploadRegister();
        for (int i = 0; i < list.size(); i++)
            uploadRegisterVector.add(new UploadRegister((String) list.get(i)));
    }

    public Object getMarshallingObject() throws BindException {
        SaveBusinessType saveBusinessType;
        try {
            saveBusinessType = getObjectFactory().createSaveBusiness();
        } catch (JAXBException e) {
            throw new BindException(e);
        }

        saveBusinessType.setGeneric("2.0");

        if ((authInfo == null) || (authInfo.getValue() == null))
            throw new BindException(
                    "The element 'authInfo' is a required field.: 'authInfo' must not be null.");
        else
            saveBusinessType.setAuthInfo(authInfo.getValue());

        // Unlike SaveBinding and SaveService, no minimum count is enforced, so zero entities
        // marshal to an empty list.
        if (businessEntityVector != null) {
            List list = saveBusinessType.getBusinessEntity();
            // Clearing keeps the output to exactly this vector's entries, in order.
            list.clear();
            for (int i = 0; i < businessEntityVector.size(); i++)
                list.add(((BusinessEntity) businessEntityVector.get(i)).getMarshallingObject());
        }

        if (uploadRegisterVector != null) {
            List list = saveBusinessType.getUploadRegister();
            list.clear();
            for (int i = 0; i < uploadRegisterVector.size(); i++)
                list.add(((UploadRegister) uploadRegisterVector.get(i)).getValue());
        }

        return saveBusinessType;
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

    public void addBusinessEntity(BusinessEntity aBusinessEntity) {
        if (businessEntityVector == null)
            businessEntityVector = new Vector();
        businessEntityVector.add(aBusinessEntity);
    }

    public Vector getBusinessEntityVector() {
        return businessEntityVector;
    }

    public void setBusinessEntityVector(Vector aBusinessEntityVector) {
        this.businessEntityVector = aBusinessEntityVector;
    }

    public void addUploadRegister(UploadRegister aUploadRegister) {
        if (uploadRegisterVector == null)
            uploadRegisterVector = new Vector();
        uploadRegisterVector.add(aUploadRegister);
    }

    /**
     * Wraps the string and goes through addUploadRegister, so a null vector is created first.
     */
    public void addUploadRegisterString(String aUploadRegister) {
        addUploadRegister(new UploadRegister(aUploadRegister));
    }

    public Vector getUploadRegisterVector() {
        return uploadRegisterVector;
    }

    /**
     * Builds a new Vector of the string values, so changing it does not alter this request; for
     * example, two registers give two strings in the same order.
     */
    public Vector getUploadRegisterStrings() {
        Vector vector = new Vector();
        for (int i = 0; i < uploadRegisterVector.size(); i++)
            vector.add(((UploadRegister) uploadRegisterVector.get(i)).getValue());
        return vector;
    }

    public void setUploadRegisterVector(Vector uploadRegisterVector) {
        this.uploadRegisterVector = uploadRegisterVector;
    }

    /**
     * Replaces the whole list rather than appending; each element must be a String or the cast
     * throws ClassCastException.
     */
    public void setUploadRegisterStrings(Vector uploadRegisterStringVector) {
        this.uploadRegisterVector = new Vector();
        for (int i = 0; i < uploadRegisterStringVector.size(); i++)
            uploadRegisterVector.add(new UploadRegister(
                    (String) uploadRegisterStringVector.get(i)));
    }
}
