/*
 * Models a save_tModel publication request. It turns a bound XML type, given either as a DOM
 * element or as an already unmarshalled object, into wrapper objects. Callers can then edit the
 * auth token, tModels and upload registers, and convert everything back into a fresh binding
 * object for marshalling. Building from binding data and getMarshallingObject mirror each other,
 * each walking the two vectors in order. The vectors are the state shared between those two steps;
 * getters hand out the live vectors, so caller edits change what is marshalled later. Marshalling
 * fails unless an auth token with a value has been set.
 */
package jeus.uddi.v2.api.request.publication;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.AuthInfo;
import jeus.uddi.v2.datatype.UploadRegister;
import jeus.uddi.v2.datatype.tmodel.TModel;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.SaveTModelType;

import org.w3c.dom.Element;

public class SaveTModel
    extends AbstractRegistryObject
{
    private AuthInfo authInfo;
    private Vector    tModelVector        = new Vector();
    private Vector    uploadRegisterVector = new Vector();

    public SaveTModel() {
    }

    public SaveTModel(String authInfo) {
        setAuthInfo(authInfo);
    }

    /**
     * Unmarshals the element through the inherited helper and then fills the fields exactly as the
     * Object constructor does; binding problems surface as BindException.
     */
    public SaveTModel(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    public SaveTModel(Object base) {
        construct(base);
    }

    /**
     * Casts to SaveTModelType, so an object of any other type throws ClassCastException. The field
     * initializers leave both vectors empty, and entries are appended to them in binding order. An
     * absent authInfo leaves the field null.
     */
    private void construct(Object bindingObject) {
        SaveTModelType object = (SaveTModelType)bindingObject;
        if (object.getAuthInfo() != null) {
            setAuthInfo(new AuthInfo(object.getAuthInfo()));
        }
        List list = object.getTModel();
        for (int i=0; i<list.size(); i++) {
            tModelVector.add(new TModel(list.get(i)));
        }
        list = object.getUploadRegister();
        for (int i=0; i<list.size(); i++) {
            uploadRegisterVector.add(new UploadRegister((String)list.get(i)));
        }
    }

    public Object getMarshallingObject() throws BindException {
        SaveTModelType object = null;
        try {
            object = getObjectFactory().createSaveTModel();
        }
        catch (JAXBException ex) {
            throw new BindException(ex);
        }
        // Every marshal stamps the message with generic version 2.0.
        object.setGeneric("2.0");

        // Checked before any list is built, so a missing token fails fast; a token object whose
        // value is null is rejected the same way as no token.
        if (authInfo == null || authInfo.getValue() == null) {
            throw new BindException(
                "The element 'authInfo' is a required field.: 'authInfo' must not be null.");
        }
        object.setAuthInfo(authInfo.getValue());

        if (tModelVector != null) {
            List list = object.getTModel();
            // Clearing the live binding list makes it hold exactly the vector's entries in vector
            // order; a null vector leaves the list as the factory made it.
            list.clear();
            for (int i=0; i<tModelVector.size(); i++) {
                list.add(((TModel)tModelVector.get(i)).getMarshallingObject());
            }
        }

        if (uploadRegisterVector != null) {
            List list = object.getUploadRegister();
            list.clear();
            for (int i=0; i<uploadRegisterVector.size(); i++) {
                list.add(((UploadRegister)uploadRegisterVector.get(i)).getValue());
            }
        }

        return object;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public String getAuthInfoString() {
        if (authInfo == null) {
            return null;
        }
        return authInfo.getValue();
    }

    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    /**
     * A null or blank string such as "  " keeps the current token instead of clearing it; use the
     * AuthInfo overload to reset the token to null.
     */
    public void setAuthInfo(String authInfo) {
        if (authInfo != null && authInfo.trim().length() != 0) {
            this.authInfo = new AuthInfo(authInfo);
        }
    }

    /**
     * Recreates the vector if a setter has set it to null, so adding always succeeds.
     */
    public void addTModel(TModel tModel) {
        if (tModelVector == null) {
            tModelVector = new Vector();
        }
        tModelVector.add(tModel);
    }

    public Vector getTModelVector() {
        return tModelVector;
    }

    public void setTModelVector(Vector tModelVector) {
        this.tModelVector = tModelVector;
    }

    public void addUploadRegister(UploadRegister uploadRegister) {
        if (uploadRegisterVector == null) {
            uploadRegisterVector = new Vector();
        }
        uploadRegisterVector.add(uploadRegister);
    }

    public void addUploadRegisterString(String uploadRegister) {
        addUploadRegister(new UploadRegister(uploadRegister));
    }

    public Vector getUploadRegisterVector() {
        return uploadRegisterVector;
    }

    /**
     * Builds a new vector of plain strings, one per register in the same order, so changing it
     * does not touch this request.
     */
    public Vector getUploadRegisterStrings() {
        Vector vector = new Vector();
        for (int i=0; i<uploadRegisterVector.size(); i++) {
            vector.add(((UploadRegister)uploadRegisterVector.get(i)).getValue());
        }
        return vector;
    }

    public void setUploadRegisterVector(Vector uploadRegisterVector) {
        this.uploadRegisterVector = uploadRegisterVector;
    }

    /**
     * Replaces all registers by wrapping each element, which must be a String; for example, a
     * vector of two strings yields two UploadRegister entries, and earlier registers are dropped.
     */
    public void setUploadRegisterStrings(Vector uploadRegisterVector) {
        this.uploadRegisterVector = new Vector();
        for (int i=0; i<uploadRegisterVector.size(); i++) {
            this.uploadRegisterVector.add(new UploadRegister((String)uploadRegisterVector.get(i)));
        }
    }

}
