/*
 * Turns the environment annotations a ClassAnnotationReader finds into EnvironmentEntry objects
 * and adds them to one NamingEnvironment. Class-level annotations have no injection target, so
 * they must give their own name and type. Field and setter annotations get an InjectionTarget and
 * fall back to a default name and the member's type. Every entry goes through add, which attaches
 * the target and turns a DuplicateEntryException into a ValidationException. Lifecycle callbacks
 * are recorded by method name under the declaring class.
 */
package jeus.container.namingenv;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;
import javax.annotation.Resources;
import javax.ejb.EJB;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBs;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceContexts;
import javax.persistence.PersistenceProperty;
import javax.persistence.PersistenceUnit;
import javax.persistence.PersistenceUnits;

import jeus.container.annotation.AnnotationProcessor;
import jeus.deploy.ValidationException;

/**
 * Adds the environment a class declares by annotations to a naming environment: @Resource, @EJB,
 * @PersistenceContext and @PersistenceUnit (and their plural forms) on the class, its fields and
 * its setters, and the @PostConstruct and @PreDestroy methods. An annotated field or setter is an
 * injection target; its default name is the class name, '/', and the field or property name.
 */
public class EnvironmentAnnotationProcessor extends AnnotationProcessor {
	/**
	 * Receives every entry and callback this processor finds; the caller keeps it and reads it
	 * afterwards.
	 */
	private final NamingEnvironment environment;

	public EnvironmentAnnotationProcessor(NamingEnvironment environment) {
		this.environment = environment;
	}

	public void processClass(Class clazz) throws ValidationException {
		Resource resource = (Resource) clazz.getAnnotation(Resource.class);
		if (resource != null)
			addResource(clazz, resource, null, null);
		Resources resources = (Resources) clazz.getAnnotation(Resources.class);
		if (resources != null)
			for (Resource r : resources.value())
				addResource(clazz, r, null, null);
		EJB ejb = (EJB) clazz.getAnnotation(EJB.class);
		if (ejb != null)
			addEJB(clazz, ejb, null, null);
		EJBs ejbs = (EJBs) clazz.getAnnotation(EJBs.class);
		if (ejbs != null)
			for (EJB e : ejbs.value())
				addEJB(clazz, e, null, null);
		PersistenceContext pc = (PersistenceContext) clazz.getAnnotation(PersistenceContext.class);
		if (pc != null)
			addPersistenceContext(clazz, pc, null);
		PersistenceContexts pcs = (PersistenceContexts) clazz.getAnnotation(PersistenceContexts.class);
		if (pcs != null)
			for (PersistenceContext p : pcs.value())
				addPersistenceContext(clazz, p, null);
		PersistenceUnit pu = (PersistenceUnit) clazz.getAnnotation(PersistenceUnit.class);
		if (pu != null)
			addPersistenceUnit(clazz, pu, null);
		PersistenceUnits pus = (PersistenceUnits) clazz.getAnnotation(PersistenceUnits.class);
		if (pus != null)
			for (PersistenceUnit p : pus.value())
				addPersistenceUnit(clazz, p, null);
	}

	/**
	 * All four annotations are passed together; process returns at once when none is present.
	 */
	public void processField(Class clazz, Field field) throws ValidationException {
		process(clazz, field, field.getName(), field.getType(), field.getAnnotation(Resource.class),
				field.getAnnotation(EJB.class), field.getAnnotation(PersistenceContext.class),
				field.getAnnotation(PersistenceUnit.class));
	}

