/*
 * Holds a user name and its password, both fixed at construction; the class has no setters, and
 * callers read them through the two getters.
 */
package jeus.security.util;

/**
 * A user name with its password.
 */
public class UsernameAndPassword {
    private final String username;
    private final String password;

    public UsernameAndPassword(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
