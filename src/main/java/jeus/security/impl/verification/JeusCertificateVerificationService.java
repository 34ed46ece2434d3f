/*
 * Verifies a proof subject's X.509 certificates against the reference subject's public X.509
 * certificates. A proof certificate is accepted when its Java-serialized bytes equal those of a
 * reference certificate and it verifies with that reference certificate's public key. The first
 * such pair ends verification successfully; otherwise a SecurityException is thrown.
 */
package jeus.security.impl.verification;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.Iterator;

import javax.management.ObjectName;

import jeus.security.base.SecurityException;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.resource.Certificate;
import jeus.security.spi.CredentialVerificationService;
import jeus.security.util.Arrays;

/**
 * Verifies the certificates of a proof subject against the X.509 certificates of the reference subject.
 */
public class JeusCertificateVerificationService extends CredentialVerificationService {

    protected void doCreate() throws ServiceException, SecurityException {
    }

    protected void doDestroy() {
    }

    @Override
    public void doRegisterMBean(ObjectName parent) {
    }

    protected boolean handles(Subject refSubject, Subject proofSubject) {
        // Claims the pair when the proof subject holds any Certificate or X509Certificate public
        // credential; the reference subject is not checked here.
        return proofSubject != null
                && (proofSubject.getPublicCredentials(Certificate.class).size() > 0 || proofSubject.getPublicCredentials(X509Certificate.class).size() > 0);
    }

    protected void doVerifyCredentials(Subject refSub, Subject proofSub) throws ServiceException, SecurityException {
        // Only X509Certificate credentials are tried, so a proof subject holding Certificate
        // credentials alone ends in the exception below.
        Iterator proofCreds = proofSub.getPublicCredentials(X509Certificate.class).iterator();
        X509Certificate cert;
        while (proofCreds.hasNext()) {
            cert = (X509Certificate) proofCreds.next();

            // Returns on the first proof certificate that matches any reference certificate.
            if (compareX509Certificate(refSub, cert))
                return;
        }

        throw new SecurityException();

    }

    /**
     * Returns true for the first reference certificate that serializes to the same bytes and whose
     * key verifies cert. Serialization and verification errors are printed, and the next reference
     * certificate is tried.
     */
    private boolean compareX509Certificate(Subject refSub, X509Certificate cert) {
        Iterator creds = refSub.getPublicCredentials(X509Certificate.class).iterator();
        X509Certificate refCert;
        while (creds.hasNext()) {
            refCert = (X509Certificate) creds.next();

            try {
                if (compareBinary(refCert, cert)) {
                    // Runs only after the bytes match; a failed signature check throws and sends
                    // the loop on to the next reference certificate.
                    cert.verify(refCert.getPublicKey());
                    return true;
                }
            } catch (GeneralSecurityException e) {
                // if certificate verify failed.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Serializes each certificate with Java object serialization and compares the two byte arrays;
     * the 4096-byte figure only sets the buffers' starting capacity, and they grow as needed.
     */
    private boolean compareBinary(X509Certificate refCert, X509Certificate cert) throws IOException {

        ByteArrayOutputStream bytesOutputRef = new ByteArrayOutputStream(4096);

        ObjectOutputStream outputRef = new ObjectOutputStream(bytesOutputRef);

        outputRef.writeObject(refCert);
        outputRef.flush();
        // Closing flushes buffered block data, so toByteArray sees the complete stream.
        outputRef.close();

        byte[] refCertBytes = bytesOutputRef.toByteArray();

        ByteArrayOutputStream bytesOutput = new ByteArrayOutputStream(4096);

        ObjectOutputStream output = new ObjectOutputStream(bytesOutput);

        output.writeObject(cert);
        output.flush();
        output.close();

        byte[] certBytes = bytesOutput.toByteArray();

        return Arrays.compareByteArrays(refCertBytes, certBytes);
    }

}
