/*
 * Holds the criteria of a binding search (a service key, paging counts, an auth token, qualifiers,
 * a tModel bag, a nested tModel search and a category bag) and converts them to and from the
 * FindBindingType binding object. Building from a DOM element unmarshals it through
 * AbstractRegistryObject and then runs construct, which copies each field from the binding object.
 * getMarshallingObject goes the other way and writes only the fields that are set. Instances can
 * also start empty or with just a service key and be filled through the setters.
 */
package jeus.uddi.v3.api.request.inquiry;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.CategoryBag;
import jeus.uddi.v3.datatype.FindQualifiers;
import jeus.uddi.v3.datatype.TModelBag;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.CategoryBagType;
import jeus.uddi.xmlbinding.v3.datatype.FindBindingType;
import jeus.uddi.xmlbinding.v3.datatype.FindQualifiersType;
import jeus.uddi.xmlbinding.v3.datatype.FindTModelType;
import jeus.uddi.xmlbinding.v3.datatype.TModelBagType;

import org.w3c.dom.Element;

public class FindBinding extends AbstractRegistryObject {

    /**
     * Zero means unset: getMarshallingObject writes maxRows and listHead only when they are
     * greater than zero, so a value of 0 or below never reaches the output.
     */
    private int maxRows=0;
    private String serviceKey;
    private int listHead=0;
    private AuthInfo authInfo;
    private FindQualifiers findQualifiers;
    private TModelBag tModelBag;
    private FindTModel findTModel;
    private CategoryBag categoryBag;

    public FindBinding() {}

    public FindBinding(String serviceKey) {
        setServiceKey(serviceKey);
    }

    public FindBinding(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    /**
     * The argument must be a FindBindingType; anything else fails with a ClassCastException in
     * construct.
     */
    public FindBinding(Object object) {
        construct(object);
    }

    private void construct(Object object) {

        FindBindingType findBinding = (FindBindingType) object;

        setMaxRows(findBinding.getMaxRows());

        setServiceKey(findBinding.getServiceKey());

        setListHead(findBinding.getListHead());

        // Each optional part is wrapped only when present, so absent parts leave their fields
        // null.
        if (findBinding.getAuthInfo() != null) {
            setAuthInfo(new AuthInfo(findBinding.getAuthInfo()));
        }

        if (findBinding.getFindQualifiers() != null) {
            setFindQualifiers(new FindQualifiers(findBinding.getFindQualifiers()));
        }

        if (findBinding.getTModelBag() != null) {
            setTModelBag(new TModelBag(findBinding.getTModelBag()));
        }

        if (findBinding.getFindTModel() != null) {
            setFindTModel(new FindTModel(findBinding.getFindTModel()));
        }


        if (findBinding.getCategoryBag() != null) {
            setCategoryBag(new CategoryBag(findBinding.getCategoryBag()));
        }
    }

    /**
     * Builds a new FindBindingType on each call; a JAXBException from the factory becomes a
     * BindException.
     */
    public Object getMarshallingObject() throws BindException {
        FindBindingType findBinding;

        try {
            findBinding = getObjectFactory().createFindBinding();
        } catch (JAXBException ex) {
            throw new BindException(ex);
        }

        if (maxRows > 0) {
            findBinding.setMaxRows(maxRows);
        }

        if (serviceKey != null) {
            findBinding.setServiceKey(serviceKey);
        }

        if (listHead > 0) {
            findBinding.setListHead(listHead);
        }

        // An AuthInfo whose value is null is treated as absent, the same as a null authInfo.
        if ((authInfo != null) && (authInfo.getValue() != null)) {
            findBinding.setAuthInfo(authInfo.getValue());
        }

        if (findQualifiers != null) {
            // Each nested wrapper marshals itself and the result is cast to the matching binding
            // type, so the wrapper must return that type or a ClassCastException follows.
            findBinding.setFindQualifiers((FindQualifiersType) findQualifiers.getMarshallingObject());
        }

        if (tModelBag != null) {
            findBinding.setTModelBag((TModelBagType) tModelBag.getMarshallingObject());
        }

        if (findTModel != null) {
            findBinding.setFindTModel((FindTModelType) findTModel.getMarshallingObject());
        }

        if (categoryBag != null) {
            findBinding.setCategoryBag((CategoryBagType) categoryBag.getMarshallingObject());
        }

        return findBinding;
    }

    public int getMaxRows() {
        return maxRows;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    public int getListHead() {
        return listHead;
    }

    public void setListHead(int listHead) {
        this.listHead = listHead;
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
     * Null, empty or whitespace-only input is ignored and leaves any earlier authInfo in place;
     * for example setAuthInfo("  ") keeps the old value, so this overload cannot clear it, while
     * setAuthInfo((AuthInfo) null) can.
     */
    public void setAuthInfo(String authInfo) {
        if ((authInfo != null) && (authInfo.trim().length() != 0)) {
            this.authInfo = new AuthInfo(authInfo);
        }
    }

    public FindQualifiers getFindQualifiers() {
        return findQualifiers;
    }

    public void setFindQualifiers(FindQualifiers findQualifiers) {
        this.findQualifiers = findQualifiers;
    }

    public TModelBag getTModelBag() {
        return tModelBag;
    }

    public void setTModelBag(TModelBag tModelBag) {
        this.tModelBag = tModelBag;
    }

    public FindTModel getFindTModel() {
        return findTModel;
    }

    public void setFindTModel(FindTModel findTModel) {
        this.findTModel = findTModel;
    }

    public CategoryBag getCategoryBag() {
        return categoryBag;
    }

    public void setCategoryBag(CategoryBag categoryBag) {
        this.categoryBag = categoryBag;
    }
}
