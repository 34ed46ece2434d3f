package jeus.corba;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.rmi.Remote;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import jeus.ejb.interop.csi.CSISocketFactory;
import jeus.ejb.interop.csi.EJBCSIPolicyImpl;
import jeus.util.JeusRuntimeException;
import jeus.util.logging.JeusLogger;
import jeus.util.properties.JeusManagerProperties;
import jeus.xml.binding.jeusDD.SecurityInteropType;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * The ORB of the server, for the beans exported over RMI-IIOP. It is the GlassFish ORB under the
 * class name the interoperability interceptors expect. With interoperability on, the ORB gets the
 * CSIv2 and transaction interceptors, the CSIv2 policy of the bean POAs and, when a key store is
 * configured, the SSL socket factory; a COS naming service on the ORB holds the IIOP homes. The
 * CSIv2 settings of each exported bean are kept here for the IOR interceptor.
 */
public class ORBManager {
	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.corba");

	private static ORB orb;
	private static POA rootPOA;
	private static boolean interopEnabled;
	private static final Map<String, SecurityInteropType> csiDescriptors = new ConcurrentHashMap<String, SecurityInteropType>();

	protected ORBManager() {
	}

	/**
	 * Starts the ORB once; later calls do nothing until destroy.
	 *
	 * @param enableInterop whether the CSIv2 and transaction interceptors are installed
	 * @param interopSslConfig the name of the SSL settings of interoperability, or null
	 */
	public static synchronized void initContainerORB(boolean enableInterop, String interopSslConfig) {
		if (orb != null)
			return;
		setDefaultSystemProperty("javax.rmi.CORBA.UtilClass", "com.sun.corba.ee.impl.javax.rmi.CORBA.Util");
		setDefaultSystemProperty("javax.rmi.CORBA.PortableRemoteObjectClass",
				"com.sun.corba.ee.impl.javax.rmi.PortableRemoteObject");
		setDefaultSystemProperty("javax.rmi.CORBA.StubClass", "com.sun.corba.ee.impl.javax.rmi.CORBA.StubDelegateImpl");
		// ties and stubs are made at run time, so no IIOP classes are generated
		setDefaultSystemProperty("com.sun.corba.ee.ORBUseDynamicStub", "true");

		Properties props = new Properties();
		props.put("org.omg.CORBA.ORBClass", "com.sun.corba.se.internal.core.ORB");
		props.put("org.omg.CORBA.ORBSingletonClass", "com.sun.corba.ee.impl.orb.ORBSingleton");
		if (enableInterop) {
			props.put("org.omg.PortableInterceptor.ORBInitializerClass." + JeusORBInitializer.class.getName(), "");
			if (JeusManagerProperties.INTEROP_SSL_KEYSTORE != null || JeusManagerProperties.SSL_KEYSTORE != null)
				props.put("com.sun.corba.ee.legacy.connection.ORBSocketFactoryClass", CSISocketFactory.class.getName());
		}
		try {
			ORB newOrb = ORB.init(new String[0], props);
			JeusORBInitializer.handOver(newOrb);
			rootPOA = POAHelper.narrow(newOrb.resolve_initial_references("RootPOA"));
			rootPOA.the_POAManager().activate();
			COSNamingService.getInstance().start(newOrb);
			orb = newOrb;
			interopEnabled = enableInterop;
		} catch (Exception e) {
			throw new JeusRuntimeException("starting the ORB failed", e);
		}
		if (logger.isLoggable(Level.FINE))
			logger.log(Level.FINE, "the ORB started" + (enableInterop ? " with EJB interoperability"
					+ (interopSslConfig == null ? "" : " (" + interopSslConfig + ")") : ""));
	}

	private static void setDefaultSystemProperty(String name, String value) {
		if (System.getProperty(name) == null)
			System.setProperty(name, value);
	}

	public static synchronized void destroy() {
		if (orb == null)
			return;
		COSNamingService.getInstance().stop();
		try {
			orb.shutdown(false);
			orb.destroy();
		} finally {
			orb = null;
			rootPOA = null;
			csiDescriptors.clear();
		}
	}

	/**
	 * The server's ORB, or null when it was not started.
	 */
	public static synchronized ORB getORB() {
		return orb;
	}

	/**
	 * A POA for the IIOP objects of a bean. With interoperability on and CSIv2 settings for the
	 * bean, the POA carries the CSIv2 policy naming the bean.
	 */
	public static synchronized POA createEJBPOA(String ejbId, SecurityInteropType csiDescriptor) {
		if (orb == null)
			throw new JeusRuntimeException("the ORB is not started");
		try {
			Policy[] policies = new Policy[0];
			if (interopEnabled && csiDescriptor != null) {
				csiDescriptors.put(ejbId, csiDescriptor);
				Any any = orb.create_any();
				any.insert_string(ejbId);
				policies = new Policy[] { orb.create_policy(EJBCSIPolicyImpl.POLICY_TYPE, any) };
			}
			return rootPOA.create_POA(ejbId, rootPOA.the_POAManager(), policies);
		} catch (Exception e) {
			throw new JeusRuntimeException("making the POA of " + ejbId + " failed", e);
		}
	}

	public static void destroyEJBPOA(String ejbId, POA poa) {
		csiDescriptors.remove(ejbId);
		try {
			poa.destroy(false, false);
		} catch (Exception e) {
			if (logger.isLoggable(Level.FINE))
				logger.log(Level.FINE, "destroying the POA of " + ejbId + " failed", e);
		}
	}

	/**
	 * The CSIv2 settings of the bean the CSIv2 policy names.
	 */
	public static SecurityInteropType getEJBCSIDescriptor(String ejbName) {
		return csiDescriptors.get(ejbName);
	}

	public static int getORBSSLPort() {
		return CSISocketFactory.getSSLPort();
	}

	public static int getORBSSLMutualAuthPort() {
		return CSISocketFactory.getSSLTCPort();
	}

	/**
	 * Whether an identity asserted by the host is trusted: only this machine's own addresses are.
	 */
	public static boolean isTrustedHost(String host) {
		try {
			InetAddress address = InetAddress.getByName(host);
			return address.isLoopbackAddress() || address.isAnyLocalAddress()
					|| NetworkInterface.getByInetAddress(address) != null;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Binds an IIOP stub in the ORB's naming service.
	 */
	public static void bindIIOPObject(String name, Remote stub) {
		COSNamingService.getInstance().rebind(name, (org.omg.CORBA.Object) stub);
	}

	public static void unbindIIOPObject(String name) {
		COSNamingService.getInstance().unbind(name);
	}
}
