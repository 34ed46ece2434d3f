/*
 * Wraps a list of subscriptions, converting them from a subscriptions binding object into
 * Subscription objects and back. construct appends one Subscription for each binding entry, in
 * order. getMarshallingObject rebuilds a fresh binding whose list mirrors subscriptionVector.
 */
package jeus.uddi.v3.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.subscription.Subscription;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.subscription.SubscriptionsType;

import org.w3c.dom.Element;

public class Subscriptions extends AbstractRegistryObject
{
	private Vector subscriptionVector = new Vector();
	
	public Subscriptions()
	{
	}
	
	/**
	 * Uses the given vector itself, not a copy, as the backing list.
	 */
	public Subscriptions(Vector subscriptionVector)
	{
		setSubscriptionVector(subscriptionVector);
	}
	
	public Subscriptions(Element base) throws BindException
	{
		super();
		construct(getUnmarshalledObject(base));
	}
	
	public Subscriptions(Object object)
	{
		super();
		construct(object);
	}
	
	private void construct(Object object)
	{
		SubscriptionsType subscriptions = (SubscriptionsType)object;
		
		List list = subscriptions.getSubscription();
		for(int i=0; i< list.size(); i++)
			subscriptionVector.add(new Subscription(list.get(i)));
	}
	
	public Object getMarshallingObject() throws BindException
	{
		SubscriptionsType subscriptions;
		try
		{
			subscriptions = getSubscriptionObjectFactory().createSubscriptions();
		}
		catch(JAXBException ex)
		{			throw new BindException(ex);
		}
		
		// A null vector, possible after setSubscriptionVector(null), writes no entries. Otherwise
		// the binding list is cleared and then filled in vector order.
		if(subscriptionVector != null)
		{
			List list = subscriptions.getSubscription();
			list.clear();
			for(int i=0; i< subscriptionVector.size(); i++)
				list.add(((Subscription)subscriptionVector.get(i)).getMarshallingObject());
		}
	
		return subscriptions;
	}
	
	/**
	 * Recreates a null vector before appending.
	 */
	public void addSubscription(Subscription subscription)
	{
		if(subscriptionVector == null)
			subscriptionVector = new Vector();
		subscriptionVector.add(subscription);
	}
	
	/**
	 * Throws ArrayIndexOutOfBoundsException for an index outside 0..size()-1.
	 */
	public Subscription getSubscription(int index)
	{
		return (Subscription)subscriptionVector.get(index);
	}
	
	/**
	 * Removes the first element equal to the argument and returns false if none matched.
	 */
	public boolean removeSubscription(Subscription subscription)
	{
		return subscriptionVector.remove(subscription);
	}
	
	public Vector getSubscriptionVector()
	{
		return subscriptionVector;
	}
	
	public void setSubscriptionVector(Vector subscriptionVector)
	{
		this.subscriptionVector = subscriptionVector;
	}
	
	/**
	 * Unlike addSubscription, this throws NullPointerException if the vector was set to null.
	 */
	public int size()
	{
		return subscriptionVector.size();
	}
}
