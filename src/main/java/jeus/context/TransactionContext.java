/*
 * Tracks in the TRANSACTION frame stack a per-thread flag for whether user transactions are
 * allowed; an absent frame or value reads as true, setting pushes a frame if none exists, and
 * clear pops just the top frame.
 */
package jeus.context;

import java.util.Map;

public class TransactionContext extends ModuleContext {
    public static final String UT_ALLOWED = "jeus.transaction.usertransaction.allowed";

    private static final ModuleType type = ModuleType.TRANSACTION;

    public TransactionContext(Map<String, Object> context) {
        super(context);
    }

    public static boolean isUserTransactionAllowed() {
        Boolean b = (Boolean) getCurrentContext(type, UT_ALLOWED);
        return (b == null ? true : b);
    }

    public static void setUserTransactionAllowed(boolean b) {
        setContext(type, UT_ALLOWED, b);
    }

    public static void clear() {
        popModuleContext(type);
    }
}
