/*
 * Holds a tModel detail result, made of a truncated flag and the tModels, and moves it between the
 * tModel detail binding and TModel objects. When the inherited base element is available, each
 * TModel also receives its matching DOM element.
 */
package jeus.uddi.v3.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.tmodel.TModel;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.TModelDetailType;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TModelDetail extends AbstractRegistryObject
{
	private boolean truncated;
	private Vector tModelVector = new Vector();
	
	public TModelDetail()
	{
	}
	
	public TModelDetail(Element base) throws BindException
	{
		super();
		construct(getUnmarshalledObject(base));
	}
	
	public TModelDetail(Object object)
	{
		super();
		construct(object);
	}
	
	private void construct(Object object)
	{
		TModelDetailType tModelDetail = (TModelDetailType)object;
		
		// The truncated flag is copied whether true or false, both here and when marshalling.
		setTruncated(tModelDetail.isTruncated());
		
		List list = tModelDetail.getTModel();
		NodeList childNodes = null;
		// Finds every tModel element in the UDDI v3 namespace anywhere below base. The i-th
		// binding is paired with the i-th element found, so the pairing relies on both being in
		// the same order. If fewer elements are found, item(i) returns null.
		if(base != null && !list.isEmpty())
			childNodes = base.getElementsByTagNameNS("urn:uddi-org:api_v3", "tModel");
		for(int i=0; i< list.size(); i++)
		{
			TModel tModel;
			if(childNodes != null)
				tModel = new TModel(list.get(i), (Element)childNodes.item(i));
			else
				tModel = new TModel(list.get(i));
			tModelVector.add(tModel);
		}
	}
	
	public Object getMarshallingObject() throws BindException
	{
		TModelDetailType tModelDetail;
		try
		{
			tModelDetail = getObjectFactory().createTModelDetail();
		}
		catch(JAXBException ex)
		{			throw new BindException(ex);
		}
		
		tModelDetail.setTruncated(truncated);
		
		// Clears the binding list and refills it from the vector in order; a null vector leaves it
		// empty.
		if(tModelVector != null)
		{
			List list = tModelDetail.getTModel();
			list.clear();
			for(int i=0; i< tModelVector.size(); i++)
				list.add(((TModel)tModelVector.get(i)).getMarshallingObject());
		}
	
		return tModelDetail;
	}
	
	public boolean isTruncated()
	{
		return truncated;
	}
	
	public void setTruncated(boolean truncated)
	{
		this.truncated = truncated;
	}
	
	public Vector getTModelVector()
	{
		return tModelVector;
	}
	
	public void setTModelVector(Vector tModelVector)
	{
		this.tModelVector = tModelVector;
	}
}
