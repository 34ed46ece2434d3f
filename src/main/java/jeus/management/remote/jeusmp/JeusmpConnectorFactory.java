package jeus.management.remote.jeusmp;

import java.util.Hashtable;

import javax.management.remote.JMXServiceURL;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

import jeus.management.remote.ClientSideJeusMPUtility;

public class JeusmpConnectorFactory implements ObjectFactory {
    
    public JeusmpConnectorFactory()
    {
    }
    
    /**
     * Reads the Reference addresses by position: 0 protocol, 1 host, 2 port, 3 URL path, 4 check
     * timeout. Port and timeout must be decimal strings, otherwise NumberFormatException is
     * thrown.
     */
    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment) throws Exception
    {
        Reference ref = (Reference) obj;
        String protocol = (String)ref.get(0).getContent();
        String host = (String)ref.get(1).getContent();
        int port = Integer.parseInt((String)ref.get(2).getContent());
        String urlPath = (String)ref.get(3).getContent();
        int checktmout = Integer.parseInt((String)ref.get(4).getContent());
        JMXServiceURL url = new JMXServiceURL(protocol, host, port, urlPath);
        return ClientSideJeusMPUtility.createJeusMPClient(url, environment, checktmout);
    }
}
