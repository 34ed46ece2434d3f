/*
 * Acts as the ORB's socket factory, choosing between TLS and clear-text connections from the CSIv2
 * data in a target's IOR. On the server, createServerSocket opens SSL sockets for the two secure
 * listener types and records their bound ports in static fields, which CSIIORInterceptor reads
 * when it advertises transport addresses. On the client, getEndPointInfo decodes the TLS transport
 * component that CSIIORInterceptor wrote and picks an endpoint; createSocket then opens the
 * matching socket. Each of these three calls first runs init lazily, which loads the key and trust
 * stores into one TLS context.
 */
package jeus.ejb.interop.csi;

import com.sun.corba.se.connection.EndPointInfo;
import com.sun.corba.se.connection.GetEndPointInfoAgainException;
import com.sun.corba.se.connection.ORBSocketFactory;
import com.sun.corba.se.internal.core.IOR;
import com.sun.corba.se.internal.iiop.CDRInputStream;
import com.sun.corba.se.internal.ior.IIOPAddress;
import com.sun.corba.se.internal.ior.IIOPProfile;
import com.sun.corba.se.internal.ior.IIOPProfileTemplate;
import com.sun.corba.se.internal.ior.TaggedComponent;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.Iterator;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_EJB11;
import jeus.util.properties.JeusManagerProperties;

import org.omg.CORBA.ORB;
import com.sun.corba.ee.org.omg.CSIIOP.CompoundSecMech;
import com.sun.corba.ee.org.omg.CSIIOP.CompoundSecMechList;
import com.sun.corba.ee.org.omg.CSIIOP.CompoundSecMechListHelper;
import com.sun.corba.ee.org.omg.CSIIOP.TAG_CSI_SEC_MECH_LIST;
import com.sun.corba.ee.org.omg.CSIIOP.TAG_NULL_TAG;
import com.sun.corba.ee.org.omg.CSIIOP.TLS_SEC_TRANS;
import com.sun.corba.ee.org.omg.CSIIOP.TLS_SEC_TRANSHelper;

/**
 * CSISocketFactory.
 */
public class CSISocketFactory implements ORBSocketFactory, Serializable {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.ejb.interop.csi");

    /**
     * These SSL objects belong to each instance and are set only by init. The initialized flag
     * gates all three public socket methods.
     */
    private KeyStore ks;
    private KeyManagerFactory kmf;
    private KeyStore ts;
    private TrustManagerFactory tmf;
    private SSLContext ctx;    
    private SSLServerSocketFactory ssf;
    private SSLSocketFactory sf;
    private boolean initialized = false;
    /**
     * Static so CSIIORInterceptor can read them without an instance. They hold the last port bound
     * for each type and stay 0 until then.
     */
    private static int ssltcport = 0;
    private static int sslport = 0;

    public CSISocketFactory() { }

    /**
     * Each interop-specific property falls back to the general SSL property when null. Both stores
     * are read as JKS with SunX509 managers, and the key password also unlocks the private keys.
     */
    private void init() {
        try {
            String keyfile = JeusManagerProperties.INTEROP_SSL_KEYSTORE;
            if (keyfile==null) {
                keyfile = JeusManagerProperties.SSL_KEYSTORE;
            }
            String keypass = JeusManagerProperties.INTEROP_SSL_KEYPASS;
            if (keypass==null) {
                keypass = JeusManagerProperties.SSL_KEYPASS;
            }
            String trustfile = JeusManagerProperties.INTEROP_SSL_TRUSTSTORE;
            if (trustfile==null) {
                trustfile = JeusManagerProperties.SSL_TRUSTSTORE;
            }
            String trustpass = JeusManagerProperties.INTEROP_SSL_TRUSTPASS;
            if (trustpass==null) { 
                trustpass = JeusManagerProperties.SSL_TRUSTPASS;
            }

            ks = KeyStore.getInstance("JKS");
            char[] passphrase = keypass.toCharArray();
            FileInputStream fin = new FileInputStream(keyfile);
            try {
                ks.load(fin, passphrase);
                kmf = KeyManagerFactory.getInstance("SunX509");
                kmf.init(ks, passphrase);
            } finally {
                // Closing in finally releases the file even when a wrong password or corrupt store
                // makes load throw.
                fin.close();
            }

            ts = KeyStore.getInstance("JKS");
            passphrase = trustpass.toCharArray();
            fin = new FileInputStream(trustfile);
            try {
                ts.load(fin, passphrase);
                tmf = TrustManagerFactory.getInstance("SunX509");
                tmf.init(ts);
            } finally {
                fin.close();
            }

            ctx = SSLContext.getInstance("TLS");
            // The null third argument lets the provider choose its default random source.
            ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

            ssf = ctx.getServerSocketFactory();                    
            sf = ctx.getSocketFactory();
            
            // Set only after every step succeeds. If anything throws, initialized stays false and
            // the next call retries init from scratch.
            this.initialized = true;
        } catch(Throwable t) { 
        	if (logger.isLoggable(JeusMessage_EJB11._7094_LEVEL)) {
        		logger.log(JeusMessage_EJB11._7094_LEVEL, JeusMessage_EJB11._7094, t);
            }
            // The failure is logged with its cause and rethrown unchecked, carrying only the
            // message.
            throw new RuntimeException(t.getMessage());        	
        }
    }

