/*
 * Deploys one stateless bean that has both remote and local interfaces through the test engine. It
 * then checks the generated class files on disk and calls the local view, which is found under the
 * local/ prefix of its export name.
 */
package jeus.ejb.compiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import javax.ejb.FinderException;
import javax.naming.InitialContext;

import jeus.ejb.ejbserver.EJBTestEngine;
import jeus.ejb.testbeans.Hello;
import jeus.ejb.testbeans.HelloBean;
import jeus.ejb.testbeans.HelloHome;
import jeus.ejb.testbeans.HelloLocal;
import jeus.ejb.testbeans.HelloLocalHome;

import org.junit.Test;

/**
 * Deployment generates and compiles the classes of a bean's remote and local views; the local
 * view calls the bean in the caller's JVM and passes its application exceptions on unchanged.
 */
public class EJBSourceGeneratorTest {
	@Test
	public void generatesBothViewsAndTheLocalViewCallsTheBean() throws Exception {
		// The extra elements passed to ejbJar declare the local-home and local interfaces, so
		// deployment has to produce the two local view classes checked below as well as the remote
		// ones.
		EJBTestEngine.deploy("views", EJBTestEngine.ejbJar("Views", HelloHome.class, Hello.class, HelloBean.class,
				"Stateless", "  <local-home>" + HelloLocalHome.class.getName() + "</local-home>\n  <local>"
						+ HelloLocal.class.getName() + "</local>\n"), EJBTestEngine.jeusEjbDd("Views", "ejb/views", ""),
				HelloBean.class);
		File pkg = new File(EJBTestEngine.HOME, "generated/views/jeus/ejb/testbeans");
		for (String kind : new String[] { EJBSourceGenerator.HOME, EJBSourceGenerator.OBJECT,
				EJBSourceGenerator.LOCAL_HOME, EJBSourceGenerator.LOCAL_OBJECT }) {
			// Generated classes are named from the bean name, the module name and the generator's
			// kind constant. Here that is Views_views_ followed by the constant and .class, in the
			// bean's package directory.
			assertTrue(kind, new File(pkg, "Views_views_" + kind + ".class").isFile());
		}
		// The local home is bound under the export name with a local/ prefix and is cast directly,
		// with no narrow.
		HelloLocal local = ((HelloLocalHome) new InitialContext().lookup("local/ejb/views")).create();
		assertEquals("hello local", local.hello("local"));
		local.check(1);
		try {
			// A negative argument makes the call fail. The test requires the FinderException to
			// arrive as that same type carrying the message negative -1, not wrapped in another
			// exception.
			local.check(-1);
			fail("the application exception was lost");
		} catch (FinderException expected) {
			assertEquals("negative -1", expected.getMessage());
		}
	}
}
