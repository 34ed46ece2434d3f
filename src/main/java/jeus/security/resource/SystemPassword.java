package jeus.security.resource;

import java.security.SecureRandom;
import java.util.Iterator;

import jeus.security.base.Subject;

/**
 * The password of the process's own system calls: a random secret made when the class is
 * loaded, never written anywhere. A subject that carries it logs in without further checks.
 */
public class SystemPassword extends Password {
    private static final SystemPassword instance;

    static {
        byte[] b = new byte[32];
        new SecureRandom().nextBytes(b);
        instance = new SystemPassword(java.util.Base64.getEncoder().encodeToString(b));
    }

    private SystemPassword(String secret) {
        super(secret);
    }

    /**
     * @return true when the subject carries this process's system password
     */
    public static boolean checkSystemPassword(Subject subject) {
        return subject != null && subject.getPrivateCredentials().contains(instance);
    }

    /**
     * Gives the subject this process's system password, in place of any other system password.
     */
    public static void setSystemPassword(Subject subject) {
        for (Iterator it = subject.getPrivateCredentials().iterator(); it.hasNext();) {
            if (it.next() instanceof SystemPassword)
                it.remove();
        }
        subject.getPrivateCredentials().add(instance);
    }
}
