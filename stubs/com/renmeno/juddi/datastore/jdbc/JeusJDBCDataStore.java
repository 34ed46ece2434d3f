/*
 * Stand-in for com.renmeno.juddi.datastore.jdbc.JeusJDBCDataStore, the maker's JDBC data store:
 * hands on to the JDBC data store of jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1) for the original's operations, and gives what
 * it reads in the maker's types.
 * The original's tables hold no signatures and no subscriptions: hasSignature answers false, and
 * the subscription operations and getNotifications report that they are not supported.
 */
package com.renmeno.juddi.datastore.jdbc;

import com.renmeno.juddi.datastore.DataStore;
import com.renmeno.juddi.datatype.RegistryObject;
import com.renmeno.juddi.datatype.binding.BindingTemplate;
import com.renmeno.juddi.datatype.publisher.Publisher;
import com.renmeno.juddi.datatype.response.ServiceInfo;
import com.renmeno.juddi.datatype.service.BusinessService;
import com.renmeno.juddi.datatype.subscription.Subscription;
import com.renmeno.juddi.error.RegistryException;
import com.renmeno.juddi.error.UnsupportedException;

import java.util.Hashtable;

public class JeusJDBCDataStore extends org.apache.juddi.datastore.jdbc.JDBCDataStore implements DataStore {

    public void beginTrans() throws RegistryException {
        try {
            super.beginTrans();
        } catch (org.apache.juddi.error.RegistryException e) {
            throw own(e);
        }
    }

    public void commit() throws RegistryException {
        try {
            super.commit();
        } catch (org.apache.juddi.error.RegistryException e) {
            throw own(e);
        }
    }

    public void rollback() throws RegistryException {
        try {
            super.rollback();
        } catch (org.apache.juddi.error.RegistryException e) {
            throw own(e);
        }
    }

    public boolean isValidBusinessKey(String businessKey) throws RegistryException {
        try {
            return super.isValidBusinessKey(businessKey);
        } catch (org.apache.juddi.error.RegistryException e) {
            throw own(e);
        }
    }

    public boolean isBusinessPublisher(String businessKey, String publisherID) throws RegistryException {
        try {
            return super.isBusinessPublisher(businessKey, publisherID);
        } catch (org.apache.juddi.error.RegistryException e) {
            throw own(e);
        }
    }

    public boolean isValidServiceKey(String serviceKey) throws RegistryException {
        try {
            return super.isValidServiceKey(serviceKey);
        } catch (org.apache.juddi.error.RegistryException e) {
            throw own(e);
        }
    }

    public boolean isServicePublisher(String serviceKey, String publisherID) throws RegistryException {
        try {
            return super.isServicePublisher(serviceKey, publisherID);
        } catch (org.apache.juddi.error.RegistryException e) {
            throw own(e);
        }
    }

    public boolean isValidBindingKey(String bindingKey) throws RegistryException {
        try {
            return super.isValidBindingKey(bindingKey);
        } catch (org.apache.juddi.error.RegistryException e) {
            throw own(e);
        }
    }

    public boolean isBindingPublisher(String bindingKey, String publisherID) throws RegistryException {
        try {
            return super.isBindingPublisher(bindingKey, publisherID);
        } catch (org.apache.juddi.error.RegistryException e) {
            throw own(e);
        }
    }

    public boolean isValidTModelKey(String tModelKey) throws RegistryException {
        try {
            return super.isValidTModelKey(tModelKey);
        } catch (org.apache.juddi.error.RegistryException e) {
            throw own(e);
        }
    }

    public boolean isTModelPublisher(String tModelKey, String publisherID) throws RegistryException {
        try {
            return super.isTModelPublisher(tModelKey, publisherID);
        } catch (org.apache.juddi.error.RegistryException e) {
            throw own(e);
        }
    }

    public void deleteService(String serviceKey) throws RegistryException {
        try {
            super.deleteService(serviceKey);
        } catch (org.apache.juddi.error.RegistryException e) {
            throw own(e);
        }
    }

    public void deleteBinding(String bindingKey) throws RegistryException {
        try {
            super.deleteBinding(bindingKey);
        } catch (org.apache.juddi.error.RegistryException e) {
            throw own(e);
        }
    }

    public Publisher getPublisher(String publisherID) throws RegistryException {
        try {
            return (Publisher) RegistryObject.own(super.getPublisher(publisherID));
        } catch (org.apache.juddi.error.RegistryException e) {
            throw own(e);
        }
    }

    public Publisher getAuthTokenPublisher(String authToken) throws RegistryException {
        try {
            return (Publisher) RegistryObject.own(super.getAuthTokenPublisher(authToken));
        } catch (org.apache.juddi.error.RegistryException e) {
            throw own(e);
        }
    }

    public ServiceInfo fetchServiceInfo(String serviceKey) throws RegistryException {
        try {
            return (ServiceInfo) RegistryObject.own(super.fetchServiceInfo(serviceKey));
        } catch (org.apache.juddi.error.RegistryException e) {
            throw own(e);
        }
    }

    /** The publisher owns the business that the service belongs to, so the original's save suffices. */
    public void saveService(BusinessService service, String publisherID) throws RegistryException {
        try {
            super.saveService(service);
        } catch (org.apache.juddi.error.RegistryException e) {
            throw own(e);
        }
    }

    public void saveBinding(BindingTemplate binding, String publisherID) throws RegistryException {
        try {
            super.saveBinding(binding);
        } catch (org.apache.juddi.error.RegistryException e) {
            throw own(e);
        }
    }

    public boolean hasSignature(String entityKey) {
        return false;
    }

    public boolean isValidSubscriptionKey(String subscriptionKey) throws RegistryException {
        throw new UnsupportedException("subscriptions");
    }

    public boolean isSubscriptionPublisher(String subscriptionKey, String publisherID) throws RegistryException {
        throw new UnsupportedException("subscriptions");
    }

    public Subscription fetchSubscription(String subscriptionKey) throws RegistryException {
        throw new UnsupportedException("subscriptions");
    }

    public void deleteSubscription(String subscriptionKey) throws RegistryException {
        throw new UnsupportedException("subscriptions");
    }

    public void saveSubscription(Subscription subscription, String publisherID) throws RegistryException {
        throw new UnsupportedException("subscriptions");
    }

    public Hashtable getNotifications() throws RegistryException {
        throw new UnsupportedException("subscription notifications");
    }

    private static RegistryException own(org.apache.juddi.error.RegistryException e) {
        return e instanceof RegistryException ? (RegistryException) e : new RegistryException(e);
    }
}
