package jeus.container.namingenv;

import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.LinkRef;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

import jeus.container.resource.ResourceRefHelper;
import jeus.jndi.jns.common.PropertyReference;
import jeus.transaction.TxHelper;
import jeus.xml.binding.jeusDD.EnvType;
import jeus.xml.binding.jeusDD.ServiceClientType;
import jeus.xml.binding.webservicesHelper.ServiceRefPair;

/**
 * Works out what an environment name of a component is bound to: the value of a simple entry, a
 * link to the JNDI name a reference is mapped to (by the server's descriptor, else by its lookup
 * or mapped name or link), or a reference that finds a persistence unit of the module when looked
 * up.
 */
public class EnvironmentContext {
	private final JndiEnvironmentMappingGroup mapping;

	/**
	 * @param owner the deployer of the module whose environment it is
	 * @param mapping what the server's descriptor maps the names to
	 */
	public EnvironmentContext(Object owner, JndiEnvironmentMappingGroup mapping) {
		this.mapping = mapping;
	}

	/**
	 * The object to bind for the entry, or null when the entry is not bound (a simple entry
	 * without a value). A service-ref the server's descriptor maps gives its ServiceRefPair, which
	 * the web services deployment (ServiceRefDeployer) binds.
	 */
	Object resolve(EnvironmentEntry entry, ClassLoader loader) throws NamingException {
		String name = entry.getName();
		switch (entry.getKind()) {
		case SIMPLE: {
			EnvType env = mapping.getSimpleEnv(name);
			String type = env != null && env.getType() != null ? env.getType() : entry.type;
			String value = env != null && env.getValue() != null ? env.getValue() : entry.value;
			if (value == null)
				return entry.lookupName != null ? new LinkRef(entry.lookupName) : null;
			return convert(type, value, loader);
		}
		case PERSISTENCE_UNIT:
		case PERSISTENCE_CONTEXT: {
			Reference ref = new Reference(entry.getKind() == EnvironmentEntry.Kind.PERSISTENCE_UNIT
					? "javax.persistence.EntityManagerFactory" : "javax.persistence.EntityManager",
					PersistenceObjectFactory.class.getName(), null);
			ref.add(new StringRefAddr(PersistenceObjectFactory.UNIT_NAME, entry.unitName));
			if (entry.getKind() == EnvironmentEntry.Kind.PERSISTENCE_CONTEXT) {
				ref.add(new StringRefAddr(PersistenceObjectFactory.CONTEXT_TYPE, entry.contextType.name()));
				ref.add(new StringRefAddr(PersistenceObjectFactory.SYNCHRONIZATION, entry.synchronizationType.name()));
				for (Map.Entry<String, String> p : entry.properties.entrySet())
					ref.add(new StringRefAddr(PersistenceObjectFactory.PROPERTY_PREFIX + p.getKey(), p.getValue()));
			}
			return ref;
		}
		case SERVICE:
			if (mapping.getServiceRefMapping() != null)
				for (ServiceClientType client : mapping.getServiceRefMapping().getServiceClient())
					if (name.equals(EnvironmentEntry.normalize(client.getServiceRefName())))
						return entry.serviceRef == null ? null : new ServiceRefPair(entry.serviceRef, client);
			String service = entry.lookupName != null ? entry.lookupName : entry.mappedName;
			return service == null ? null : new LinkRef(service);
		default:
			break;
		}

		if (entry.getKind() == EnvironmentEntry.Kind.RESOURCE_ENV && "javax.transaction.UserTransaction".equals(entry.type))
			return TxHelper.getTransactionManager();

		String target = mapping.getExportName(entry.getKind(), name);
		if (target == null)
			target = entry.lookupName != null ? entry.lookupName : entry.mappedName;
		if (target == null && entry.link != null) {
			String bean = entry.link.substring(entry.link.indexOf('#') + 1);
			target = entry.getKind() == EnvironmentEntry.Kind.EJB_LOCAL ? "local/" + bean : bean;
		}
		if (target == null)
			target = name;
		if (entry.getKind() == EnvironmentEntry.Kind.RESOURCE) {
			Object bound = lookupLink(target);
			if (bound instanceof PropertyReference)
				return withRefProperties((PropertyReference) bound, entry);
		}
		return new LinkRef(target);
	}

	private static Object lookupLink(String name) {
		try {
			InitialContext ctx = new InitialContext();
			try {
				return ctx.lookupLink(name);
			} finally {
				ctx.close();
			}
		} catch (NamingException e) {
			return null;
		}
	}

	/**
	 * A copy of the resource's reference that also tells its factory how the component shares it
	 * and signs on to it.
	 */
	private static Reference withRefProperties(PropertyReference bound, EnvironmentEntry entry) {
		PropertyReference ref = new PropertyReference(bound.getClassName(), bound.getFactoryClassName(),
				bound.getFactoryClassLocation());
		for (int i = 0; i < bound.size(); i++)
			ref.add(bound.get(i));
		ref.getProperties().putAll(bound.getProperties());
		ref.getProperties().setProperty(ResourceRefHelper.SHAREABLE, String.valueOf(entry.shareable));
		ref.getProperties().setProperty(ResourceRefHelper.AUTH, entry.containerAuth ? "Container" : "Application");
		return ref;
	}

	private static Object convert(String type, String value, ClassLoader loader) throws NamingException {
		if (type == null || type.equals("java.lang.String"))
			return value;
		try {
			String v = value.trim();
			switch (type) {
			case "java.lang.Integer":
				return Integer.valueOf(v);
			case "java.lang.Long":
				return Long.valueOf(v);
			case "java.lang.Short":
				return Short.valueOf(v);
			case "java.lang.Byte":
				return Byte.valueOf(v);
			case "java.lang.Boolean":
				return Boolean.valueOf(v);
			case "java.lang.Double":
				return Double.valueOf(v);
			case "java.lang.Float":
				return Float.valueOf(v);
			case "java.lang.Character":
				if (value.length() != 1)
					throw new IllegalArgumentException("not one character: " + value);
				return Character.valueOf(value.charAt(0));
			case "java.lang.Class":
				return Class.forName(v, false, loader);
			default:
				Class c = Class.forName(type, false, loader);
				if (c.isEnum())
					return Enum.valueOf(c, v);
				throw new IllegalArgumentException("an environment entry cannot be of type " + type);
			}
		} catch (Exception e) {
			NamingException ne = new NamingException("the value " + value + " is not a " + type);
			ne.setRootCause(e);
			throw ne;
		}
	}
}
