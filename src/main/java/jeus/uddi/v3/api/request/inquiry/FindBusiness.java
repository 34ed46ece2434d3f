/*
 * Holds the criteria of a business search (paging counts, an auth token, qualifiers, an ordered
 * list of names, identifier, category and tModel bags, a nested tModel search, discovery URLs and
 * a nested related-businesses search) and converts them to and from the FindBusinessType binding
 * object. construct reads a binding object and wraps each non-null part in its wrapper class.
 * getMarshallingObject rebuilds a binding object from whatever fields are set. An instance can
 * start empty and be filled through setters and addName, or be built from a DOM element, which
 * AbstractRegistryObject unmarshals first, or from an already-unmarshalled object.
 */
package jeus.uddi.v3.api.request.inquiry;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.CategoryBag;
import jeus.uddi.v3.datatype.DiscoveryURLs;
import jeus.uddi.v3.datatype.FindQualifiers;
import jeus.uddi.v3.datatype.IdentifierBag;
import jeus.uddi.v3.datatype.Name;
import jeus.uddi.v3.datatype.TModelBag;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.CategoryBagType;
import jeus.uddi.xmlbinding.v3.datatype.DiscoveryURLsType;
import jeus.uddi.xmlbinding.v3.datatype.FindBusinessType;
import jeus.uddi.xmlbinding.v3.datatype.FindQualifiersType;
import jeus.uddi.xmlbinding.v3.datatype.FindRelatedBusinessesType;
import jeus.uddi.xmlbinding.v3.datatype.FindTModelType;
import jeus.uddi.xmlbinding.v3.datatype.IdentifierBagType;
import jeus.uddi.xmlbinding.v3.datatype.TModelBagType;

import org.w3c.dom.Element;

public class FindBusiness extends AbstractRegistryObject {

    private int maxRows = 0;
    private int listHead = 0;
    private AuthInfo authInfo;
    private FindQualifiers findQualifiers;
    /**
     * Raw Vector of Name objects, starting empty; setNameVector may replace it with any vector or
     * null, and addName recreates it when null.
     */
    private Vector nameVector = new Vector();
    private IdentifierBag identifierBag;
    private CategoryBag categoryBag;
    private TModelBag tModelBag;
    private FindTModel findTModel;
    private DiscoveryURLs discoveryURLs;
    private FindRelatedBusinesses findRelatedBusinesses;

    public FindBusiness() {
    }

