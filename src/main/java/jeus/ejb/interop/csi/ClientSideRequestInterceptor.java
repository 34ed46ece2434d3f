/*
 * Attaches a CSIv2 security attribute service context to outgoing CORBA requests and checks the
 * one that comes back on replies. On each request it reads the target's compound security
 * mechanism list from the IOR component and looks only at the first mechanism. If that mechanism
 * supports client authentication or identity assertion, it builds a GSSUP client token from the
 * current EJB principal and an identity token from the security context's public credentials. It
 * then CDR-encodes an EstablishContext message under context id 15. The ORB must be set through
 * setORB before requests run, because it creates the input stream and every Any; failures in
 * either direction surface as SecurityException.
 */
package jeus.ejb.interop.csi;

import com.sun.corba.se.internal.iiop.CDRInputStream;

import java.security.Principal;
import java.security.PrivilegedAction;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.Set;

import jeus.ejb.interop.ORBReceiver;
import jeus.ejb.interop.csi.login.PasswordCredential;
import jeus.ejb.interop.csi.login.X509CertificateCredential;
import jeus.security.base.AnonymousSubject;
import jeus.security.base.Subject;
import jeus.security.container.ejb.EJBSecurity;
import jeus.security.resource.Password;
import jeus.security.spi.LoginService;
import jeus.security.util.LoginUtil;
import jeus.util.SecurityUtil;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_EJB11;
import jeus.util.properties.JeusEJBProperties;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.ORB;
import com.sun.corba.ee.org.omg.CSI.AuthorizationElement;
import com.sun.corba.ee.org.omg.CSI.EstablishContext;
import com.sun.corba.ee.org.omg.CSI.GSS_NT_ExportedNameHelper;
import com.sun.corba.ee.org.omg.CSI.IdentityToken;
import com.sun.corba.ee.org.omg.CSI.SASContextBody;
import com.sun.corba.ee.org.omg.CSI.SASContextBodyHelper;
import com.sun.corba.ee.org.omg.CSI.X501DistinguishedNameHelper;
import com.sun.corba.ee.org.omg.CSI.X509CertificateChainHelper;
import com.sun.corba.ee.org.omg.CSIIOP.AS_ContextSec;
import com.sun.corba.ee.org.omg.CSIIOP.CompoundSecMech;
import com.sun.corba.ee.org.omg.CSIIOP.CompoundSecMechList;
import com.sun.corba.ee.org.omg.CSIIOP.CompoundSecMechListHelper;
import com.sun.corba.ee.org.omg.CSIIOP.SAS_ContextSec;
import com.sun.corba.ee.org.omg.CSIIOP.TAG_CSI_SEC_MECH_LIST;
import org.omg.IOP.Codec;
import org.omg.IOP.ServiceContext;
import org.omg.IOP.TaggedComponent;
import org.omg.PortableInterceptor.ClientRequestInfo;
import org.omg.PortableInterceptor.ClientRequestInterceptor;
import org.omg.PortableInterceptor.ForwardRequest;

import sun.security.util.DerOutputStream;
import sun.security.util.DerValue;
import sun.security.x509.X500Name;

public class ClientSideRequestInterceptor extends LocalObject implements ClientRequestInterceptor, ORBReceiver {
    private static final JeusLogger logger = (JeusLogger)JeusLogger.getLogger("jeus.ejb.interop.csi");

    private String name = "csi.ClientSideRequestInterceptor";
    private Codec codec;
    private ORB orb;

    /**
     * The same id is used to add the outgoing service context and to look up the reply's context.
     */
    protected final static int SECURITY_ATTRIBUTE_SERVICE_ID = 15;

    /**
     * Read once when the class loads; when principals are checked, this name gets no client token,
     * just like the anonymous name.
     */
    private static String defaultUser =
        JeusEJBProperties.CSI_DEFAULT_USER;

    /**
     * The codec CDR-encodes every Any placed in tokens and decodes the reply context; the ORB
     * arrives separately through setORB.
     */
    public ClientSideRequestInterceptor(Codec codec) {
        this.codec = codec;
    }

    public void setORB(ORB orb) {
        this.orb = orb;
    }

    public String name() {
        return name;
    }

    /**
     * The component data is a CDR encapsulation, so consumeEndian reads the leading byte-order
     * flag before the list is decoded; the cast requires the ORB to be that implementation class,
     * otherwise a ClassCastException is turned into SecurityException by send_request.
     */
    private CompoundSecMech[] getCompoundSecMechList(TaggedComponent comp) {

        byte[] data = comp.component_data;
        CDRInputStream input =
            (CDRInputStream)((com.sun.corba.se.internal.core.ORB)orb).newInputStream(
                                                                                     data,
                                                                                     data.length);

        input.consumeEndian();
        CompoundSecMechList mechList = CompoundSecMechListHelper.read(input);
        return mechList.mechanism_list;
    }

