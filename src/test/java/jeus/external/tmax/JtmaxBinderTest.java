/*
 * Tests the Jtmax listener in three ways. A listener bound from a hand-built JtmaxType with one
 * Greeter service bean is called over TCP through TmaxPeer. Binding is refused for a non-numeric
 * int property and for a class that is not a service bean. A listener declared in domain XML and
 * started by the external resource service calls a Hello bean deployed on EJBTestEngine. Ports
 * come from freePort, and answers are compared with the exact strings the beans return.
 */
package jeus.external.tmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import static jeus.ejb.ejbserver.EJBTestEngine.ejbJar;
import static jeus.ejb.ejbserver.EJBTestEngine.jeusEjbDd;

import java.io.IOException;
import java.io.StringReader;
import java.net.ServerSocket;

import javax.management.ObjectName;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;

import org.junit.Test;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.extresource.JtmaxDescriptor;
import jeus.ejb.ejbserver.EJBTestEngine;
import jeus.ejb.testbeans.Hello;
import jeus.ejb.testbeans.HelloBean;
import jeus.ejb.testbeans.HelloHome;
import jeus.management.JMXManager;
import jeus.server.service.internal.ExternalResourceService;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.JtmaxBeansServiceType;
import jeus.xml.binding.jeusDD.JtmaxType;
import jeus.xml.binding.jeusDD.OldPoolingType;
import jeus.xml.binding.jeusDD.TypePropertyType;
import tmax.jtmax.JtmaxService;
import tmax.jtmax.descriptor.DescriptorException;
import tmax.jtmax.engine.EJBListener;
import tmax.peer.TmaxPeer;

/**
 * The Jtmax listener of the configuration serves Tmax calls with the configured beans, their
 * typed properties applied; the external resource service binds the listeners of the domain at
 * boot, and they reach the EJB services of deployed beans.
 */
public class JtmaxBinderTest {

	/** A service bean: greets with its configured prefix. */
	public static class Greeter implements JtmaxService {
		/**
		 * Both fields are set by the binder from the typed properties; when times keeps its
		 * default of zero, the answer is empty.
		 */
		private String prefix;
		private int times;

		public void setPrefix(String prefix) {
			this.prefix = prefix;
		}

		public void setTimes(int times) {
			this.times = times;
		}

