/*
 * Recursively walks a bound configuration object and sets nested complex-type properties to null
 * when Utils.isEmpty reports them empty. Paths are property names joined by dots from the root,
 * and list elements share their list's path. clean sends list values to cleanList and other values
 * to clean0. clean0 cleans a child's own properties before testing the child, so a parent whose
 * children were all cleared can itself be cleared. Excluded types and paths are never nulled, and
 * required XmlElement fields are always kept.
 */
package jeus.server.config.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlElement;

import jeus.server.config.Utils;
import jeus.server.config.query.QueryUtils;
import jeus.util.logging.JeusLogger;
import jeus.xml.binding.jeusDD.DedicatedPoolType;
import jeus.xml.binding.jeusDD.EmptyType;
import jeus.xml.binding.jeusDD.EnableInteropType;
import jeus.xml.binding.jeusDD.JmsActiveType;
import jeus.xml.binding.jeusDD.JmsJournalStoreType;
import jeus.xml.binding.jeusDD.JmsStandbyType;
import jeus.xml.binding.jeusDD.SharedPoolType;
import jeus.xml.binding.jeusDD.WebtobDomainSocketAddressType;

public class EmptyElementCleaner {
	private static final Logger logger = JeusLogger.getLogger("jeus.config.cleaner");
	/**
	 * Matched by exact class via contains, so subclasses of a listed type are not excluded.
	 */
	private final List<Class<?>> excludedTypes;
	private final List<String> excludedPath;
	public EmptyElementCleaner() {
		excludedTypes = new ArrayList<Class<?>>();
		excludedPath = new ArrayList<String>();
		excludedTypes.add(EmptyType.class);
		excludedTypes.add(EnableInteropType.class);
		excludedTypes.add(SharedPoolType.class);
		excludedTypes.add(DedicatedPoolType.class);
		excludedTypes.add(JmsJournalStoreType.class);
		excludedTypes.add(WebtobDomainSocketAddressType.class);
		excludedTypes.add(JmsStandbyType.class);
		excludedTypes.add(JmsActiveType.class);
		// Paths hold no list indexes, so each entry covers every element of the lists along it.
		excludedPath.add("deployedApplications.deployedApplication.targets.allTarget");
		excludedPath.add("httpSessionConfig");
		excludedPath.add("servers.server.listeners.listener.ssl");
	}
	/**
	 * Null arguments become empty lists. Non-null lists are stored as given.
	 */
	public EmptyElementCleaner(List<Class<?>> excludedTypes, List<String> excludedPath) {
		if (excludedTypes == null)
			excludedTypes = new ArrayList<Class<?>>();
		if (excludedPath == null)
			excludedPath = new ArrayList<String>();
		this.excludedTypes = excludedTypes;
		this.excludedPath = excludedPath;
	}
	public void clean(Object complexType, String currentPath) {
		List<String> props = Utils.getProps(complexType.getClass());
		for (String prop : props) {
			Object value = QueryUtils.getAttributeByField(complexType, prop);
			if (value == null)
				continue;
			if (value instanceof java.util.List) {
				cleanList(value, appendPath(currentPath, prop));
			} else {
				clean0(complexType, prop, value, appendPath(currentPath, prop));
			}
		}
	}
	void cleanList(Object list, String path) {
		// An excluded list path skips cleaning inside its elements entirely. An excluded non-list
		// path still has its children cleaned.
		if (isExcludedPath(path))
			return;
		for (Object listElement : (List<?>) list) {
			// Empty elements are cleaned internally but never removed from the list.
			if (Utils.isComplexType(listElement))
				clean(listElement, path);
		}
	}
	void clean0(Object parent, String attribute, Object complexType, String path) {
		if (Utils.isComplexType(complexType)) {
			clean(complexType, path);
			if (!isExcludedPath(path)) {
				// The exclusion checks run only after the recursive clean, so excluded objects
				// still have their own empty children removed.
				if (isExcludedType(complexType))
					return;
				if (Utils.isEmpty(complexType))
					clearField(parent, attribute);
			}
		}
	}
	void clearField(Object target, String attribute) {
		Class<?> clazz = target.getClass();
		Field field = QueryUtils.getField(clazz, attribute);
		try {
			// Required elements stay in place even when empty. Reflection failures are rethrown
			// unchecked.
			if (!isRequired(field))
				field.set(target, null);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	boolean isRequired(Field field) {
		XmlElement xe = field.getAnnotation(XmlElement.class);
		if (xe != null) {
			return xe.required();
		} else {
			return false;
		}
	}
	boolean isExcludedType(Object complexType) {
		return isExcludedType(complexType.getClass());
	}
	boolean isExcludedType(Class<?> clazz) {
		return excludedTypes.contains(clazz);
	}
	boolean isExcludedPath(String path) {
		return excludedPath.contains(path);
	}
	String appendPath(String base, String suffix) {
		// An empty base yields the bare suffix, so top-level properties match entries like
		// "httpSessionConfig".
		if (!Utils.hasText(base))
			return suffix;
		return base + "." + suffix;
	}
}