    /**
     * Returns an empty token, meaning no client authentication, when a code subject is active, or
     * when checkPrincipal is set and the principal is missing, anonymous or the configured default
     * user. Otherwise it builds a GSSUP initial token in realm "default". With checkPrincipal
     * false, a null principal passes a null user name through.
     */
    private byte[] createClientTokenFromExecutionContext(byte[] target_name, boolean checkPrincipal) throws Exception {
        if (LoginService.isCodeSubject()) {
            return new byte[0];
        }

        Principal principal = EJBSecurity.getCurrentEJBPrincipal();
        String username = null;
        String password = null;
        if (principal != null) {
            username = principal.getName();
        }

        String defaultUserName = AnonymousSubject.ANONYMOUS_PRINCIPAL_NAME;

        if (checkPrincipal &&
            (username == null || username.equals(defaultUserName) || username.equals(defaultUser))) {
            return new byte[0];
        }

        // The user name comes from the current EJB principal, while the password is the plain
        // password of the latest user subject.
        Subject subj = LoginUtil.getLatestUserSubjectWithRuntimeException();
        password = SecurityUtil.getPlainPassword(subj);

        GSSUPInitialToken tok = new GSSUPInitialToken(orb, codec, username, "default", password, target_name);

        return tok.getToken();

    }

    /*
     *  Translates the identity context on an incoming request thread to
     *    an identity token.
     */
    private IdentityToken createIdentityTokenFromExecutionContext(byte[] target_name, boolean checkPrincipal) throws Exception {
        // A present principal becomes a GSS exported name in realm "default", wrapped in an Any
        // and CDR-encoded; a null principal yields an anonymous token.
        IdentityToken idtok = new IdentityToken();

        Principal principal = EJBSecurity.getCurrentEJBPrincipal();
        String username = null;

        if (principal != null) {
            username = principal.getName();

            Any any = orb.create_any();

            GSSUPExportName gssname = new GSSUPExportName(username, "default");

            byte[] expname = gssname.getExportedName();

            GSS_NT_ExportedNameHelper.insert(any, expname);

            idtok.principal_name(codec.encode_value(any));
        }
        else {
            idtok.anonymous(true);
        }

        return idtok;
    }

    /**
     *  Translates the first public credential of the subject to an identity token.
     */
    private IdentityToken createIdentityToken(Set credSet) throws Exception {
        // Only the first credential in the set's iteration order is used. For a null or empty set,
        // cred stays null and the anonymous credential class stands in, so the type tests below
        // still have a class to check.
        Object cred = null;
        Class cls;

        if (credSet == null || credSet.isEmpty()) {
            cred = null;
            cls = anonymousCredentialClass == null ? (anonymousCredentialClass = loadClass("jeus.ejb.interop.csi.login.AnonymousCredential")) : anonymousCredentialClass;
        }
        else {
            cred = credSet.iterator().next();
            cls = cred.getClass();
        }
        IdentityToken idtok = new IdentityToken();

        Any any = orb.create_any();

        // Each Class is loaded on first use and cached in a static field, so later calls skip the
        // lookup.
        Class c = x500NameClass == null ? (x500NameClass = loadClass("sun.security.x509.X500Name")) : x500NameClass;
        if (c.isAssignableFrom(cls)) {

            // An X500Name credential is DER-encoded and sent as a distinguished-name token.
            DerOutputStream dos = new DerOutputStream();

            X500Name name = (X500Name)cred;

            name.encode(dos);

            X501DistinguishedNameHelper.insert(any, dos.toByteArray());

            idtok.dn(codec.encode_value(any));

        }
        else if ((x509CredentialClass == null ? (x509CredentialClass = loadClass("jeus.ejb.interop.csi.login.X509CertificateCredential")) : x509CredentialClass).isAssignableFrom(cls)) {


            DerOutputStream dos = new DerOutputStream();

            X509CertificateCredential certcred = (X509CertificateCredential)cred;

            X509Certificate[] certchain = certcred.getX509CertificateChain();

            // Each certificate's encoding is rewrapped as a DerValue and written as one DER
            // SEQUENCE, keeping the chain's order.
            DerValue[] derval = new DerValue[certchain.length];

            for (int i=0;i<certchain.length;i++) {
                derval[i] = new DerValue(certchain[i].getEncoded());
            }

            dos.putSequence(derval);

            X509CertificateChainHelper.insert(any, dos.toByteArray());

            idtok.certificate_chain(codec.encode_value(any));
        }
        else if ((gssupExportNameClass == null ? (gssupExportNameClass = loadClass("jeus.ejb.interop.csi.GSSUPExportName")) : gssupExportNameClass).isAssignableFrom(cls)) {

            // A GSSUPExportName credential is already an exported name, so it is inserted directly
            // as a principal_name token.
            GSSUPExportName gssname = (GSSUPExportName)cred;

            byte[] expname = gssname.getExportedName();

            GSS_NT_ExportedNameHelper.insert(any, expname);

            idtok.principal_name(codec.encode_value(any));
        }
        else {
            // Any other credential type yields an anonymous token, which send_request recognises
            // by discriminator 1.
            idtok.anonymous(true);
        }
        return idtok;
    }

