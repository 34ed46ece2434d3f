package jeus.security.impl.login;

import java.util.LinkedList;

import jeus.security.base.Subject;

/**
 * The subjects logged in on each thread, kept as a stack: a login pushes, a logout pops, and the
 * subject on top is the current one. All login services of the process share it.
 */
public final class CommonLoginService {
    private static final ThreadLocal<LinkedList<Subject>> stack = new ThreadLocal<LinkedList<Subject>>() {
        protected LinkedList<Subject> initialValue() {
            return new LinkedList<Subject>();
        }
    };

    private CommonLoginService() {
    }

    /**
     * @return the thread's current subject, or null when nobody is logged in on it
     */
    public static Subject doGetCurrentSubject() {
        LinkedList<Subject> s = stack.get();
        return s.isEmpty() ? null : s.getLast();
    }

    /**
     * @return the subject logged in last on this thread that is not of the given class
     */
    public static Subject doGetLatestSubject(Class skipped) {
        LinkedList<Subject> s = stack.get();
        for (int i = s.size() - 1; i >= 0; i--) {
            if (!skipped.isInstance(s.get(i)))
                return s.get(i);
        }
        return null;
    }

    /**
     * @return whether a subject of the given class is logged in on this thread, on top or below
     */
    public static boolean isLoggedIn(Class kind) {
        for (Subject s : stack.get()) {
            if (kind.isInstance(s))
                return true;
        }
        return false;
    }

    public static void push(Subject subject) {
        stack.get().addLast(subject);
    }

    /**
     * @return the subject logged out, or null when nobody was logged in
     */
    public static Subject pop() {
        LinkedList<Subject> s = stack.get();
        return s.isEmpty() ? null : s.removeLast();
    }

    /**
     * Logs every subject of the thread out, as when a pooled thread is handed back.
     */
    public static void clear() {
        stack.get().clear();
    }
}
