/*
 * Re-exposes the console transaction-manager controller under this package; main forwards its
 * arguments unchanged.
 */
package jeus.transaction;

public final class TMController extends jeus.util.console.TMController {

    public static void main(String[] argv) {
        jeus.util.console.TMController.main(argv);
    }
}
