package jeus.security.util;

import java.security.Permission;

import jeus.security.resource.ResourcePermission;

/**
 * Makes permissions: resource permissions, and permissions of a class named at run time.
 */
public class PermissionMaker {
    private PermissionMaker() {
    }

    public static ResourcePermission makeResourcePermission(String resource, String actions) {
        return new ResourcePermission(resource, actions);
    }

    /**
     * Uses the class's (name, actions) constructor, or its (name) constructor when there are no
     * actions or the class has no other.
     */
    public static Permission makePermission(String className, String name, String actions) throws Exception {
        if (actions != null) {
            try {
                return (Permission) InstanceMaker.makeInstance(className, new Object[] { name, actions });
            } catch (NoSuchMethodException e) {
                // fall through to the one-argument constructor
            }
        }
        return (Permission) InstanceMaker.makeInstance(className, new Object[] { name });
    }
}
