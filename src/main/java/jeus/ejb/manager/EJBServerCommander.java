/*
 * Exposes the console EJB server commander's entry point under this package, passing the arguments
 * through unchanged.
 */
package jeus.ejb.manager;

public class EJBServerCommander extends jeus.util.console.EJBServerCommander {
    public static void main(String[] arguments) {
        jeus.util.console.EJBServerCommander.main(arguments);
    }
}
