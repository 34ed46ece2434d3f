package jeus.container.annotation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import jeus.deploy.ValidationException;

/**
 * Walks a class, and optionally its superclasses, handing every class, declared field and declared
 * method to the annotation processors added to it.
 */
public class ClassAnnotationReader {
	private final Class clazz;
	private final List<AnnotationProcessor> processors = new ArrayList<AnnotationProcessor>();

	public ClassAnnotationReader(Class clazz) {
		this.clazz = clazz;
	}

	public void addAnnotationProcessor(AnnotationProcessor processor) {
		processors.add(processor);
	}

	/**
	 * Runs the processors over the class and, when asked, its superclasses below Object,
	 * superclass first. Returns the classes read.
	 */
	public List<Class> process(boolean withSuperclasses) throws ValidationException {
		List<Class> classes = new ArrayList<Class>();
		for (Class c = clazz; c != null && c != Object.class; c = withSuperclasses ? c.getSuperclass() : null)
			classes.add(0, c);
		for (Class c : classes) {
			Field[] fields;
			Method[] methods;
			try {
				fields = c.getDeclaredFields();
				methods = c.getDeclaredMethods();
			} catch (LinkageError e) {
				throw new ValidationException("the class " + c.getName() + " cannot be read", e);
			}
			for (AnnotationProcessor p : processors) {
				p.processClass(c);
				for (Field f : fields)
					p.processField(c, f);
				for (Method m : methods)
					p.processMethod(c, m);
			}
		}
		return classes;
	}
}
