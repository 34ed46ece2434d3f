/*
 * Represents one tModel summary, made of a required key, an optional name and descriptions,
 * converted to and from the tModel info binding. construct copies the key and wraps the name and
 * each description. getMarshallingObject writes them back and refuses a null key.
 */
package jeus.uddi.v3.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.Description;
import jeus.uddi.v3.datatype.Name;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.NameType;
import jeus.uddi.xmlbinding.v3.datatype.TModelInfoType;

import org.w3c.dom.Element;

public class TModelInfo extends AbstractRegistryObject
{
	private String tModelKey;
	private Name name;
	private Vector descriptionVector = new Vector();
	
	public TModelInfo()
	{
	}
	
	/**
	 * The string name goes through setName(String), so a null or blank name leaves name null.
	 */
	public TModelInfo(String tModelKey, String name)
	{
		setTModelKey(tModelKey);
		setName(name);
	}
	
	public TModelInfo(Element base) throws BindException
	{
		super();
		construct(getUnmarshalledObject(base));
	}
	
	public TModelInfo(Object object)
	{
		super();
		construct(object);
	}
	
	private void construct(Object object)
	{
		TModelInfoType tModelInfo = (TModelInfoType)object;
		
		// The key is copied even when it is null; only marshalling rejects it.
		setTModelKey(tModelInfo.getTModelKey());
		if(tModelInfo.getName() != null)
			setName(new Name(tModelInfo.getName()));
		
		List list = tModelInfo.getDescription();
		for(int i=0; i< list.size(); i++)
			descriptionVector.add(new Description(list.get(i)));
	}
	
	public Object getMarshallingObject() throws BindException
	{
		TModelInfoType tModelInfo;
		try
		{
			tModelInfo = getObjectFactory().createTModelInfo();
		}
		catch(JAXBException ex)
		{			throw new BindException(ex);
		}
		
		// A missing key aborts with BindException before the name or the descriptions are written.
		if(tModelKey != null)
			tModelInfo.setTModelKey(tModelKey);
		else
			throw new BindException("The attribute 'tModelKey' is a required field.: 'tModelKey' must not be null.");
		if(name != null)
			tModelInfo.setName((NameType)name.getMarshallingObject());
		
		// Descriptions are written in vector order after the binding list is cleared; a null
		// vector writes none.
		if(descriptionVector != null)
		{
			List list = tModelInfo.getDescription();
			list.clear();
			for(int i=0; i< descriptionVector.size(); i++)
				list.add(((Description)descriptionVector.get(i)).getMarshallingObject());
		}
	
		return tModelInfo;
	}
	
	public String getTModelKey()
	{
		return tModelKey;
	}
	
	public void setTModelKey(String tModelKey)
	{
		this.tModelKey = tModelKey;
	}
	
	public Name getName()
	{
		return name;
	}
	
	/**
	 * Returns null when no name is set; otherwise returns the Name's value.
	 */
	public String getNameString()
	{
		if(name == null)
			return null;
		return name.getValue();
	}
	
	public void setName(Name name)
	{
		this.name = name;
	}
	
	/**
	 * Ignores null or whitespace-only input and keeps any earlier name instead of clearing it. For
	 * example, setName("  ") after setName("A") leaves "A". A stored string is not trimmed.
	 */
	public void setName(String name)
	{
		if((name == null) || (name.trim().length() == 0))
			return;
		this.name = new Name(name);
	}
	
	/**
	 * Recreates the vector if it is null before appending.
	 */
	public void addDescription(Description description)
	{
		if(descriptionVector == null)
			descriptionVector = new Vector();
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
}
