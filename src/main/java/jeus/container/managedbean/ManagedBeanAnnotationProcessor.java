/*
 * Reads only the class-level @ManagedBean of each class a ClassAnnotationReader hands it and
 * registers that class with the module's ManagedBeanManager.
 */
package jeus.container.managedbean;

import javax.annotation.ManagedBean;

import jeus.container.annotation.AnnotationProcessor;
import jeus.deploy.ValidationException;

/**
 * Registers the classes annotated @ManagedBean with the module's managed bean manager.
 */
public class ManagedBeanAnnotationProcessor extends AnnotationProcessor {
	private final ManagedBeanManager manager;

	public ManagedBeanAnnotationProcessor(ManagedBeanManager manager) {
		this.manager = manager;
	}

	public void processClass(Class clazz) throws ValidationException {
		ManagedBean mb = (ManagedBean) clazz.getAnnotation(ManagedBean.class);
		// An empty value means the simple name, so a class a.b.Cart with @ManagedBean("")
		// registers as Cart.
		if (mb != null)
			manager.register(clazz, mb.value().length() > 0 ? mb.value() : clazz.getSimpleName());
	}
}
