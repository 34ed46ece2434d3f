package jeus.security.base;

import jeus.security.resource.PrincipalImpl;

/**
 * The subject under which the server's own code runs. Every permission check passes for it, so
 * it is never made from what a client sends: a client subject with this principal name is
 * refused.
 */
public final class CodeSubject extends Subject {
    public static final String CODE_PRINCIPAL_NAME = "code";

    public CodeSubject(String domainName) {
        super(domainName, new PrincipalImpl(CODE_PRINCIPAL_NAME));
    }
}
