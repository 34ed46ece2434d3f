/*
 * Represents one SNMP message of version 1, 2c or 3 and converts it to and from an AsnSequence; a
 * SecurityInterface supplies engine data, user profiles and encryption passwords. For versions
 * other than 3 the layout is version, community and PDU. For version 3, an SnmpV3Header and
 * SnmpSecurityParameters wrap a scoped PDU made of context engine ID, context name and PDU; when
 * the privacy flag is set, that scoped PDU is encrypted into one octet string. init decodes a
 * received message and, while isAgent is true, checks the user profile, security level, engine ID
 * and time window. It records a failure in secFailureReason and errorStatus instead of throwing.
 * The decoded PDU is built as SnmpTrapPdu or SnmpGetSetPdu according to its type, and a thread
 * waiting on this object is notified once it is set.
 */
package jeus.management.snmp.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Observable;
import java.util.Vector;

import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_SNMP;

/**
 * SNMP message of version 1, 2c or 3
 */
public class SnmpMessage extends Observable {

    protected final static JeusLogger logger = (JeusLogger) JeusLogger
            .getLogger("jeus.management");

    /**
     * Defaults to 1. init overwrites it from element 0, and createAsnSequence chooses the version
     * 3 layout only when it equals 3.
     */
    long snmp_version = 1;
    /**
     * Encoded only for versions other than 3.
     */
    String community = "public";

    // v1, v2 msg type
    protected SnmpPdu pdu = null;

    // SNMP V3 context
    SnmpV3Header v3header = null;
    /**
     * Required for version 3 encoding, because createAsnSequence dereferences it without a null
     * check.
     */
    SnmpSecurityParameters securityParameters = null;
    byte [] contextEngineID = null;
    byte [] contextName = null;
    byte [] authPassword = null;
    /**
     * createAsnSequence fetches this from sec only while it is null. init overwrites it when the
     * user profile has bit 2 and engine boots or time is non-zero.
     */
    byte [] encryptPassword = null;
    byte [] userName = null;
    int authAlgorithm = 0;
    /**
     * Defaults to true. While true, init runs the profile, level, engine and time checks, and
     * createAsnSequence fills in the authoritative engine fields.
     */
    boolean isAgent = true;
    /**
     * Set by init for an authenticated version 3 request whose engine ID matches the local one,
     * when the user is 'initial' or when both engine boots and time are zero.
     */
    boolean discoveryPhase = false;
    /**
     * OID of the security failure found while initializing the message, e.g.
     * 1.3.6.1.6.3.15.1.1.1 for a security level mismatch,
     * 1.3.6.1.6.3.15.1.1.4 for an unknown engine ID and 1.3.6.1.6.3.15.1.1.6
     * for a failed decryption.
     */
    String secFailureReason = null;
    /**
     * errorStatus: 0 on success, 16 when a security check fails, 5 when the
     * message cannot be parsed.
     */
    int errorStatus = 0;

    public SnmpMessage() {
        // do nothing. use base class initialized value
    } // SnmpMessage

    public SnmpMessage(AsnSequence snmpMsg, SecurityInterface sec) {
        init(snmpMsg, sec);

    } // init

