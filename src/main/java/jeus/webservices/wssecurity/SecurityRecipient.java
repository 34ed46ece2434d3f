/*
 * Holds web service security settings such as the signature truststore, the decryption keystore,
 * timing limits and the required steps, as plain fields with getters and setters. It mirrors the
 * flags of SecurityAnnotator but stands alone: it does not extend SecurityAnnotatorCommon, so it
 * keeps its own password callback class and has no user. Values are stored unchecked, and unset
 * ones stay null, 0 or false.
 */
package jeus.webservices.wssecurity;

class SecurityRecipient {
    private String passwordCallbackClass;
    private String actionList;
    /**
     * Signature trust material and decryption key material are separate fields and may refer to
     * different keystores.
     */
    private Keystore signatureTrustStore;
    private Keystore decryptionKeystore;
    private int timeToLive;
    private int aberration;
    /**
     * Written through requireSigToTS and read through isRequireSigToTS; it defaults to false.
     */
    private boolean requireTSSignature;

    /**
     * The four flags start false and are independent of actionList; nothing in this class keeps
     * them in step.
     */
    private boolean doSign = false;
    private boolean doEncrypt = false;
    private boolean doTimestamp = false;
    private boolean doUT = false;

    public int getTimeToLive() {
        return timeToLive;
    }

    public void setTimeToLive(int timeToLive) {
        this.timeToLive = timeToLive;
    }

    public void setAberration(int aberration) {
        this.aberration = aberration;
    }

    public int getAberration() {
        return aberration;
    }

    public void requireSigToTS(boolean requireTSSignature) {
        this.requireTSSignature = requireTSSignature;
    }

    public boolean isRequireSigToTS() {
        return requireTSSignature;
    }

    public String getActionList() {
        return actionList;
    }

    public void setActionList(String actionList) {
        this.actionList = actionList;
    }

    public Keystore getDecryptionKeystore() {
        return decryptionKeystore;
    }

    public void setDecryptionKeystore(Keystore decryptionKeystore) {
        this.decryptionKeystore = decryptionKeystore;
    }

    public String getPasswordCallbackClass() {
        return passwordCallbackClass;
    }

    public void setPasswordCallbackClass(String passwordCallbackClass) {
        this.passwordCallbackClass = passwordCallbackClass;
    }

    public Keystore getSignatureTrustStore() {
        return signatureTrustStore;
    }

    public void setSignatureTrustStore(Keystore signatureTrustStore) {
        this.signatureTrustStore = signatureTrustStore;
    }

    public boolean isDoEncrypt() {
        return doEncrypt;
    }

    public void setDoEncrypt(boolean doEncrypt) {
        this.doEncrypt = doEncrypt;
    }

    public boolean isDoSign() {
        return doSign;
    }

    public void setDoSign(boolean doSign) {
        this.doSign = doSign;
    }

    public boolean isDoTimestamp() {
        return doTimestamp;
    }

    public void setDoTimestamp(boolean doTimestamp) {
        this.doTimestamp = doTimestamp;
    }

    public boolean isDoUT() {
        return doUT;
    }

    public void setDoUT(boolean doUT) {
        this.doUT = doUT;
    }
}
