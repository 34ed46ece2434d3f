/*
 * Exposes two configuration settings as constants, each resolved once at class initialization from
 * a property key with a built-in default.
 */
package jeus.util.properties;

import jeus.util.JeusBootstrapPropertyValues;

public class JeusConfigProperties extends JeusBootstrapPropertyValues
{
    
    
    public static final boolean KEEP_COMMENTS = getBooleanSystemProperty("jeus.config.xml.keepcomments", true);
    
    public static final int ACTIVATION_THREAD_POOL_MAX = getIntSystemProperty("jeus.config.activation.threads.max", 10);
}
