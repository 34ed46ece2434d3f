package jeus.servlet.listener;

import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jeus.deploy.archivist.AbstractArchive;
import jeus.servlet.loader.ContextLoader;

/**
 * Finds, among the classes of a web module, those each @HandlesTypes entry of the module's
 * ServletContainerInitializers asks for: the subclasses and implementations of a class, or the
 * classes that use an annotation on themselves, their fields, methods or constructors.
 */
public class HandlesTypesNavigator {
	private final Set<Class> handlesTypes;
	private final ContextLoader contextLoader;
	private final Map<Class, Collection<Class<?>>> classToRealClasses = new LinkedHashMap<Class, Collection<Class<?>>>();

	/**
	 * @param archives the archives of the module's classes (WEB-INF/classes and the library jars)
	 */
	public HandlesTypesNavigator(Set<Class> handlesTypes, List<AbstractArchive> archives, ContextLoader contextLoader) {
		this.handlesTypes = handlesTypes;
		this.contextLoader = contextLoader;
	}

	/**
	 * Looks at one class entry ("com/acme/Foo.class") of an archive.
	 */
	public void navigateClass(String entry, AbstractArchive archive) {
		String className = entry.substring(0, entry.length() - ".class".length()).replace('/', '.');
		Class<?> clazz;
		try {
			clazz = Class.forName(className, false, contextLoader);
		} catch (Throwable t) {
			// a class that cannot be loaded is handed to no initializer
			return;
		}
		for (Class handlesType : handlesTypes) {
			if (matches(handlesType, clazz)) {
				Collection<Class<?>> classes = classToRealClasses.get(handlesType);
				if (classes == null) {
					classes = new LinkedHashSet<Class<?>>();
					classToRealClasses.put(handlesType, classes);
				}
				classes.add(clazz);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static boolean matches(Class handlesType, Class<?> clazz) {
		try {
			if (handlesType.isAnnotation()) {
				Class<? extends Annotation> annotation = handlesType;
				if (clazz.isAnnotationPresent(annotation)) {
					return true;
				}
				List<AccessibleObject> members = new ArrayList<AccessibleObject>();
				members.addAll(Arrays.asList(clazz.getDeclaredFields()));
				members.addAll(Arrays.asList(clazz.getDeclaredMethods()));
				members.addAll(Arrays.asList(clazz.getDeclaredConstructors()));
				for (AccessibleObject member : members) {
					if (member.isAnnotationPresent(annotation)) {
						return true;
					}
				}
				return false;
			}
			return clazz != handlesType && handlesType.isAssignableFrom(clazz);
		} catch (Throwable t) {
			return false;
		}
	}

	/**
	 * @return each asked-for class or annotation with the classes found for it
	 */
	public Map<Class, Collection<Class<?>>> getClassToRealClassesMap() {
		return classToRealClasses;
	}
}
