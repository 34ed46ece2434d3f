package jeus.server;

import java.net.BindException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.List;

import com.renmeno.jce.provider.TmaxProvider;

import jeus.descriptor.JEUSServerDescriptor;
import jeus.server.config.TransportConfigHelper;
import jeus.transport.TransportException;
import jeus.transport.TransportFactory;
import jeus.transport.TransportServer;
import jeus.util.XmlUtils;
import jeus.xml.binding.jeusDD.ListenerType;
import jeus.xml.binding.jeusDD.ListenersType;
import jeus.xml.binding.jeusDD.ServerType;

/**
 * What every server process sets up before its services: the crypto provider of the secret key
 * and the listeners (unified transport servers) of the server.
 */
public class CommonProcessInitializer {
	/**
	 * The provider the secret key of the domain is read and used with.
	 */
	public static final Provider PROVIDER = new TmaxProvider();

	/**
	 * Fills the defaults of the server's listeners, so that their settings are complete before
	 * the listeners are started from them.
	 */
	public static void init(JEUSServerDescriptor serverDesc) {
		ServerType serverType = serverDesc.getServerType();
		if (serverType.isSetListeners()) {
			XmlUtils.fillDefault(serverType.getListeners());
		}
	}

	/**
	 * Starts the server's listeners, the base listener first.
	 *
	 * @return the started listeners, the base one first
	 * @throws BindException when a listener's address is in use
	 */
	public static List<TransportServer> startTransportServers(ServerType serverType) throws Exception {
		ListenersType listeners = serverType.getListeners();
		ListenerType base = null;
		if (listeners != null && listeners.isSetBase()) {
			for (ListenerType listener : listeners.getListener()) {
				if (listeners.getBase().equals(listener.getName())) {
					base = listener;
				}
			}
		}
		if (base == null) {
			throw new TransportException("the server " + serverType.getName() + " has no base listener");
		}

		List<ListenerType> ordered = new ArrayList<ListenerType>();
		ordered.add(base);
		for (ListenerType listener : listeners.getListener()) {
			if (listener != base) {
				ordered.add(listener);
			}
		}

		TransportFactory factory = TransportFactory.getTransportFactory("unification");
		List<TransportServer> started = new ArrayList<TransportServer>();
		try {
			for (ListenerType listener : ordered) {
				TransportServer server = factory.bind(TransportConfigHelper.createTransportConfig(listener));
				startServer(server);
				started.add(server);
			}
		} catch (Exception e) {
			for (TransportServer server : started) {
				try {
					server.stop();
				} catch (Throwable ignored) {
				}
			}
			throw e;
		}
		return started;
	}

	private static void startServer(TransportServer server) throws Exception {
		try {
			server.start();
		} catch (Exception e) {
			for (Throwable cause = e; cause != null; cause = cause.getCause()) {
				if (cause instanceof BindException) {
					BindException bindException = new BindException(e.getMessage());
					bindException.initCause(e);
					throw bindException;
				}
			}
			throw e;
		} catch (Error e) {
			throw e;
		} catch (Throwable t) {
			throw new TransportException(t.getMessage(), t);
		}
	}
}
