/*
 * Describes one endpoint of a service: the interface class name plus optional implementation, port
 * type, port, binding and SOAP action names. validate loads the interface through the given class
 * loader and requires it to extend java.rmi.Remote. getAllowedMethods walks the interface and its
 * non-JDK super interfaces once, caches the public instance methods it finds, and returns their
 * names as one space-separated string.
 */
package jeus.webservices.tools.v4.impl.java2wsdl;

import com.renmeno.axis.utils.ClassUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;

/**
 * Java2Ws <service>'ine <endpoint> elementlerini temsil eder.
 */
public class WsEndpoint {

    private String endpointInterface;

    private String endpointImpl;
    private String portTypeName;

    private String portName;

    private String bindingName;
    private String soapAction;
    /**
     * Filled on the first getAllowedMethods call and reused after that; holds Method objects, not
     * names.
     */
    private List allowedMethods;

    /**
     * The loader is registered for the interface name before the class is loaded; a class that
     * cannot be found surfaces as ClassNotFoundException.
     */
    protected void validate(ClassLoader classLoader) throws BuildException, ClassNotFoundException {
        if (endpointInterface == null || endpointInterface.trim().equals(""))
            throw new BuildException("'endpointInterface' shout not be null or empty.");

        ClassUtils.setClassLoader(endpointInterface, classLoader);
        Class epIntf = ClassUtils.forName(endpointInterface);
        // isAssignableFrom also holds when the interface is java.rmi.Remote itself.
        if (Remote.class.isAssignableFrom(epIntf) == false)
            throw new BuildException(
                    "endpointInterface '" + endpointInterface + "' is not derived from java.rmi.Remote");
    }


    /**
     * @return Returns the bindingName.
     */
    public String getBindingName() {
        return bindingName;
    }

    /**
     * @return Returns the endpointInterface.
     */
    public String getEndpointInterface() {
        return endpointInterface;
    }

    /**
     * @return Returns the portName.
     */
    public String getPortName() {
        return portName;
    }

    /**
     * @return Returns the portTypeName.
     */
    public String getPortTypeName() {
        return portTypeName;
    }

    public String getSoapAction() {
        return soapAction;
    }

    /**
     * @return Returns the endpointImpl.
     */
    public String getEndpointImpl() {
        return endpointImpl;
    }

    /**
     * @param bindingName The bindingName to set.
     */
    public void setBindingName(String bindingName) {
        this.bindingName = bindingName;
    }

    /**
     * @param endpointInterface The endpointInterface to set.
     */
    public void setEndpointInterface(String endpointInterface) {
        this.endpointInterface = endpointInterface;
    }

    /**
     * @param portName The portName to set.
     */
    public void setPortName(String portName) {
        this.portName = portName;
    }

    /**
     * @param portTypeName The portTypeName to set.
     */
    public void setPortTypeName(String portTypeName) {
        this.portTypeName = portTypeName;
    }

    /**
     * @param endpointImpl The endpointImpl to set.
     */
    public void setEndpointImpl(String endpointImpl) {
        this.endpointImpl = endpointImpl;
    }


    public void setSoapAction(String soapAction) {
        this.soapAction = soapAction;
    }

    /**
     * Names are joined by single spaces with none trailing: methods echo and ping give "echo
     * ping". Overloaded or re-declared methods appear once per Method object, so a name can
     * repeat.
     */
    public String getAllowedMethods() throws ClassNotFoundException {
        if (allowedMethods == null) {
            allowedMethods = new ArrayList();
            Class clazz = ClassUtils.forName(endpointInterface);
            investigateWebserviceMethods(clazz, allowedMethods);
        }

        String methods = "";
        Method m;
        for (int i = 0; i < allowedMethods.size(); i++) {
            m = (Method) allowedMethods.get(i);
            methods += m.getName();
            if (i < allowedMethods.size() - 1)
                methods += " ";
        }
        return methods;
    }

    /**
     * Collects public, non-static methods declared directly on the class, then recurses into each
     * super interface. An interface reached by two paths is visited twice. The order follows
     * getDeclaredMethods, which the JDK does not sort.
     */
    private void investigateWebserviceMethods(Class intfClass, List wsMethods) {
        Method[] methods = intfClass.getDeclaredMethods();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < methods.length; i++) {
            int modifier = methods[i].getModifiers();
            if (!Modifier.isPublic(modifier))
                continue;
            if (Modifier.isStatic(modifier))
                continue;

            wsMethods.add(methods[i]);
        }
        // walk super interfaces, skipping the JDK's own ones
        Class[] superClasses = intfClass.getInterfaces();
        for (int i = 0; i < superClasses.length; i++) {
            Class superClass = superClasses[i];
            // This drops java.rmi.Remote and any other JDK interface, so none of their methods are
            // collected.
            if (superClass.getName().startsWith("java.") || superClass.getName().startsWith("javax."))
                continue;
            investigateWebserviceMethods(superClass, wsMethods);
        }
    }
}
