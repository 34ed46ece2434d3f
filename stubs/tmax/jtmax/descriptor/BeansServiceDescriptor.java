/*
 * Stand-in for tmax.jtmax.descriptor.BeansServiceDescriptor of the maker's Jtmax library: a Tmax
 * service served by a JtmaxService bean of the given class, made once or for each call. Each
 * initializer entry is a java.util.Map.Entry of a setter Method and its value, applied to each
 * new bean.
 */
package tmax.jtmax.descriptor;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tmax.jtmax.JtmaxService;

public class BeansServiceDescriptor extends ServiceDescriptor {
    private final String className;
    private boolean createPerInvoke;
    private List initializer;
    private JtmaxService bean;

    public BeansServiceDescriptor(String contextName, String serviceName, String className) {
        super(contextName, serviceName);
        this.className = className;
    }

    public void setCreatePerInvoke(boolean createPerInvoke) {
        this.createPerInvoke = createPerInvoke;
    }

    public void setInitializer(List initializer) {
        this.initializer = initializer;
    }

    public Object invoke(String[] args) throws Exception {
        return bean().service(args);
    }

    private synchronized JtmaxService bean() throws Exception {
        if (bean != null && !createPerInvoke) {
            return bean;
        }
        Object created = Class.forName(className, true, loader()).getDeclaredConstructor().newInstance();
        if (initializer != null) {
            for (Iterator it = initializer.iterator(); it.hasNext();) {
                Map.Entry setter = (Map.Entry) it.next();
                ((Method) setter.getKey()).invoke(created, setter.getValue());
            }
        }
        bean = (JtmaxService) created;
        return bean;
    }
}
