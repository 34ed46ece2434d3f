/*
 * Verifies a digest-authentication style response. For each credential factory of the proof
 * subject it reads realm, nonce, nc, cnonce, qop and md5a2. From each reference password it
 * computes MD5(username:realm:password), then the MD5 of that value joined with those parameters
 * by colons, and compares the encoded result with each proof password. The first equal pair
 * returns; otherwise SecurityException is thrown. A single MessageDigest is shared by all
 * instances, created lazily and used under its own lock.
 */
package jeus.security.impl.verification;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Set;

import javax.management.ObjectName;

import jeus.security.base.CredentialFactory;
import jeus.security.base.SecurityException;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.resource.Password;
import jeus.security.spi.CredentialVerificationService;
import jeus.security.util.MD5Encoder;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_Security_Exception;

public class PasswordWithMD5VerificationService extends CredentialVerificationService {

    /**
     * Shared encoder that turns digest bytes into the string form compared with the client digest.
     */
    private static final MD5Encoder md5Encoder = new MD5Encoder();

    /**
     * Set lazily by initMd5Helper; MessageDigest keeps internal state, so every digest call locks
     * on it.
     */
    private static MessageDigest md5Helper = null;

    protected void doVerifyCredentials(Subject refSub, Subject proofSub) throws ServiceException, SecurityException {

        // Must run before the synchronized blocks below, since synchronizing on a null object
        // throws NullPointerException.
        initMd5Helper();

        Set proofCredFactories = proofSub.getCredentialFactories();
        // Without factories there are no realm or nonce values to build the server digest from, so
        // the subject is rejected with a message naming it.
        if (proofCredFactories == null || proofCredFactories.isEmpty()) {
            throw new SecurityException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._91, proofSub));
        }

        // The user name comes from the proof subject's principal and is used with every reference
        // password.
        String username = proofSub.getPrincipal().getName();
        Iterator creds;
        Password ref;

        Iterator proofCreds;
        Password proof;

        for (Object o1 : proofCredFactories) {
            CredentialFactory proofCredFactory = (CredentialFactory) o1;

            // Each factory supplies its own parameter set, so a proof subject with several
            // factories has each one tried in turn.
            String realm = proofCredFactory.getProperty("realm");
            String nOnce = proofCredFactory.getProperty("nonce");
            String nc = proofCredFactory.getProperty("nc");
            String cnonce = proofCredFactory.getProperty("cnonce");
            String qop = proofCredFactory.getProperty("qop");
            String md5a2 = proofCredFactory.getProperty("md5a2");

            creds = refSub.getPrivateCredentials().iterator();

            while (creds.hasNext()) {
                ref = (Password) creds.next();

                proofCreds = proofSub.getPrivateCredentials().iterator();
                String clientDigest, md5a1, serverDigestValue, serverDigest;
                byte[] valueBytes;
                while (proofCreds.hasNext()) {
                    proof = (Password) proofCreds.next();

                    clientDigest = proof.getPassword();

                    // md5a1 depends only on the reference password, not on proof, so it comes out
                    // the same on every pass of this inner loop.
                    md5a1 = getDigest(username, realm, ref.getPlainPassword());

                    // A null md5a1 skips this proof credential.
                    if (md5a1 == null)
                        continue;

                    // Joined as md5a1:nonce:nc:cnonce:qop:md5a2; for example md5a1 "a1", nonce
                    // "n", nc "00000001", cnonce "c", qop "auth" and md5a2 "a2" give
                    // "a1:n:00000001:c:auth:a2" before hashing.
                    serverDigestValue = md5a1 + ":" + nOnce + ":" + nc + ":" + cnonce + ":" + qop + ":" + md5a2;

                    // getBytes uses the platform default charset, so non-ASCII values are hashed
                    // in that charset's encoding.
                    valueBytes = serverDigestValue.getBytes();

                    serverDigest = null;

                        synchronized (md5Helper){
                            serverDigest = md5Encoder.encode(md5Helper.digest(valueBytes));
                        }

                    // The proof password holds the client's encoded digest, so a plain string
                    // comparison decides the match.
                    if (serverDigest.equals(clientDigest)) {
                        return;
                    }
                }
            }
        }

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

    /** Makes the digest shared by every instance, once. */
    private static synchronized void initMd5Helper() {
        // Class-level synchronization ensures concurrent first calls create only one
        // MessageDigest.
        if (md5Helper == null) {
            try {
                md5Helper = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();

                // md5Helper stays null, so on a JVM without MD5 each later verification retries
                // and throws IllegalStateException again.
                throw new IllegalStateException(e.getMessage());
            }
        }
    }

    /**
     * Computes md5a1 as the encoded MD5 of username:realm:password; for example user "u", realm
     * "r" and password "p" hash the string "u:r:p".
     */
    private String getDigest(String username, String realmName, String refPassword) {
        initMd5Helper();

        String digestValue = username + ":" + realmName + ":" + refPassword;

        byte[] valueBytes = digestValue.getBytes();

        byte[] digest = null;

        // Locks the shared digest so concurrent verifications cannot mix their inputs.
        synchronized (md5Helper) {
            digest = md5Helper.digest(valueBytes);
        }

        return md5Encoder.encode(digest);
    }
}
