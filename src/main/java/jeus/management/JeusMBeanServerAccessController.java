package jeus.management;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.AccessController;

import javax.management.MBeanServer;

import com.sun.jmx.remote.opt.security.MBeanServerAccessController;

import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;

/**
 * Forwarder in front of the MBean server of the JMX connector. Each remote call runs with the
 * caller's authenticated subject logged in to the JEUS security service, so the permission
 * checks of the MBeans see the remote user. Calls without a subject run as they come.
 */
public class JeusMBeanServerAccessController extends MBeanServerAccessController {

	public void setMBeanServer(final MBeanServer mbs) {
		if (mbs == null) {
			super.setMBeanServer(null);
			return;
		}
		InvocationHandler handler = new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				javax.security.auth.Subject caller = javax.security.auth.Subject.getSubject(AccessController.getContext());
				if (caller != null) {
					SecurityCommonService.loginDefault(Subject.fromJAASSubject(caller), true);
				}
				try {
					return method.invoke(mbs, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				} finally {
					if (caller != null) {
						SecurityCommonService.logoutWithRuntimeException();
					}
				}
			}
		};
		super.setMBeanServer((MBeanServer) Proxy.newProxyInstance(MBeanServer.class.getClassLoader(),
				new Class[] { MBeanServer.class }, handler));
	}

	protected void checkRead() {
	}

	protected void checkWrite() {
	}
}