    public FindBusiness(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    /**
     * The argument must be a FindBusinessType, or construct fails with a ClassCastException.
     */
    public FindBusiness(Object object) {
        construct(object);
    }

    private void construct(Object object) {

        FindBusinessType findBusiness = (FindBusinessType) object;

        setMaxRows(findBusiness.getMaxRows());

        setListHead(findBusiness.getListHead());

        if (findBusiness.getAuthInfo() != null) {
            setAuthInfo(new AuthInfo(findBusiness.getAuthInfo()));
        }

        if (findBusiness.getFindQualifiers() != null) {
            setFindQualifiers(new FindQualifiers(findBusiness.getFindQualifiers()));
        }

        // Names are copied in their binding order, each wrapped in a Name and appended to
        // nameVector; construct runs only from constructors, so the vector starts empty, and an
        // empty list leaves it empty.
        List list = findBusiness.getName();
        for (int i = 0; i < list.size(); i++) {
            nameVector.add(new Name(list.get(i)));
        }

        if (findBusiness.getIdentifierBag() != null) {
            setIdentifierBag(new IdentifierBag(findBusiness.getIdentifierBag()));
        }

        if (findBusiness.getCategoryBag() != null) {
            setCategoryBag(new CategoryBag(findBusiness.getCategoryBag()));
        }

        if (findBusiness.getTModelBag() != null) {
            setTModelBag(new TModelBag(findBusiness.getTModelBag()));
        }

        if (findBusiness.getFindTModel() != null) {
            setFindTModel(new FindTModel(findBusiness.getFindTModel()));
        }

        if (findBusiness.getDiscoveryURLs() != null) {
            setDiscoveryURLs(new DiscoveryURLs(findBusiness.getDiscoveryURLs()));
        }

        // Like the other optional parts, the nested related-businesses search is wrapped only when
        // present.
        if (findBusiness.getFindRelatedBusinesses() != null) {
            setFindRelatedBusinesses(new FindRelatedBusinesses(findBusiness.getFindRelatedBusinesses()));
        }
    }

    /**
     * Builds a new FindBusinessType on each call; a JAXBException from the factory is rethrown as
     * a BindException, and parts that are null are left unset.
     */
    public Object getMarshallingObject() throws BindException {
        FindBusinessType findBusiness;

        try {
            findBusiness = getObjectFactory().createFindBusiness();
        } catch (JAXBException ex) {
            throw new BindException(ex);
        }

        // Paging values are written only when greater than zero, so 0 means unset; for example, a
        // listHead of 0 leaves listHead on the binding object as the factory made it.
        if (maxRows > 0) {
            findBusiness.setMaxRows(maxRows);
        }

        if (listHead > 0) {
            findBusiness.setListHead(listHead);
        }

        // An AuthInfo holding a null value counts as absent.
        if ((authInfo != null) && (authInfo.getValue() != null)) {
            findBusiness.setAuthInfo(authInfo.getValue());
        }

        if (findQualifiers != null) {
            findBusiness.setFindQualifiers((FindQualifiersType) findQualifiers.
                    getMarshallingObject());
        }

        // With a null nameVector the names are skipped; otherwise the list from getName is cleared
        // and refilled so it holds exactly the vector's entries in the same order, e.g. two added
        // names give a two-item list.
        if (nameVector != null) {
            List list = findBusiness.getName();
            list.clear();
            for (int i = 0; i < nameVector.size(); i++) {
                // Every element must be a Name; any other object put in through setNameVector
                // causes a ClassCastException here.
                list.add(((Name) nameVector.get(i)).getMarshallingObject());
            }
        }

        if (identifierBag != null) {
            findBusiness.setIdentifierBag((IdentifierBagType) identifierBag.
                    getMarshallingObject());
        }

        if (categoryBag != null) {
            findBusiness.setCategoryBag((CategoryBagType) categoryBag.
                    getMarshallingObject());
        }

        if (tModelBag != null) {
            findBusiness.setTModelBag((TModelBagType) tModelBag.
                    getMarshallingObject());
        }

        if (findTModel != null) {
            findBusiness.setFindTModel((FindTModelType) findTModel.
                    getMarshallingObject());
        }

        if (discoveryURLs != null) {
            findBusiness.setDiscoveryURLs((DiscoveryURLsType) discoveryURLs.
                    getMarshallingObject());
        }

        if (findRelatedBusinesses != null) {
            findBusiness.setFindRelatedBusinesses((FindRelatedBusinessesType)
                    findRelatedBusinesses.getMarshallingObject());
        }

        return findBusiness;
    }

    public int getMaxRows() {
        return maxRows;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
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
     * Null, empty or whitespace-only strings are ignored, keeping any previous authInfo; to clear
     * it, pass a null AuthInfo to the other overload.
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

    /**
     * Appends without checking for duplicates or null; a null name added here causes a
     * NullPointerException later in getMarshallingObject, when its marshalling object is
     * requested.
     */
    public void addName(Name name) {
        if (nameVector == null) {
            nameVector = new Vector<Name>();
        }

        nameVector.add(name);
    }

    /**
     * Returns the vector itself, not a copy, so changes made through it show up in the next
     * getMarshallingObject call.
     */
    public Vector getNameVector() {
        return nameVector;
    }

    /**
     * Accepts null, after which getMarshallingObject writes no names until addName creates a fresh
     * vector.
     */
    public void setNameVector(Vector nameVector) {
        this.nameVector = nameVector;
    }

    public IdentifierBag getIdentifierBag() {
        return identifierBag;
    }

    public void setIdentifierBag(IdentifierBag identifierBag) {
        this.identifierBag = identifierBag;
    }

    public CategoryBag getCategoryBag() {
        return categoryBag;
    }

    public void setCategoryBag(CategoryBag categoryBag) {
        this.categoryBag = categoryBag;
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

    public DiscoveryURLs getDiscoveryURLs() {
        return discoveryURLs;
    }

    public void setDiscoveryURLs(DiscoveryURLs discoveryURLs) {
        this.discoveryURLs = discoveryURLs;
    }

    public FindRelatedBusinesses getFindRelatedBusinesses() {
        return findRelatedBusinesses;
    }

    public void setFindRelatedBusinesses(FindRelatedBusinesses findRelatedBusinesses) {
        this.findRelatedBusinesses = findRelatedBusinesses;
    }
}
