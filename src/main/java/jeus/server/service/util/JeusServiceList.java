package jeus.server.service.util;

import java.util.ArrayList;
import java.util.List;

import jeus.server.service.JeusLifeCycleService;

/**
 * The class names of the services a server starts, in boot order, and the lifecycle services that
 * have been started.
 */
public abstract class JeusServiceList {
    private final List<JeusLifeCycleService> startedServices = new ArrayList<JeusLifeCycleService>();

    public abstract String[] getServices();

    public abstract void setServices(String[] services);

    /**
     * Appends the names to the end of the list.
     */
    public void addServices(String[] services) {
        String[] current = getServices();
        String[] merged = new String[current.length + services.length];
        System.arraycopy(current, 0, merged, 0, current.length);
        System.arraycopy(services, 0, merged, current.length, services.length);
        setServices(merged);
    }

    public synchronized void addStartedService(JeusLifeCycleService service) {
        startedServices.add(service);
    }

    public synchronized void removeStartedService(JeusLifeCycleService service) {
        startedServices.remove(service);
    }

    /**
     * The started services in start order; a copy, so callers may stop services while walking it.
     */
    public synchronized List<JeusLifeCycleService> getStartedServices() {
        return new ArrayList<JeusLifeCycleService>(startedServices);
    }
}
