/*
 * Stand-in for com.renmeno.juddi.datastore.DataStore, the maker's copy of
 * org.apache.juddi.datastore.DataStore from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 * It names the original's operations that the maker's functions call, in the maker's types, and
 * the operations the maker added: saving a service or binding for a publisher, signatures and
 * subscriptions.
 */
package com.renmeno.juddi.datastore;

import com.renmeno.juddi.datatype.binding.BindingTemplate;
import com.renmeno.juddi.datatype.publisher.Publisher;
import com.renmeno.juddi.datatype.response.ServiceInfo;
import com.renmeno.juddi.datatype.service.BusinessService;
import com.renmeno.juddi.datatype.subscription.Subscription;
import com.renmeno.juddi.error.RegistryException;

public interface DataStore extends org.apache.juddi.datastore.DataStore {

    void beginTrans() throws RegistryException;

    void commit() throws RegistryException;

    void rollback() throws RegistryException;

    Publisher getPublisher(String publisherID) throws RegistryException;

    Publisher getAuthTokenPublisher(String authToken) throws RegistryException;

    boolean isValidBusinessKey(String businessKey) throws RegistryException;

    boolean isBusinessPublisher(String businessKey, String publisherID) throws RegistryException;

    boolean isValidServiceKey(String serviceKey) throws RegistryException;

    boolean isServicePublisher(String serviceKey, String publisherID) throws RegistryException;

    boolean isValidBindingKey(String bindingKey) throws RegistryException;

    boolean isBindingPublisher(String bindingKey, String publisherID) throws RegistryException;

    boolean isValidTModelKey(String tModelKey) throws RegistryException;

    boolean isTModelPublisher(String tModelKey, String publisherID) throws RegistryException;

    ServiceInfo fetchServiceInfo(String serviceKey) throws RegistryException;

    void deleteService(String serviceKey) throws RegistryException;

    void deleteBinding(String bindingKey) throws RegistryException;

    void saveService(BusinessService service, String publisherID) throws RegistryException;

    void saveBinding(BindingTemplate binding, String publisherID) throws RegistryException;

    boolean hasSignature(String entityKey) throws RegistryException;

    boolean isValidSubscriptionKey(String subscriptionKey) throws RegistryException;

    boolean isSubscriptionPublisher(String subscriptionKey, String publisherID) throws RegistryException;

    Subscription fetchSubscription(String subscriptionKey) throws RegistryException;

    void deleteSubscription(String subscriptionKey) throws RegistryException;

    void saveSubscription(Subscription subscription, String publisherID) throws RegistryException;
}
