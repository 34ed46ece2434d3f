package jeus.container.managedbean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import jeus.container.namingenv.NamingEnvironment;
import jeus.deploy.ValidationException;
import jeus.deploy.archivist.AbstractArchive;
import jeus.util.logging.JeusLogger;

/**
 * The managed beans (@ManagedBean) of one module: the classes registered while the module's
 * annotations are read, and, once initialized, what each needs to be made and bound.
 */
public class ManagedBeanManager {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.container.managedbean");

	private final NamingEnvironment moduleEnvironment;
	private final String moduleName;
	private final ClassLoader loader;
	private final Map<String, String> registered = new LinkedHashMap<String, String>();
	private final Map<String, ManagedBeanInfo> infos = new LinkedHashMap<String, ManagedBeanInfo>();

	public ManagedBeanManager(NamingEnvironment moduleEnvironment, AbstractArchive archive, ClassLoader loader) {
		this.moduleEnvironment = moduleEnvironment;
		this.moduleName = moduleName(archive);
		this.loader = loader;
	}

	/**
	 * The module name: the archive's file name without its extension.
	 */
	private static String moduleName(AbstractArchive archive) {
		String uri = archive.getArchiveUri().replace('\\', '/');
		while (uri.endsWith("/"))
			uri = uri.substring(0, uri.length() - 1);
		String name = uri.substring(uri.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	synchronized void register(Class clazz, String name) throws ValidationException {
		String other = registered.get(clazz.getName());
		for (Map.Entry<String, String> e : registered.entrySet())
			if (e.getValue().equals(name) && !e.getKey().equals(clazz.getName()))
				throw new ValidationException("the managed bean name " + name + " is used by " + e.getKey() + " and "
						+ clazz.getName());
		if (other == null)
			registered.put(clazz.getName(), name);
	}

	/**
	 * Prepares the managed bean of the class; null when the class is not a managed bean.
	 */
	public synchronized ManagedBeanInfo initManagedBean(String className) throws ValidationException {
		String name = registered.get(className);
		if (name == null)
			return null;
		ManagedBeanInfo info = infos.get(className);
		if (info == null) {
			try {
				info = new ManagedBeanInfo(name, Class.forName(className, false, loader), moduleName, moduleEnvironment);
			} catch (ClassNotFoundException e) {
				throw new ValidationException("the managed bean class " + className + " is not found", e);
			}
			infos.put(className, info);
		}
		return info;
	}

	/**
	 * Prepares every registered managed bean; one that fails is logged and left out.
	 */
	public synchronized void initAllManagedBeans() {
		for (String className : new ArrayList<String>(registered.keySet())) {
			try {
				initManagedBean(className);
			} catch (ValidationException e) {
				logger.log(Level.WARNING, "the managed bean " + className + " is left out: " + e.getMessage(), e);
			}
		}
	}

	public synchronized List<ManagedBeanInfo> getManagedBeanInfoList() {
		return new ArrayList<ManagedBeanInfo>(infos.values());
	}

	/**
	 * Checks the interceptors of every prepared managed bean.
	 */
	public void initInterceptors() {
		for (ManagedBeanInfo info : getManagedBeanInfoList())
			info.initInterceptors();
	}
}
