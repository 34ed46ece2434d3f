/*
 * Reflection helpers that read and write attributes of configuration objects and inspect their
 * declared generic types. Reads go through a getX or isX getter, while writes go straight to the
 * field, converting values for number and boolean fields. Getter and field lookups walk up the
 * superclass chain and make the member accessible. Lookup failures and reflective errors are
 * wrapped in NoSuchAttributeException. The generic-type helpers give the raw field type followed
 * by its type arguments, which the fill step uses to create missing objects.
 */
package jeus.server.config.query;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.server.config.Utils;

public class QueryUtils {

	/**
	 * Maps primitive and wrapper field types to the wrapper whose valueOf(String) converts a value
	 * before it is written.
	 */
	private static final Map<Class<?>, Class<?>> PRIMITIVE_TYPE_CLASSES;
	static {
		PRIMITIVE_TYPE_CLASSES = new HashMap<Class<?>, Class<?>>();

		PRIMITIVE_TYPE_CLASSES.put(short.class, Short.class);
		PRIMITIVE_TYPE_CLASSES.put(Short.class, Short.class);
		PRIMITIVE_TYPE_CLASSES.put(int.class, Integer.class);
		PRIMITIVE_TYPE_CLASSES.put(Integer.class, Integer.class);
		PRIMITIVE_TYPE_CLASSES.put(long.class, Long.class);
		PRIMITIVE_TYPE_CLASSES.put(Long.class, Long.class);
		PRIMITIVE_TYPE_CLASSES.put(float.class, Float.class);
		PRIMITIVE_TYPE_CLASSES.put(Float.class, Float.class);
		PRIMITIVE_TYPE_CLASSES.put(double.class, Double.class);
		PRIMITIVE_TYPE_CLASSES.put(Double.class, Double.class);
		PRIMITIVE_TYPE_CLASSES.put(boolean.class, Boolean.class);
		PRIMITIVE_TYPE_CLASSES.put(Boolean.class, Boolean.class);
	}

	public static Object getAttributeByField(Object target, String attribute) {
		if (target == null || !Utils.hasText(attribute)) {
			throw new IllegalArgumentException("a target is null or an attribute is not specified.");
		}

		try {
			// Reads the field directly, bypassing getters, searching superclasses for it.
			Field field = getField(target.getClass(), attribute);
			return field.get(target);
		} catch (Exception e) {
			throw new NoSuchAttributeException(e);
		}
	}

	public static Object getAttribute(Object target, String attribute) {
		if (target == null || !Utils.hasText(attribute)) {
			throw new IllegalArgumentException("a target is null or an attribute is not specified.");
		}

		// Tries getX first and falls back to isX only when no getX exists on the class or its
		// superclasses, e.g. enabled tries getEnabled, then isEnabled.
		try {
			Method getter = getMethod(target.getClass(), convertMethod("get", attribute));
			return getter.invoke(target);
		} catch (java.lang.NoSuchMethodException e) {
			try {
				Method getter = getMethod(target.getClass(), convertMethod("is", attribute));
				return getter.invoke(target);
			} catch (Exception ee) {
				throw new NoSuchAttributeException(ee);
			}
		} catch (Exception e) {
			throw new NoSuchAttributeException(e);
		}
	}

	public static void setAttribute(Object target, String attribute, Object value) {
		if (target == null || !Utils.hasText(attribute)) {
			throw new IllegalArgumentException("a target is null or an attribute is not specified.");
		}

		try {
			Field field = getField(target.getClass(), attribute);
			// A numeric or boolean field gets the value converted from its toString, e.g. an int
			// field given "8080" receives Integer.valueOf("8080"); other fields take the value as
			// is, and null is written unchanged.
			Class<?> type = PRIMITIVE_TYPE_CLASSES.get(field.getType());
			if (type != null && value != null) {
				Method method = type.getDeclaredMethod("valueOf", String.class);
				value = method.invoke(null, value.toString());
			}

			field.set(target, value);
		} catch (Exception e) {
			throw new NoSuchAttributeException(e);
		}
	}

