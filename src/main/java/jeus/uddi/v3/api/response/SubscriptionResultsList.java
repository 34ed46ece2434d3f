/*
 * Converts between a subscription results list binding object and an editable form that holds a
 * coverage period, a subscription, one result body and a list of key bags. The Element and Object
 * constructors both lead to construct, which copies the fields that are present and wraps each
 * nested binding in its matching wrapper class. getMarshallingObject walks the same fields back
 * into a fresh binding from the subscription object factory. Of the nine possible result bodies,
 * at most one is kept in resultsList, and it is chosen by a fixed order of checks in both
 * directions. Marshalling fails unless coveragePeriod and subscription are both set.
 */
package jeus.uddi.v3.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.datatype.RegistryObject;
import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.subscription.CoveragePeriod;
import jeus.uddi.v3.datatype.subscription.KeyBag;
import jeus.uddi.v3.datatype.subscription.Subscription;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.AssertionStatusReportType;
import jeus.uddi.xmlbinding.v3.datatype.BindingDetailType;
import jeus.uddi.xmlbinding.v3.datatype.BusinessDetailType;
import jeus.uddi.xmlbinding.v3.datatype.BusinessListType;
import jeus.uddi.xmlbinding.v3.datatype.RelatedBusinessesListType;
import jeus.uddi.xmlbinding.v3.datatype.ServiceDetailType;
import jeus.uddi.xmlbinding.v3.datatype.ServiceListType;
import jeus.uddi.xmlbinding.v3.datatype.TModelDetailType;
import jeus.uddi.xmlbinding.v3.datatype.TModelListType;
import jeus.uddi.xmlbinding.v3.subscription.CoveragePeriodType;
import jeus.uddi.xmlbinding.v3.subscription.SubscriptionResultsListType;
import jeus.uddi.xmlbinding.v3.subscription.SubscriptionType;

import org.w3c.dom.Element;

public class SubscriptionResultsList extends AbstractRegistryObject
{
	/**
	 * Stays false unless set; construct copies only a true value, so a false in the binding just
	 * leaves the default.
	 */
	private boolean someResultsUnavailable;
	private String chunkToken;
	private CoveragePeriod coveragePeriod;
	private Subscription subscription;
	/**
	 * Holds a single result body. Its runtime class decides which binding setter
	 * getMarshallingObject uses, and the RegistryObject type lets any of the nine wrappers fit.
	 */
	private RegistryObject resultsList;
	/**
	 * Starts empty rather than null. setKeyBagVector can make it null, and both addKeyBag and
	 * getMarshallingObject handle that case.
	 */
	private Vector keyBagVector = new Vector();
	
	public SubscriptionResultsList()
	{
	}
	
	/**
	 * Unmarshals the element through the inherited helper, then copies its content; a binding
	 * error surfaces as BindException.
	 */
	public SubscriptionResultsList(Element base) throws BindException
	{
		super();
		construct(getUnmarshalledObject(base));
	}
	
	/**
	 * Takes an already unmarshalled binding. Any object that is not a SubscriptionResultsListType
	 * fails with ClassCastException in construct.
	 */
	public SubscriptionResultsList(Object object)
	{
		super();
		construct(object);
	}
	
	/**
	 * Copies only non-null fields, so absent optional parts keep their defaults. Nothing here
	 * checks for required elements; that check happens only when marshalling.
	 */
	private void construct(Object object)
	{
		SubscriptionResultsListType subscriptionResultsList = (SubscriptionResultsListType)object;
		
		if(subscriptionResultsList.isSomeResultsUnavailable())
			setSomeResultsUnavailable(subscriptionResultsList.isSomeResultsUnavailable());
		if(subscriptionResultsList.getChunkToken() != null)
			setChunkToken(subscriptionResultsList.getChunkToken());
		if(subscriptionResultsList.getCoveragePeriod() != null)
			setCoveragePeriod(new CoveragePeriod(subscriptionResultsList.getCoveragePeriod()));
		if(subscriptionResultsList.getSubscription() != null)
			setSubscription(new Subscription(subscriptionResultsList.getSubscription()));
		
		// The checks run in a fixed order and stop at the first non-null body. If a binding
		// carried both a bindingDetail and a tModelList, only the BindingDetail would be kept. If
		// no body is set, resultsList stays null.
		if(subscriptionResultsList.getBindingDetail() != null)
			setResultsList(new BindingDetail(subscriptionResultsList.getBindingDetail()));
		else if(subscriptionResultsList.getBusinessDetail() != null)
			setResultsList(new BusinessDetail(subscriptionResultsList.getBusinessDetail()));
		else if(subscriptionResultsList.getServiceDetail() != null)
			setResultsList(new ServiceDetail(subscriptionResultsList.getServiceDetail()));
		else if(subscriptionResultsList.getTModelDetail() != null)
			setResultsList(new TModelDetail(subscriptionResultsList.getTModelDetail()));
		else if(subscriptionResultsList.getBusinessList() != null)
			setResultsList(new BusinessList(subscriptionResultsList.getBusinessList()));
		else if(subscriptionResultsList.getRelatedBusinessesList() != null)
			setResultsList(new RelatedBusinessesList(subscriptionResultsList.getRelatedBusinessesList()));
		else if(subscriptionResultsList.getServiceList() != null)
			setResultsList(new ServiceList(subscriptionResultsList.getServiceList()));
		else if(subscriptionResultsList.getTModelList() != null)
			setResultsList(new TModelList(subscriptionResultsList.getTModelList()));
		else if(subscriptionResultsList.getAssertionStatusReport() != null)
			setResultsList(new AssertionStatusReport(subscriptionResultsList.getAssertionStatusReport()));
	
		// Each key bag binding becomes a KeyBag appended after any already held, so input order is
		// kept.
		List list = subscriptionResultsList.getKeyBag();
		for(int i=0; i< list.size(); i++)
			addKeyBag(new KeyBag(list.get(i)));
	}
	
