/*
 * Static entry point that forwards resource add and remove calls to one shared ResourceLeakManager
 * instance, which tracks them per calling thread.
 */
package jeus.server;

import jeus.util.trace.ManagedResource;

public class ResourceRegistry {
    private static ResourceLeakManager resourceLeakManager = new ResourceLeakManager();

    public static void addResource(ManagedResource managedResource) {
        resourceLeakManager.addResource(managedResource);
    }

    public static void removeResource(ManagedResource managedResource) {
        resourceLeakManager.removeResource(managedResource);
    }
}
