package jeus.security.util;

/**
 * Names the security service uses by default.
 */
public class Constants {
    public static final String NEWLINE = System.getProperty("line.separator");
    public static final String DEFAULT_PRINCIPAL_IMPL_CLASSNAME = "jeus.security.resource.PrincipalImpl";
    /**
     * The permission the role policy grants to principals.
     */
    public static final String DEFAULT_PR_PERMISSION_CLASSNAME = "jeus.security.resource.RolePermission";
    /**
     * The permission a resource policy grants to roles.
     */
    public static final String DEFAULT_RR_PERMISSION_CLASSNAME = "jeus.security.resource.ResourcePermission";

    private Constants() {
    }
}
