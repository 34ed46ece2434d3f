/*
 * Carries web service security settings for user name tokens, timestamps, signing and encryption
 * as plain fields with getters and setters, on top of the password callback class and user kept by
 * SecurityAnnotatorCommon. Setters store values as given without checks, and no field is derived
 * from another, so actionList and the doSign, doEncrypt, doTimestamp and doUT flags are set
 * independently and the caller must keep them consistent. Strings and keystores that are never set
 * stay null, ints stay 0 and flags stay false.
 */
package jeus.webservices.wssecurity;

class SecurityAnnotator extends SecurityAnnotatorCommon {
    private String actionList;
    private String passwordType;

    /**
     * Kept as a string exactly as given; nothing in this class parses it.
     */
    private String addUTElements;
    /**
     * Both ints default to 0 when never set, and the setters accept any value, including negative
     * ones.
     */
    private int timeToLive;
    private int aberration;
    private String signatureKeyIdentifier;
    /**
     * Signing and encryption key material are separate fields, a keystore for signatures and a
     * truststore for encryption, and each setter replaces its object whole.
     */
    private Keystore signatureKeystore;
    private String signatureParts;

    private String encryptionUser;
    private Keystore encryptionTruststore;
    private String encryptionKeyIdentifier;
    private String encryptionParts;
    private String encryptionSymAlgorithm;

    /**
     * Only a class name string is stored here; no class is loaded or checked.
     */
    private String embeddedKeyCallbackclass;
    private String embeddedKeyName;

    /**
     * All four flags start false, so none of these steps is switched on until its setter is
     * called; they are not read from actionList.
     */
    private boolean doSign = false;
    private boolean doEncrypt = false;
    private boolean doTimestamp = false;
    private boolean doUT = false;

    public int getAberration() {
        return aberration;
    }

    public void setAberration(int aberration) {
        this.aberration = aberration;
    }

    public String getActionList() {
        return actionList;
    }

    public void setActionList(String actionList) {
        this.actionList = actionList;
    }

    public String getEmbeddedKeyCallbackclass() {
        return embeddedKeyCallbackclass;
    }

    public void setEmbeddedKeyCallbackclass(String embeddedKeyCallbackclass) {
        this.embeddedKeyCallbackclass = embeddedKeyCallbackclass;
    }

    public String getEmbeddedKeyName() {
        return embeddedKeyName;
    }

    public void setEmbeddedKeyName(String embeddedKeyName) {
        this.embeddedKeyName = embeddedKeyName;
    }

    public String getSignatureKeyIdentifier() {
        return signatureKeyIdentifier;
    }

    public void setSignatureKeyIdentifier(String signatureKeyIdentifier) {
        this.signatureKeyIdentifier = signatureKeyIdentifier;
    }

    public Keystore getSignatureKeystore() {
        return signatureKeystore;
    }

    public void setSignatureKeystore(Keystore signatureKeystore) {
        this.signatureKeystore = signatureKeystore;
    }

    public String getEncryptionKeyIdentifier() {
        return encryptionKeyIdentifier;
    }

    public void setEncryptionKeyIdentifier(String encryptionKeyIdentifier) {
        this.encryptionKeyIdentifier = encryptionKeyIdentifier;
    }

    public Keystore getEncryptionTruststore() {
        return encryptionTruststore;
    }

    public void setEncryptionTruststore(Keystore encryptionTruststore) {
        this.encryptionTruststore = encryptionTruststore;
    }

    public String getEncryptionUser() {
        return encryptionUser;
    }

    public void setEncryptionUser(String encryptionUser) {
        this.encryptionUser = encryptionUser;
    }

    public String getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(String passwordType) {
        this.passwordType = passwordType;
    }

    public String getAddUTElements() {
        return addUTElements;
    }

    public void setAddUTElements(String addUTElements) {
        this.addUTElements = addUTElements;
    }

    public int getTimeToLive() {
        return timeToLive;
    }

    public void setTimeToLive(int timeToLive) {
        this.timeToLive = timeToLive;
    }

    public String getEncryptionParts() {
        return encryptionParts;
    }

    public void setEncryptionParts(String encryptionParts) {
        this.encryptionParts = encryptionParts;
    }

    public String getSignatureParts() {
        return signatureParts;
    }

    public void setSignatureParts(String signatureParts) {
        this.signatureParts = signatureParts;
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

    public String getEncryptionSymAlgorithm() {
        return encryptionSymAlgorithm;
    }

    /**
     * Stores the name as given; it is not checked against any list of algorithms.
     */
    public void setEncryptionSymAlgorithm(String encryptionSymAlgorithm) {
        this.encryptionSymAlgorithm = encryptionSymAlgorithm;
    }
}
