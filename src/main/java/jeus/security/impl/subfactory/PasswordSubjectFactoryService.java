/*
 * Creates a subject for the current user by asking a callback handler for a user name and
 * password. doCreate must run before doGetSubject, because it builds the handler from the class
 * name in the security environment's jaasCallbackHandler setting, and doGetSubject uses that
 * handler on every call. The MBean hooks return null or do nothing.
 */
package jeus.security.impl.subfactory;

import javax.management.MBeanInfo;
import javax.management.ObjectName;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;

import jeus.security.base.SecurityException;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.resource.Password;
import jeus.security.resource.PrincipalImpl;
import jeus.security.spi.SecurityInstaller;
import jeus.security.spi.SubjectFactoryService;

/**
 * Builds a subject from a user name and password obtained through the configured JAAS callback handler.
 */
public class PasswordSubjectFactoryService extends SubjectFactoryService {
    /**
     * Set only by doCreate and reused by each doGetSubject call on this instance.
     */
    private CallbackHandler handler;

    public Object getMBean() {
        return null;
    }

    protected MBeanInfo getMBeanInfo() {
        return null;
    }
    protected Subject doGetSubject() throws ServiceException{
        try {
            PasswordCallback pc = new PasswordCallback("Password: ", false);
            NameCallback uc = new NameCallback("Username: ");
            // Both callbacks go to the handler in one call, name first, so it fills them in
            // together before the principal and password are read back.
            handler.handle(new Callback[]{uc, pc});
            Subject sub = new Subject(new PrincipalImpl(uc.getName()));
            // The password char array is turned into a String and stored as a private credential
            // of the new subject.
            sub.getPrivateCredentials().add(new Password(new String(pc.getPassword())));

            // Clears the callback's own char array once the String has been built from it.
            pc.clearPassword();
            return sub;
        } catch (Exception e) {
            // Any failure, from the handler or while building the subject, is wrapped so callers
            // see only ServiceException.
            throw new ServiceException(e);
        }
    }

    protected void doCreate() throws ServiceException, SecurityException {
        try {
            // Reflective creation needs a public no-argument constructor; a missing class, a class
            // that is not a CallbackHandler, or a failing constructor all end in the catch below.
            handler = (CallbackHandler) Class.forName(SecurityInstaller.getEnvironment().jaasCallbackHandler).newInstance();
        } catch (Exception e) {
            throw new ServiceException(e);
        }
    }

    protected void doDestroy() {
    }

    public void doRegisterMBean(ObjectName parent) {
    }

}
