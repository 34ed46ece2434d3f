/*
 * Verifies password credentials by passing each stored reference password through a configurable
 * credential factory, then testing whether the converted credential implies any password of the
 * proof subject. doCreate builds the factory from service properties: class name, hash algorithm,
 * encoding, an optional charset, and the key under which the password is handed over.
 * doVerifyCredentials reuses that single factory on every call. Verification succeeds on the first
 * reference/proof pair that matches and throws SecurityException otherwise.
 */
package jeus.security.impl.verification;

import java.util.Iterator;

import javax.management.ObjectName;

import jeus.security.base.CredentialFactory;
import jeus.security.base.CredentialFactoryException;
import jeus.security.base.SecurityException;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.resource.CustomPasswordFactory;
import jeus.security.resource.Password;
import jeus.security.spi.CredentialVerificationService;
import jeus.security.util.InstanceMaker;

public class CustomPasswordVerificationService extends CredentialVerificationService {
    /**
     * Created once in doCreate and shared by all verifications, hence the locking around its use.
     */
    private CredentialFactory credFactory;

    /**
     * Property name used to pass the password to factories other than CustomPasswordFactory; the
     * same property is reset after each conversion.
     */
    private String passwordPropertyKey;

    protected void doVerifyCredentials(Subject refSub, Subject proofSub) throws ServiceException, SecurityException {

        Iterator creds = refSub.getPrivateCredentials().iterator();
        Password ref;
        // Becomes true on the first match, which leads straight to a return.
        boolean b = false;

        Iterator proofCreds;
        Password proof;

        while (creds.hasNext()) {
            ref = (Password) creds.next();

            // the factory is shared, so setting the password, converting it and resetting it happen under its lock
            synchronized (credFactory){
                // A CustomPasswordFactory takes the password through setPassword; any other
                // factory gets it as a string property.
                if (credFactory instanceof CustomPasswordFactory) {
                    ((CustomPasswordFactory) credFactory).setPassword(ref.getPassword());
                } else {
                    credFactory.setProperty(passwordPropertyKey, String.valueOf(ref.getPassword()));
                }
                try {
                    // getCredential yields the converted password, which replaces the reference
                    // one for the comparison below.
                    ref = (Password) credFactory.getCredential();
                } catch (CredentialFactoryException cfe) {
                    // A reference password the factory cannot convert is skipped; the finally
                    // block still runs before the loop continues.
                    continue;
                } finally {
                    // Resets the password property to an empty string before the lock is released,
                    // whether or not conversion succeeded.
                    credFactory.setProperty(passwordPropertyKey, "");
                }
            }

            proofCreds = proofSub.getPrivateCredentials().iterator();
            while (proofCreds.hasNext()) {
                proof = (Password) proofCreds.next();

                if (ref.implies(proof)) {
                    b = true;
                    break;
                }
            }

            if (b) {
                return;
            }
        }

        // Reached when no reference password yields a match, including when refSub has no private
        // credentials.
        throw new SecurityException();
    }

    protected boolean handles(Subject refSubject, Subject proofSubject) {
        return refSubject != null && refSubject.getPrivateCredentials(Password.class).size() > 0 && proofSubject != null
                && proofSubject.getPrivateCredentials(Password.class).size() > 0;
    }

    protected void doCreate() throws ServiceException, SecurityException {
        // Without service properties, no hashing and base64 encoding are used.
        String hashAlgorithm = getProperty("hash-algorithm", "none");
        String encoding = getProperty("encoding", "base64");
        String hashCharset = getProperty("hash-charset");

        String cfClazz = getProperty("credential-factory-classname", "jeus.security.resource.CustomPasswordFactory");
        passwordPropertyKey = getProperty("password-keyname", "password");

        try {
            credFactory = (CredentialFactory) InstanceMaker.makeInstance(cfClazz, null);
            credFactory.setProperty("hash-algorithm", hashAlgorithm);
            credFactory.setProperty("encoding", encoding);

            // The charset is passed on only when it is configured and non-empty; otherwise it is
            // not set at all.
            if (hashCharset != null && !hashCharset.equals(""))
                credFactory.setProperty("hash-charset", hashCharset);
        } catch (Exception e) {
            // A class that cannot be created, is not a CredentialFactory, or rejects a property
            // makes service creation fail.
            throw new ServiceException(e);
        }
    }

    protected void doDestroy() {
    }

    @Override
    public void doRegisterMBean(ObjectName parent) {
    }

}
