package jeus.security.base;

/**
 * Something that takes its settings as name/value pairs, such as a credential factory whose
 * properties are read back from a repository.
 */
public interface PropertyHolder {
    void setProperty(String name, String value);
}