	/**
	 * Looks only for a no-argument method, trying each class up to Object; when none has it, the
	 * NoSuchMethodException propagates so getAttribute can try the is prefix.
	 */
	static Method getMethod(Class<?> clazz, String name) throws java.lang.NoSuchMethodException {
		try {
			Method method = clazz.getDeclaredMethod(name);
			method.setAccessible(true);

			return method;
		} catch (SecurityException e) {
			throw new NoSuchAttributeException(e);
		} catch (java.lang.NoSuchMethodException e) {
			Class<?> superClass = clazz.getSuperclass();
			if (superClass != null) {
				return getMethod(superClass, name);
			}

			throw e;
		}
	}

	/**
	 * Walks superclasses like getMethod, but a field missing everywhere ends in
	 * NoSuchAttributeException.
	 */
	public static Field getField(Class<?> clazz, String name) {
		try {
			Field field = clazz.getDeclaredField(name);
			field.setAccessible(true);

			return field;
		} catch (SecurityException e) {
			throw new NoSuchAttributeException(e);
		} catch (java.lang.NoSuchFieldException e) {
			Class<?> superClass = clazz.getSuperclass();
			if (superClass != null) {
				return getField(superClass, name);
			}

			throw new NoSuchAttributeException(e);
		}
	}

	/**
	 * Capitalises only the first letter: port gives getPort, and x gives getX.
	 */
	static String convertMethod(String prefix, String name) {
		if (!Utils.hasText(name)) {
			throw new IllegalArgumentException();
		}

		if (name.length() == 1) {
			return prefix + name.toUpperCase();
		} else {
			return prefix + name.substring(0, 1).toUpperCase() + name.substring(1);
		}
	}

	public static List<Class<?>> getGenericTypes(Object context, String attr) {
		return getGenericTypesByClass(context.getClass(), attr);
	}

	/**
	 * Looks only at fields declared on the class itself, not inherited ones, and returns null when
	 * there is no such field.
	 */
	public static List<Class<?>> getGenericTypesByClass(Class<?> clazz, String attr) {
		try {
			return getGenericTypes(clazz.getDeclaredField(attr));
		} catch (SecurityException e) {
			return null;
		} catch (java.lang.NoSuchFieldException e) {
			return null;
		}
	}

	/**
	 * e.g. List<Server> gives [List, Server], Map<String, Server> gives [Map, String, Server], and
	 * a plain Server field gives [Server].
	 */
	public static List<Class<?>> getGenericTypes(Field field) {
		List<Class<?>> genericTypes = new ArrayList<Class<?>>();

		Type fType = field.getGenericType();
		if (fType instanceof ParameterizedType) {
			ParameterizedType pType = ParameterizedType.class.cast(fType);
			genericTypes.add((Class<?>) pType.getRawType());

			for (Type aType : pType.getActualTypeArguments()) {
				genericTypes.add(rawClass(aType));
			}
		} else {
			genericTypes.add((Class<?>) fType);
		}

		return genericTypes;
	}

	/**
	 * Reduces a type argument to a class: a nested List<X> becomes List, ? extends X becomes X,
	 * and an unbounded ? or T becomes its first bound, Object.
	 */
	private static Class<?> rawClass(Type type) {
		if (type instanceof ParameterizedType) {
			return rawClass(((ParameterizedType) type).getRawType());
		} else if (type instanceof WildcardType) {
			return rawClass(((WildcardType) type).getUpperBounds()[0]);
		} else if (type instanceof TypeVariable) {
			return rawClass(((TypeVariable<?>) type).getBounds()[0]);
		}
		return (Class<?>) type;
	}

	static String[] split(String query) {
		String[] split = null;
		// Query text without content gives an empty array.
		if (Utils.hasText(query)) {
			split = Utils.split(query);
		} else {
			split = new String[0];
		}

		return split;
	}
}
