package jeus.security.spi;

import java.util.List;

import jeus.security.base.Domain;
import jeus.security.base.SecurityException;
import jeus.security.base.Service;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;

/**
 * Checks the credentials a subject brings (the proof) against those the repository keeps for it
 * (the reference). A domain may have several such services, each for its kind of credential.
 */
public abstract class CredentialVerificationService extends Service {
    /**
     * Passes when one of the domain's services that handle the pair verifies it.
     *
     * @throws SecurityException when none does
     */
    public static void verifyCredentials(Domain domain, Subject refSubject, Subject proofSubject)
            throws ServiceException, SecurityException {
        List<CredentialVerificationService> services = domain.getServices(CredentialVerificationService.class);
        SecurityException failure = null;
        for (CredentialVerificationService s : services) {
            if (!s.handles(refSubject, proofSubject))
                continue;
            try {
                s.doVerifyCredentials(refSubject, proofSubject);
                return;
            } catch (SecurityException e) {
                failure = e;
            }
        }
        if (failure != null && failure.getMessage() != null)
            throw failure;
        throw new SecurityException("The credentials of " + (proofSubject.getPrincipal() == null ? null
                : proofSubject.getPrincipal().getName()) + " are not valid");
    }

    /**
     * @return true when this service knows how to verify the credentials of the pair
     */
    protected abstract boolean handles(Subject refSubject, Subject proofSubject);

    protected abstract void doVerifyCredentials(Subject refSubject, Subject proofSubject)
            throws ServiceException, SecurityException;
}
