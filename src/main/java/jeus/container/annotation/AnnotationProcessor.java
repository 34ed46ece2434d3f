package jeus.container.annotation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import jeus.deploy.ValidationException;

/**
 * Reads one kind of annotation of the classes a ClassAnnotationReader walks. The reader calls it
 * for every class of the hierarchy, superclass first, and for each field and method the class
 * declares; a processor overrides what it reads.
 */
public abstract class AnnotationProcessor {
	public void processClass(Class clazz) throws ValidationException {
	}

	public void processField(Class clazz, Field field) throws ValidationException {
	}

	public void processMethod(Class clazz, Method method) throws ValidationException {
	}
}