    /**
     * May return null, in which case send_request passes null credential sets and
     * createIdentityToken falls back to the anonymous class.
     */
    private Subject getSubject() {
        return EJBCSISecurityManager.getSecurityContext();
    }

    public void send_request(ClientRequestInfo ri) throws ForwardRequest {
        try {

            TaggedComponent comp = null;

            try {
                // BAD_PARAM means the IOR has no security mechanism list, so the request goes out
                // with no security context.
                comp = ri.get_effective_component(TAG_CSI_SEC_MECH_LIST.value);
            }
            catch (BAD_PARAM bp) {
                return;
            }

            CompoundSecMech[] compList = getCompoundSecMechList(comp);

            if (compList == null || compList.length < 1) {
                return;
            }

            // Only the first compound mechanism is used, even when the list holds several.
            AS_ContextSec as_context_mech = compList[0].as_context_mech;
            SAS_ContextSec sas_context_mech = compList[0].sas_context_mech;

            // When the target supports neither authentication nor attribute-layer features, no
            // context is added.
            if (as_context_mech.target_supports == 0 &&
                sas_context_mech.target_supports == 0) {
                return;
            }

            Subject subj = getSubject();
            Set privCreds = subj != null ? subj.getPrivateCredentials() : null, pubCreds = subj != null ? subj.getPublicCredentials() : null;

            // Allocate the client token (0x40: EstablishTrustInClient)
            byte[] clientToken = new byte[0];
            // A client token is built eagerly only when bit 0x40 is both supported and required;
            // here checkPrincipal is false, so even anonymous callers send credentials.
            if (((as_context_mech.target_supports & 0x40) > 0) && ((as_context_mech.target_requires & 0x40) > 0)) {

               clientToken = createClientTokenFromExecutionContext(as_context_mech.target_name, false);
            }

            // Allocate the identity token (0x400: IdentityAssertion)
            IdentityToken identityToken = null;
            // Example: the AS layer supports 0x40 but does not require it, the SAS layer supports
            // 0x400, and there are no public credentials. The identity token comes back anonymous
            // and clientToken is still empty, so a checked client token is built for a named
            // principal and the identity is marked absent. If the AS layer lacked 0x40, the
            // current principal would be asserted instead.
            if ((sas_context_mech.target_supports & 0x400) > 0) {
                identityToken = createIdentityToken(pubCreds);
                // 1: anonymous identity token
                if (identityToken.discriminator() == 1) {
                    if (clientToken.length == 0) {
                        if ((as_context_mech.target_supports & 0x40) > 0 ) {
                            clientToken = createClientTokenFromExecutionContext(as_context_mech.target_name, true);
                            identityToken = new IdentityToken();
                            identityToken.absent(true);
                        }
                        else {
                            identityToken = createIdentityTokenFromExecutionContext(as_context_mech.target_name, true);
                        }
                    }
                    else {
                        // A client token already authenticates the caller, so an anonymous
                        // assertion is replaced by an absent identity.
                        identityToken = new IdentityToken();
                        identityToken.absent(true);
                    }
                }
            }
            else {
                // Without identity assertion support, the identity token is always marked absent.
                identityToken = new IdentityToken();
                identityToken.absent(true);
            }

            AuthorizationElement[] authorizationToken = new AuthorizationElement[0];

            // Context id 0 and an empty authorization list go with every EstablishContext sent.
            long contextId = 0L;

            EstablishContext ec = new EstablishContext(contextId,
                                                       authorizationToken,
                                                       identityToken,
                                                       clientToken);

            SASContextBody sasctxbody = new SASContextBody();

            sasctxbody.establish_msg(ec);

            Any SasAny = orb.create_any();

            SASContextBodyHelper.insert(SasAny, sasctxbody);

            byte[] cdr_encoded_saselm = codec.encode_value(SasAny);

            ServiceContext sc = new ServiceContext();

            sc.context_id = SECURITY_ATTRIBUTE_SERVICE_ID;
            sc.context_data = cdr_encoded_saselm;

            // Passing true replaces any service context already present with the same id.
            ri.add_request_service_context(sc, true);

        }
        catch (Throwable t) {
            // Every failure, including errors such as NoClassDefFoundError from loadClass, is
            // logged with its cause and rethrown as SecurityException carrying only the message.
            if(logger.isLoggable(JeusMessage_EJB11._7088_LEVEL))
                logger.log(JeusMessage_EJB11._7088_LEVEL, JeusMessage_EJB11._7088, t);

            throw new SecurityException(t.getMessage());
        }
    }

