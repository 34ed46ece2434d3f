package jeus.util.security;

/**
 * The classes of the security services a security domain gets where its descriptor names none,
 * and other names of the security configuration.
 */
public class SecurityConstants {
    public static final String DEFAULT_USER_TO_CERT_MAPPING_SERVICE_CLASSNAME = "jeus.security.impl.atnrep.XMLUserCertMappingService";
    public static final String DEFAULT_AUTHENTICATION_SERVICE_CLASSNAME = "jeus.security.impl.login.JeusClientLoginService";
    public static final String DEFAULT_JAAS_AUTHENTICATION_SERVICE_CLASSNAME = "jeus.security.impl.login.JeusServerLoginModuleService";
    public static final String DEFAULT_SYSTEM_AUTHENTICATION_FILEREALM_REPOSITORY_SERVICE_CLASSNAME = "jeus.security.impl.atnrep.FileRealmAuthenticationRepositoryService";
    public static final String DEFAULT_AUTHENTICATION_DBREALM_REPOSITORY_SERVICE_CLASSNAME = "jeus.security.impl.atnrep.DBPersistedDistributedMemoryAuthenticationRepositoryService";
    public static final String DEFAULT_AUTHORIZATION_SERVICE_CLASSNAME = "jeus.security.impl.azn.JeusAuthorizationService";
    public static final String DEFAULT_SYSTEM_AUTHORIZATION_FILEREALM_REPOSITORY_SERVICE_CLASSNAME = "jeus.security.impl.aznrep.FileRealmAuthorizationRepositoryService";
    public static final String DEFAULT_AUTHORIZATION_DBREALM_REPOSITORY_SERVICE_CLASSNAME = "jeus.security.impl.aznrep.DBPersistedDistributedMemoryAuthorizationRepositoryService";
    public static final String DEFAULT_JACC_AUTHORIZATION_SERVICE_CLASSNAME = "jeus.security.impl.azn.JACCAuthorizationService";
    /**
     * With JACC the domain's policies file is read as without it; the JACC authorization service
     * configures what it holds into the provider, which decides.
     */
    public static final String DEFAULT_JACC_AUTHORIZATION_REPOSITORY_SERVICE_CLASSNAME = "jeus.security.impl.aznrep.FileRealmAuthorizationRepositoryService";
    public static final String DEFAULT_IDENTITYASSERTION_SERVICE_CLASSNAME = "jeus.security.impl.atn.DefaultIdentityAssertionService";
    public static final String DEFAULT_PASSWORD_VERIFICATION_SERVICE_CLASSNAME = "jeus.security.impl.verification.PasswordVerificationService";
    public static final String DEFAULT_CERTIFICATE_VERIFICATION_SERVICE_CLASSNAME = "jeus.security.impl.verification.JeusCertificateVerificationService";
    public static final String DEFAULT_SUBJECT_VALIDATION_SERVICE_CLASSNAME = "jeus.security.impl.validation.ClientSubjectValidationService";
    public static final String DEFAULT_CREDENTIALMAPPING_SERVICE_CLASSNAME = "jeus.security.impl.credmap.DefaultCredentialMappingService";
    public static final String DEFAULT_AUDIT_SERVICE_CLASSNAME = "jeus.security.impl.audit.DefaultAuditService";
    /**
     * The Kerberos realm of the JVM (java.security.krb5.realm), for the service principal of
     * Kerberos identity assertion.
     */
    public static final String KERBEROS_REALM_NAME = System.getProperty("java.security.krb5.realm", "");

    private SecurityConstants() {
    }
}
