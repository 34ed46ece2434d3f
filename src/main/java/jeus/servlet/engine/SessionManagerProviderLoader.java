/*
 * Picks a single session manager service provider once, when the class is initialised, by scanning
 * the implementations registered through ServiceLoader. getProvider then returns that provider to
 * callers.
 */
package jeus.servlet.engine;

import java.util.ServiceLoader;

import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.spi.servlet.sessionmanager.WebSessionManagerServiceProvider;
import jeus.util.message.JeusMessageBundles;
import jeus.util.properties.JeusSessionManagerProperties;

public class SessionManagerProviderLoader {
    public static ServiceLoader<WebSessionManagerServiceProvider> services = ServiceLoader.load(WebSessionManagerServiceProvider.class);
    public static String DEFAULT_SESSION_MANAGER_PROVIDER = "jeus.servlet.sessionmanager.provider.JeusWebSessionManagerServiceProvider";
    public static String CONFIG_SESSION_MANAGER_PROVIDER = JeusSessionManagerProperties.SESSION_MANAGER_PROVIDER;
    private static WebSessionManagerServiceProvider provider = null;

    static {
        WebSessionManagerServiceProvider firstServiceNotDefault = null;
        WebSessionManagerServiceProvider defaultService = null;
        // A provider whose class name matches the configured name wins and ends the scan.
        // Otherwise the first provider that is not the default is remembered, and a default-named
        // one is kept as a fallback.
        for (WebSessionManagerServiceProvider impl : services) {
            if (impl.getClass().getName().equals(CONFIG_SESSION_MANAGER_PROVIDER)) {
                provider = impl;
                break;
            } else if(impl.getClass().getName().equals(DEFAULT_SESSION_MANAGER_PROVIDER)) {
                defaultService = impl;
            } else if (firstServiceNotDefault == null) {
                firstServiceNotDefault = impl;
            }
        }
        // With no configured match, any non-default provider beats the default: registered
        // [default, X] yields X. If nothing is registered at all, provider stays null.
        if (provider == null) {
            if (firstServiceNotDefault != null)
                provider = firstServiceNotDefault;
            else
                provider = defaultService;
        }
    }

    /**
     * Throws a RuntimeException when the static scan found no provider.
     */
    public static WebSessionManagerServiceProvider getProvider() {
        if (provider == null)
            throw new RuntimeException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3770));

        return provider;
    }
}
