/*
 * Holds an add_publisherAssertions request, made of an auth token and a list of PublisherAssertion
 * objects, and converts it to and from the JAXB-bound AddPublisherAssertionsType. A request is
 * built in one of three ways: from values, through setters, or through construct, which reads a
 * DOM Element or an already-unmarshalled binding object. getMarshallingObject works in the other
 * direction. It checks that a non-null token and at least one assertion are present before it
 * fills a fresh binding object, so callers must set both before marshalling.
 */
package jeus.uddi.v2.api.request.publication;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.AuthInfo;
import jeus.uddi.v2.datatype.assertion.PublisherAssertion;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.AddPublisherAssertionsType;

import org.w3c.dom.Element;

/*
 * add_publisherAssertions
 */
public class AddPublisherAssertions extends AbstractRegistryObject
{
	private AuthInfo authInfo;
	/**
	 * Starts as an empty Vector so construct can append to it without a null check.
	 * setPublisherAssertionVector may later replace it with the caller's own Vector or with null.
	 */
	private Vector publisherAssertionVector = new Vector();

	public AddPublisherAssertions(){}

	/**
	 * setAuthInfo ignores a null or blank token string, so the token stays null and a later
	 * getMarshallingObject call throws.
	 */
	public AddPublisherAssertions(String authInfo,Vector publisherAssertionVector)
	{
		setAuthInfo(authInfo);
		setPublisherAssertionVector(publisherAssertionVector);
	}
	
	public AddPublisherAssertions(Element element) throws BindException
	{
		// Any BindException raised while unmarshalling the element propagates out of this
		// constructor.
		construct(getUnmarshalledObject(element));
	}
	
	public AddPublisherAssertions(Object xmlBindingObject) 
	{
		construct(xmlBindingObject);
	}

	private void construct(Object xmlBindingObject) 
	{
		// The cast throws ClassCastException if the object is not an AddPublisherAssertionsType.
		AddPublisherAssertionsType addPublisherAssertions = (AddPublisherAssertionsType) xmlBindingObject;
		
		// A missing token leaves authInfo null rather than failing here, because the token is
		// checked only when marshalling.
		if (addPublisherAssertions.getAuthInfo() != null)
			setAuthInfo(new AuthInfo(addPublisherAssertions.getAuthInfo()));
		List list = addPublisherAssertions.getPublisherAssertion();
		
		for (int i = 0; i < list.size(); ++i)
		{
			// Each bound entry is wrapped in a PublisherAssertion and appended, so the Vector
			// keeps the order of the binding list.
			publisherAssertionVector.add(new PublisherAssertion(list.get(i)));
		}
	}
	
	public Object getMarshallingObject() throws BindException
	{
		AddPublisherAssertionsType addPublisherAssertions = null;
		try 
		{
			addPublisherAssertions = getObjectFactory().createAddPublisherAssertions();
		}
		catch (JAXBException e)
		{
			throw new BindException(e);
		}
		// Marks the outgoing request with the version 2 generic attribute.
		addPublisherAssertions.setGeneric("2.0"); 
		// The token is checked before the assertion list, so a request missing both reports only
		// the authInfo error.
		if(authInfo!=null && authInfo.getValue()!=null)
			addPublisherAssertions.setAuthInfo(authInfo.getValue());
		else
			throw new BindException("The element 'authInfo' is a required field.: 'authInfo' must not be null."); 
		if(publisherAssertionVector==null || publisherAssertionVector.isEmpty())
		 	throw new BindException("The element 'publisherAssertion' must appear at least once."); 
		else if(publisherAssertionVector!=null)
		{
			List xmlList = addPublisherAssertions.getPublisherAssertion(); 
			// Clearing first keeps the output equal to the current Vector. For example, two stored
			// assertions give exactly two marshalled entries, each produced by that assertion's
			// own getMarshallingObject.
			xmlList.clear();
			for(int i=0;i<publisherAssertionVector.size();i++)
				xmlList.add((((PublisherAssertion)publisherAssertionVector.get(i)).getMarshallingObject())); 
		} 

		return addPublisherAssertions;
	}

	/*
	 * (required) This must be a valid authentication token value 
	 * obtained from a previous use of the get_authToken API.
	 */	
	public AuthInfo getAuthInfo() 
	{
		return authInfo;
	}

	public String getAuthInfoString()
	{
		if(authInfo==null)
			return null;
		
		return authInfo.getValue();
	}
	
	public void setAuthInfo(AuthInfo authInfo)
	{
		this.authInfo = authInfo;
	}
		
	public void setAuthInfo(String authInfo)
	{
		if(authInfo!=null && authInfo.trim().length()!=0)
			this.authInfo = new AuthInfo(authInfo);
	}	

	//at least once
	public void addPublisherAssertion(PublisherAssertion publisherAssertion)
	{
		// Recreates the Vector when a setter stored null, so adding still works after
		// setPublisherAssertionVector(null).
		if(publisherAssertionVector==null)
			publisherAssertionVector = new Vector();
		publisherAssertionVector.add(publisherAssertion);
	}

	//at least once
	public Vector getPublisherAssertionVector() 
	{
		// Returns the stored Vector itself, so changes the caller makes to it appear in the next
		// marshalling.
		return publisherAssertionVector;
	}

	//at least once
	public void setPublisherAssertionVector(Vector publisherAssertionVector)
	{
		// Keeps the caller's reference without copying it. Null is accepted, and marshalling then
		// throws until an assertion is added.
		this.publisherAssertionVector = publisherAssertionVector;
	}	
}
