package jeus.container.namingenv;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * The environment of a module or component: the entries its deployment descriptor and its
 * annotations declare, the lifecycle callbacks of its classes, and which classes have been read
 * for annotations. It injects the entries into new instances and runs their callbacks.
 */
public class NamingEnvironment {
	private final Map<String, EnvironmentEntry> entries = new LinkedHashMap<String, EnvironmentEntry>();
	private final List<Class> checkedClassList = new ArrayList<Class>();
	private final Set<String> checkedClasses = new HashSet<String>();
	/** Class name to method name of @PostConstruct and post-construct. */
	private final Map<String, String> postConstructs = new LinkedHashMap<String, String>();
	private final Map<String, String> preDestroys = new LinkedHashMap<String, String>();

	/**
	 * Adds the entry; a declaration of a name already declared adds its injection targets to it
	 * and fills what it left unset. A declaration of another kind or type is refused.
	 */
	public synchronized void addEntry(EnvironmentEntry entry) throws DuplicateEntryException {
		EnvironmentEntry existing = entries.get(entry.getName());
		if (existing == null) {
			entries.put(entry.getName(), entry);
		} else if (existing.isCompatible(entry)) {
			existing.merge(entry);
		} else {
			throw new DuplicateEntryException("the environment name " + entry.getName() + " is declared as " + existing
					+ " and as " + entry);
		}
	}

	public synchronized Collection<EnvironmentEntry> getEntries() {
		return new ArrayList<EnvironmentEntry>(entries.values());
	}

	public synchronized EnvironmentEntry getEntry(String name) {
		return entries.get(EnvironmentEntry.normalize(name));
	}

	synchronized void addPostConstruct(String className, String methodName) {
		postConstructs.put(className, methodName);
	}

	synchronized void addPreDestroy(String className, String methodName) {
		preDestroys.put(className, methodName);
	}

	public synchronized boolean isCheckedClass(Class clazz) {
		return checkedClasses.contains(clazz.getName());
	}

	public synchronized void addCheckedClassList(List<Class> classes) {
		for (Class c : classes) {
			if (checkedClasses.add(c.getName()))
				checkedClassList.add(c);
		}
	}

	public synchronized List<Class> getCheckedClassList() {
		return new ArrayList<Class>(checkedClassList);
	}

	/**
	 * Adds the entries, callbacks and read classes of the other environment.
	 */
	public void mergeWith(NamingEnvironment other) throws DuplicateEntryException {
		if (other == this)
			return;
		for (EnvironmentEntry e : other.getEntries())
			addEntry(e);
		synchronized (other) {
			synchronized (this) {
				for (Map.Entry<String, String> e : other.postConstructs.entrySet())
					if (!postConstructs.containsKey(e.getKey()))
						postConstructs.put(e.getKey(), e.getValue());
				for (Map.Entry<String, String> e : other.preDestroys.entrySet())
					if (!preDestroys.containsKey(e.getKey()))
						preDestroys.put(e.getKey(), e.getValue());
			}
		}
		addCheckedClassList(other.getCheckedClassList());
	}

	public synchronized void clear() {
		entries.clear();
		checkedClassList.clear();
		checkedClasses.clear();
		postConstructs.clear();
		preDestroys.clear();
	}

	/**
	 * Sets the injection targets the instance's classes have to the values of their entries,
	 * looked up in java:comp/env of the current execution context.
	 */
	public void inject(Object instance) throws NamingException {
		Set<String> hierarchy = new HashSet<String>();
		for (Class c = instance.getClass(); c != null; c = c.getSuperclass())
			hierarchy.add(c.getName());
		InitialContext ctx = null;
		try {
			for (EnvironmentEntry entry : getEntries()) {
				for (InjectionTarget target : entry.getInjectionTargets()) {
					if (!hierarchy.contains(target.getClassName()))
						continue;
					if (ctx == null)
						ctx = new InitialContext();
					String name = entry.getName();
					Object value = ctx.lookup(name.startsWith("java:") ? name : "java:comp/env/" + name);
					set(instance, target, value);
				}
			}
		} finally {
			if (ctx != null)
				ctx.close();
		}
	}

	private static void set(Object instance, InjectionTarget target, Object value) throws NamingException {
		Class c = classOf(instance.getClass(), target.getClassName());
		try {
			try {
				Field f = c.getDeclaredField(target.getName());
				f.setAccessible(true);
				f.set(instance, value);
				return;
			} catch (NoSuchFieldException e) {
				String setter = "set" + Character.toUpperCase(target.getName().charAt(0)) + target.getName().substring(1);
				for (Method m : c.getDeclaredMethods()) {
					if (m.getName().equals(setter) && m.getParameterTypes().length == 1) {
						m.setAccessible(true);
						m.invoke(instance, value);
						return;
					}
				}
				throw new NamingException("the injection target " + target + " is neither a field nor a setter");
			}
		} catch (InvocationTargetException e) {
			NamingException ne = new NamingException("injecting " + target + " failed");
			ne.setRootCause(e.getTargetException());
			throw ne;
		} catch (IllegalAccessException e) {
			NamingException ne = new NamingException("injecting " + target + " failed");
			ne.setRootCause(e);
			throw ne;
		} catch (IllegalArgumentException e) {
			NamingException ne = new NamingException("the value of " + target + " has the wrong type");
			ne.setRootCause(e);
			throw ne;
		}
	}

	private static Class classOf(Class c, String name) {
		while (!c.getName().equals(name))
			c = c.getSuperclass();
		return c;
	}

	/**
	 * Runs the post-construct callbacks of the instance's classes, superclass first.
	 */
	public void invokePostConstruct(Object instance) throws Exception {
		invokeCallbacks(instance, postConstructs);
	}

	/**
	 * Runs the pre-destroy callbacks of the instance's classes, superclass first.
	 */
	public void invokePreDestroy(Object instance) throws Exception {
		invokeCallbacks(instance, preDestroys);
	}

	private void invokeCallbacks(Object instance, Map<String, String> callbacks) throws Exception {
		List<Class> hierarchy = new ArrayList<Class>();
		for (Class c = instance.getClass(); c != null && c != Object.class; c = c.getSuperclass())
			hierarchy.add(0, c);
		for (Class c : hierarchy) {
			String method;
			synchronized (this) {
				method = callbacks.get(c.getName());
			}
			if (method == null)
				continue;
			Method m = c.getDeclaredMethod(method);
			m.setAccessible(true);
			try {
				m.invoke(instance);
			} catch (InvocationTargetException e) {
				Throwable t = e.getTargetException();
				throw t instanceof Exception ? (Exception) t : new Exception(t);
			}
		}
	}
}
