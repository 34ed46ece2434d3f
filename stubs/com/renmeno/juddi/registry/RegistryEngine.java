/*
 * Stand-in for com.renmeno.juddi.registry.RegistryEngine, the maker's copy of
 * org.apache.juddi.registry.RegistryEngine: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 * save_service, save_binding and save_subscription run the maker's functions
 * (jeus.uddi.judy.function); every other request runs the original's function, and its answer
 * is given in the maker's types where the maker has them. The maker added the timer of the subscription notifier and its
 * select task, which init starts; a saved subscription with a listener joins the notifier at once.
 * The entities that a save answers with get their operational information
 * (jeus.uddi.judy.datastore.jdbc.OperationalInfoTable): created, or modified with their parents.
 */
package com.renmeno.juddi.registry;

import com.renmeno.juddi.datastore.DataStoreFactory;
import com.renmeno.juddi.datastore.jdbc.JeusJDBCDataStore;
import com.renmeno.juddi.datatype.RegistryObject;
import com.renmeno.juddi.datatype.request.SaveBinding;
import com.renmeno.juddi.datatype.request.SaveService;
import com.renmeno.juddi.datatype.request.SaveSubscription;
import com.renmeno.juddi.error.RegistryException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import jeus.uddi.judy.datastore.jdbc.OperationalInfoTable;
import jeus.uddi.judy.datatype.Notification;
import jeus.uddi.judy.datatype.response.OperationalInfo;
import jeus.uddi.judy.function.SaveBindingFunction;
import jeus.uddi.judy.function.SaveServiceFunction;
import jeus.uddi.judy.function.SaveSubscriptionFunction;
import jeus.uddi.judy.task.SelectTask;
import jeus.uddi.judy.util.MultiVersionSupport;

import org.apache.juddi.datatype.binding.BindingTemplate;
import org.apache.juddi.datatype.business.BusinessEntity;
import org.apache.juddi.datatype.request.Publish;
import org.apache.juddi.datatype.response.BindingDetail;
import org.apache.juddi.datatype.response.BusinessDetail;
import org.apache.juddi.datatype.response.ServiceDetail;
import org.apache.juddi.datatype.response.TModelDetail;
import org.apache.juddi.datatype.service.BusinessService;
import org.apache.juddi.datatype.tmodel.TModel;

public class RegistryEngine extends org.apache.juddi.registry.RegistryEngine {

    private static Timer taskTimer;
    private static TimerTask selectTask;

    public RegistryEngine(Properties props) {
        super(props);
    }

    public void init() {
        super.init();
        getTaskTimer().schedule(getSelectTask(), 0);
    }

    /**
     * The answer is in the maker's type where the maker's code names one (TModelDetail,
     * ServiceDetail, ...), else in the original's.
     */
    public org.apache.juddi.datatype.RegistryObject execute(org.apache.juddi.datatype.RegistryObject request) throws RegistryException {
        try {
            org.apache.juddi.datatype.RegistryObject answer;
            if (request instanceof SaveService) {
                answer = new SaveServiceFunction(this).execute((RegistryObject) request);
            } else if (request instanceof SaveBinding) {
                answer = new SaveBindingFunction(this).execute((RegistryObject) request);
            } else if (request instanceof SaveSubscription) {
                answer = new SaveSubscriptionFunction(this).execute((RegistryObject) request);
                notify(((SaveSubscription) request).getSubscriptionVector());
            } else {
                answer = (org.apache.juddi.datatype.RegistryObject) RegistryObject.own(super.execute(original(request)));
            }
            if (request instanceof Publish) {
                record(answer, ((Publish) request).getAuthInfo());
            }
            return answer;
        } catch (RegistryException e) {
            throw e;
        } catch (org.apache.juddi.error.RegistryException e) {
            throw new RegistryException(e);
        }
    }

    /** The saved subscriptions that have a listener are due from now on; the select task runs again. */
    private static void notify(Vector subscriptions) {
        Hashtable notifications = SelectTask.getNotificationTable();
        for (int i = 0; notifications != null && i < subscriptions.size(); i++) {
            org.apache.juddi.datatype.subscription.Subscription s = (org.apache.juddi.datatype.subscription.Subscription) subscriptions.get(i);
            if (s.getBindingKey() != null && s.getNotificationInterval() != null) {
                notifications.put(s.getSubscriptionKey(),
                        new Notification(s.getSubscriptionKey(), s.getNotificationInterval(), Calendar.getInstance()));
            }
        }
        cancelSelectTask();
        getTaskTimer().schedule(getSelectTask(), 0);
    }

