/*
 * Stand-in for tmax.jtmax.engine.JeusServices of the maker's Jtmax library: the services of a
 * listener, by Tmax service name.
 */
package tmax.jtmax.engine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tmax.jtmax.descriptor.ServiceDescriptor;

public class JeusServices {
    private final Map services = new ConcurrentHashMap();

    public void addService(ServiceDescriptor service) {
        services.put(service.getServiceName(), service);
    }

    ServiceDescriptor getService(String serviceName) {
        return (ServiceDescriptor) services.get(serviceName);
    }
}
