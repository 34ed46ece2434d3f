/*
 * Verifies that at least one private credential of the reference subject implies one of the proof
 * subject's private credentials, treating every private credential on both sides as a Password.
 * handles limits the service to pairs where both subjects have Password credentials.
 */
package jeus.security.impl.verification;

import javax.management.ObjectName;

import jeus.security.base.SecurityException;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.resource.Password;
import jeus.security.spi.CredentialVerificationService;

public class PasswordVerificationService extends CredentialVerificationService {
    protected void doVerifyCredentials(Subject refSub, Subject proofSub) throws ServiceException, SecurityException {

        // Set by the first implying pair, after which the method returns at once.
        boolean b = false;
        for (Object refCredential : refSub.getPrivateCredentials())
        {
            Password ref = (Password) refCredential;
            Password proof;
            for (Object proofCredential : proofSub.getPrivateCredentials())
            {
                proof = (Password)proofCredential;
                // Direction matters: the stored reference password is asked whether it implies the
                // presented one.
                if (ref.implies(proof)) {
                    b = true;
                    break;
                }
            }
            if (b) {
                return;
            }
        }
        // Reached when no reference/proof pair matches.
        throw new SecurityException();
    }

    protected boolean handles(Subject refSubject, Subject proofSubject) {
        return refSubject != null && refSubject.getPrivateCredentials(Password.class).size() > 0 && proofSubject != null
                && proofSubject.getPrivateCredentials(Password.class).size() > 0;
    }

    protected void doCreate() throws ServiceException, SecurityException {
    }

    protected void doDestroy() {
    }

    @Override
    public void doRegisterMBean(ObjectName parent) {
    }

}
