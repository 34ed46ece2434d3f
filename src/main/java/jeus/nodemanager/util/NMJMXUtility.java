/*
 * Looks up exactly one MBean name in the JEUS domain by turning key properties into a wildcard
 * ObjectName pattern and querying the connection; the J2EE server lookup is one such use. A bad
 * pattern, a failed query, several matches and no match all surface as JeusManagementException.
 */
package jeus.nodemanager.util;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import jeus.management.JeusManagementException;
import jeus.util.message.JeusMessage_JMX;

public class NMJMXUtility {
    public static ObjectName queryJ2EEServer(MBeanServerConnection utility, String serverName) throws JeusManagementException {
        Hashtable table = new Hashtable();
        table.put("j2eeType", "J2EEServer");
        // With a null serverName the pattern fixes only j2eeType, so the lookup succeeds only when
        // exactly one J2EEServer is registered.
        if (serverName != null) {
            table.put("name", serverName);
            table.put("JMXManager", serverName);
        }
        return queryObjectNameWithTable(utility, table);
    }

    public static ObjectName queryObjectNameWithTable(MBeanServerConnection connection, Hashtable table)
            throws JeusManagementException {
        ObjectName queryName;
        try {
            queryName = getPatternedObjectName("JEUS", table);
        } catch (MalformedObjectNameException e) {
            throw new JeusManagementException("failed to make the ObjectName", e);
        }

        Set names;
        try {
            names = connection.queryNames(queryName, null);
        } catch (IOException e) {
            throw new JeusManagementException("failed to query : " + queryName, e);
        }

        // Exactly one match is required: more than one name or none each throws, with the query
        // pattern as the message argument.
        if (names.size() > 1)
            throw new JeusManagementException(JeusMessage_JMX.JMX_140, queryName);
        if (names.size() == 0)
            throw new JeusManagementException(JeusMessage_JMX.JMX_139, queryName);

        return (ObjectName) names.iterator().next();
    }

    public static ObjectName getPatternedObjectName(String domain, Hashtable keyMap) throws MalformedObjectNameException {
        ObjectName name = new ObjectName(domain, keyMap);
        // Appending ",*" makes a property-list pattern, so names carrying extra keys still match;
        // e.g. domain JEUS with j2eeType=J2EEServer becomes JEUS:j2eeType=J2EEServer,*.
        return new ObjectName(name.toString() + ",*");
    }
}
