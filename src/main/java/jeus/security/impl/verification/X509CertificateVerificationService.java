/*
 * Accepts a proof subject only if every one of its X.509 public credentials is within its validity
 * period at the current time; the reference subject is not consulted. handles limits the service
 * to proof subjects holding at least one X509Certificate.
 */
package jeus.security.impl.verification;

import java.security.cert.X509Certificate;

import javax.management.ObjectName;

import jeus.security.base.SecurityException;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.spi.CredentialVerificationService;
import jeus.security.util.LoggerUtil;
import jeus.util.message.JeusMessage_Security;

/**
 * Checks that every X.509 certificate of the proof subject is currently valid.
 */
public class X509CertificateVerificationService extends CredentialVerificationService {

    protected void doCreate() throws ServiceException, SecurityException {
    }

    protected void doDestroy() {
    }

    @Override
    public void doRegisterMBean(ObjectName parent) {
    }

    protected boolean handles(Subject refSubject, Subject proofSubject) {
        return proofSubject != null && proofSubject.getPublicCredentials(X509Certificate.class).size() > 0;
    }

    protected void doVerifyCredentials(Subject refSub, Subject proofSub) throws ServiceException, SecurityException {

        for (Object o : proofSub.getPublicCredentials(X509Certificate.class)) {
            X509Certificate cert = (X509Certificate) o;

            // The level check avoids building the subject name string when the message would not
            // be logged.
            if (LoggerUtil.logger.isLoggable(JeusMessage_Security._62_LEVEL))
                LoggerUtil.logger.log(JeusMessage_Security._62_LEVEL, JeusMessage_Security._62, cert.getSubjectDN().getName());

            try {
                // Throws when the current time is before notBefore or after notAfter; the first
                // such certificate stops the loop.
                cert.checkValidity();
            } catch (Exception e) {
                // Only the message is carried over, so the cause of the failed check survives as
                // text alone.
                throw new SecurityException(e.getMessage());
            }
        }
    }
}
