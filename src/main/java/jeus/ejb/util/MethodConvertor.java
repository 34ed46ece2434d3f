package jeus.ejb.util;

import java.lang.reflect.Method;

/**
 * Turns methods and bean names into the strings the EJB engine keys things by.
 */
public final class MethodConvertor {
	private MethodConvertor() {
	}

	/**
	 * Removes every '/' so that a bean name can name a file or a class: "shop/Order" becomes
	 * "shopOrder".
	 */
	public static String removeSlash(String name) {
		return name.replace("/", "");
	}

	/**
	 * The method as the transaction and permission tables of the descriptor name it: the name and
	 * the parameter types, comma separated, with arrays as "type[]". For example
	 * "find(java.lang.String,int[])".
	 */
	public static String getMethodDeclaration(Method m) {
		StringBuilder sb = new StringBuilder(m.getName()).append('(');
		Class[] params = m.getParameterTypes();
		for (int i = 0; i < params.length; i++) {
			if (i > 0)
				sb.append(',');
			sb.append(getTypeName(params[i]));
		}
		return sb.append(')').toString();
	}

	/**
	 * The source name of a type: "int", "java.lang.String", "byte[]", "java.util.Map.Entry".
	 */
	public static String getTypeName(Class type) {
		if (type.isArray())
			return getTypeName(type.getComponentType()) + "[]";
		String name = type.getCanonicalName();
		return name != null ? name : type.getName();
	}
}
