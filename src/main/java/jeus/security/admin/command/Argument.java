package jeus.security.admin.command;

/**
 * A named argument of a security administration command ("-name value"), with the type its
 * value is converted to. A boolean argument is a flag: given without a value it is true.
 */
public class Argument {
    private final String name;
    private final Class type;
    private final boolean optional;
    private final String description;

    public Argument(String name, Class type, boolean optional, String description) {
        this.name = name;
        this.type = type;
        this.optional = optional;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public Class getType() {
        return type;
    }

    public boolean isOptional() {
        return optional;
    }

    public String getDescription() {
        return description;
    }

    public String toString() {
        String value = type.isArray() ? "<" + type.getComponentType().getSimpleName().toLowerCase() + "> ..."
                : "<" + type.getSimpleName().toLowerCase() + ">";
        String text = "-" + name + " " + value;
        return optional ? "[" + text + "]" : text;
    }
}
