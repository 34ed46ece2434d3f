package jeus.server;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;

import jeus.descriptor.extresource.JMSSourceDescriptor;
import jeus.external.ExternalResourceBinder;
import jeus.external.ExternalResourceProperty;
import jeus.xml.binding.jeusDD.JmsSourceType;
import jeus.xml.binding.jeusDD.TypePropertyType;

/**
 * Binds a JMS source of another vendor (a connection factory, queue or topic) under its export
 * name. The object is an instance of factory-class-name, made with the queue or topic name when
 * one is set and the class takes it, else with no argument; queue-manager and the properties are
 * set through the bean's setters.
 */
public class JMSSourceBinder extends ExternalResourceBinder {

    /**
     * @return true when the source is bound
     */
    public static boolean bind(JMSSourceDescriptor descriptor) throws Exception {
        JmsSourceType type = descriptor.getJmsSourceType();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Class<?> clazz = Class.forName(type.getFactoryClassName(), true,
                loader == null ? JMSSourceBinder.class.getClassLoader() : loader);

        List<ExternalResourceProperty> properties = new ArrayList<ExternalResourceProperty>();
        if (type.getQueueManager() != null)
            properties.add(new ExternalResourceProperty("queueManager", "java.lang.String", type.getQueueManager()));
        for (TypePropertyType property : type.getProperty())
            properties.add(new ExternalResourceProperty(property.getName(), property.getType(), property.getValue()));
        List initializer = validate(clazz, properties);

        String destinationName = type.getQueue() != null ? type.getQueue() : type.getTopic();
        Object source;
        Constructor<?> named = null;
        if (destinationName != null) {
            try {
                named = clazz.getConstructor(String.class);
            } catch (NoSuchMethodException e) {
            }
        }
        source = named != null ? named.newInstance(destinationName) : clazz.newInstance();
        for (Object o : initializer) {
            Map.Entry<Method, Object> entry = (Map.Entry<Method, Object>) o;
            entry.getKey().invoke(source, entry.getValue());
        }

        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put("jeus.jndi.jns.forcedbindings", "true");
        env.put("jeus.jndi.jns.replicatebindings", "false");
        new InitialContext(env).rebind(descriptor.getExportName(), source);
        return true;
    }
}