	/**
	 * A method can be both a lifecycle callback and an injection setter; its callbacks are
	 * recorded before the setter checks run.
	 */
	public void processMethod(Class clazz, Method method) throws ValidationException {
		if (method.isAnnotationPresent(PostConstruct.class))
			environment.addPostConstruct(clazz.getName(), callback(method));
		if (method.isAnnotationPresent(PreDestroy.class))
			environment.addPreDestroy(clazz.getName(), callback(method));

		Resource resource = method.getAnnotation(Resource.class);
		EJB ejb = method.getAnnotation(EJB.class);
		PersistenceContext pc = method.getAnnotation(PersistenceContext.class);
		PersistenceUnit pu = method.getAnnotation(PersistenceUnit.class);
		if (resource == null && ejb == null && pc == null && pu == null)
			return;
		String name = method.getName();
		// Only a setX method taking one argument and returning void passes; a method named just
		// set, or one with two parameters, fails deployment instead of being skipped.
		if (!name.startsWith("set") || name.length() < 4 || method.getParameterTypes().length != 1
				|| method.getReturnType() != void.class)
			throw new ValidationException("the injection method " + method + " is not a setter");
		// Lowers the first letter after set, so setDataSource gives dataSource and a default entry
		// name of the class name, '/', dataSource.
		String property = Character.toLowerCase(name.charAt(3)) + name.substring(4);
		process(clazz, method, property, method.getParameterTypes()[0], resource, ejb, pc, pu);
	}

	private static String callback(Method method) throws ValidationException {
		if (method.getParameterTypes().length != 0 || Modifier.isStatic(method.getModifiers()))
			throw new ValidationException("the lifecycle callback " + method + " must take no argument and not be static");
		return method.getName();
	}

	private void process(Class clazz, Member member, String property, Class type, Resource resource, EJB ejb,
			PersistenceContext pc, PersistenceUnit pu) throws ValidationException {
		if (resource == null && ejb == null && pc == null && pu == null)
			return;
		// Member.getModifiers covers fields and methods alike, so one check serves both kinds of
		// target.
		if (Modifier.isStatic(member.getModifiers()))
			throw new ValidationException("the injection target " + member + " is static");
		InjectionTarget target = new InjectionTarget(clazz.getName(), property);
		// Only the persistence entries use defaultName; addResource and addEJB build their default
		// from the target instead.
		String defaultName = clazz.getName() + "/" + property;
		// One member can carry several annotations, and each adds its own entry with the same
		// target.
		if (resource != null)
			addResource(clazz, resource, target, type);
		if (ejb != null)
			addEJB(clazz, ejb, target, type);
		if (pc != null)
			add(persistenceContext(pc, defaultName), target);
		if (pu != null)
			add(persistenceUnit(pu, defaultName), target);
	}

	private EnvironmentEntry addResource(Class clazz, Resource r, InjectionTarget target, Class memberType)
			throws ValidationException {
		// A type of Object is the annotation's default, so the member's type is used; at class
		// level that is null and fails below.
		Class type = r.type() != Object.class ? r.type() : memberType;
		// An explicit name comes first; otherwise a member gets the class name, '/', and the
		// target's name, while a class-level annotation gets null.
		String name = r.name().length() > 0 ? r.name() : target == null ? null : clazz.getName() + "/" + target.getName();
		if (name == null || type == null)
			throw new ValidationException("the @Resource of the class " + clazz.getName() + " needs a name and a type");
		EnvironmentEntry entry = new EnvironmentEntry(name, kindOf(type));
		// Primitives are stored under their wrapper names, so an int field records
		// java.lang.Integer.
		entry.type = (type.isPrimitive() ? wrapper(type) : type).getName();
		entry.lookupName = empty(r.lookup());
		entry.mappedName = empty(r.mappedName());
		entry.shareable = r.shareable();
		entry.containerAuth = r.authenticationType() == Resource.AuthenticationType.CONTAINER;
		add(entry, target);
		return entry;
	}

	/**
	 * Strings, characters, booleans, java.lang numbers, Class and enums are simple entries; the
	 * three JMS types are message destinations; three named types are resource environment
	 * entries; anything else is a resource. An AtomicInteger is a Number outside java.lang, so it
	 * becomes RESOURCE.
	 */
	private static EnvironmentEntry.Kind kindOf(Class type) {
		Class t = type.isPrimitive() ? wrapper(type) : type;
		if (t == String.class || t == Character.class || t == Boolean.class || Number.class.isAssignableFrom(t)
				&& t.getName().startsWith("java.lang.") || t == Class.class || t.isEnum())
			return EnvironmentEntry.Kind.SIMPLE;
		String n = t.getName();
		if (n.equals("javax.jms.Queue") || n.equals("javax.jms.Topic") || n.equals("javax.jms.Destination"))
			return EnvironmentEntry.Kind.MESSAGE_DESTINATION;
		if (n.equals("javax.transaction.UserTransaction")
				|| n.equals("javax.transaction.TransactionSynchronizationRegistry") || n.equals("org.omg.CORBA.ORB"))
			return EnvironmentEntry.Kind.RESOURCE_ENV;
		return EnvironmentEntry.Kind.RESOURCE;
	}