    /**
     * create asn.1 message
     */
    public AsnSequence createAsnSequence(SecurityInterface sec) {
        AsnSequence seq = null;

        if (snmp_version == 3) {
            if (v3header == null) {
                v3header = new SnmpV3Header();
            }

            /* set auth param size 12 byte to datagram's position */
            if ((v3header.getMsgFlags()[0] & 1) != 0) {// setAuthMode
                // A zero-filled 12-byte placeholder, used only when the auth flag (value 1 in the
                // first flags byte) is on.
                byte[] temp = new byte[12];
                securityParameters.setMsgAuthenticationParameters(temp);
            }

            // As agent, the authoritative engine ID comes from sec. Boots and time are filled only
            // for users other than 'initial', so a reply to 'initial' keeps whatever boots and
            // time the parameters already hold.
            if (isAgent) {
                securityParameters.setMsgAuthoritativeEngineID(sec
                        .getEngineID());
                if (!"initial"
                        .equals(new String(securityParameters.getMsgUserName()))) {
                    securityParameters
                            .setMsgAuthoritativeEngineBoots((int) sec
                                    .getEngineBoots());
                    securityParameters
                            .setMsgAuthoritativeEngineTime((int) sec
                                    .getEngineTime());
                }
            }
            // The security parameters are serialized here, so any change to them must come before
            // this call.
            v3header.setMsgSecurityParameters(securityParameters
                    .createByteArray());

            seq = v3header.createAsnSequence();
        } else {
            // Layout for versions 1 and 2c: the version integer, then the community as octets,
            // then the PDU added below.
            seq = new AsnSequence();
            seq.add(new AsnInteger(snmp_version));
            seq.add(new AsnOctets(community));
        }

        // support snmp v2
        if (pdu != null) {
            if (snmp_version == 3) {

                // The scoped PDU holds context engine ID, context name and PDU. A null ID or name
                // is written as AsnNull, which init reads back as null.
                AsnSequence seq2 = new AsnSequence();
                if (contextEngineID != null) {
                    seq2.add(new AsnOctets(contextEngineID));
                } else {
                    seq2.add(new AsnNull());
                }
                if (contextName != null) {
                    seq2.add(new AsnOctets(contextName));
                } else {
                    seq2.add(new AsnNull());
                }
                AsnSequence pduSeq = pdu.createAsnSequence();
                seq2.add(pduSeq);

                // When the privacy flag (value 2) is set, the whole scoped PDU is encoded to bytes
                // and encrypted with the message's privacy parameters. Only the resulting bytes
                // are added, as an octet string.
                if ((v3header.getMsgFlags()[0] & 2) != 0) {
                    byte[] privParam = securityParameters
                            .getMsgPrivacyParameters();

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    try {
                        seq2.write(bos);
                        bos.close();
                    } catch (Exception e) {
                    }
                    byte[] bstemp = bos.toByteArray();

                    if (this.encryptPassword == null) {
                        this.encryptPassword = sec
                                .getEncryptionPassword(securityParameters
                                        .getMsgUserName());
                    }

                    Encryptor Enc = new Encryptor(bstemp, encryptPassword);
                    // This code passes mode 0 to Encryptor, and init passes mode 1 with the same
                    // privacy parameters to read the payload back.
                    Enc.init(0, privParam);
                    byte[] encrypted = Enc.doFinal();

                    seq.add(new AsnOctets(encrypted));
                } else {
                    seq.add(seq2);
                }
            } else {
                // For versions other than 3, the PDU sequence is added directly after the
                // community.
                seq.add(pdu.createAsnSequence());
            }
        } // if

        // When pdu is null, the result holds only the version and community, or only the v3 header
        // part.
        return seq;

    } // createAsnSequence

    /**
     * @return the authAlgorithm
     */
    public int getAuthAlgorithm() {
        return authAlgorithm;
    }

