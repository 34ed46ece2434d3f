package jeus.external;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the binders of external resources.
 */
public abstract class ExternalResourceBinder {

	/**
	 * Finds, for each validated property, the public setter of clazz that takes its type
	 * ("set" + the name with its first letter upper case). Returns the initializer: one entry of
	 * setter and value per property, applied to each new bean in order.
	 */
	protected static List validate(Class clazz, List properties) throws InvalidPropertyException {
		List<Map.Entry<Method, Object>> initializer = new ArrayList<Map.Entry<Method, Object>>();
		for (Object o : properties) {
			ExternalResourceProperty property = (ExternalResourceProperty) o;
			if (property.getTypeClass() == null) {
				property.validate();
			}
			String name = property.getName();
			String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
			Method method;
			try {
				method = clazz.getMethod(setter, property.getTypeClass());
			} catch (NoSuchMethodException e) {
				throw new InvalidPropertyException("The class " + clazz.getName() + " has no method " + setter + "("
						+ property.getTypeClass().getName() + ").", e);
			}
			initializer.add(new AbstractMap.SimpleImmutableEntry<Method, Object>(method, property.getTypedValue()));
		}
		return initializer;
	}
}