	/**
	 * Double is the fallback for any primitive not matched above.
	 */
	private static Class wrapper(Class primitive) {
		if (primitive == int.class)
			return Integer.class;
		if (primitive == long.class)
			return Long.class;
		if (primitive == boolean.class)
			return Boolean.class;
		if (primitive == char.class)
			return Character.class;
		if (primitive == byte.class)
			return Byte.class;
		if (primitive == short.class)
			return Short.class;
		if (primitive == float.class)
			return Float.class;
		return Double.class;
	}

	private void addEJB(Class clazz, EJB ejb, InjectionTarget target, Class memberType) throws ValidationException {
		Class type = ejb.beanInterface() != Object.class ? ejb.beanInterface() : memberType;
		String name = ejb.name().length() > 0 ? ejb.name() : target == null ? null : clazz.getName() + "/" + target.getName();
		if (name == null || type == null)
			throw new ValidationException("the @EJB of the class " + clazz.getName() + " needs a name and an interface");
		boolean local = EJBLocalHome.class.isAssignableFrom(type) || EJBLocalObject.class.isAssignableFrom(type);
		EnvironmentEntry entry = new EnvironmentEntry(name, local ? EnvironmentEntry.Kind.EJB_LOCAL
				: EnvironmentEntry.Kind.EJB);
		entry.type = type.getName();
		// beanName becomes the link, which EnvironmentContext uses only when the server mapping,
		// lookup name and mapped name give nothing.
		entry.link = empty(ejb.beanName());
		entry.lookupName = empty(ejb.lookup());
		entry.mappedName = empty(ejb.mappedName());
		add(entry, target);
	}

	private void addPersistenceContext(Class clazz, PersistenceContext pc, InjectionTarget target)
			throws ValidationException {
		// An unnamed class-level persistence context has no default name, so it fails deployment.
		if (pc.name().length() == 0)
			throw new ValidationException("the @PersistenceContext of the class " + clazz.getName() + " needs a name");
		add(persistenceContext(pc, null), target);
	}

	private static EnvironmentEntry persistenceContext(PersistenceContext pc, String defaultName) {
		EnvironmentEntry entry = new EnvironmentEntry(pc.name().length() > 0 ? pc.name() : defaultName,
				EnvironmentEntry.Kind.PERSISTENCE_CONTEXT);
		entry.unitName = empty(pc.unitName());
		entry.contextType = pc.type();
		entry.synchronizationType = pc.synchronization();
		for (PersistenceProperty p : pc.properties())
			entry.properties.put(p.name(), p.value());
		return entry;
	}

	private void addPersistenceUnit(Class clazz, PersistenceUnit pu, InjectionTarget target) throws ValidationException {
		if (pu.name().length() == 0)
			throw new ValidationException("the @PersistenceUnit of the class " + clazz.getName() + " needs a name");
		add(persistenceUnit(pu, null), target);
	}

	private static EnvironmentEntry persistenceUnit(PersistenceUnit pu, String defaultName) {
		EnvironmentEntry entry = new EnvironmentEntry(pu.name().length() > 0 ? pu.name() : defaultName,
				EnvironmentEntry.Kind.PERSISTENCE_UNIT);
		entry.unitName = empty(pu.unitName());
		return entry;
	}

	/**
	 * The target is attached before addEntry, so the entry the environment receives already names
	 * where to inject; a duplicate is rethrown as ValidationException with the same message.
	 */
	private void add(EnvironmentEntry entry, InjectionTarget target) throws ValidationException {
		if (target != null)
			entry.addInjectionTarget(target);
		try {
			environment.addEntry(entry);
		} catch (DuplicateEntryException e) {
			throw new ValidationException(e.getMessage(), e);
		}
	}

	/**
	 * Turns the annotations' empty-string defaults into null, so unset attributes read as null in
	 * the entry.
	 */
	private static String empty(String s) {
		return s == null || s.length() == 0 ? null : s;
	}
}
