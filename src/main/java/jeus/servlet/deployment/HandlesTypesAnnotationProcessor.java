package jeus.servlet.deployment;

import java.util.Collection;
import java.util.LinkedHashSet;

import javax.servlet.annotation.HandlesTypes;

import jeus.container.annotation.AnnotationProcessor;

/**
 * Reads the @HandlesTypes of a ServletContainerInitializer class.
 */
public class HandlesTypesAnnotationProcessor extends AnnotationProcessor {
	private final Collection<Class> handlesTypes = new LinkedHashSet<Class>();

	@Override
	public void processClass(Class clazz) {
		HandlesTypes annotation = (HandlesTypes) clazz.getAnnotation(HandlesTypes.class);
		if (annotation != null) {
			for (Class<?> type : annotation.value()) {
				handlesTypes.add(type);
			}
		}
	}

	/**
	 * @return the classes and annotations the initializer asks for
	 */
	public Collection<Class> getHandlesTypes() {
		return handlesTypes;
	}
}
