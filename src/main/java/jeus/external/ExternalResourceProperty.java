package jeus.external;

/**
 * One configured property of an external resource bean: name, Java type (a primitive, its
 * wrapper or java.lang.String) and value as text.
 */
public class ExternalResourceProperty {
	private final String name;
	private final String type;
	private final String value;
	private Object typedValue;
	private Class<?> typeClass;

	public ExternalResourceProperty(String name, String type, String value) {
		this.name = name;
		this.type = type;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Checks that the type is known and the value is one of it.
	 */
	public void validate() throws InvalidPropertyException {
		String t = type == null ? "java.lang.String" : type.trim();
		String v = value == null ? "" : value.trim();
		try {
			switch (t) {
				case "java.lang.String" :
				case "String" :
					typeClass = String.class;
					typedValue = value;
					break;
				case "int" :
				case "java.lang.Integer" :
					typeClass = t.equals("int") ? int.class : Integer.class;
					typedValue = Integer.valueOf(v);
					break;
				case "long" :
				case "java.lang.Long" :
					typeClass = t.equals("long") ? long.class : Long.class;
					typedValue = Long.valueOf(v);
					break;
				case "short" :
				case "java.lang.Short" :
					typeClass = t.equals("short") ? short.class : Short.class;
					typedValue = Short.valueOf(v);
					break;
				case "byte" :
				case "java.lang.Byte" :
					typeClass = t.equals("byte") ? byte.class : Byte.class;
					typedValue = Byte.valueOf(v);
					break;
				case "float" :
				case "java.lang.Float" :
					typeClass = t.equals("float") ? float.class : Float.class;
					typedValue = Float.valueOf(v);
					break;
				case "double" :
				case "java.lang.Double" :
					typeClass = t.equals("double") ? double.class : Double.class;
					typedValue = Double.valueOf(v);
					break;
				case "boolean" :
				case "java.lang.Boolean" :
					typeClass = t.equals("boolean") ? boolean.class : Boolean.class;
					typedValue = Boolean.valueOf(v);
					break;
				case "char" :
				case "java.lang.Character" :
					if (v.length() != 1) {
						throw new InvalidPropertyException("The value of " + name + " is not one character: " + value);
					}
					typeClass = t.equals("char") ? char.class : Character.class;
					typedValue = v.charAt(0);
					break;
				default :
					throw new InvalidPropertyException("The type " + type + " of the property " + name + " is not supported.");
			}
		} catch (NumberFormatException e) {
			throw new InvalidPropertyException("The value " + value + " of the property " + name + " is not a " + type, e);
		}
	}

	/** The value as an object of the type; validate must have run. */
	public Object getTypedValue() {
		return typedValue;
	}

	/** The type as a class; validate must have run. */
	public Class<?> getTypeClass() {
		return typeClass;
	}
}
