/*
 * Stand-in for com.renmeno.juddi.datastore.jdbc.JeusJDBCDataStore, the maker's JDBC data store:
 * hands on to the JDBC data store of jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1) for the original's operations, and gives what
 * it reads in the maker's types.
 * The original's tables hold no signatures: hasSignature answers false. The maker's subscriptions
 * are kept in the SUBSCRIPTION table of the project's SQL script (jeus/uddi/judy/sql), the filter
 * as the XML of its inquiry request.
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
import com.renmeno.juddi.handler.V3Translator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Hashtable;

import jeus.uddi.judy.datatype.Notification;

import org.apache.juddi.datatype.BindingKey;
import org.apache.juddi.datatype.subscription.SubscriptionFilter;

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
        return select("SELECT SUBSCRIPTION_KEY FROM SUBSCRIPTION WHERE SUBSCRIPTION_KEY=?", subscriptionKey, 1) != null;
    }

    public boolean isSubscriptionPublisher(String subscriptionKey, String publisherID) throws RegistryException {
        Object[] row = select("SELECT PUBLISHER_ID FROM SUBSCRIPTION WHERE SUBSCRIPTION_KEY=?", subscriptionKey, 1);
        return row != null && row[0].equals(publisherID);
    }

    /** The stored subscription, or null when the key names none. */
    public Subscription fetchSubscription(String subscriptionKey) throws RegistryException {
        Object[] row = select("SELECT SUBSCRIPTION_FILTER,BINDING_KEY,NOTIFICATION_INTERVAL,MAX_ENTITIES,EXPIRES_AFTER,BRIEF"
                + " FROM SUBSCRIPTION WHERE SUBSCRIPTION_KEY=?", subscriptionKey, 6);
        if (row == null) {
            return null;
        }
        Subscription subscription = new Subscription();
        subscription.setSubscriptionKey(subscriptionKey);
        subscription.setSubscriptionFilter(new SubscriptionFilter(V3Translator.unmarshal((String) row[0])));
        if (row[1] != null) {
            subscription.setBindingKey(new BindingKey((String) row[1]));
        }
        subscription.setNotificationInterval((String) row[2]);
        subscription.setMaxEntities(row[3] == null ? 0 : ((Number) row[3]).intValue());
        subscription.setExpiresAfter((Timestamp) row[4]);
        subscription.setBrief(Boolean.valueOf((String) row[5]).booleanValue());
        return subscription;
    }

    public void deleteSubscription(String subscriptionKey) throws RegistryException {
        try {
            PreparedStatement statement = getConnection().prepareStatement("DELETE FROM SUBSCRIPTION WHERE SUBSCRIPTION_KEY=?");
            try {
                statement.setString(1, subscriptionKey);
                statement.executeUpdate();
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new RegistryException(e);
        }
    }

    public void saveSubscription(Subscription subscription, String publisherID) throws RegistryException {
        try {
            PreparedStatement statement = getConnection().prepareStatement("INSERT INTO SUBSCRIPTION (SUBSCRIPTION_KEY,"
                    + "PUBLISHER_ID,SUBSCRIPTION_FILTER,BINDING_KEY,NOTIFICATION_INTERVAL,MAX_ENTITIES,EXPIRES_AFTER,BRIEF,CREATED)"
                    + " VALUES (?,?,?,?,?,?,?,?,?)");
            try {
                statement.setString(1, subscription.getSubscriptionKey());
                statement.setString(2, publisherID);
                statement.setString(3, V3Translator.marshal(subscription.getSubscriptionFilter().getRequest()));
                statement.setString(4, subscription.getBindingKey() == null ? null : subscription.getBindingKey().getValue());
                statement.setString(5, subscription.getNotificationInterval());
                statement.setInt(6, subscription.getMaxEntities());
                statement.setTimestamp(7, subscription.getExpiresAfter() == null ? null
                        : new Timestamp(subscription.getExpiresAfter().getTime()));
                statement.setString(8, String.valueOf(subscription.isBrief()));
                statement.setTimestamp(9, new Timestamp(System.currentTimeMillis()));
                statement.executeUpdate();
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new RegistryException(e);
        }
    }

    /**
     * The subscriptions that have a listener binding and a notification interval, by key, each
     * last notified when it was saved.
     */
    public Hashtable getNotifications() throws RegistryException {
        Hashtable notifications = new Hashtable();
        try {
            PreparedStatement statement = getConnection().prepareStatement("SELECT SUBSCRIPTION_KEY,NOTIFICATION_INTERVAL,CREATED"
                    + " FROM SUBSCRIPTION WHERE BINDING_KEY IS NOT NULL AND NOTIFICATION_INTERVAL IS NOT NULL");
            try {
                ResultSet rs = statement.executeQuery();
                while (rs.next()) {
                    Calendar created = Calendar.getInstance();
                    created.setTime(rs.getTimestamp(3));
                    notifications.put(rs.getString(1), new Notification(rs.getString(1), rs.getString(2), created));
                }
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new RegistryException(e);
        }
        return notifications;
    }

    /** The first row's columns for the key, or null. */
    private Object[] select(String sql, String key, int columns) throws RegistryException {
        try {
            PreparedStatement statement = getConnection().prepareStatement(sql);
            try {
                statement.setString(1, key);
                ResultSet rs = statement.executeQuery();
                if (!rs.next()) {
                    return null;
                }
                Object[] row = new Object[columns];
                for (int i = 0; i < columns; i++) {
                    row[i] = rs.getObject(i + 1);
                }
                return row;
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new RegistryException(e);
        }
    }

    private static RegistryException own(org.apache.juddi.error.RegistryException e) {
        return e instanceof RegistryException ? (RegistryException) e : new RegistryException(e);
    }
}