    /**
     * The operational information of the saved entities (and of the services and bindings they
     * hold): created for a new one, else modified; the parent of a saved service or binding is
     * modified including its children.
     */
    private static void record(org.apache.juddi.datatype.RegistryObject answer, org.apache.juddi.datatype.request.AuthInfo authInfo)
            throws RegistryException {
        Vector entities = new Vector();
        Vector parents = new Vector();
        if (answer instanceof BusinessDetail) {
            entities.addAll(((BusinessDetail) answer).getBusinessEntityVector());
        } else if (answer instanceof ServiceDetail) {
            entities.addAll(((ServiceDetail) answer).getBusinessServiceVector());
        } else if (answer instanceof BindingDetail) {
            entities.addAll(((BindingDetail) answer).getBindingTemplateVector());
        } else if (answer instanceof TModelDetail) {
            entities.addAll(((TModelDetail) answer).getTModelVector());
        } else {
            return;
        }
        JeusJDBCDataStore dataStore = (JeusJDBCDataStore) DataStoreFactory.getDataStore();
        try {
            Connection connection = dataStore.getConnection();
            String publisher = dataStore.getAuthTokenPublisher(authInfo.getValue()).getPublisherID();
            for (int i = 0; i < entities.size(); i++) {
                Object entity = entities.get(i);
                String key;
                if (entity instanceof BusinessEntity) {
                    key = ((BusinessEntity) entity).getBusinessKey();
                    if (((BusinessEntity) entity).getBusinessServices() != null) {
                        entities.addAll(((BusinessEntity) entity).getBusinessServices().getBusinessServiceVector());
                    }
                } else if (entity instanceof BusinessService) {
                    key = ((BusinessService) entity).getServiceKey();
                    parents.add(((BusinessService) entity).getBusinessKey());
                    if (((BusinessService) entity).getBindingTemplates() != null) {
                        entities.addAll(((BusinessService) entity).getBindingTemplates().getBindingTemplateVector());
                    }
                } else if (entity instanceof BindingTemplate) {
                    key = ((BindingTemplate) entity).getBindingKey();
                    parents.add(((BindingTemplate) entity).getServiceKey());
                } else {
                    key = ((TModel) entity).getTModelKey();
                }
                key = MultiVersionSupport.transformFormatKeyToUDDIKey(MultiVersionSupport.transformEntityKeyToFormatKey(key),
                        connection);
                if (OperationalInfoTable.modify(key, connection) == null) {
                    OperationalInfo info = new OperationalInfo(key);
                    info.setNodeID(com.renmeno.juddi.util.Config.getOperator());
                    info.setAuthorizedName(publisher);
                    OperationalInfoTable.insert(info, connection);
                }
            }
            for (int i = 0; i < parents.size(); i++) {
                if (parents.get(i) != null) {
                    OperationalInfoTable.modifyIncludingChildren((String) parents.get(i), null, connection);
                }
            }
        } catch (SQLException e) {
            throw new RegistryException(e);
        } finally {
            dataStore.release();
        }
    }

    /** The request as an object of the original's class, which the original's functions are found by. */
    private static org.apache.juddi.datatype.RegistryObject original(org.apache.juddi.datatype.RegistryObject request) {
        Class orig = request.getClass();
        while (orig.getName().startsWith("com.renmeno.")) {
            orig = orig.getSuperclass();
        }
        if (orig == request.getClass()) {
            return request;
        }
        try {
            Object copy = orig.getDeclaredConstructor().newInstance();
            for (Class c = orig; c != Object.class; c = c.getSuperclass()) {
                Field[] fields = c.getDeclaredFields();
                for (int i = 0; i < fields.length; i++) {
                    if (!Modifier.isStatic(fields[i].getModifiers())) {
                        fields[i].setAccessible(true);
                        fields[i].set(copy, fields[i].get(request));
                    }
                }
            }
            return (org.apache.juddi.datatype.RegistryObject) copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized Timer getTaskTimer() {
        if (taskTimer == null) {
            taskTimer = new Timer(true);
        }
        return taskTimer;
    }

    /** A select task not yet scheduled; the timer takes a task once only. */
    public static synchronized TimerTask getSelectTask() {
        selectTask = new SelectTask();
        return selectTask;
    }

    public static synchronized void cancelSelectTask() {
        if (selectTask != null) {
            selectTask.cancel();
        }
    }
}
