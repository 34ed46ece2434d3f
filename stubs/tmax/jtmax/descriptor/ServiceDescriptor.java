/*
 * Part of the stand-in for the maker's Jtmax library (see EJBServiceDescriptor): the common base
 * of its service descriptors, a Tmax service name of a listener context and how a call of it is
 * served.
 */
package tmax.jtmax.descriptor;

public abstract class ServiceDescriptor {
    private final String contextName;
    private final String serviceName;

    protected ServiceDescriptor(String contextName, String serviceName) {
        this.contextName = contextName;
        this.serviceName = serviceName;
    }

    public String getContextName() {
        return contextName;
    }

    public String getServiceName() {
        return serviceName;
    }

    /** Serves one call with its arguments and gives the reply. */
    public abstract Object invoke(String[] args) throws Exception;

    /** The loader of the thread that serves the call. */
    protected static ClassLoader loader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : ServiceDescriptor.class.getClassLoader();
    }
}
