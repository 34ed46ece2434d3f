package jeus.external.tmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Test;

import jeus.descriptor.extresource.JtmaxDescriptor;
import jeus.xml.binding.jeusDD.JtmaxBeansServiceType;
import jeus.xml.binding.jeusDD.JtmaxType;
import jeus.xml.binding.jeusDD.OldPoolingType;
import jeus.xml.binding.jeusDD.TypePropertyType;
import tmax.jtmax.JtmaxService;
import tmax.jtmax.descriptor.DescriptorException;
import tmax.jtmax.engine.EJBListener;
import tmax.peer.TmaxPeer;

/**
 * E16: the Jtmax listener of the configuration serves Tmax calls with the configured beans, their
 * typed properties applied.
 */
public class JtmaxBinderTest {

	/** A service bean: greets with its configured prefix. */
	public static class Greeter implements JtmaxService {
		private String prefix;
		private int times;

		public void setPrefix(String prefix) {
			this.prefix = prefix;
		}

		public void setTimes(int times) {
			this.times = times;
		}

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

	private static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	@Test
	public void tmaxCallReachesTheBean() throws Exception {
		int port = freePort();
		EJBListener listener = JtmaxBinder.bind(new JtmaxDescriptor(jtmax(port, Greeter.class.getName(), "2")));
		listener.startListener();
		try {
			assertEquals("hi tmaxhi tmax", TmaxPeer.call("127.0.0.1", port, "GREET", new String[] { "tmax" }));
			try {
				TmaxPeer.call("127.0.0.1", port, "NOSUCH", new String[0]);
				fail();
			} catch (IOException expected) {
			}
		} finally {
			listener.shutdown();
		}
	}

	@Test
	public void badBeansAreRefusedBeforeAnyListener() throws Exception {
		try {
			JtmaxBinder.bind(new JtmaxDescriptor(jtmax(freePort(), Greeter.class.getName(), "two")));
			fail();
		} catch (jeus.external.InvalidPropertyException expected) {
		}
		try {
			JtmaxBinder.bind(new JtmaxDescriptor(jtmax(freePort(), String.class.getName(), "2")));
			fail();
		} catch (DescriptorException expected) {
		}
	}
}
