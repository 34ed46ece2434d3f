/*
 * Declares the management operations of a server's JNDI resource service: listing and looking up
 * names in the local naming context, and reading JNDI entries or lists, including those scoped by
 * application, module and component. Every operation may throw NamingException.
 */
package jeus.server.service.internal;

import java.util.List;
import javax.naming.NamingException;
import jeus.jndi.jns.common.JeusNameClassPair;
import jeus.jndi.jns.local.JNDILocalInfo;
import jeus.server.service.JEUSServiceMBean;

public interface JNDIResourceServiceMBean extends JEUSServiceMBean {
    String J2EE_TYPE = "JeusService";

    String[] parentKeyMap = new String[] { "J2EEServer" };

    JNDILocalInfo localList(String name) throws NamingException;

    JeusNameClassPair localLookup(String name) throws NamingException;

    Object getJndiInfo(String jndiName) throws NamingException;

    List<JeusNameClassPair> getJndiListInfo(String jndiName) throws NamingException;

    List<JeusNameClassPair> getJavaNamespaceJndiList(String applicationID, String jndiContextName, String applicationName, String moduleName, String componentName) throws NamingException;
}
