/*
 * Represents one business related to another in a registry response, with conversion to and from
 * its XML binding type. It holds an optional business key, lists of names and descriptions, and
 * one or more shared-relationship entries. construct copies each binding list entry into a wrapper
 * object (Name, Description or SharedRelationships) and appends it to the matching Vector.
 * getMarshallingObject reverses this, turning each wrapper back into its marshalling object in
 * Vector order. The Vectors are untyped, so each entry must be of the wrapper class that its
 * marshalling loop casts to.
 */
package jeus.uddi.v2.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.BusinessKey;
import jeus.uddi.v2.datatype.Description;
import jeus.uddi.v2.datatype.Name;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.RelatedBusinessInfoType;

import org.w3c.dom.Element;

public class RelatedBusinessInfo extends AbstractRegistryObject
{
    private BusinessKey businessKey;

    private Vector nameVector = new Vector();

    private Vector descriptionVector = new Vector();

    /**
     * The initial capacity of 2 only sizes the Vector; it sets no limit on the number of entries.
     */
    private Vector sharedRelationshipsVector = new Vector(2);

    public RelatedBusinessInfo()
    {
    }

    /**
     * Stores the caller's Vectors themselves, so later changes the caller makes to them show up
     * here. The description Vector stays the empty default.
     */
    public RelatedBusinessInfo(String businessKey, Vector nameVector, Vector sharedRelationshipsVector)
    {
        setBusinessKey(businessKey);
        setNameVector(nameVector);
        setSharedRelationshipsVector(sharedRelationshipsVector);
    }

    public RelatedBusinessInfo(Element base) throws BindException
    {
        construct(getUnmarshalledObject(base));
    }

    public RelatedBusinessInfo(Object object)
    {
        construct(object);
    }

    /**
     * Field initializers run before the constructor body, so these loops append to empty Vectors.
     * Only the constructors call construct, so entries are never added twice.
     */
    private void construct(Object object)
    {
        RelatedBusinessInfoType relatedBusinessInfo = (RelatedBusinessInfoType) object;
        if (relatedBusinessInfo.getBusinessKey() != null)
        {
            setBusinessKey(new BusinessKey(relatedBusinessInfo.getBusinessKey()));
        }
        List list = relatedBusinessInfo.getName();
        for (int i = 0; i < list.size(); i++)
        {
            nameVector.add(new Name(list.get(i)));
        }
        list = relatedBusinessInfo.getDescription();
        for (int i = 0; i < list.size(); i++)
        {
            descriptionVector.add(new Description(list.get(i)));
        }
        list = relatedBusinessInfo.getSharedRelationships();
        for (int i = 0; i < list.size(); i++)
        {
            sharedRelationshipsVector.add(new SharedRelationships(list.get(i)));
        }
    }

    @Override
	public Object getMarshallingObject() throws BindException
    {
        RelatedBusinessInfoType relatedBusinessInfo;
        try
        {
            relatedBusinessInfo = getObjectFactory().createRelatedBusinessInfo();
        }
        catch (JAXBException ex)
        {
            throw new BindException(ex);
        }
        // A null businessKey yields null here, so the key is left unset rather than rejected.
        relatedBusinessInfo.setBusinessKey(getBusinessKeyString());
        if (nameVector != null)
        {
            List list = relatedBusinessInfo.getName();
            // Clearing first makes the binding list hold exactly the Vector's entries, in order.
            list.clear();
            for (int i = 0; i < nameVector.size(); i++)
            {
                list.add(((Name) nameVector.get(i)).getMarshallingObject());
            }
        }
        if (descriptionVector != null)
        {
            List list = relatedBusinessInfo.getDescription();
            list.clear();
            for (int i = 0; i < descriptionVector.size(); i++)
            {
                list.add(((Description) descriptionVector.get(i)).getMarshallingObject());
            }
        }
        // Names and descriptions may be empty, but a null or empty shared-relationships Vector
        // makes marshalling fail. A RelatedBusinessInfos that holds this object then fails as a
        // whole.
        if (sharedRelationshipsVector == null || sharedRelationshipsVector.isEmpty())
        {
            throw new BindException("The element 'sharedRelationships' must appear at least once.");
        }
        if (sharedRelationshipsVector != null)
        {
            List list = relatedBusinessInfo.getSharedRelationships();
            list.clear();
            for (int i = 0; i < sharedRelationshipsVector.size(); i++)
            {
                // A BindException from any entry propagates and aborts this marshalling.
                list.add(((SharedRelationships) sharedRelationshipsVector.get(i)).getMarshallingObject());
            }
        }
        return relatedBusinessInfo;
    }

    public BusinessKey getBusinessKey()
    {
        return businessKey;
    }

    public String getBusinessKeyString()
    {
        if (businessKey == null)
        {
            return null;
        }
        else
        {
            return businessKey.getValue();
        }
    }

    public void setBusinessKey(BusinessKey businessKey)
    {
        this.businessKey = businessKey;
    }

    public void setBusinessKey(String businessKey)
    {
        // Always wraps the string without checking it for null.
        this.businessKey = new BusinessKey(businessKey);
    }

    public void addName(Name name)
    {
        // Recreates the Vector when a setter has set it to null, so adding still works.
        if (nameVector == null)
        {
            nameVector = new Vector();
        }
        nameVector.add(name);
    }

    public Vector getNameVector()
    {
        return nameVector;
    }

    public void setNameVector(Vector nameVector)
    {
        this.nameVector = nameVector;
    }

    public void addDescription(Description description)
    {
        if (descriptionVector == null)
        {
            descriptionVector = new Vector();
        }
        descriptionVector.add(description);
    }

    public Vector getDescriptionVector()
    {
        return descriptionVector;
    }

    public void setDescriptionVector(Vector descriptionVector)
    {
        this.descriptionVector = descriptionVector;
    }

    public void addSharedRelationships(SharedRelationships sharedRelationships)
    {
        // Uses the same null recovery as addName; a Vector created here has the default capacity
        // rather than 2.
        if (sharedRelationshipsVector == null)
        {
            sharedRelationshipsVector = new Vector();
        }
        sharedRelationshipsVector.add(sharedRelationships);
    }

    public Vector getSharedRelationshipsVector()
    {
        return sharedRelationshipsVector;
    }

    public void setSharedRelationshipsVector(Vector sharedRelationshipsVector)
    {
        this.sharedRelationshipsVector = sharedRelationshipsVector;
    }
}
