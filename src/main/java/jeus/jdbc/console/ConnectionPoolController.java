/*
 * Command-line entry point that passes every argument unchanged to the console
 * ConnectionPoolController's main.
 */
package jeus.jdbc.console;

public class ConnectionPoolController extends jeus.util.console.ConnectionPoolController {
    
    public static void main(String[] args) {
        jeus.util.console.ConnectionPoolController.main(args);
    }
}
