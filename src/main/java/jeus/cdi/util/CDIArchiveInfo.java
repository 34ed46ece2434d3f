package jeus.cdi.util;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * What the CDI scan found in a module: the beans.xml files, the classes of the bean archives (the
 * beans Weld deploys), and every class of the module.
 */
public class CDIArchiveInfo {
	private final List<URL> beansXmlUrls = new ArrayList<URL>();
	private final Set<Class> beanClasses = new LinkedHashSet<Class>();
	private final Set<Class> moduleClasses = new LinkedHashSet<Class>();

	public List<URL> getBeansXmlUrls() {
		return beansXmlUrls;
	}

	public List<Class> getBeanClasses() {
		return new ArrayList<Class>(beanClasses);
	}

	public List<Class> getModuleClasses() {
		return new ArrayList<Class>(moduleClasses);
	}

	void addBeansXml(URL url) {
		if (!beansXmlUrls.contains(url))
			beansXmlUrls.add(url);
	}

	void addBeanClass(Class c) {
		beanClasses.add(c);
	}

	void addModuleClass(Class c) {
		moduleClasses.add(c);
	}

	/**
	 * The bean classes of the module whose annotations have not been read yet, so their
	 * environment (@Resource, @EJB, ...) still has to be.
	 */
	public List<Class> getClassesToBeProcessed(List<Class> beanClasses, List<Class> moduleClasses,
			List<Class> checkedClasses) {
		List<Class> result = new ArrayList<Class>();
		Set<Class> module = new LinkedHashSet<Class>(moduleClasses);
		Set<String> checked = new LinkedHashSet<String>();
		for (Class c : checkedClasses)
			checked.add(c.getName());
		for (Class c : beanClasses)
			if (module.contains(c) && !checked.contains(c.getName()))
				result.add(c);
		return result;
	}

	/**
	 * Adds what the other scan found, for a module deployed with another inside it.
	 */
	public static void merge(CDIArchiveInfo into, CDIArchiveInfo from) {
		if (from == null)
			return;
		for (URL u : from.beansXmlUrls)
			into.addBeansXml(u);
		into.beanClasses.addAll(from.beanClasses);
		into.moduleClasses.addAll(from.moduleClasses);
	}
}