    public ServerSocket createServerSocket(String type, int port) throws IOException {
        if (!this.initialized) init();
        try {
            // "SSLWithTC" needs a client certificate, "SSL" only requests one, and any other type
            // gets a plain socket. getLocalPort records the bound port, so passing port 0 stores
            // the system-chosen port rather than 0.
            if (type.equals("SSLWithTC")) {
                SSLServerSocket ss = (SSLServerSocket)ssf.createServerSocket(port);
                ss.setNeedClientAuth(true); // trust in client requires
                ssltcport = ss.getLocalPort();
                return ss;
            } else if (type.equals("SSL")) {
                SSLServerSocket ss = (SSLServerSocket)ssf.createServerSocket(port);
                ss.setWantClientAuth(true); // client auth supports 
                sslport = ss.getLocalPort();
                return ss;
            } else {
                return new ServerSocket(port);
            }
        } catch(Throwable t) {
        	if (logger.isLoggable(JeusMessage_EJB11._7095_LEVEL)) {
        		logger.log(JeusMessage_EJB11._7095_LEVEL, JeusMessage_EJB11._7095, t);
            }
            throw new RuntimeException(t.getMessage());
        }
    } 

    /**
     * Example: a component with target_requires 6 yields an SSL endpoint at its first address. A
     * component with requires 0, or an IOR with no component, falls back to the primary IIOP
     * address in clear text. Bit 0x20 alone does not select SSL.
     */
    public EndPointInfo getEndPointInfo(ORB orb, IOR ior, EndPointInfo endPointInfo) {
        if (!this.initialized) init();
        try {
            TLS_SEC_TRANS ssl = getTLS_SEC_TRANS(orb, ior);
            // integrity, confidentiality or trust in client required
            if (ssl!=null &&
                (((ssl.target_requires&2)>0) ||
                 ((ssl.target_requires&4)>0) ||
                 ((ssl.target_requires&0x40)>0))) {
                return new EndPointInfoImpl("SSL", ssl.addresses[0].host_name, ssl.addresses[0].port);
            } else {
                IIOPProfileTemplate temp = ior.getProfile().getTemplate();
                IIOPAddress primary = temp.getPrimaryAddress();
                return new EndPointInfoImpl("IIOP_CLEAR_TEXT", primary.getHost(), primary.getPort());
            }
        } catch(Throwable t) {
        	if (logger.isLoggable(JeusMessage_EJB11._7096_LEVEL)) {
            	logger.log(JeusMessage_EJB11._7096_LEVEL, JeusMessage_EJB11._7096, t);
            }
            throw new RuntimeException(t.getMessage());
        }
    }

    /**
     * Returns null when the IOR has no mechanism list, the list is empty, or its transport is
     * TAG_NULL_TAG. Only the first TAG_CSI_SEC_MECH_LIST component and the first mechanism are examined.
     */
    public static TLS_SEC_TRANS getTLS_SEC_TRANS(ORB orb, IOR ior) throws Exception {
        
        IIOPProfile prof = ior.getProfile();

        IIOPProfileTemplate ptemp = prof.getTemplate();
        Iterator itr = ptemp.iteratorById(TAG_CSI_SEC_MECH_LIST.value);
        if (! itr.hasNext()) return null;

        TaggedComponent tcomp = (TaggedComponent)itr.next();
        org.omg.IOP.TaggedComponent comp = tcomp.getIOPComponent(orb);

        byte[] b = comp.component_data;
        // component_data is an encapsulation, so consumeEndian must read the marker written by
        // putEndian before the helper reads the list.
        CDRInputStream in = (CDRInputStream)((com.sun.corba.se.internal.core.ORB)orb).newInputStream(b, b.length);
        in.consumeEndian();

        CompoundSecMechList l = CompoundSecMechListHelper.read(in);
        CompoundSecMech[] list = l.mechanism_list;
        if (list.length==0) return null;

        org.omg.IOP.TaggedComponent pcomp = list[0].transport_mech;
        if (pcomp.tag==TAG_NULL_TAG.value) return null;

        b = pcomp.component_data;
        in = (CDRInputStream)((com.sun.corba.se.internal.core.ORB)orb).newInputStream(b, b.length);
        in.consumeEndian();

        return TLS_SEC_TRANSHelper.read(in);
    }

    public Socket createSocket(EndPointInfo endPointInfo) 
        throws IOException, GetEndPointInfoAgainException {
        if (!this.initialized) init();
        try {
            String type = endPointInfo.getType();
            String host = endPointInfo.getHost();
            int port = endPointInfo.getPort();
            // Only the type "SSL", which getEndPointInfo produces for secure targets, gets a TLS
            // socket from the shared context; "IIOP_CLEAR_TEXT" and any other type get a plain
            // socket.
            if (type.equals("SSL")) {
                return sf.createSocket(host, port);
            }
            return new Socket(host, port);
        } catch(Throwable t) {
        	if (logger.isLoggable(JeusMessage_EJB11._7097_LEVEL)) {
            	logger.log(JeusMessage_EJB11._7097_LEVEL, JeusMessage_EJB11._7097, t);
            }
            throw new RuntimeException(t.getMessage());
        }
    }

    public static int getSSLTCPort() {
	// Read by CSIIORInterceptor when a bean's TrustInClient is "Requires"; it stays 0 until an
	// "SSLWithTC" server socket is created.
	return ssltcport;
    }

    public static int getSSLPort() {
	return sslport;
    }

}
