/*
 * Implements the server half of CSIv2 authentication as a portable request interceptor.
 * receive_request_service_contexts pushes an empty Subject for the call, and receive_request
 * decodes the SAS service context into it. That call authenticates any GSSUP token, records
 * asserted-identity and transport credentials, picks one principal and logs it in. It then answers
 * with a CompleteEstablishContext, or with a ContextError and NO_PERMISSION when anything fails.
 * Each of send_reply, send_exception and send_other undoes this: a logout when the same thread
 * logged in, then a pop of the pushed Subject.
 */
package jeus.ejb.interop.csi;

import com.sun.corba.ee.spi.legacy.connection.Connection;
import com.sun.corba.ee.spi.legacy.interceptor.RequestInfoExt;

import java.net.InetAddress;
import java.net.Socket;
import java.security.AccessController;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Set;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import jeus.ejb.ejbserver.EJBORBManager;
import jeus.ejb.interop.ORBReceiver;
import jeus.ejb.interop.csi.login.AnonymousCredential;
import jeus.ejb.interop.csi.login.PasswordCredential;
import jeus.ejb.interop.csi.login.X509CertificateCredential;
import jeus.security.base.AnonymousSubject;
import jeus.security.base.Subject;
import jeus.security.container.ejb.EJBSecurity;
import jeus.security.resource.PrincipalImpl;
import jeus.security.spi.LoginService;
import jeus.security.spi.SecurityInstaller;
import jeus.util.logging.JeusLogger;

import static jeus.util.message.JeusMessage_EJB11.*;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.ORB;
import com.sun.corba.ee.org.omg.CSI.CompleteEstablishContext;
import com.sun.corba.ee.org.omg.CSI.ContextError;
import com.sun.corba.ee.org.omg.CSI.EstablishContext;
import com.sun.corba.ee.org.omg.CSI.GSS_NT_ExportedNameHelper;
import com.sun.corba.ee.org.omg.CSI.IdentityToken;
import com.sun.corba.ee.org.omg.CSI.SASContextBody;
import com.sun.corba.ee.org.omg.CSI.SASContextBodyHelper;
import com.sun.corba.ee.org.omg.CSI.X501DistinguishedNameHelper;
import com.sun.corba.ee.org.omg.CSI.X509CertificateChainHelper;
import org.omg.IOP.Codec;
import org.omg.IOP.ServiceContext;
import org.omg.PortableInterceptor.ForwardRequest;
import org.omg.PortableInterceptor.ServerRequestInfo;
import org.omg.PortableInterceptor.ServerRequestInterceptor;

import sun.security.util.DerInputStream;
import sun.security.util.DerValue;
import sun.security.x509.X500Name;
import sun.security.x509.X509CertImpl;

/**
 *
 * This class is used to perform the server-side request authentication and establish the security context.
 * The SAS information is parsed from the request's service context and the credentials contained in this structure
 * are added to the current security context.
 * This class is also used to add the CompleteEstablishContext to the service context of the reply.
 *
 */
