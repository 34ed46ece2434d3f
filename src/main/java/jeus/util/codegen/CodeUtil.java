package jeus.util.codegen;

/**
 * Names of classes as Java source writes them.
 */
public class CodeUtil {
	/**
	 * "a.b.C" gives "a.b"; a class without a package gives "".
	 */
	public static String getPackageName(String className) {
		int dot = className.lastIndexOf('.');
		return dot < 0 ? "" : className.substring(0, dot);
	}

	/**
	 * "a.b.C" gives "C".
	 */
	public static String getSimpleClassName(String className) {
		return className.substring(className.lastIndexOf('.') + 1);
	}

	public static String getFullClassName(String packageName, String simpleClassName) {
		return packageName == null || packageName.length() == 0 ? simpleClassName : packageName + "." + simpleClassName;
	}

	/**
	 * The name of a type in source: "int", "java.lang.String[]", "a.Outer.Inner".
	 */
	public static String getClassName(Class type) {
		if (type.isArray())
			return getClassName(type.getComponentType()) + "[]";
		return type.getName().replace('$', '.');
	}

	/**
	 * Names for the parameters of a method: arg0, arg1, ...
	 */
	public static String[] nameParameters(Class[] parameterTypes) {
		String[] names = new String[parameterTypes.length];
		for (int i = 0; i < names.length; i++)
			names[i] = "arg" + i;
		return names;
	}

	/**
	 * The wrapper class of a primitive type ("java.lang.Integer" for int), or null for any other
	 * type.
	 */
	public static String getWrapperClassName(Class type) {
		if (!type.isPrimitive())
			return null;
		if (type == int.class) return "java.lang.Integer";
		if (type == long.class) return "java.lang.Long";
		if (type == boolean.class) return "java.lang.Boolean";
		if (type == short.class) return "java.lang.Short";
		if (type == byte.class) return "java.lang.Byte";
		if (type == char.class) return "java.lang.Character";
		if (type == float.class) return "java.lang.Float";
		if (type == double.class) return "java.lang.Double";
		return null;
	}
}
