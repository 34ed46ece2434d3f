package jeus.container.managedbean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.interceptor.Interceptors;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

import jeus.container.annotation.ClassAnnotationReader;
import jeus.container.namingenv.EnvironmentAnnotationProcessor;
import jeus.container.namingenv.NamingEnvironment;
import jeus.deploy.ValidationException;
import jeus.util.JeusRuntimeException;

/**
 * One managed bean of a module: its class and name, the environment its annotations declare, its
 * interceptor classes, and its binding as java:global/module/name, where a lookup makes a new
 * instance with its environment injected and its post-construct callbacks run.
 */
public class ManagedBeanInfo {
	private static final Map<String, ManagedBeanInfo> bound = new ConcurrentHashMap<String, ManagedBeanInfo>();

	private final String name;
	private final Class beanClass;
	private final String jndiName;
	private final NamingEnvironment moduleEnvironment;
	private final NamingEnvironment namingEnvironment = new NamingEnvironment();

	ManagedBeanInfo(String name, Class beanClass, String moduleName, NamingEnvironment moduleEnvironment)
			throws ValidationException {
		this.name = name;
		this.beanClass = beanClass;
		this.jndiName = "java:global/" + moduleName + "/" + name;
		this.moduleEnvironment = moduleEnvironment;
		ClassAnnotationReader reader = new ClassAnnotationReader(beanClass);
		reader.addAnnotationProcessor(new EnvironmentAnnotationProcessor(namingEnvironment));
		namingEnvironment.addCheckedClassList(reader.process(true));
	}

	/**
	 * The environment the bean's annotations declare, to be merged into its module's.
	 */
	public NamingEnvironment getNamingEnvironment() {
		return namingEnvironment;
	}

	/**
	 * Checks the interceptor classes @Interceptors names on the bean class. Interceptor methods
	 * of managed beans are not run.
	 */
	public void initInterceptors() {
		Interceptors interceptors = (Interceptors) beanClass.getAnnotation(Interceptors.class);
		if (interceptors == null)
			return;
		for (Class c : interceptors.value()) {
			try {
				c.getConstructor();
			} catch (NoSuchMethodException e) {
				throw new JeusRuntimeException("the interceptor " + c.getName() + " of the managed bean " + name
						+ " has no public no-argument constructor", e);
			}
		}
	}

	/**
	 * Binds the bean under its JNDI name; with replace, a binding already there is replaced.
	 */
	public void bindManagedBean(boolean replace) {
		Reference ref = new Reference(beanClass.getName(), ManagedBeanObjectFactory.class.getName(), null);
		ref.add(new StringRefAddr(ManagedBeanObjectFactory.JNDI_NAME, jndiName));
		ManagedBeanInfo previous = bound.put(jndiName, this);
		try {
			InitialContext ctx = new InitialContext();
			try {
				if (replace)
					ctx.rebind(jndiName, ref);
				else
					ctx.bind(jndiName, ref);
			} finally {
				ctx.close();
			}
		} catch (NamingException e) {
			if (previous != null)
				bound.put(jndiName, previous);
			else
				bound.remove(jndiName);
			throw new JeusRuntimeException("binding the managed bean " + jndiName + " failed", e);
		}
	}

	public void unbindManagedBean() {
		bound.remove(jndiName);
		try {
			InitialContext ctx = new InitialContext();
			try {
				ctx.unbind(jndiName);
			} finally {
				ctx.close();
			}
		} catch (NamingException e) {
			throw new JeusRuntimeException("unbinding the managed bean " + jndiName + " failed", e);
		}
	}

	static ManagedBeanInfo getBound(String jndiName) {
		return bound.get(jndiName);
	}

	/**
	 * A new instance of the bean, with the environment injected and the post-construct callbacks
	 * run.
	 */
	public Object createInstance() throws Exception {
		Object instance = beanClass.newInstance();
		moduleEnvironment.inject(instance);
		moduleEnvironment.invokePostConstruct(instance);
		return instance;
	}
}
