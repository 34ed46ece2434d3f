/*
 * Client-side JMX helpers that turn collections and ObjectName arrays into strings, read key
 * properties from ObjectNames, build MBean proxies, prepare a JNDI environment and look up a
 * single MBean by key properties. queryJDBCResourceService builds a key table and hands it to
 * queryObjectNameWithTable. That method turns the table into a wildcard pattern in the JEUS domain
 * through getPatternedObjectName and insists on exactly one match. All methods are static and
 * share no state.
 */
package jeus.management;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.management.JMX;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import jeus.util.message.JeusMessage_JMX;
import jeus.util.net.NetworkConstants;

/**
 * a utility class for JMX
 */
public class ClientSideJMXUtility {
	/**
	 * Converts each element with toString in iteration order into an array sized from size(); an
	 * empty collection gives an empty array, and a null element throws NullPointerException.
	 */
	public static String[] getAsStringArray(final Collection vms) {
        final Iterator it = vms.iterator();
        final String[] jvms = new String[vms.size()];
        int i = 0;

        while (it.hasNext())
            jvms[i++] = it.next().toString();
        return jvms;
    }

    /**
     * A proxy for the MBean name that implements mbeanInterface over the connection. With
     * notificationBroadcaster set it also implements NotificationEmitter.
     */
    public static <T> T getProxy(MBeanServerConnection connection, ObjectName name, Class<T> mbeanInterface,
            boolean notificationBroadcaster) {
        return JMX.newMBeanProxy(connection, name, mbeanInterface, notificationBroadcaster);
    }

    /**
     * One proxy per name, in an array whose runtime type is mbeanInterface[].
     */
    public static <T> T[] getProxy(MBeanServerConnection connection, ObjectName[] names, Class<T> mbeanInterface,
            boolean notificationBroadcaster) {
        // Array.newInstance creates a real mbeanInterface[] at runtime, so the unchecked cast
        // holds when callers store the result in a concrete array type.
        T[] proxies = (T[]) Array.newInstance(mbeanInterface, names.length);
        for (int i = 0; i < names.length; i++) {
            proxies[i] = getProxy(connection, names[i], mbeanInterface, notificationBroadcaster);
        }
        return proxies;
    }

    public static String[] getNameStringArray(ObjectName[] vms) {
        String[] jvms;
        ObjectName vm;
        jvms = new String[vms.length];
        for (int i = 0; i < vms.length; i++) {
            vm = vms[i];
            // getKeyProperty returns null when the name key is absent, so entries of the result
            // may be null.
            jvms[i] = vm.getKeyProperty("name");
        }

        return jvms;
    }

    public static String getNameStrings(ObjectName[] objectNames) {
    	StringBuilder namesString = new StringBuilder();
        for (ObjectName vm : objectNames) {
            // Every name is followed by a space, so names a and b give "a b " with a trailing
            // space; a name without the key appends "null".
            namesString.append(vm.getKeyProperty("name")).append(" ");
        }
        return namesString.toString();
    }

    public static String getJ2eeType(ObjectName pName) {
        String lType = null;

        if (pName != null) {
            lType = pName.getKeyPropertyList().get(JMXConstants.J2EE_TYPE_KEY);
        }

        // A null ObjectName and an absent key both yield "", so callers can compare the result
        // without null checks.
        return lType == null ? "" : lType;
    }

    public static String getJeusType(ObjectName pName) {
        String lType = null;

        if (pName != null) {
            lType = pName.getKeyPropertyList().get(JMXConstants.JEUS_TYPE_KEY);
        }

        return lType == null ? "" : lType;
    }

    public static String getNameValue(ObjectName objName) {
        String value = null;

        if (objName != null) {
            value = objName.getKeyPropertyList().get(JMXConstants.NAME_KEY);
        }

        return value == null ? "" : value;
    }

    /**
     * General form of the three getters above, for any key name.
     */
    public static String getSpecifiedValue(ObjectName objName, String _name) {
        String value = null;

        if (objName != null) {
            value = objName.getKeyPropertyList().get(_name);
        }

        return value == null ? "" : value;
    }