    /**
     * @return the authMode
     */
    public boolean getAuthMode() {
        if (v3header == null) {
            return false;
        }
        // In the first flags byte, value 1 is the auth flag, 2 is privacy (see getEncryptionMode)
        // and 4 is reportable (see isReportRequired).
        byte[] tempByte = v3header.getMsgFlags();
        if ((tempByte[0] & 1) != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return the authPassword
     */
    public byte[] getAuthPassword() {
        return authPassword;
    }

    public String getCommunity() {
        return community;
    } // getCommunity

    /**
     * @return the contextEngineID
     */
    public byte[] getContextEngineID() {
        return contextEngineID;
    }

    /**
     * @return the contextName
     */
    public byte[] getContextName() {
        return contextName;
    }

    /**
     * @return the encryptMode
     */
    public boolean getEncryptionMode() {
        if (v3header == null) {
            return false;
        }
        byte[] tempByte = v3header.getMsgFlags();
        if ((tempByte[0] & 2) != 0) {
            return true;
        } else {
            return false;
        }

    }

    public SnmpPdu getPdu() {
        return pdu;
    } // getPdu

    /**
     * @return the securityParameters
     */
    public SnmpSecurityParameters getSecurityParameters() {
        return securityParameters;
    }

    public long getSnmpVersion() {
        return snmp_version;
    } // getSnmpVersion

    /**
     * @return the userName
     */
    public byte[] getUserName() {
        return userName;
    }

    /**
     * initialize this message from the given ASN.1 sequence
     */
    public void init(AsnSequence aSeq, SecurityInterface sec) {
        // Element 0 must be an AsnInteger version. Otherwise the final else branch sets
        // errorStatus to 5 and nothing further is decoded.
        AsnObject obj1 = aSeq.getObj(0);
        if (obj1 != null && obj1 instanceof AsnInteger) {
            // 1. version
            snmp_version = ((AsnInteger) aSeq.getObj(0)).getValue();
            if (snmp_version == 3) {

                v3header = new SnmpV3Header();
                // The header parses the outer sequence itself. The security parameters it carries
                // as bytes are decoded separately on the next step.
                v3header.init(aSeq);

                securityParameters = new SnmpSecurityParameters();
                securityParameters.init(v3header.getMsgSecurityParameters());

                if (isAgent) {
                    // without a security interface the packet is ignored
                    if (sec == null) {
                        System.err
                                .println(JeusMessageBundles
                                        .getMessage(JeusMessage_SNMP.SNMP_65));

                        // Returns with errorStatus still 0 and pdu not set.
                        return;
                    }

                    // user authentication
                    int profile = 0;

                    // if the username is initial and no authoritative engine
                    // ID is given, passes the user check in the discovery
                    // phase.
                    if ("initial"
                            .equals(new String(securityParameters
                                    .getMsgUserName()))
                            && securityParameters
                                    .getMsgAuthoritativeEngineID() == null) {
                        // Profile 4 passes the user check below but has neither bit 1 nor bit 2.
                        // Such a discovery request therefore passes the level check only with the
                        // auth flag off.
                        profile = 4;
                    }else{
                        profile = sec.getUserProfile(securityParameters.getMsgUserName());
                    }

                    // Profile bits: without 4 the user is rejected here, bit 1 must match the auth
                    // flag, and bit 2 must match the privacy flag.
                    if ((profile & 4) == 0) {
                        System.err
                                .println(JeusMessageBundles
                                        .getMessage(JeusMessage_SNMP.SNMP_66,
                                                new String(
                                                        securityParameters
                                                                .getMsgUserName())));
                        secFailureReason = "1.3.6.1.6.3.15.1.1.3";
                        errorStatus = 16;
                        return;
                    }

                    // user level check: the auth flag must match the profile
                    if (((profile & 1) == 0)
                            != ((v3header.getMsgFlags()[0] & 1) == 0)) {
                        System.err
                                .println(JeusMessageBundles
                                        .getMessage(JeusMessage_SNMP.SNMP_67,
                                                new String(
                                                        securityParameters
                                                                .getMsgUserName())));
                        // Example: profile 5 (bits 4 and 1) with flags byte 0 differs in the auth
                        // bit and lands here. The same profile with flags byte 1 or 3 passes.
                        secFailureReason = "1.3.6.1.6.3.15.1.1.1";
                        errorStatus = 16;
                        return;
                    }

                    // privacy level check once engine boots or time are set
                    if (securityParameters.getMsgAuthoritativeEngineBoots() != 0
                            || securityParameters
                            .getMsgAuthoritativeEngineTime() != 0) {
                        // Fails when exactly one of the profile's bit 2 and the message's privacy
                        // flag is set, for example profile 7 with flags 1, or profile 5 with flags
                        // 3.
                        if ((profile & 2) == 0
                                && (v3header.getMsgFlags()[0] & 2) != 0
                                || (profile & 2) != 0
                                && (v3header.getMsgFlags()[0] & 2) == 0) {
                            System.err
                                    .println(JeusMessageBundles
                                            .getMessage(
                                                    JeusMessage_SNMP.SNMP_68,
                                                    new String(
                                                            securityParameters
                                                                    .getMsgUserName())));
                            secFailureReason = "1.3.6.1.6.3.15.1.1.1";
                            errorStatus = 16;
                            return;
                        }
                        // The encryption password is loaded only inside this branch, where boots
                        // or time is non-zero. A privacy-flagged message with zero boots and time
                        // reaches the null check below unless a password was set earlier.
                        if ((profile & 2) != 0)
                            encryptPassword = sec
                                    .getEncryptionPassword(securityParameters
                                            .getMsgUserName());
                    }
                }

                // Element 3 holds either the plain scoped PDU or, when the privacy flag is set,
                // its encrypted bytes as octets.
                obj1 = aSeq.getObj(3);

                if ((v3header.getMsgFlags()[0] & 2) != 0) {
                    //privacy check
                    byte[] aEncryptedTemp = securityParameters
                            .getMsgPrivacyParameters();
                    if(encryptPassword == null){
                        System.err
                                .println(JeusMessageBundles
                                        .getMessage(
                                                JeusMessage_SNMP.SNMP_69,
                                                new String(securityParameters
                                                        .getMsgUserName())));
                        secFailureReason = "1.3.6.1.6.3.15.1.1.1";
                        errorStatus = 16;
                        return;
                    }
                    Encryptor Enc = new Encryptor(((AsnOctets) obj1)
                            .getValue(), encryptPassword);
                    Enc.init(1, aEncryptedTemp);
                    byte[] decrypted = Enc.doFinal();

                    ByteArrayInputStream in = new ByteArrayInputStream(
                            decrypted, 0, decrypted.length);
                    try {
                        // Any failure to parse the decrypted bytes is reported with the
                        // failed-decryption OID, and pdu stays unset.
                        obj1 = AsnFactory.extractAsnObject(in);

                    } catch (Exception e) {
                        secFailureReason = "1.3.6.1.6.3.15.1.1.6";
                        errorStatus = 16;
                        return;
                    }
                }

                AsnSequence seq1 = null;
                // A payload that is not a sequence is reported with the same OID as a failed
                // decryption.
                if (obj1 != null && obj1 instanceof AsnSequence) {
                    seq1 = (AsnSequence) obj1;
                } else {
                    if(logger.isLoggable(JeusMessage_SNMP.SNMP_17_LEVEL))
                        logger.log(JeusMessage_SNMP.SNMP_17_LEVEL, JeusMessage_SNMP.SNMP_17);
                    secFailureReason = "1.3.6.1.6.3.15.1.1.6";
                    errorStatus = 16;
                    return;
                }

                // The context engine ID and context name are stored as raw bytes, or as null when
                // encoded as AsnNull.
                AsnObject temp = seq1.getObj(0);
                if (temp instanceof AsnNull) {
                    this.contextEngineID = null;
                } else {
                    this.contextEngineID = ((AsnOctets) temp).getValue();
                }
                temp = seq1.getObj(1);
                if (temp instanceof AsnNull) {
                    this.contextName = null;
                } else {
                    this.contextName = ((AsnOctets) temp).getValue();
                }
                temp = seq1.getObj(2);
                if (temp instanceof AsnNull) {
                    obj1 = null;
                } else {
                    // Element 2 of the scoped PDU becomes the PDU decoded below. When it is
                    // AsnNull, obj1 is null and pdu stays unset.
                    obj1 = (AsnSequence) temp;
                }
            } else {
                // 2. community
                AsnOctets strCom = (AsnOctets) aSeq.getObj(1);
                // Every version other than 3, including an unexpected number, reads elements 1 and
                // 2 as community and PDU.
                community = strCom.toString();

                // 3. pdu
                obj1 = aSeq.getObj(2);
            }

            // snmp v2
            AsnSequence pduSeq = null;
            if (obj1 != null && obj1 instanceof AsnSequence) {
                pduSeq = (AsnSequence) obj1;
                // Only type -92 (TRP_REQ_MSG) gets SnmpTrapPdu; every other type, including -89,
                // is decoded as SnmpGetSetPdu.
                switch (pduSeq.getType()) {
                    case -92: // TRP_REQ_MSG
                        pdu = new SnmpTrapPdu(pduSeq);
                        break;
                    default:
                        pdu = new SnmpGetSetPdu(pduSeq);
                        break;
                }
                // Wakes one thread, if any, that is waiting on this message's monitor now that pdu
                // is set.
                synchronized (this) {
                    notify();
                }
            }

            // A noAuth discovery request from user "initial" without an engine ID must carry no
            // varbinds either.
            if (isAgent && this.snmp_version == 3 && !this.getAuthMode()
                    && pdu instanceof SnmpGetSetPdu && pdu.getMsgType() != -89
                    && "initial".equals(new String(securityParameters.getMsgUserName()))
                    && securityParameters.getMsgAuthoritativeEngineID() == null
                    && ((SnmpGetSetPdu) pdu).getVarBinds().size() != 0) {
                // Example: an unauthenticated GET from 'initial' with no engine ID and one varbind
                // is rejected here and pdu is cleared. The same request with no varbinds passes as
                // discovery.
                System.err
                        .println(JeusMessageBundles
                                .getMessage(JeusMessage_SNMP.SNMP_71));
                pdu = null;
                errorStatus = 16;
                return;
            }

            // Engine checks apply only to authenticated version 3 messages that are not -89 traps,
            // so noAuth messages skip them. They run only when pdu was set above.
            if(isAgent)
                if(this.getAuthMode()) {
                    // -89: SNMPV2_TRAP
                    if(this.snmp_version == 3 && pdu != null && pdu.getMsgType() != -89) {
                        // A missing authoritative engine ID is recorded with the unknown-engine
                        // OID named in the field documentation.
                        if (securityParameters.getMsgAuthoritativeEngineID() == null) {
                            System.err
                                    .println(JeusMessageBundles
                                            .getMessage(JeusMessage_SNMP.SNMP_70));
                            secFailureReason = "1.3.6.1.6.3.15.1.1.4";
                            errorStatus = 16;
                            return;
                        } else {
                            // The IDs are compared as Strings built from the bytes with the
                            // platform default charset, not byte by byte.
                            if(!new String(
                                    securityParameters.getMsgAuthoritativeEngineID()).equals(new String(
                                    sec.getEngineID()))){
                                System.err
                                        .println(JeusMessageBundles
                                                .getMessage(JeusMessage_SNMP.SNMP_73, new String(
                                                        securityParameters.getMsgAuthoritativeEngineID())));
                                secFailureReason = "1.3.6.1.6.3.15.1.1.4";
                                errorStatus = 16;
                                return;
                            }
                            // A request from 'initial' is handled as discovery. Varbinds make it
                            // fail with pdu cleared, but discoveryPhase is still set and the
                            // method does not return early.
                            if ("initial".equals(new String(
                                    securityParameters.getMsgUserName()))) {
                                Vector binds = ((SnmpGetSetPdu) pdu).getVarBinds();
                                if (binds.size() != 0){
                                    System.err
                                            .println(JeusMessageBundles
                                                    .getMessage(
                                                            JeusMessage_SNMP.SNMP_71));
                                    pdu = null;
                                    errorStatus = 16;
                                }

                                discoveryPhase = true;
                            } else {
                                // Other users with both boots and time at zero are also handled as
                                // discovery, under the same varbind rule.
                                if (securityParameters.getMsgAuthoritativeEngineBoots() == 0
                                        && securityParameters.getMsgAuthoritativeEngineTime() == 0) {
                                    Vector binds = ((SnmpGetSetPdu) pdu).getVarBinds();
                                    if (binds.size() != 0){
                                        System.err
                                                .println(JeusMessageBundles
                                                        .getMessage(
                                                                JeusMessage_SNMP.SNMP_71));
                                        pdu = null;
                                        errorStatus = 16;
                                    }

                                    discoveryPhase = true;
                                } else {
                                    // The local engine time is cast to int before the subtraction,
                                    // and delta is then made absolute. Example: local time 1000
                                    // and message time 820 give delta 180, outside the 150 window;
                                    // message time 900 gives 100, which passes if boots match.
                                    long delta = (int) sec.getEngineTime()
                                            - securityParameters
                                            .getMsgAuthoritativeEngineTime();
                                    if (delta < 0) {
                                        delta = -delta;
                                    }

                                    boolean isSame = ((int) sec.getEngineBoots() == securityParameters
                                            .getMsgAuthoritativeEngineBoots());

                                    // A boots mismatch or a time outside the window clears pdu and
                                    // records this check's own failure OID. Fields decoded earlier
                                    // keep their values.
                                    if (!isSame || delta > 150) {
                                        System.err
                                                .println(JeusMessageBundles
                                                        .getMessage(JeusMessage_SNMP.SNMP_72));
                                        secFailureReason = "1.3.6.1.6.3.15.1.1.2";
                                        errorStatus = 16;
                                        pdu = null;
                                    }
                                }
                            }

                        }
                    }
                }
        } else {// end if
            // Reached only when element 0 is missing or is not an integer; errorStatus 5 marks a
            // message that cannot be parsed.
            if(logger.isLoggable(JeusMessage_SNMP.SNMP_16_LEVEL))
                logger.log(JeusMessage_SNMP.SNMP_16_LEVEL, JeusMessage_SNMP.SNMP_16);
            errorStatus = 5;
            return;
        } // if

    } // init

    /**
     * True only when a v3 header exists and its reportable flag (value 4) is set.
     */
    public boolean isReportRequired() {
        if (v3header == null) {
            return false;
        }
        byte[] b = v3header.getMsgFlags();
        if ((b[0] & 4) != 0) {
            return true;
        }
        return false;
    }

    /**
     * This setter overload creates a header if needed, sets or clears value 4 in the first flags
     * byte, and writes the flags back with setMsgFlags.
     */
    public void isReportRequired(boolean b) {
        if (v3header == null) {
            v3header = new SnmpV3Header();
        }
        byte[] temp = v3header.getMsgFlags();
        if (b) {
            temp[0] |= 4;
        } else {
            temp[0] &= ~4;
        }
        v3header.setMsgFlags(temp);
    }

    /**
     * @param authAlgorithm
     *            the authAlgorithm to set
     */
    public void setAuthAlgorithm(int authAlgorithm) {
        this.authAlgorithm = authAlgorithm;
    }

    /**
     * @param b
     *            the authMode to set
     */
    public void setAuthMode(boolean b) {
        // Creating a header here does not change snmp_version, and createAsnSequence uses the
        // header only when the version is 3.
        if (v3header == null) {
            v3header = new SnmpV3Header();
        }
        byte[] temp = v3header.getMsgFlags();
        if (b) {
            temp[0] |= 1;
        } else {
            // Masking with 0xFE clears only the auth bit and keeps the privacy and reportable
            // bits.
            temp[0] &= 0xFE;
        }
        v3header.setMsgFlags(temp);
    }

    /**
     * @param authPassword
     *            the authPassword to set
     */
    public void setAuthPassword(byte[] authPassword) {
        this.authPassword = authPassword;
    }

    public void setCommunity(String community) {
        this.community = community;
    } // setCommunity

    /**
     * @param contextEngineID
     *            the contextEngineID to set
     */
    public void setContextEngineID(String contextEngineID) {
        // The bytes come from String.getBytes with the platform default charset, and a null
        // argument throws NullPointerException.
        this.contextEngineID = contextEngineID.getBytes();
    }

    /**
     * @param contextName
     *            the contextName to set
     */
    public void setContextName(String contextName) {
        // Uses the same default-charset conversion as setContextEngineID; null maps to AsnNull
        // only if the field stays unset.
        this.contextName = contextName.getBytes();
    }

    /**
     * @param encryptPassword
     *            the encryptPassword to set
     */
    public void setEncryptPassword(byte[] encryptPassword) {
        this.encryptPassword = encryptPassword;
    }

    /**
     * @param b
     *            the encryptMode to set
     */
    public void setEncryptionMode(boolean b) {
        if (v3header == null) {
            v3header = new SnmpV3Header();
        }
        byte[] temp = v3header.getMsgFlags();
        if (b) {
            temp[0] |= 2;
        } else {
            // Masking with 0xFD clears only the privacy bit and keeps the auth and reportable
            // bits.
            temp[0] &= 0xFD;
        }
        v3header.setMsgFlags(temp);
    }

    public void setPdu(SnmpPdu pdu) {
        this.pdu = pdu;
    } // setPdu

    /**
     * @param securityParameters
     *            the securityParameters to set
     */
    public void setSecurityParameters(SnmpSecurityParameters securityParameters) {
        this.securityParameters = securityParameters;
    }

    public void setSnmpVersion(long snmp_version) {
        this.snmp_version = snmp_version;
    } // setSnmpVersion

    /**
     * @param userName
     *            the userName to set
     */
    public void setUserName(byte[] userName) {
        this.userName = userName;
    }

    /**
     * Prints the community even for version 3 messages, where it is not encoded.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append(this.getClass().getName());
        buf.append("{");
        buf.append("snmp version=");
        buf.append(snmp_version);
        buf.append(", community=");
        buf.append(community);
        buf.append(", pdu=");
        buf.append(pdu);
        buf.append("}");

        return buf.toString();

    } // toString
} // SnmpMessage