public class ServerSideRequestInterceptor
        extends LocalObject
        implements ServerRequestInterceptor, ORBReceiver {

    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.ejb.interop.csi");

    // service context id of the CSIv2 security attribute service
    protected static final int SECURITY_ATTRIBUTE_SERVICE_ID = 15;

    /**
     * major status values written into ContextError replies; receive_request picks one per failure
     * path.
     */
    private static final int INVALID_EVIDENCE = 1;
    private static final int INVALID_MECHANISM = 2;
    private static final int NO_CONTEXT = 4;

    /**
     * Returned by name(); static, so every instance reports the same interceptor name.
     */
    private static String name = "csi.ServerSideRequestInterceptor";
    /**
     * Decodes incoming SAS and identity-token octets and encodes outgoing reply contexts; shared
     * by all requests.
     */
    private Codec codec;
    /**
     * Set through setORB; until then it is null, and both createSvcContext and getClientToken use
     * it, so it must be set before requests arrive.
     */
    private ORB orb;

    /**
     * Holds Boolean.TRUE only after a successful login in receive_request. Being thread-local, the
     * flag is seen only by a send_* call on the same thread, and only that call can log out.
     */
    private ThreadLocal isLogined = new ThreadLocal();

    /**
     * The codec is stored as given; the ORB is supplied separately through setORB.
     */
    public ServerSideRequestInterceptor(Codec codec) {
        this.codec = codec;
    }

    public void setORB(ORB orb) {
        this.orb = orb;
    }

    public String name() {
        return name;
    }

    /**
     * No resources are held, so nothing is released.
     */
    public void destroy() {}

    private SASContextBody createContextError(int status) {
        byte[] error_token = new byte[0];
        // client context id 0 and the given major status, with an empty error token.
        ContextError ce = new ContextError(0, status, 1, error_token);
        SASContextBody sasctxtbody = new SASContextBody();
        sasctxtbody.error_msg(ce);

        return sasctxtbody;
    }


    private SASContextBody createCompleteEstablishContext() {
        byte[] final_context_token = new byte[0];
        // client context id 0 with context_stateful false, so each request re-establishes its
        // context instead of reusing one.
        CompleteEstablishContext cec = new CompleteEstablishContext(0, false, final_context_token);
        SASContextBody sasctxtbody = new SASContextBody();
        sasctxtbody.complete_msg(cec);

        return sasctxtbody;
    }

    /**
     * Wraps a SAS body in an Any, CDR-encodes it with the codec, and tags the bytes with
     * SECURITY_ATTRIBUTE_SERVICE_ID, so the client finds the reply under the same id it used for
     * the request.
     */
    private ServiceContext createSvcContext(SASContextBody sasctxtbody)
            throws Exception {
        ServiceContext sc = null;

        Any any = orb.create_any();
        SASContextBodyHelper.insert(any, sasctxtbody);
        byte[] cdr_encoded_saselm = new byte[0];
        cdr_encoded_saselm = codec.encode_value(any);

        sc = new ServiceContext();
        sc.context_id = SECURITY_ATTRIBUTE_SERVICE_ID;
        sc.context_data = cdr_encoded_saselm;

        return sc;
    }


    /**
     * Maps an identity token to a principal by its discriminator and stores a matching public
     * credential as a side effect. ABSENT yields null, so the caller falls back to the client or
     * transport principal; an unknown discriminator throws CSIException.
     */
    private Principal getIdentityToken(Subject subj, IdentityToken idtok, Set publicCreds)
            throws Exception {

        switch (idtok.discriminator()) {
            // ABSENT
            case 0:
                return null;

            // ANONYMOUS
            case 1:
                addCredentialToSet(subj, publicCreds, new AnonymousCredential());
                return new PrincipalImpl(AnonymousSubject.ANONYMOUS_PRINCIPAL_NAME);

            // PRINCIPAL
            case 2: {
                // The exported name bytes are both the stored credential and the returned
                // principal.
                Any any = codec.decode_value(idtok.principal_name(), GSS_NT_ExportedNameHelper.type());
                byte[] expname = GSS_NT_ExportedNameHelper.extract(any);
                GSSUPExportName gssName = new GSSUPExportName(expname);
                addCredentialToSet(subj, publicCreds, gssName);
                return gssName;
            }

            // CERTIFICATE CHAIN
            case 4: {
                Any any = codec.decode_value(idtok.certificate_chain(), X509CertificateChainHelper.type());
                byte[] derenc = X509CertificateChainHelper.extract(any);
                DerInputStream din = new DerInputStream(derenc);
                // Reads the outer DER sequence of certificates. The first certificate's subject DN
                // becomes the principal, so an empty sequence fails on indexing and is reported as
                // invalid evidence.
                DerValue[] derval = din.getSequence(1);
                X509Certificate[] certchain = new X509CertImpl[derval.length];
                for (int i = 0; i < certchain.length; i++)
                    certchain[i] = new X509CertImpl(derval[i]);
                X509CertificateCredential certcred = new X509CertificateCredential(certchain);
                addCredentialToSet(subj, publicCreds, certcred);
                return certchain[0].getSubjectDN();
            }

            // DISTINGUISHED NAME
            case 8: {
                // The parsed X500Name is both the stored credential and the returned principal.
                Any any = codec.decode_value(idtok.dn(), X501DistinguishedNameHelper.type());
                byte[] derenc = X501DistinguishedNameHelper.extract(any);
                X500Name xName = new X500Name(derenc);
                addCredentialToSet(subj, publicCreds, xName);
                return xName;
            }

            default:
                throw new CSIException(_7100);
        }
    }

    /**
     * The subj argument is not used; only the given set is modified.
     */
    private void addCredentialToSet(Subject subj, Set creds, Object cred)
            throws Exception {
        AddCredentialAction action = new AddCredentialAction(creds, cred);
        // doPrivileged runs the add under this code's protection domain, so callers further up the
        // stack need no permission to modify Subject credential sets.
        AccessController.doPrivileged(action);
    }

    /**
     * A privileged action that adds one object to one set and returns null; Set.add leaves the set
     * unchanged for a duplicate.
     */
    public static class AddCredentialAction
            implements PrivilegedAction {
        private Set creds;
        private Object cred;

        public AddCredentialAction(Set creds, Object cred) {
            this.creds = creds;
            this.cred = cred;
        }

        public Object run() {
            creds.add(cred);
            return null;
        }
    }

    /**
     * Decodes the GSSUP initial token and authenticates its username and password before anything
     * is stored. A failed login therefore leaves no password credential behind, and the exception
     * reaches receive_request, which reports INVALID_EVIDENCE.
     */
    private Principal getClientToken(Subject subj, byte[] authtok, Set privateCreds)
            throws Exception {
        GSSUPInitialToken token = new GSSUPInitialToken(orb, codec,
                authtok);

        authenticate(token.getUsername(), token.getPassword(), token.getScope());

        PasswordCredential cred = new PasswordCredential(token.getUsername(),
                token.getPassword(),
                token.getScope());
        addCredentialToSet(subj, privateCreds, cred);

        return new PrincipalImpl(token.getUsername());
    }

    /**
     * Asserted identities are accepted only when the peer's IP address, read from the raw
     * connection socket, is on the ORB manager's trusted-host list; otherwise CSIException names
     * that address.
     */
    private void checkAssertingHost(ServerRequestInfo ri)
            throws Exception {
        Socket soc = ((RequestInfoExt)ri).connection().getSocket();
        String host = soc.getInetAddress().getHostAddress();
        if (!EJBORBManager.isTrustedHost(host)) {
            throw new CSIException(_7101, host);
        }
    }

    /**
     * Used when the request carries neither an identity nor a client token. An SSL peer
     * certificate chain wins and its first certificate's subject DN is returned. Without one, a
     * trusted peer host is treated as anonymous and any other host is rejected.
     */
    public Principal getTransportPrincipal(Subject subj, ServerRequestInfo ri, Set publicCreds)
            throws Exception {
        Connection con = ((RequestInfoExt)ri).connection();
        Socket soc = con.getSocket();

        if (soc instanceof SSLSocket) {
            SSLSocket sslSoc = (SSLSocket)con.getSocket();
            SSLSession ses = sslSoc.getSession();
            Certificate[] chain = null;
            try {
                // A client that sent no certificate raises SSLPeerUnverifiedException; chain stays
                // null and control falls through to the host check.
                chain = ses.getPeerCertificates();
            } catch (SSLPeerUnverifiedException ex) {}

            if (chain != null) {
                X509Certificate[] certchain = new X509Certificate[chain.length];
                for (int i = 0; i < chain.length; i++)
                    certchain[i] = (X509Certificate)chain[i];
                X509CertificateCredential certcred = new X509CertificateCredential(certchain);
                addCredentialToSet(subj, publicCreds, certcred);
                X509Certificate cert = certchain[0];
                return cert.getSubjectDN();
            }
        }

        InetAddress adrs = soc.getInetAddress();
        if (EJBORBManager.isTrustedHost(adrs.getHostAddress())) {
            addCredentialToSet(subj, publicCreds, new AnonymousCredential());
            return new PrincipalImpl(AnonymousSubject.ANONYMOUS_PRINCIPAL_NAME);
        } else {
            throw new CSIException(_7101, adrs.getHostAddress());
        }
    }


    /**
     * Runs after receive_request_service_contexts has pushed a fresh Subject, which is filled here
     * and then logged in. Every failure leads to the outer catch, which sends a ContextError reply
     * and throws NO_PERMISSION.
     */
    public void receive_request(ServerRequestInfo ri)
            throws ForwardRequest {
        // Default status for failures outside the token branches, such as a malformed SAS body, an
        // unsupported message type, or an error while building the reply or logging in.
        int error_status = INVALID_MECHANISM;
        try {
            ServiceContext sc;
            try {
                // A request without a SAS context raises BAD_PARAM and is let through
                // unauthenticated; no login occurs, but the pushed Subject is still popped in
                // send_*.
                sc = ri.get_request_service_context(SECURITY_ATTRIBUTE_SERVICE_ID);
            } catch (BAD_PARAM e) {
                return;
            }

            Any SasAny = codec.decode_value(sc.context_data, SASContextBodyHelper.type());
            SASContextBody sasctxbody = SASContextBodyHelper.extract(SasAny);

            Principal clientPrin = null;
            Principal identityPrin = null;

            // Fetches the Subject that receive_request_service_contexts pushed for this request;
            // all credentials found below are added to its sets.
            Subject subj = EJBCSISecurityManager.getSecurityContext();
            Set privateCreds = subj.getPrivateCredentials();
            Set publicCreds = subj.getPublicCredentials();
            Set principals = subj.getPrincipals();

            switch (sasctxbody.discriminator()) {
                case 0:
                    // EstablishContext processing
                    EstablishContext ec = sasctxbody.establish_msg();

                    // GSSUP Credential exists
                    if (ec.client_authentication_token != null &&
                        ec.client_authentication_token.length != 0) {
                        // Each token step sets INVALID_EVIDENCE before rethrowing, so the reply's
                        // status tells a bad token apart from a bad message.
                        try {
                            clientPrin = getClientToken(subj, ec.client_authentication_token,
                                    privateCreds);
                        } catch (Throwable t) {
                            error_status = INVALID_EVIDENCE;
                            throw t;
                        }
                    }

                    // Identity Exists
                    if (ec.identity_token != null) {
                        try {
                            int identityType = ec.identity_token.discriminator();
                            // Identity types other than ABSENT (0) and ANONYMOUS (1) are
                            // assertions made on someone's behalf, so the peer host is checked
                            // first.
                            if (identityType != 0 && identityType != 1) {
                                // asserted identities are only accepted from trusted hosts
                                checkAssertingHost(ri);
                            }
                            identityPrin = getIdentityToken(subj, ec.identity_token, publicCreds);
                        } catch (Throwable t) {
                            error_status = INVALID_EVIDENCE;
                            throw t;
                        }
                    }

                    // Precedence is identity, then client, then transport. For example, a GSSUP
                    // token for userA plus an asserted principal userB from a trusted host
                    // authenticates userA and stores its password credential, but userB is added
                    // and logged in.
                    Principal jeusPrincipal = null;
                    if (identityPrin != null) {
                        jeusPrincipal = identityPrin;
                    } else if (clientPrin != null) {
                        jeusPrincipal = clientPrin;
                    } else {
                        // if no token exists, then get it from transport layer
                        Principal transportPrin = null;
                        try {
                            transportPrin = getTransportPrincipal(subj, ri, publicCreds);
                            jeusPrincipal = transportPrin;
                        } catch (Throwable t) {
                            error_status = INVALID_EVIDENCE;
                            throw t;
                        }
                    }

                    // add the resolved principal to the subject
                    addCredentialToSet(subj, principals, jeusPrincipal);


                    // reply context
                    sasctxbody = createCompleteEstablishContext();
                    sc = createSvcContext(sasctxbody);
                    // Passing true replaces any reply context with the same id; the error path
                    // relies on this to overwrite this CompleteEstablishContext if the later login
                    // fails.
                    ri.add_reply_service_context(sc, true);

                    // Logging in after the reply context is added means a login failure still ends
                    // in the catch block, where status stays INVALID_MECHANISM and a ContextError
                    // replaces the completion message.
                    setSecurityContext(jeusPrincipal);
                    break;

                // A MessageInError body from the client fails with NO_CONTEXT.
                case 5:
                    // MessageInError processing
                    error_status = NO_CONTEXT;
                    throw new CSIException(_7102);

                default:
                    // unsupported message type
                    throw new CSIException(_7103);

            }

        } catch (Throwable t) {
            // The exception is logged before the error reply is built, so it is recorded even if
            // building that reply fails.
            if(logger.isLoggable(_7104_LEVEL))
                logger.log(_7104_LEVEL, _7104, t);
            try {
                // A failure while sending the ContextError is only logged; the request is still
                // refused below.
                SASContextBody sasctxbody = createContextError(error_status);
                ServiceContext sc = createSvcContext(sasctxbody);
                ri.add_reply_service_context(sc, true);
            } catch (Throwable e) {
                if(logger.isLoggable(_7105_LEVEL))
                    logger.log(_7105_LEVEL, _7105, e);
            }
            // Every failure path ends here, so the dispatch never reaches the target object.
            throw new NO_PERMISSION();
        }

    }


    /**
     * Runs before receive_request for each request and pushes a new Subject in the default domain.
     * The matching pop is in unsetSecurityContext, and a failed push rejects the request with
     * NO_PERMISSION.
     */
    public void receive_request_service_contexts(ServerRequestInfo ri)
            throws ForwardRequest {
        try {
            // push a fresh security context for this request
            EJBCSISecurityManager.pushSecurityContext(new Subject(SecurityInstaller.getDefaultDomainName()));
        } catch (Throwable t) {
            if(logger.isLoggable(_7109_LEVEL))
                logger.log(_7109_LEVEL, _7109, t);
            throw new NO_PERMISSION();
        }
    }

    /**
     * Each of the three send_* outcomes calls unsetSecurityContext so the per-request push is
     * undone; failures are only logged, so they never change the outcome the client sees.
     */
    public void send_reply(ServerRequestInfo ri) {
        try {
            unsetSecurityContext();
        } catch (Throwable t) {
            if(logger.isLoggable(_7106_LEVEL))
                logger.log(_7106_LEVEL, _7106, t);
        }
    }

    public void send_exception(ServerRequestInfo ri)
            throws ForwardRequest {

        try {
            unsetSecurityContext();
        } catch (Throwable t) {
            if(logger.isLoggable(_7107_LEVEL))
                logger.log(_7107_LEVEL, _7107, t);
        }
    }

    public void send_other(ServerRequestInfo ri)
            throws ForwardRequest {
        try {
            unsetSecurityContext();
        } catch (Throwable t) {
            if(logger.isLoggable(_7108_LEVEL))
                logger.log(_7108_LEVEL, _7108, t);
        }
    }


    /**
     * The user is authenticated as a fresh Subject in the default domain built from username and
     * password; any exception from EJBSecurity propagates to getClientToken's caller.
     */
    private void authenticate(String username, String password, String realm)
            throws Exception {
        EJBSecurity.authenticate(Subject.makeSubject(SecurityInstaller.getDefaultDomainName(),
                username, password), false);
    }

    /**
     * Logs in a Subject holding only the chosen principal, separate from the Subject whose
     * credential sets were filled.
     */
    private void setSecurityContext(Principal prin)
            throws Exception {
        Subject subj = new Subject(SecurityInstaller.getDefaultDomainName(), prin);
        LoginService.login(subj, true);
        // Set only after login returns, so a failed login leaves the flag empty and no logout is
        // attempted later.
        isLogined.set(Boolean.TRUE);
    }

    /**
     * Logs out only when this thread logged in, then pops the Subject pushed in
     * receive_request_service_contexts. The pop also runs for requests that had no SAS context,
     * which keeps pushes and pops paired.
     */
    private void unsetSecurityContext()
            throws Exception {
        if (isLogined.get() != null) {
            LoginService.logout();
            isLogined.set(null);
        }

        EJBCSISecurityManager.popSecurityContext();
    }

}
