package jeus.security.base;

/**
 * A role of an authorization policy. Roles own the resource permissions of a context, and
 * principals get roles through role permissions.
 */
public interface Role {
    String getName();
}
