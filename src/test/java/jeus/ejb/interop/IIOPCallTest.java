/*
 * Checks an IIOP export end to end: the test engine starts, the container ORB comes up with
 * interoperability on, and a stateless Hello bean is deployed with export-iiop and a
 * security-interop block. A second ORB in the same JVM then resolves the bean's home through the
 * server's name service, looks for the CSIv2 component in its IOR and calls it.
 */
package jeus.ejb.interop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import javax.rmi.PortableRemoteObject;

import jeus.corba.ORBManager;
import jeus.ejb.ejbserver.EJBTestEngine;
import jeus.ejb.testbeans.Hello;
import jeus.ejb.testbeans.HelloBean;
import jeus.ejb.testbeans.HelloHome;

import com.sun.corba.ee.spi.presentation.rmi.StubAdapter;
import com.sun.corba.ee.spi.protocol.ClientDelegate;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.junit.Test;

/**
 * A bean exported over IIOP on the server's ORB with interoperability on is bound in the COS
 * naming service; its IOR carries the bean's CSIv2 mechanisms (TAG_CSI_SEC_MECH_LIST), and an IIOP
 * client of another ORB creates and calls it.
 */
public class IIOPCallTest {
	/**
	 * Id of the tagged component that hasComponent searches for in the IOR's profile.
	 */
	private static final int TAG_CSI_SEC_MECH_LIST = 33;

	@Test
	public void iiopClientCallsBeanWhoseIORCarriesItsCSIv2Mechanisms() throws Exception {
		EJBTestEngine.start();
		// as the server starts its ORB with enable-interop
		ORBManager.initContainerORB(true, null);
		// The security-interop values ask for no integrity, confidentiality or trust in the
		// client, and support client authentication and identity assertion; these are the
		// mechanisms the exported IOR carries.
		EJBTestEngine.deploy("iiop", EJBTestEngine.ejbJar("Iiop", HelloHome.class, Hello.class, HelloBean.class,
				"Stateless", ""), EJBTestEngine.jeusEjbDd("Iiop", "ejb/iiop", "<export-iiop/><security-interop>"
				+ "<integrity-confidentiality>None</integrity-confidentiality><trust-in-client>None</trust-in-client>"
				+ "<client-auth>Supports</client-auth><identity-assertion>Supports</identity-assertion>"
				+ "</security-interop>"), HelloBean.class);
		// The name service reference is turned into a string so that the client ORB, which shares
		// no initial references with the server's ORB, can reach it.
		String nameService = ORBManager.getORB().object_to_string(
				ORBManager.getORB().resolve_initial_references("NameService"));

		Properties props = new Properties();
		// Naming the ORB class chooses that implementation for the client instead of the JVM
		// default; hasComponent casts the stub's delegate to that implementation's ClientDelegate.
		props.put("org.omg.CORBA.ORBClass", "com.sun.corba.ee.impl.orb.ORBImpl");
		ORB client = ORB.init(new String[0], props);
		try {
			NamingContextExt naming = NamingContextExtHelper.narrow(client.string_to_object(nameService));
			org.omg.CORBA.Object ref = naming.resolve_str("ejb/iiop");
			assertTrue(hasComponent(ref, TAG_CSI_SEC_MECH_LIST));
			HelloHome home = (HelloHome) PortableRemoteObject.narrow(ref, HelloHome.class);
			assertEquals("hello iiop", home.create().hello("iiop"));
		} finally {
			// Shutting down without waiting and then destroying frees the client ORB even when an
			// assertion fails.
			client.shutdown(false);
			client.destroy();
		}
	}

	/**
	 * Reads the target IOR behind a stub's delegate and reports whether its profile has a
	 * component with the given id; the cast holds only for stubs of the ORB implementation chosen
	 * above.
	 */
	private static boolean hasComponent(org.omg.CORBA.Object ref, int tag) {
		com.sun.corba.ee.spi.ior.IOR ior = ((ClientDelegate) StubAdapter.getDelegate(ref)).getContactInfoList()
				.getTargetIOR();
		return ior.getProfile().getTaggedProfileTemplate().iteratorById(tag).hasNext();
	}
}
