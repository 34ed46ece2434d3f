package jeus.security.base;

import jeus.security.resource.PrincipalImpl;

/**
 * The subject of a caller that has not logged in. Its principal is named "anonymous"; policies
 * may give that principal roles like any other.
 */
public class AnonymousSubject extends Subject {
    public static final String ANONYMOUS_PRINCIPAL_NAME = "anonymous";

    public static final AnonymousSubject singleton = new AnonymousSubject(null);

    public AnonymousSubject(String domainName) {
        super(domainName, new PrincipalImpl(ANONYMOUS_PRINCIPAL_NAME));
    }

    /**
     * A missing subject counts as anonymous too.
     */
    public static boolean isAnonymous(Subject subject) {
        return subject == null || subject instanceof AnonymousSubject
                || (subject.getPrincipal() != null && ANONYMOUS_PRINCIPAL_NAME.equals(subject.getPrincipal().getName())
                && subject.getPrivateCredentials().isEmpty());
    }
}
