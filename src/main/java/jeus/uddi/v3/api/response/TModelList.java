/*
 * Holds a tModel list result, made of a truncated flag, an optional list description and the
 * tModel infos, converting them to and from the tModel list binding. Conversion of the nested
 * parts is handed to ListDescription and TModelInfos.
 */
package jeus.uddi.v3.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.ListDescriptionType;
import jeus.uddi.xmlbinding.v3.datatype.TModelInfosType;
import jeus.uddi.xmlbinding.v3.datatype.TModelListType;

import org.w3c.dom.Element;

public class TModelList extends AbstractRegistryObject
{
	private boolean truncated;
	private ListDescription listDescription;
	private TModelInfos tModelInfos;
	
	public TModelList()
	{
	}
	
	public TModelList(Element base) throws BindException
	{
		super();
		construct(getUnmarshalledObject(base));
	}
	
	public TModelList(Object object)
	{
		super();
		construct(object);
	}
	
	private void construct(Object object)
	{
		TModelListType tModelList = (TModelListType)object;
		
		// Copied whether true or false.
		setTruncated(tModelList.isTruncated());
		// An absent listDescription stays null; an empty list (no tModelInfos in UDDI v3) gives
		// empty tModelInfos.
		if(tModelList.getListDescription() != null)
			setListDescription(new ListDescription(tModelList.getListDescription()));
		// After construct, tModelInfos is never null, so code reading a parsed list can call
		// size() on it directly.
		if(tModelList.getTModelInfos() != null)
			setTModelInfos(new TModelInfos(tModelList.getTModelInfos()));
		else
			setTModelInfos(new TModelInfos());
	}
	
	public Object getMarshallingObject() throws BindException
	{
		TModelListType tModelList;
		try
		{
			tModelList = getObjectFactory().createTModelList();
		}
		catch(JAXBException ex)
		{			throw new BindException(ex);
		}
		
		// Always written, even when false.
		tModelList.setTruncated(truncated);
		if(listDescription != null)
			tModelList.setListDescription((ListDescriptionType)listDescription.getMarshallingObject());
		// Null parts are left out of the binding. tModelInfos can be null here only after the
		// no-arg constructor or setTModelInfos(null).
		if(tModelInfos != null)
			tModelList.setTModelInfos((TModelInfosType)tModelInfos.getMarshallingObject());
	
		return tModelList;
	}
	
	public boolean isTruncated()
	{
		return truncated;
	}
	
	public void setTruncated(boolean truncated)
	{
		this.truncated = truncated;
	}
	
	public ListDescription getListDescription()
	{
		return listDescription;
	}
	
	public void setListDescription(ListDescription listDescription)
	{
		this.listDescription = listDescription;
	}
	
	public TModelInfos getTModelInfos()
	{
		return tModelInfos;
	}
	
	public void setTModelInfos(TModelInfos tModelInfos)
	{
		this.tModelInfos = tModelInfos;
	}
}
