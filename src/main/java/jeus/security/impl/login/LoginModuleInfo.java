package jeus.security.impl.login;

import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.AppConfigurationEntry;

/**
 * The JAAS login modules of one login configuration entry, with the callback handler the login
 * service hands to them.
 */
public class LoginModuleInfo {
    private final AppConfigurationEntry[] entries;
    private final CallbackHandler appCallbackHandler;

    public LoginModuleInfo(AppConfigurationEntry[] entries, CallbackHandler appCallbackHandler) {
        this.entries = entries;
        this.appCallbackHandler = appCallbackHandler;
    }

    public AppConfigurationEntry[] getEntries() {
        return entries;
    }

    public CallbackHandler getAppCallbackHandler() {
        return appCallbackHandler;
    }
}
