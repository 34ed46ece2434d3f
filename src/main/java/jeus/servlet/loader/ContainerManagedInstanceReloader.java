package jeus.servlet.loader;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.BeanManager;
import javax.enterprise.inject.spi.InjectionTarget;

import jeus.container.namingenv.NamingEnvManager;
import jeus.container.namingenv.NamingEnvironment;
import jeus.servlet.deployment.WebModuleDeployer;

import org.jboss.weld.environment.servlet.WeldServletLifecycle;

/**
 * Makes the instances the container manages for a web module (servlets, filters, listeners):
 * a new instance of the class with the naming environment of the module injected, the CDI
 * injections done when the module runs CDI, and the post-construct callbacks run.
 */
public class ContainerManagedInstanceReloader {

	private ContainerManagedInstanceReloader() {
	}

	public static Object getManagedInstance(Class<?> clazz, WebModuleDeployer webModuleDeployer,
			NamingEnvManager namingEnvManager, ContextLoader contextLoader) throws Exception {
		Object instance = clazz.getDeclaredConstructor().newInstance();

		NamingEnvironment environment = null;
		if (namingEnvManager != null) {
			environment = namingEnvManager.getNamingEnvironment();
		}
		if (environment == null && webModuleDeployer != null) {
			environment = webModuleDeployer.getModuleNamingEnvironment();
		}
		if (environment != null) {
			environment.inject(instance);
		}

		if (contextLoader != null && contextLoader.getContext() != null) {
			Object manager = contextLoader.getContext().getAttribute(WeldServletLifecycle.BEAN_MANAGER_ATTRIBUTE_NAME);
			if (manager instanceof BeanManager) {
				injectByCdi((BeanManager) manager, clazz, instance);
			}
		}

		if (environment != null) {
			environment.invokePostConstruct(instance);
		}
		return instance;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void injectByCdi(BeanManager beanManager, Class clazz, Object instance) {
		InjectionTarget target = beanManager.getInjectionTargetFactory(beanManager.createAnnotatedType(clazz))
				.createInjectionTarget(null);
		CreationalContext creationalContext = beanManager.createCreationalContext(null);
		target.inject(instance, creationalContext);
	}
}
