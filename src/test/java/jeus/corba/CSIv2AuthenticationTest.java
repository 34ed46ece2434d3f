package jeus.corba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.rmi.RemoteException;
import java.util.Properties;

import javax.rmi.PortableRemoteObject;

import jeus.ejb.ejbserver.EJBTestEngine;
import jeus.ejb.testbeans.Hello;
import jeus.ejb.testbeans.HelloBean;
import jeus.ejb.testbeans.HelloHome;
import jeus.security.SecurityFixture;
import jeus.security.base.Subject;
import jeus.security.spi.LoginService;

import org.junit.Test;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExtHelper;

/**
 * CSIv2: a client ORB with the interoperability interceptors sends the logged-in user's GSSUP
 * token to a bean that requires client authentication; the server authenticates it and the bean
 * runs as that user; a caller that is not logged in has nothing to authenticate with and is
 * refused.
 */
public class CSIv2AuthenticationTest {
	@Test
	public void gssupCallerIsAuthenticatedAndAnAnonymousOneRefused() throws Exception {
		EJBTestEngine.start();
		SecurityFixture security = new SecurityFixture(EJBTestEngine.HOME);
		ORB client = null;
		try {
			security.install("<security-domain><name>SYSTEM_DOMAIN</name></security-domain>");
			ORBManager.initContainerORB(true, null);
			EJBTestEngine.deploy("csiv2", EJBTestEngine.ejbJar("Csiv2", HelloHome.class, Hello.class,
					HelloBean.class, "Stateless", ""), EJBTestEngine.jeusEjbDd("Csiv2", "ejb/csiv2",
					"<export-iiop/><security-interop><integrity-confidentiality>None</integrity-confidentiality>"
							+ "<trust-in-client>None</trust-in-client><client-auth>Requires</client-auth>"
							+ "<identity-assertion>None</identity-assertion></security-interop>"), HelloBean.class);
			String nameService = ORBManager.getORB().object_to_string(
					ORBManager.getORB().resolve_initial_references("NameService"));

			// a client ORB made as the server's, with the interoperability interceptors
			Properties props = new Properties();
			props.put("org.omg.CORBA.ORBClass", "com.sun.corba.se.internal.core.ORB");
			props.put("org.omg.PortableInterceptor.ORBInitializerClass." + JeusORBInitializer.class.getName(), "");
			client = ORB.init(new String[0], props);
			JeusORBInitializer.handOver(client);
			HelloHome home = (HelloHome) PortableRemoteObject.narrow(NamingContextExtHelper.narrow(
					client.string_to_object(nameService)).resolve_str("ejb/csiv2"), HelloHome.class);

			LoginService.login(Subject.makeSubject("administrator", "adminpass"));
			try {
				assertEquals("administrator", home.create().caller());
			} finally {
				LoginService.logout();
			}
			try {
				home.create();
				fail("a call without the client authentication the bean requires was served");
			} catch (RemoteException expected) {
			}
		} finally {
			if (client != null) {
				client.shutdown(false);
				client.destroy();
			}
			security.close();
		}
	}
}
