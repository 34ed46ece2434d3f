package jeus.security.resource;

/**
 * What the user-to-certificate map says about one user: the alias of the user's certificate and
 * private key in the domain's key store, and the user's secret key, if any.
 */
public class UserCertInfo {
    private final String alias;
    private final SecretKeyInfo secretKeyInfo;

    public UserCertInfo(String alias, SecretKeyInfo secretKeyInfo) {
        this.alias = alias;
        this.secretKeyInfo = secretKeyInfo;
    }

    public String getAlias() {
        return alias;
    }

    public SecretKeyInfo getSecretKeyInfo() {
        return secretKeyInfo;
    }
}