    public static ObjectName getPatternedObjectName(String domain, Hashtable keyMap)
            throws MalformedObjectNameException {
        ObjectName name = new ObjectName(domain, keyMap);
        // Appending ",*" makes a property pattern that also matches names carrying extra keys,
        // e.g. "JEUS:jeusType=X" becomes "JEUS:jeusType=X,*"; keyMap must hold at least one key or
        // the constructor above throws MalformedObjectNameException.
        return new ObjectName(name.toString() + ",*");
    }

    public static String toMbeanName(String _name) {
        if (_name == null) {
            return null;
        }

        // Copies the name character by character, replacing each ':' with '_' and keeping the
        // length, so "a:b" becomes "a_b"; ':' separates the domain from the keys in an ObjectName.
        char[] data = _name.toCharArray();
        char[] _transForm = new char[data.length];

        char c;
        for (int i = 0; i < data.length; i++) {
            c = data[i];
            if (c == ':') {
                _transForm[i] = '_';
            } else {
                _transForm[i] = c;
            }
        }

        return new String(_transForm);
    }

    /**
     * Mutates and returns the given table, or a new one when env is null; the provider URL is
     * taken from the argument, then env, then the system property, then the loopback address.
     */
    public static Hashtable getEnv(Hashtable env, String serverName, String user, String password) {
        if (env == null) {
            env = new Hashtable();
        }

        if (serverName == null) {
            serverName = (String) env.get("java.naming.provider.url");
        }

        if (serverName == null) {
            String sHost = System.getProperty("java.naming.provider.url");

            if (sHost != null) {
                serverName = sHost;
            } else {
                serverName = NetworkConstants.LOCAL_LOOPBACK_ADDRESS;
            }
        }

        // The JEUS context factory is only a default, used when neither the table nor a system
        // property already names a factory.
        if (env.containsKey("java.naming.factory.initial") == false
                && System.getProperty("java.naming.factory.initial") == null) {
            env.put("java.naming.factory.initial", "jeus.jndi.JNSContextFactory");
        }

        env.put("java.naming.provider.url", serverName);

        // Credentials are treated as a pair: if either argument is null, both are replaced by the
        // env values and then by the system properties.
        if (user == null || password == null) {
            user = (String) env.get("java.naming.security.principal");
            password = (String) env.get("java.naming.security.credentials");
        }

        if (user == null || password == null) {
            user = System.getProperty("java.naming.security.principal");
            password = System.getProperty("java.naming.security.credentials");
        }

        // They are written back and the security flag is set only when both user and password were
        // found.
        if (user != null && password != null) {
            env.put("USE_SECURITY_FOR_MEJB_UTILITY", Boolean.TRUE);
            env.put("java.naming.security.principal", user);
            env.put("java.naming.security.credentials", password);
        }

        return env;
    }

    public static ObjectName queryJDBCResourceService(MBeanServerConnection utility, String serverName) throws JeusManagementException {
	    Hashtable<String, String> table = new Hashtable<String, String>();
	    table.put(JMXConstants.J2EE_TYPE_KEY, JMXConstants.JEUS_SERVICE_J2EE_TYPE);
	    table.put(JMXConstants.JEUS_TYPE_KEY, "JDBCResourceService");
	    // Without a server name the pattern matches the service on any server; with one, both the
	    // server key and the JMX manager key narrow the match.
	    if(serverName != null) {
	    	table.put(JMXConstants.SERVER_KEY, serverName);
	    	table.put(JMXConstants.JMX_MANAGER_KEY, serverName);
	    }
	    return queryObjectNameWithTable(utility, table);
    }
	
    public static ObjectName queryObjectNameWithTable(MBeanServerConnection connection, Hashtable table) throws JeusManagementException {
	    ObjectName queryName;
	    try {
		    queryName = getPatternedObjectName(JMXConstants.DOMAIN_NAME, table);
		} catch (MalformedObjectNameException e) {
			throw new JeusManagementException("failed to make the ObjectName", e);
		}
	    
	    Set names;
		try {
			names = connection.queryNames(queryName, null);
		} catch (IOException e) {
			throw new JeusManagementException("failed to query : " + queryName, e);
		}
	    
	    // The lookup must be unambiguous: more than one match and no match raise different
	    // messages.
	    if (names.size() > 1) {
	    	throw new JeusManagementException(JeusMessage_JMX.JMX_140, queryName);
	    } else if (names.size() == 0) {
	    	throw new JeusManagementException(JeusMessage_JMX.JMX_139, queryName);
	    }
	    return (ObjectName) names.iterator().next();
    }
}
