/*
 * Keeps one root naming context, made by start over a transient name service on the given ORB,
 * that rebind and unbind work on until stop drops it. Every method that touches the context is
 * synchronized on the single instance, so starting, stopping and binding never interleave. rebind
 * throws when the service is not running, while unbind then quietly does nothing.
 */
package jeus.corba;

import java.util.logging.Level;

import jeus.util.JeusRuntimeException;
import jeus.util.logging.JeusLogger;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextPackage.NotFound;

import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;

/**
 * A COS naming service in the server's ORB (initial reference "NameService"), where the homes of
 * beans exported over IIOP are bound under their export names for IIOP clients.
 */
public class COSNamingService {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.corba");
	private static final COSNamingService instance = new COSNamingService();

	/**
	 * Null before start and after stop; rebind and unbind take null to mean the service is not
	 * running.
	 */
	private NamingContextExt rootContext;

	private COSNamingService() {
	}

	public static COSNamingService getInstance() {
		return instance;
	}

	public synchronized void start(ORB orb) {
		// The cast needs the ORB made with the implementation's ORB class, as ORBManager sets up;
		// any other ORB fails here with a ClassCastException.
		TransientNameService nameService = new TransientNameService((com.sun.corba.ee.spi.orb.ORB) orb);
		rootContext = NamingContextExtHelper.narrow(nameService.initialNamingContext());
	}

	public synchronized void stop() {
		rootContext = null;
	}

	public synchronized void rebind(String name, org.omg.CORBA.Object obj) {
		if (rootContext == null)
			throw new JeusRuntimeException("the COS naming service is not running");
		try {
			// the contexts of a compound name ("ejb/shop") are made as needed
			NameComponent[] path = rootContext.to_name(name);
			NamingContext context = rootContext;
			for (int i = 0; i < path.length - 1; i++) {
				NameComponent[] step = { path[i] };
				try {
					context = NamingContextHelper.narrow(context.resolve(step));
				} catch (NotFound e) {
					context = context.bind_new_context(step);
				}
			}
			// rebind replaces an existing binding of the leaf name rather than failing as bind
			// would.
			context.rebind(new NameComponent[] { path[path.length - 1] }, obj);
		} catch (Exception e) {
			throw new JeusRuntimeException("binding " + name + " in the COS naming service failed", e);
		}
	}

	public synchronized void unbind(String name) {
		if (rootContext == null)
			return;
		try {
			// Only the leaf binding is removed; contexts made along the way by rebind stay. A
			// failure, such as a name not bound, is only logged at FINE.
			rootContext.unbind(rootContext.to_name(name));
		} catch (Exception e) {
			if (logger.isLoggable(Level.FINE))
				logger.log(Level.FINE, "unbinding " + name + " from the COS naming service failed", e);
		}
	}
}