	/**
	 * Builds a new binding on each call, and a factory failure is rethrown as BindException.
	 */
	public Object getMarshallingObject() throws BindException
	{
		SubscriptionResultsListType subscriptionResultsList;
		try
		{
			subscriptionResultsList = getSubscriptionObjectFactory().createSubscriptionResultsList();
		}
		catch(JAXBException ex)
		{			throw new BindException(ex);
		}
		
		// Writes the flag only when it is true, leaving the binding's default otherwise.
		if(someResultsUnavailable)
			subscriptionResultsList.setSomeResultsUnavailable(someResultsUnavailable);
		if(chunkToken != null)
			subscriptionResultsList.setChunkToken(chunkToken);
		// A null coveragePeriod aborts with BindException before the subscription or the results
		// are written.
		if(coveragePeriod != null)
			subscriptionResultsList.setCoveragePeriod((CoveragePeriodType)coveragePeriod.getMarshallingObject());
		else
			throw new BindException("The element 'coveragePeriod' is a required element.: 'coveragePeriod' must not be null.");
		if(subscription != null)
			subscriptionResultsList.setSubscription((SubscriptionType)subscription.getMarshallingObject());
		else
			throw new BindException("The element 'subscription' is a required element.: 'subscription' must not be null.");
		
		// The instanceof checks pick the binding setter. A null resultsList, or an object of any
		// other class, writes no result body and raises no error.
		if(resultsList instanceof BindingDetail)
			subscriptionResultsList.setBindingDetail((BindingDetailType)resultsList.getMarshallingObject());
		else if(resultsList instanceof BusinessDetail)
			subscriptionResultsList.setBusinessDetail((BusinessDetailType)resultsList.getMarshallingObject());
		else if(resultsList instanceof ServiceDetail)
			subscriptionResultsList.setServiceDetail((ServiceDetailType)resultsList.getMarshallingObject());
		else if(resultsList instanceof TModelDetail)
			subscriptionResultsList.setTModelDetail((TModelDetailType)resultsList.getMarshallingObject());
		else if(resultsList instanceof BusinessList)
			subscriptionResultsList.setBusinessList((BusinessListType)resultsList.getMarshallingObject());
		else if(resultsList instanceof RelatedBusinessesList)
			subscriptionResultsList.setRelatedBusinessesList((RelatedBusinessesListType)resultsList.getMarshallingObject());
		else if(resultsList instanceof ServiceList)
			subscriptionResultsList.setServiceList((ServiceListType)resultsList.getMarshallingObject());
		else if(resultsList instanceof TModelList)
			subscriptionResultsList.setTModelList((TModelListType)resultsList.getMarshallingObject());
		else if(resultsList instanceof AssertionStatusReport)
			subscriptionResultsList.setAssertionStatusReport((AssertionStatusReportType)resultsList.getMarshallingObject());
	
		// Clears the binding's key bag list before refilling it, so it holds exactly the vector's
		// entries in order. A null vector leaves the list untouched.
		if(keyBagVector != null)
		{
			List list = subscriptionResultsList.getKeyBag();
			list.clear();
			// Every element must be a KeyBag; any other type fails with ClassCastException.
			for(int i=0; i< keyBagVector.size(); i++)
				list.add(((KeyBag)keyBagVector.get(i)).getMarshallingObject());
		}
	
		return subscriptionResultsList;
	}
	
	public boolean isSomeResultsUnavailable()
	{
		return someResultsUnavailable;
	}
	
	public void setSomeResultsUnavailable(boolean someResultsUnavailable)
	{
		this.someResultsUnavailable = someResultsUnavailable;
	}
	
	public String getChunkToken()
	{
		return chunkToken;
	}
	
	public void setChunkToken(String chunkToken)
	{
		this.chunkToken = chunkToken;
	}
	
	public CoveragePeriod getCoveragePeriod()
	{
		return coveragePeriod;
	}
	
	public void setCoveragePeriod(CoveragePeriod coveragePeriod)
	{
		this.coveragePeriod = coveragePeriod;
	}
	
	public Subscription getSubscription()
	{
		return subscription;
	}
	
	public void setSubscription(Subscription subscription)
	{
		this.subscription = subscription;
	}
		
	public RegistryObject getResultsList()
	{
		return resultsList;
	}
	
	public void setResultsList(RegistryObject resultsList)
	{
		this.resultsList = resultsList;
	}
	
	/**
	 * Recreates the vector if it was set to null, so adding never fails on a null list.
	 */
	public void addKeyBag(KeyBag keyBag)
	{
		if(keyBagVector == null)
			keyBagVector = new Vector();
		keyBagVector.add(keyBag);
	}
	
	/**
	 * Returns the live vector, so changes made through it show up in the next marshal.
	 */
	public Vector getKeyBagVector()
	{
		return keyBagVector;
	}
	
	public void setKeyBagVector(Vector keyBagVector)
	{
		this.keyBagVector = keyBagVector;
	}
}
