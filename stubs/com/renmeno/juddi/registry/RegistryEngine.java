/*
 * Stand-in for com.renmeno.juddi.registry.RegistryEngine, the maker's copy of
 * org.apache.juddi.registry.RegistryEngine: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 * save_service, save_binding and save_subscription run the maker's functions
 * (jeus.uddi.judy.function); every other request runs the original's function, and its answer
 * is given in the maker's types where the maker has them. The maker added the timer of the subscription notifier and its
 * select task, which init starts.
 */
package com.renmeno.juddi.registry;

import com.renmeno.juddi.datatype.RegistryObject;
import com.renmeno.juddi.datatype.request.SaveBinding;
import com.renmeno.juddi.datatype.request.SaveService;
import com.renmeno.juddi.datatype.request.SaveSubscription;
import com.renmeno.juddi.error.RegistryException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import jeus.uddi.judy.function.SaveBindingFunction;
import jeus.uddi.judy.function.SaveServiceFunction;
import jeus.uddi.judy.function.SaveSubscriptionFunction;
import jeus.uddi.judy.task.SelectTask;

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
            if (request instanceof SaveService) {
                return new SaveServiceFunction(this).execute((RegistryObject) request);
            }
            if (request instanceof SaveBinding) {
                return new SaveBindingFunction(this).execute((RegistryObject) request);
            }
            if (request instanceof SaveSubscription) {
                return new SaveSubscriptionFunction(this).execute((RegistryObject) request);
            }
            return (org.apache.juddi.datatype.RegistryObject) RegistryObject.own(super.execute(original(request)));
        } catch (RegistryException e) {
            throw e;
        } catch (org.apache.juddi.error.RegistryException e) {
            throw new RegistryException(e);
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