    /**
     * Polls get no security context.
     */
    public void send_poll(ClientRequestInfo ri) {
    }

    public void receive_reply(ClientRequestInfo ri) {
        try {
            ServiceContext sc;

            try {
                // A missing reply context is tolerated, so replies from targets without CSIv2 pass
                // unchecked.
                sc = ri.get_reply_service_context(SECURITY_ATTRIBUTE_SERVICE_ID);
            } catch (BAD_PARAM e) {
                // Consider this a non-error case, assume there was no
                //  server-side security involvement.
                return;
            }

            Any decoded = codec.decode_value(sc.context_data, SASContextBodyHelper.type());

            SASContextBody sasctxbody = SASContextBodyHelper.extract(decoded);

            short sasdiscr = sasctxbody.discriminator();

            // Only discriminators 1 and 4 are accepted; for example a reply carrying 0 raises
            // CSIException, which the catch below turns into SecurityException.
            if ((sasdiscr != (short)1) && (sasdiscr != (short)4)) {
                throw new CSIException(JeusMessage_EJB11._7090, Short.toString(sasdiscr));
            }
        }
        catch(Throwable t) {
            if(logger.isLoggable(JeusMessage_EJB11._7089_LEVEL))
                logger.log(JeusMessage_EJB11._7089_LEVEL, JeusMessage_EJB11._7089, t);

            throw new SecurityException(t.getMessage());
        }
    }

    /**
     * Exception and other replies get no security checks.
     */
    public void receive_exception(ClientRequestInfo ri) throws ForwardRequest {
    }

    public void receive_other(ClientRequestInfo ri) throws ForwardRequest {
    }

    public void destroy() {
    }

    /**
     * These caches are filled by the conditional expressions at each type test and never reset.
     */
    static Class anonymousCredentialClass;
    static Class x500NameClass;
    static Class x509CredentialClass;
    static Class gssupExportNameClass;
    static Class passwordCredentialClass;
    static Class passwordClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError with the original as cause, so
     * callers need no checked handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe) {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
        }
    }

    /**
     * Builds a GSSUP client token from a credential set as a PrivilegedAction. run stores the
     * token for getResult and returns null on success, or returns the exception instead of
     * throwing it.
     */
    public static class ClientTokenAction implements PrivilegedAction {
        private Codec codec;
        private ORB orb;
        private Set creds;
        private byte[] target_name;
        private byte[] result;
        private Principal principal;
        private String realm;

        public ClientTokenAction(Codec codec, ORB orb, Set creds, byte[] target_name, Principal principal, String realm) {
            this.codec = codec;
            this.orb = orb;
            this.creds = creds;
            this.target_name = target_name;
            this.principal = principal;
            this.realm = realm;
        }

        public Object run()  {

            // Translate the client principal
            try {

                // Credentials are scanned in the set's iteration order, and the first
                // PasswordCredential or Password found decides the token.
                Iterator iter = creds.iterator();
                Object cred;

                while(iter.hasNext()) {
                    cred = iter.next();

                    // A PasswordCredential supplies both user and password.
                    if ((passwordCredentialClass == null ? (passwordCredentialClass = loadClass("jeus.ejb.interop.csi.login.PasswordCredential")) : passwordCredentialClass).isAssignableFrom(cred.getClass())) {

                        PasswordCredential pwdcred = (PasswordCredential)cred;

                        GSSUPInitialToken tok = new GSSUPInitialToken(orb, codec, pwdcred.getUser(), realm, pwdcred.getPassword(), target_name);

                        result = tok.getToken();
                        return null;
                    }
                    else if ((passwordClass == null ? (passwordClass = loadClass("jeus.security.resource.Password")) : passwordClass).isAssignableFrom(cred.getClass())) {

                        // A bare Password carries no user, so the name comes from the principal
                        // given to the constructor; a null principal makes this throw, and run
                        // returns the exception.
                        Password pwdcred = (Password)cred;

                        GSSUPInitialToken tok = new GSSUPInitialToken(orb, codec, this.principal.getName(), realm, pwdcred.getPlainPassword(), target_name);

                        result = tok.getToken();
                        return null;
                    }
                }
                // No password credential found: empty client token
                result = new byte[0];

                return null;
            }
            catch (Exception ex) {
                // On failure result keeps its earlier value, which is null unless an earlier run
                // succeeded.
                return ex;
            }
        }
        /**
         * Null before run is called or when run failed on its first call; an empty array means no
         * password credential was found.
         */
        public byte[] getResult() {
            return result;
        }
    }
}