		/**
		 * Appends prefix and the first argument times times: with prefix "hi ", times 2 and args
		 * {"tmax"}, the result is "hi tmaxhi tmax". An empty args array throws
		 * ArrayIndexOutOfBoundsException whenever times is above zero.
		 */
		public Object service(String[] args) {
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < times; i++) {
				b.append(prefix).append(args[0]);
			}
			return b.toString();
		}
	}

	private static TypePropertyType property(String name, String type, String value) {
		TypePropertyType p = new TypePropertyType();
		p.setName(name);
		p.setType(type);
		p.setValue(value);
		return p;
	}

	/**
	 * Builds a listener with one service, GREET, of the given class, with prefix and times
	 * properties typed as String and int. The bean is not created per invocation and is pooled
	 * from 1 to 2 objects.
	 */
	private static JtmaxType jtmax(int port, String beanClass, String timesValue) {
		JtmaxBeansServiceType bean = new JtmaxBeansServiceType();
		bean.setName("GREET");
		bean.setClassName(beanClass);
		bean.setCreatePerInvoke(false);
		bean.getProperty().add(property("prefix", "java.lang.String", "hi "));
		bean.getProperty().add(property("times", "int", timesValue));
		OldPoolingType pooling = new OldPoolingType();
		pooling.setMin(1);
		pooling.setMax(2);
		pooling.setPeriod(60000L);
		JtmaxType type = new JtmaxType();
		type.setContextName("jtmaxTest");
		type.setListenPort(port);
		type.setPooling(pooling);
		type.getBeansService().add(bean);
		return type;
	}

	/**
	 * Asks the system for an unused port and releases it for a listener to bind.
	 */
	private static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	@Test(timeout = 60000)
	public void tmaxCallReachesTheBean() throws Exception {
		int port = freePort();
		// The times value "2" is converted for the int property, so the bean repeats its greeting
		// twice.
		EJBListener listener = JtmaxBinder.bind(new JtmaxDescriptor(jtmax(port, Greeter.class.getName(), "2")));
		listener.startListener();
		try {
			assertEquals("hi tmaxhi tmax", TmaxPeer.call("127.0.0.1", port, "GREET", new String[] { "tmax" }));
			try {
				// An unknown service name reaches the caller as an IOException.
				TmaxPeer.call("127.0.0.1", port, "NOSUCH", new String[0]);
				fail();
			} catch (IOException expected) {
			}
			try {
				// the bean throws (no argument): the caller gets the failure, not a wait
				TmaxPeer.call("127.0.0.1", port, "GREET", new String[0]);
				fail();
			} catch (IOException expected) {
				// The message carries the service name and the bean's exception text as the JVM
				// formats it.
				assertEquals("GREET failed: java.lang.ArrayIndexOutOfBoundsException: Index 0 out of bounds for length 0",
						expected.getMessage());
			}
		} finally {
			// The listener is shut down in finally, so its port is released even when an assertion
			// fails.
			listener.shutdown();
		}
	}

	@Test
	public void badBeansAreRefusedBeforeAnyListener() throws Exception {
		try {
			// "two" cannot become an int, so the property is refused with
			// InvalidPropertyException.
			JtmaxBinder.bind(new JtmaxDescriptor(jtmax(freePort(), Greeter.class.getName(), "two")));
			fail();
		} catch (jeus.external.InvalidPropertyException expected) {
		}
		try {
			// String is not a JtmaxService, so bind throws DescriptorException; neither call
			// leaves a listener running.
			JtmaxBinder.bind(new JtmaxDescriptor(jtmax(freePort(), String.class.getName(), "2")));
			fail();
		} catch (DescriptorException expected) {
		}
	}

	@Test
	public void listenerOfTheDomainCallsADeployedBean() throws Exception {
		// The env-entry greeting "hi" makes hello answer "hi " followed by the name.
		EJBTestEngine.deploy("jtmaxHello", ejbJar("Hello", HelloHome.class, Hello.class, HelloBean.class, "Stateless",
				"  <env-entry><env-entry-name>greeting</env-entry-name><env-entry-type>java.lang.String"
						+ "</env-entry-type><env-entry-value>hi</env-entry-value></env-entry>\n"),
				jeusEjbDd("Hello", "ejb/jtmaxHello", ""), HelloBean.class);
		int port = freePort();
		// The ejb-service HELLO points at the export name of the deployed bean, its hello method
		// and the method's single String parameter.
		String xml = "<domain xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\"><resources><external-source><tmax-source>"
				+ "<jtmax><context-name>jtmaxEjb</context-name><ejb-service><name>HELLO</name><export-name>ejb/jtmaxHello"
				+ "</export-name><method-name>hello</method-name><method-signiture>java.lang.String</method-signiture>"
				+ "</ejb-service><listen-port>" + port + "</listen-port><pooling><min>1</min><max>2</max><period>60000"
				+ "</period></pooling></jtmax></tmax-source></external-source></resources></domain>";
		// Unmarshals the domain XML with the jeusDD binding context and loads it as the current
		// configuration, where the external resource service finds the listener.
		JEUSConfigurationRoot.getInstance().loadConfigurationIfChanged((DomainType) ((JAXBElement<?>) JAXBContext
				.newInstance("jeus.xml.binding.jeusDD").createUnmarshaller().unmarshal(new StringReader(xml))).getValue());
		// A J2EEServer MBean named jtmaxTest, made by WebtPoolTest's ServerMo, is the parent of
		// the service's MBean.
		ObjectName server = new WebtPoolTest.ServerMo().createMBean("jtmaxTest", "J2EEServer", null, null, null)
				.getObjectName();
		ExternalResourceService.getInstance().createMBean("jtmaxTest", server);
		// Starting the service binds and starts the listeners of the loaded domain configuration.
		ExternalResourceService.getInstance().startService();

		assertEquals("hi tmax", TmaxPeer.call("127.0.0.1", port, "HELLO", new String[] { "tmax" }));
		ObjectName mbean = JMXManager.getMbeanServer().queryNames(
				new ObjectName("JEUS:jeusType=JtmaxExtResourceService,name=jtmaxEjb,*"), null).iterator().next();
		// One call has gone through so far, so the listener's MBean counts one request.
		assertEquals(1, JMXManager.getMbeanServer().getAttribute(mbean, "TotalRequests"));
	}
}
