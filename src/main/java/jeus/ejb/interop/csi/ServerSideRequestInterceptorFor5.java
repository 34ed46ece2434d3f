/*
 * Authenticates incoming requests on the server side from their CSIv2 security attribute service
 * context and logs the resulting Subject in for the duration of the call. receive_request decodes
 * the context with the Codec given to the constructor. It gathers principals and credentials from
 * the client authentication token, the identity token or the transport connection, then replies
 * with a complete or an error message under the same context id. A per-thread flag records a
 * successful login, so send_reply, send_exception and send_other log out only when receive_request
 * logged in. Requests that carry no such context pass through without any login.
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

import jeus.corba.ORBManager;
import jeus.ejb.interop.ORBReceiver;
import jeus.ejb.interop.csi.login.AnonymousCredential;
import jeus.ejb.interop.csi.login.PasswordCredential;
import jeus.ejb.interop.csi.login.X509CertificateCredential;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.security.container.ejb.EJBSecurity;
import jeus.security.resource.PrincipalImpl;
import jeus.security.spi.SecurityInstaller;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_EJB11;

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

public class ServerSideRequestInterceptorFor5 extends LocalObject implements
		ServerRequestInterceptor, ORBReceiver {
	private final static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.ejb.interop.csi");
	/**
	 * This one id is used both to look up the request context and to tag every reply context this
	 * interceptor adds.
	 */
	protected final static int SECURITY_ATTRIBUTE_SERVICE_ID = 15;

	/**
	 * Major status values for ContextError. receive_request starts from INVALID_MECHANISM and
	 * switches to one of the others just before the step it guards can fail.
	 */
	private final static int INVALID_EVIDENCE = 1;
	private final static int INVALID_MECHANISM = 2;
	private final static int NO_CONTEXT = 4;

	private static String name = "csi.ServerSideRequestInterceptor";
	private Codec codec = null;
	private ORB orb;

	// flag for authenticated
	private ThreadLocal isLogined = new ThreadLocal();

	public ServerSideRequestInterceptorFor5(Codec codec) {
        this.codec = codec;
	}

	public void setORB(ORB orb) {
		this.orb = orb;
	}

	public String name() {
		return name;
	}

	public void destroy() {
	}

    /**
     * Error reply with client context id 0, minor status 1 and an empty token. Only the major
     * status varies, chosen by receive_request.
     */
    private SASContextBody createContextError(int status)
    {
		byte[] error_token = new byte[0];

		ContextError ce = new ContextError( // org.omg.CSI.ContextError
                0,		// client_context_id
                status,		// major_status
                1,		// minor_status
                error_token	// error_token
                );

		SASContextBody sasctxtbody = new SASContextBody(); // org.omg.CSI.SASContextBody
		sasctxtbody.error_msg(ce);
        return sasctxtbody;
    }

    /**
     * Success reply for a stateless exchange, matching the stateful=false list that
     * CSIIORInterceptorFor5 advertises.
     */
    private SASContextBody createCompleteEstablishContext()
    {
		byte[] final_context_token = new byte[0];

		CompleteEstablishContext cec = new CompleteEstablishContext( // org.omg.CSI.CompleteEstablishContext
                0,		// client_context_id
                false, 	// context_stateful
                final_context_token	// final_context_token
                );

		SASContextBody sasctxtbody = new SASContextBody(); // org.omg.CSI.SASContextBody
		sasctxtbody.complete_msg(cec);
        return sasctxtbody;
    }

    /**
     * Wraps the body in an Any from the stored ORB and CDR-encodes it with the Codec, so setORB
     * must have been called before the first reply.
     */
    private ServiceContext createSvcContext(SASContextBody sasctxtbody)
        throws Exception
    {
		Any a = orb.create_any();
		SASContextBodyHelper.insert(a, sasctxtbody);
		byte[] cdr_encoded_saselm = codec.encode_value(a);

		// Create the OMG service context.
		ServiceContext sc = new ServiceContext();
		sc.context_id = SECURITY_ATTRIBUTE_SERVICE_ID;
		sc.context_data = cdr_encoded_saselm;
        return sc;
    }

    /**
     * Maps the identity token's discriminator to a principal and adds a matching public
     * credential. An absent token returns null so the caller falls back to other evidence. An
     * unknown discriminator throws, which the caller reports as INVALID_EVIDENCE.
     */
    private Principal getIdentityToken(Subject subj, IdentityToken idtok, Set publicCreds)
        throws Exception
    {
        switch (idtok.discriminator())
        {
        case 0: // ITTAbsent
            return null;
            
        case 1: // ITTAnonymous
            addCredentialToSet(publicCreds, new AnonymousCredential());
            return new PrincipalImpl("anonymous");

        // The decoded exported name serves both as the public credential and as the returned
        // principal.
        case 2: // ITTPrincipalName
            Any any =
                codec.decode_value(idtok.principal_name(), GSS_NT_ExportedNameHelper.type());
            byte[] expname = GSS_NT_ExportedNameHelper.extract(any);
            GSSUPExportName gssName = new GSSUPExportName(expname); 
            addCredentialToSet(publicCreds, gssName);			
            return gssName;

        // The chain arrives as one DER sequence. Each element becomes an X509CertImpl and the
        // first certificate's subject DN is returned, so an empty sequence fails on impls[0] and
        // is reported as invalid evidence.
        case 4: // ITTX509CertChain
            any = codec.decode_value(idtok.certificate_chain(), X509CertificateChainHelper.type());
            byte[] derenc = X509CertificateChainHelper.extract(any);
            DerInputStream din = new DerInputStream(derenc);
            DerValue[] derval = din.getSequence(1);
            X509CertImpl[] impls = new X509CertImpl[derval.length];
            for (int i = 0; i < impls.length; i++) {
                impls[i] = new X509CertImpl(derval[i]);
            }
            X509CertificateCredential certcred = new X509CertificateCredential(impls);
            addCredentialToSet(publicCreds, certcred);
            return impls[0].getSubjectDN();
            
        case 8: // ITTDistinguishedName
            any =
                codec.decode_value(idtok.dn(), X501DistinguishedNameHelper.type());
            derenc = X501DistinguishedNameHelper.extract(any);
            X500Name xName = new X500Name(derenc);
            addCredentialToSet(publicCreds, xName);			
            return xName;
            
        default:
            throw new CSIException(JeusMessage_EJB11._7100);
        }
    }

    /**
     * Runs the add inside doPrivileged, so changing the Subject's sets is checked against this
     * code's own permissions rather than those of the callers on the stack.
     */
    private void addCredentialToSet(Set creds, Object cred)
        throws Exception
    {
        AddCredentialAction action = new AddCredentialAction(creds, cred);
        AccessController.doPrivileged(action);
    }

    /**
     * Authenticates the decoded username and password before anything is stored. A failed login
     * throws first and leaves the private credentials untouched.
     */
    private Principal getClientToken(Subject subj, byte[] authtok, Set privateCreds)
        throws Exception
    {
        GSSUPInitialToken token = new GSSUPInitialToken(orb, codec, authtok);
        authenticate(token.getUsername()
                     , token.getPassword()
                     , token.getScope());		    
        PasswordCredential cred =
            new PasswordCredential(token.getUsername(), token.getPassword(), token.getScope());
        addCredentialToSet(privateCreds, cred);
        return new PrincipalImpl(token.getUsername());
    }	

    /**
     * Transport fallback. A verified SSL peer certificate chain wins. Without one, the peer host
     * must be trusted and gets an anonymous identity; otherwise a CSIException naming the host is
     * thrown.
     */
    public Principal getTransportPrincipal(Subject subj, ServerRequestInfo ri, Set publicCreds)
        throws Exception
    {
        Connection con = ((RequestInfoExt) ri).connection();
        Socket soc = con.getSocket();
        if (soc instanceof SSLSocket)
        {
            SSLSocket sslSoc = (SSLSocket)con.getSocket();
            SSLSession ses = sslSoc.getSession();
            Certificate[] chain = null;
            try
            {
                // A peer that sent no certificate raises SSLPeerUnverifiedException. chain then
                // stays null and the host check below decides.
                chain = ses.getPeerCertificates();
            }
            catch (SSLPeerUnverifiedException e) {
                // nothing to do
            }
            if (chain != null) // cert check 
            {         
                X509Certificate[] certchain = new X509Certificate[chain.length];
                for (int i = 0; i < chain.length; i++)
                {
                    certchain[i] = (X509Certificate)chain[i];
                }
                X509CertificateCredential certcred = new X509CertificateCredential(certchain);
                addCredentialToSet(publicCreds, certcred);
                X509Certificate cert = certchain[0];
                return cert.getSubjectDN();
            } 
        }
        // Reached for plain sockets and for SSL connections without client certificates.
        InetAddress adrs = soc.getInetAddress();
        if (ORBManager.isTrustedHost(adrs.getHostAddress()))
        {
            addCredentialToSet(publicCreds, new AnonymousCredential());
            return new PrincipalImpl("anonymous");
        }
        throw new CSIException(JeusMessage_EJB11._7101, adrs.getHostAddress());
    }


	/**
	 * Runs for each incoming request and builds a fresh Subject from that request's
	 * establish-context message. The login happens only after the success reply is attached. Every
	 * failure is turned into a context error reply plus NO_PERMISSION.
	 */
	public void receive_request(ServerRequestInfo ri) throws ForwardRequest {
		SASContextBody sasctxbody;
		ServiceContext sc;
        // This default covers failures outside the three guarded steps, such as a decode error or
        // an unknown message type.
        int error_status = INVALID_MECHANISM;

		try {
			try {
                sc =
                    ri.get_request_service_context(SECURITY_ATTRIBUTE_SERVICE_ID);
			} catch (BAD_PARAM e) {
				// No context with this id means no login, and isLogined stays unset, so the send_*
				// methods skip logout.
				return;
			}

			Any SasAny = codec.decode_value(sc.context_data, SASContextBodyHelper.type());
			sasctxbody = SASContextBodyHelper.extract(SasAny);

            Principal clientPrin = null;
            Principal identityPrin = null;
            // A new Subject in the default domain is built per request. The three sets below are
            // where every principal and credential gets added.
            Subject subj = new Subject(SecurityInstaller.getDefaultDomainName());
            Set privateCreds = subj.getPrivateCredentials();            
            Set publicCreds = subj.getPublicCredentials();
            Set principals = subj.getPrincipals();
			switch (sasctxbody.discriminator()) {
			case 5: // MTMessageInContext
                error_status = NO_CONTEXT;
                throw new CSIException(JeusMessage_EJB11._7102);

			case 0: { // MTEstablishContext
                EstablishContext ec = sasctxbody.establish_msg();
                // A null or empty token means no client authentication layer was sent.
                if (ec.client_authentication_token != null && ec.client_authentication_token.length != 0)
                {
                    try
                    {
                        clientPrin = getClientToken(subj, ec.client_authentication_token, privateCreds);
                    }
                    catch (Throwable t)
                    {
                        error_status = INVALID_EVIDENCE;
                        throw t;
                    }
                }

                if (ec.identity_token != null)
                {
                    try
                    {
                        identityPrin = getIdentityToken(subj, ec.identity_token, publicCreds);
                        // Discriminator 1 is the anonymous token, which is accepted from any host.
                        // Principal names, certificate chains and distinguished names pass only
                        // from a trusted host.
                        if (identityPrin != null && ec.identity_token.discriminator() != 1)
                        {
                            // asserted identities are only accepted from trusted hosts
                            String host = ((RequestInfoExt) ri).connection().getSocket().getInetAddress().getHostAddress();
                            if (!ORBManager.isTrustedHost(host))
                                throw new CSIException(JeusMessage_EJB11._7101, host);
                        }
                    }
                    catch (Throwable t)
                    {
                        error_status = INVALID_EVIDENCE;
                        throw t;
                    }
                }

                Principal jeusPrincipal;
                // Precedence is asserted identity, then client login, then transport. Example: a
                // request with both a password token and a principal-name token gets the asserted
                // name as main principal, while the password credential still sits in the private
                // set.
                if (identityPrin != null)
                {
                    jeusPrincipal = identityPrin;
                }
                else if (clientPrin != null)
                {
                    jeusPrincipal = clientPrin;
                }
                else
                {
                    try 
                    {
                        // Reached only when neither token yields a principal, including an absent
                        // identity token with no authentication token.
                        Principal transportPrin = getTransportPrincipal(subj, ri, publicCreds);
                        jeusPrincipal = transportPrin;
                    }
                    catch (Throwable t)
                    {
                        error_status = INVALID_EVIDENCE;
                        throw t;
                    }
                }

                addCredentialToSet(principals, jeusPrincipal);
                subj.setMainPrincipal(jeusPrincipal);

				// If building the reply fails, setSecurityContext is never reached and the thread
				// is not logged in.
				sasctxbody = createCompleteEstablishContext();
				sc = createSvcContext(sasctxbody);
				ri.add_reply_service_context(sc, true);

                setSecurityContext(subj);
			}
				break;

			default:
				throw new CSIException(JeusMessage_EJB11._7103);
			}
		} catch (Throwable t) {
            if (logger.isLoggable(JeusMessage_EJB11._7104_LEVEL)) {
                logger.log(JeusMessage_EJB11._7104_LEVEL, JeusMessage_EJB11._7104, t);
            }
            try
            {
                sasctxbody = createContextError(error_status);
                sc = createSvcContext(sasctxbody);
                ri.add_reply_service_context(sc, true);
            }
            catch (Throwable e)
            {
                if (logger.isLoggable(JeusMessage_EJB11._7105_LEVEL)) {
                    logger.log(JeusMessage_EJB11._7105_LEVEL, JeusMessage_EJB11._7105, e);
                }
            }
			throw new NO_PERMISSION();
		}
	}

	public void receive_request_service_contexts(ServerRequestInfo ri) throws ForwardRequest {
	}

	/**
	 * Logout failures are logged and not thrown, so they cannot change the reply already produced.
	 */
	public void send_reply(ServerRequestInfo ri){
        try
        {
            unsetSecurityContext();
        }
        catch (Throwable t)
        {
            if (logger.isLoggable(JeusMessage_EJB11._7106_LEVEL)) {
                logger.log(JeusMessage_EJB11._7106_LEVEL, JeusMessage_EJB11._7106, t);
            }
        }
	}

	/**
	 * Same cleanup as send_reply. An exception also ends the request, so the thread's login has to
	 * be cleared here too.
	 */
	public void send_exception(ServerRequestInfo ri) throws ForwardRequest {
        try
        {
            unsetSecurityContext();
        }
        catch (Throwable t)
        {
            if (logger.isLoggable(JeusMessage_EJB11._7107_LEVEL)) {
                logger.log(JeusMessage_EJB11._7107_LEVEL, JeusMessage_EJB11._7107, t);
            }
        }
	}

	/**
	 * Covers the remaining outcomes, such as location forwards, so each way a request can finish
	 * clears the login.
	 */
	public void send_other(ServerRequestInfo ri) throws ForwardRequest {
        try
        {
            unsetSecurityContext();
        }
        catch (Throwable t)
        {
            if (logger.isLoggable(JeusMessage_EJB11._7108_LEVEL)) {
                logger.log(JeusMessage_EJB11._7108_LEVEL, JeusMessage_EJB11._7108, t);
            }
        }
	}

	/**
	 * The username and password are checked in the default domain. The resulting subject is
	 * dropped, since only the absence of an exception matters here.
	 */
	private void authenticate(String username, String password, String realm) throws Exception {
        Subject authSubject = Subject.makeSubject(SecurityInstaller.getDefaultDomainName(), username, password);
        EJBSecurity.authenticate(authSubject, false);
    }

    /**
     * The flag is set only after loginDefault returns, so a failed login never triggers a later
     * logout.
     */
    private void setSecurityContext(Subject subj)
        throws Exception
    {
        SecurityCommonService.loginDefault(subj, true);
        isLogined.set(Boolean.TRUE);        
    }

    /**
     * If logout throws, the flag stays set and the next send_* call on this thread tries again.
     */
    private void unsetSecurityContext()
        throws Exception
    {
        if (isLogined.get() != null)
        {
            SecurityCommonService.logout();
            isLogined.set(null);
        }
    }


    /**
     * Privileged action that adds one object to one set and returns null.
     */
    public static class AddCredentialAction implements PrivilegedAction
    {
        private Set creds;
        private Object cred;

        public AddCredentialAction(Set creds, Object cred)
        {
            this.creds = creds;
            this.cred = cred;
        }

        public Object run()
        {
            creds.add(cred);
            return null;
        }
    }
}
