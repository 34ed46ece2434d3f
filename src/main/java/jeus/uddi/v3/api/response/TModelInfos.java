/*
 * Holds an ordered list of TModelInfo entries and converts it to and from the tModel infos
 * binding. Each binding entry becomes one TModelInfo, and marshalling rebuilds the binding list
 * from the vector in the same order.
 */
package jeus.uddi.v3.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.TModelInfosType;

import org.w3c.dom.Element;

public class TModelInfos extends AbstractRegistryObject
{
	private Vector tModelInfoVector = new Vector();
	
	public TModelInfos()
	{
	}
	
	/**
	 * Keeps the caller's vector itself as the backing list.
	 */
	public TModelInfos(Vector tModelInfoVector)
	{
		setTModelInfoVector(tModelInfoVector);
	}
	
	public TModelInfos(Element base) throws BindException
	{
		super();
		construct(getUnmarshalledObject(base));
	}
	
	public TModelInfos(Object object)
	{
		super();
		construct(object);
	}
	
	private void construct(Object object)
	{
		TModelInfosType tModelInfos = (TModelInfosType)object;
		
		List list = tModelInfos.getTModelInfo();
		for(int i=0; i< list.size(); i++)
			tModelInfoVector.add(new TModelInfo(list.get(i)));
	}
	
	public Object getMarshallingObject() throws BindException
	{
		TModelInfosType tModelInfos;
		try
		{
			tModelInfos = getObjectFactory().createTModelInfos();
		}
		catch(JAXBException ex)
		{			throw new BindException(ex);
		}
		
		// A null vector writes no entries. Each element must be a TModelInfo, and one with a null
		// key makes the whole call fail with BindException.
		if(tModelInfoVector != null)
		{
			List list = tModelInfos.getTModelInfo();
			list.clear();
			for(int i=0; i< tModelInfoVector.size(); i++)
				list.add(((TModelInfo)tModelInfoVector.get(i)).getMarshallingObject());
		}
	
		return tModelInfos;
	}
	
	/**
	 * Recreates a null vector before appending.
	 */
	public void addTModelInfo(TModelInfo tModelInfo)
	{
		if(tModelInfoVector == null)
			tModelInfoVector = new Vector();
		tModelInfoVector.add(tModelInfo);
	}
	
	/**
	 * An index outside 0..size()-1 throws ArrayIndexOutOfBoundsException.
	 */
	public TModelInfo getTModelInfo(int index)
	{
		return (TModelInfo)tModelInfoVector.get(index);
	}
	
	/**
	 * Removes the first equal element and returns false if none matched.
	 */
	public boolean removeTModelInfo(TModelInfo tModelInfo)
	{
		return tModelInfoVector.remove(tModelInfo);
	}
	
	public Vector getTModelInfoVector()
	{
		return tModelInfoVector;
	}
	
	public void setTModelInfoVector(Vector tModelInfoVector)
	{
		this.tModelInfoVector = tModelInfoVector;
	}
	
	/**
	 * Fails with NullPointerException if the vector was set to null.
	 */
	public int size()
	{
		return tModelInfoVector.size();
	}
}
