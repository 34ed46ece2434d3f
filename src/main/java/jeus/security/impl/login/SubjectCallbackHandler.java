package jeus.security.impl.login;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

import jeus.security.base.Subject;

/**
 * The default callback handler of a security domain's JAAS login modules. The login service hands
 * it the subject that logs in (setSecurityInfo) before the modules run on the same thread; it
 * answers their name and password callbacks from that subject.
 */
public class SubjectCallbackHandler implements CallbackHandler {
    private final ThreadLocal<Subject> subject = new ThreadLocal<Subject>();

    public void setSecurityInfo(String domainName, Subject subject, Boolean trusted) {
        this.subject.set(subject);
    }

    public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
        Subject s = subject.get();
        for (Callback c : callbacks) {
            if (c instanceof NameCallback) {
                ((NameCallback) c).setName(s == null || s.getPrincipal() == null ? null : s.getPrincipal().getName());
            } else if (c instanceof PasswordCallback) {
                String password = s == null ? null : s.getPlainPassword();
                ((PasswordCallback) c).setPassword(password == null ? null : password.toCharArray());
            } else {
                throw new UnsupportedCallbackException(c);
            }
        }
    }
}
