package jeus.security.impl.login;

import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.spi.LoginModule;

/**
 * Puts the Kerberos service principal and its password into the shared state of a JAAS login, so
 * that the Kerberos module that follows with useFirstPass logs the service in without asking.
 */
public class KerberosSharedStateLoginModule implements LoginModule {
    private static String serviceName;
    private static char[] servicePassword;

    private Map sharedState;

    public static synchronized void initialize(String name, String password) {
        serviceName = name;
        servicePassword = password == null ? null : password.toCharArray();
    }

    public void initialize(Subject subject, CallbackHandler handler, Map<String, ?> sharedState, Map<String, ?> options) {
        this.sharedState = sharedState;
    }

    public boolean login() {
        synchronized (KerberosSharedStateLoginModule.class) {
            sharedState.put("javax.security.auth.login.name", serviceName);
            sharedState.put("javax.security.auth.login.password", servicePassword == null ? null : servicePassword.clone());
        }
        return true;
    }

    public boolean commit() {
        return true;
    }

    public boolean abort() {
        sharedState.remove("javax.security.auth.login.password");
        return true;
    }

    public boolean logout() {
        return true;
    }
}
