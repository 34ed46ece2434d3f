/*
 * Wraps an ordered list of RelatedBusinessInfo entries and converts it to and from its XML binding
 * type. construct turns each binding entry into a RelatedBusinessInfo. getMarshallingObject asks
 * each entry in turn for its marshalling object, so a failure in any one entry fails the whole
 * list; an entry without shared relationships is one such failure. The remaining methods give
 * list-style access to the Vector.
 */
package jeus.uddi.v2.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.RelatedBusinessInfosType;

import org.w3c.dom.Element;

public class RelatedBusinessInfos extends AbstractRegistryObject
{
    /**
     * Holds RelatedBusinessInfo objects. getMarshallingObject and getRelatedBusinessInfo cast
     * entries to that class, so any other type added through the setter fails there with
     * ClassCastException.
     */
    private Vector relatedBusinessInfoVector = new Vector();

    public RelatedBusinessInfos()
    {
    }

    public RelatedBusinessInfos(Vector relatedBusinessInfoVector)
    {
        setRelatedBusinessInfoVector(relatedBusinessInfoVector);
    }

    public RelatedBusinessInfos(Element base) throws BindException
    {
        construct(getUnmarshalledObject(base));
    }

    public RelatedBusinessInfos(Object object)
    {
        construct(object);
    }

    private void construct(Object object)
    {
        RelatedBusinessInfosType relatedBusinessInfos = (RelatedBusinessInfosType) object;
        List list = relatedBusinessInfos.getRelatedBusinessInfo();
        for (int i = 0; i < list.size(); i++)
        {
            // Appends to the empty Vector from the field initializer and keeps the binding list's
            // order.
            relatedBusinessInfoVector.add(new RelatedBusinessInfo(list.get(i)));
        }
    }

    @Override
	public Object getMarshallingObject() throws BindException
    {
        RelatedBusinessInfosType relatedBusinessInfos;
        try
        {
            relatedBusinessInfos = getObjectFactory().createRelatedBusinessInfos();
        }
        catch (JAXBException ex)
        {
            throw new BindException(ex);
        }
        // A null Vector is skipped rather than treated as an error, and the binding list is left
        // as the factory created it.
        if (relatedBusinessInfoVector != null)
        {
            List list = relatedBusinessInfos.getRelatedBusinessInfo();
            list.clear();
            for (int i = 0; i < relatedBusinessInfoVector.size(); i++)
            {
                list.add(((RelatedBusinessInfo) relatedBusinessInfoVector.get(i)).getMarshallingObject());
            }
        }
        return relatedBusinessInfos;
    }

    /* RelatedBusinessInfoVector interface */

    /** adds a new RelatedBusinessInfo to the end of Vector */
    public void addRelatedBusinessInfo(RelatedBusinessInfo relatedBusinessInfo)
    {
        // create the Vector if it is missing
        if (relatedBusinessInfoVector == null)
        {
            // Recreates the Vector if the setter left it null.
            relatedBusinessInfoVector = new Vector();
        }
        relatedBusinessInfoVector.add(relatedBusinessInfo);
    }

    /** returns the RelatedBusinessInfo at the specified index of Vector. */
    public RelatedBusinessInfo getRelatedBusinessInfo(int index)
    {
        // Throws ArrayIndexOutOfBoundsException for an index outside 0 to size minus 1.
        return (RelatedBusinessInfo) relatedBusinessInfoVector.get(index);
    }

    /** removes the given RelatedBusinessInfo from Vector. */
    public boolean removeRelatedBusinessInfo(RelatedBusinessInfo relatedBusinessInfo)
    {
        // Uses equals to find the first match and reports whether one was removed.
        return relatedBusinessInfoVector.remove(relatedBusinessInfo);
    }

    /** returns Vector of RelatedBusinessInfo. */
    public Vector getRelatedBusinessInfoVector()
    {
        return relatedBusinessInfoVector;
    }

    /** assigns Vector to relatedBusinessInfoVector */
    public void setRelatedBusinessInfoVector(Vector relatedBusinessInfoVector)
    {
        this.relatedBusinessInfoVector = relatedBusinessInfoVector;
    }

    /** returns the number of elements in this Vector. */
    public int size()
    {
        // These index, remove and size methods read the Vector directly and depend on it being
        // non-null.
        return relatedBusinessInfoVector.size();
    }
}
