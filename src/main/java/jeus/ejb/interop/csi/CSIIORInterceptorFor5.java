/*
 * Advertises, in each object reference the ORB creates for an EJB carrying the CSI policy, which
 * CSIv2 security the server supports and requires. establish_components reads the EJB name from
 * that policy and loads its security interop descriptor. It then asks three helpers for the
 * transport, authentication-layer and attribute-layer parts and merges their requirement bits into
 * a single CompoundSecMech. That mechanism is CDR-encapsulated and added as a
 * TAG_CSI_SEC_MECH_LIST component. Both encapsulation streams are built on the ORB passed to
 * setORB.
 */
package jeus.ejb.interop.csi;

import com.sun.corba.ee.impl.encoding.CDROutputObject;
import com.sun.corba.ee.impl.encoding.EncapsOutputStream;

import java.io.IOException;

import jeus.corba.ORBManager;
import jeus.ejb.interop.ORBReceiver;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_EJB11;
import jeus.util.message.JeusMessage_Server1;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.SecurityInteropElementRestrictedType;
import jeus.xml.binding.jeusDD.SecurityInteropElementType;
import jeus.xml.binding.jeusDD.SecurityInteropType;

import org.omg.CORBA.INV_POLICY;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.ORB;
import com.sun.corba.ee.org.omg.CSIIOP.AS_ContextSec;
import com.sun.corba.ee.org.omg.CSIIOP.CompoundSecMech;
import com.sun.corba.ee.org.omg.CSIIOP.CompoundSecMechList;
import com.sun.corba.ee.org.omg.CSIIOP.CompoundSecMechListHelper;
import com.sun.corba.ee.org.omg.CSIIOP.SAS_ContextSec;
import com.sun.corba.ee.org.omg.CSIIOP.ServiceConfiguration;
import com.sun.corba.ee.org.omg.CSIIOP.TAG_CSI_SEC_MECH_LIST;
import com.sun.corba.ee.org.omg.CSIIOP.TAG_NULL_TAG;
import com.sun.corba.ee.org.omg.CSIIOP.TAG_TLS_SEC_TRANS;
import com.sun.corba.ee.org.omg.CSIIOP.TLS_SEC_TRANS;
import com.sun.corba.ee.org.omg.CSIIOP.TLS_SEC_TRANSHelper;
import com.sun.corba.ee.org.omg.CSIIOP.TransportAddress;
import org.omg.IOP.TaggedComponent;
import org.omg.PortableInterceptor.IORInfo;
import org.omg.PortableInterceptor.IORInterceptor;

import sun.security.util.DerOutputStream;
import sun.security.util.ObjectIdentifier;

public final class CSIIORInterceptorFor5 extends LocalObject implements IORInterceptor, ORBReceiver {
	private final static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.ejb.interop.csi");
	/**
	 * Parsed once at class load. The static block strips everything up to and including the first
	 * colon, so ObjectIdentifier receives only the dotted-number form. If parsing throws
	 * IOException the field stays null.
	 */
	private static ObjectIdentifier GSSUP_MECH_OID = null;

	static {
		try {
			GSSUP_MECH_OID = new ObjectIdentifier("oid:2.23.130.1.1.1".substring("oid:2.23.130.1.1.1".indexOf(':') + 1));
        } catch (IOException e) {
            // nothing to do
        }
	}

	/**
	 * Static, so every instance encodes the same name into the authentication-layer target name.
	 */
	private static String targetName = "default";
	private String name = "CSIIORInterceptor";
	private ORB orb;

	public CSIIORInterceptorFor5() {

	}

	public String name() {
		return this.name;
	}

	public void destroy() {
	}

	public void setORB(ORB orb) {
		this.orb = orb;
	}

	/**
	 * Called by the ORB while it builds each reference. It produces one mechanism list whose
	 * target_requires is the union of the transport-level bits computed here and the requirement
	 * bits of the AS and SAS contexts.
	 */
	public void establish_components(IORInfo info) {
		try {
			EJBCSIPolicyImpl pImpl;
			try {
				// policy type of the EJB CSI policy
				pImpl = (EJBCSIPolicyImpl) info.get_effective_policy(EJBCSIPolicyImpl.POLICY_TYPE);
			} catch (INV_POLICY t) {
				// A reference for an object without this policy gets no CSI component at all.
				return;
			}

			if (pImpl == null) {
				if (logger.isLoggable(JeusMessage_Server1._466_LEVEL)) {
					logger.log(JeusMessage_Server1._466_LEVEL, JeusMessage_Server1._466);
				}
				return;
			}

			String ejbName = pImpl.value();
			SecurityInteropType desc = ORBManager.getEJBCSIDescriptor(ejbName);

			// Example: integrity-confidentiality REQUIRES and trust-in-client REQUIRES give
			// 2|4|0x40 = 0x46.
			int targetRequires = 0;
			if (desc.getIntegrityConfidentiality() == SecurityInteropElementType.REQUIRES) {
				targetRequires |= 2; // Integrity
				targetRequires |= 4; // Confidentiality
			}
			if (desc.getTrustInClient() == SecurityInteropElementType.REQUIRES) {
				targetRequires |= 0x40; // EstablishTrustInClient
			}

			TaggedComponent transportMech = createTransportMechanism(desc);
			AS_ContextSec asContext = createASContextSec(desc);
			SAS_ContextSec sasContext = createSASContextSec(desc);

			// OR-ing the layer requirements in means a client-auth REQUIRES of 0x40 also shows at
			// the mechanism level, even when transport trust is only SUPPORTS.
			targetRequires |= asContext.target_requires;
			targetRequires |= sasContext.target_requires;

			CompoundSecMech[] mechList = new CompoundSecMech[1];
			mechList[0] = new CompoundSecMech((short) targetRequires, transportMech, asContext, sasContext);
            // The double cast is checked at run time, so the ORB given to setORB must be the
            // implementation ORB. Otherwise the ClassCastException ends in the SecurityException
            // below.
            CDROutputObject out = new EncapsOutputStream((com.sun.corba.ee.spi.orb.ORB) (Object) orb);
            
			// The byte-order flag has to be the first byte of a CDR encapsulation, so it is
			// written before the list.
			out.putEndian();
			boolean stateful = false;
			CompoundSecMechList list = new CompoundSecMechList(stateful, mechList);
			CompoundSecMechListHelper.write(out, list);

			byte[] buf = out.toByteArray();
			TaggedComponent tc = new TaggedComponent(TAG_CSI_SEC_MECH_LIST.value, buf);
			info.add_ior_component(tc);
		} catch (Throwable t) {
			if (logger.isLoggable(JeusMessage_EJB11._7092_LEVEL)) {
				logger.log(JeusMessage_EJB11._7092_LEVEL, JeusMessage_EJB11._7092, t);
			}
			// Only the message is kept. The failure propagates out of reference creation instead
			// of the reference being published without a mechanism list.
			throw new SecurityException(t.getMessage());
		}
	}

	/**
	 * Computes the TLS part. REQUIRES counts as both supported and required, so targetSupports is
	 * always a superset of targetRequires.
	 */
	private TaggedComponent createTransportMechanism(SecurityInteropType desc) throws Exception {
		int targetSupports = 0;

		if ((desc.getIntegrityConfidentiality() == SecurityInteropElementType.SUPPORTS)
				|| (desc.getIntegrityConfidentiality() == SecurityInteropElementType.REQUIRES)) {
			targetSupports |= 2; // Integrity
			targetSupports |= 4; // Confidentiality
		}

		if ((desc.getTrustInClient() == SecurityInteropElementType.SUPPORTS)
				|| (desc.getTrustInClient() == SecurityInteropElementType.REQUIRES)) {
			targetSupports |= 0x40; // EstablishTrustInClient
		}

		int targetRequires = 0;

		if (desc.getIntegrityConfidentiality() == SecurityInteropElementType.REQUIRES) {
			targetRequires |= 2; // Integrity
			targetRequires |= 4; // Confidentiality
		}

		if (desc.getTrustInClient() == SecurityInteropElementType.REQUIRES) {
			targetRequires |= 0x40; // EstablishTrustInClient
		}

		// When neither setting is SUPPORTS or REQUIRES, no TLS address is advertised and the
		// mechanism carries an empty null-tag component.
		if (targetSupports == 0) {
			return new TaggedComponent(TAG_NULL_TAG.value, new byte[0]);
		}

		// This bit is added only when TLS is advertised, so a null-tag mechanism never claims it.
		targetSupports |= 0x20; // EstablishTrustInTarget
		
		// Example: trust-in-client REQUIRES selects the mutual-auth port, while SUPPORTS or an
		// integrity-only setting selects the plain SSL port.
		int port;
		if (desc.getTrustInClient() == SecurityInteropElementType.REQUIRES) {
			port = ORBManager.getORBSSLMutualAuthPort();
		}
		else {
			port = ORBManager.getORBSSLPort();
		}
		
		TransportAddress[] listTa = new TransportAddress[1];
		// A single address is advertised, using the current server context's host name and the
		// port narrowed to 16 bits.
		listTa[0] = new TransportAddress(JeusEnvironment.currentServerContext().getLocalHostName(), (short)port);
		TLS_SEC_TRANS tls_sec = new TLS_SEC_TRANS((short) targetSupports, (short) targetRequires, listTa);
        CDROutputObject out = new EncapsOutputStream((com.sun.corba.ee.spi.orb.ORB) (Object) orb);
        
		out.putEndian();
		TLS_SEC_TRANSHelper.write(out, tls_sec);
		byte[] buf = out.toByteArray();
		return new TaggedComponent(TAG_TLS_SEC_TRANS.value, buf);
	}

	/**
	 * Authentication-layer context. SUPPORTS sets only the supported bit, and REQUIRES sets both
	 * the supported and the required bit.
	 */
	public AS_ContextSec createASContextSec(SecurityInteropType desc) throws Exception {
		int target_supports = 0;
		if ((desc.getClientAuth_2() == SecurityInteropElementType.SUPPORTS) ||
				(desc.getClientAuth_2() == SecurityInteropElementType.REQUIRES)) {
			
			target_supports |= 0x40; // EstablishTrustInClient
		}

		int target_requires = 0;
		if (desc.getClientAuth_2() == SecurityInteropElementType.REQUIRES) {
			target_requires |= 0x40; // EstablishTrustInClient
		}

		byte[] client_authentication_mechanism = new byte[0];
		byte[] target_name = new byte[0];

		// The mechanism OID and exported target name are filled in only when client authentication
		// is supported. Otherwise both stay empty arrays, which marks the layer as absent.
		if (target_supports != 0) {
			DerOutputStream dos = new DerOutputStream();
			dos.putOID(GSSUP_MECH_OID);
			client_authentication_mechanism = dos.toByteArray();

			target_name = new GSSUPExportName(targetName, "").getExportedName();
		}

		return new AS_ContextSec((short) target_supports, (short) target_requires, client_authentication_mechanism,
				target_name);
	}

	/**
	 * Attribute-layer context. Only SUPPORTS enables identity assertion, and target_requires stays
	 * 0 on every path, so assertion is never demanded.
	 */
	public SAS_ContextSec createSASContextSec(SecurityInteropType desc) throws Exception {
		int target_supports = 0;
		if (desc.getIdentityAssertion() == SecurityInteropElementRestrictedType.SUPPORTS) {
			target_supports |= 0x400; // IdentityAssertion
		}

		int target_requires = 0;
		// No privilege authorities are ever advertised.
		ServiceConfiguration[] privilege_authorities = new ServiceConfiguration[0];
		byte[][] supported_naming_mechanisms = new byte[0][];
		int supported_identity_type = 0;

		// The identity type mask 15 sets the four low bits, one per listed type; these match the
		// discriminators 1, 2, 4 and 8 that the server-side interceptor accepts.
		if (target_supports != 0) {
			supported_naming_mechanisms = new byte[1][];
			DerOutputStream dos = new DerOutputStream();

			dos.putOID(GSSUP_MECH_OID);
			supported_naming_mechanisms[0] = dos.toByteArray();
			// anonymous, principal name, X509 certificate chain and distinguished name
			supported_identity_type = 15;
		}

		return new SAS_ContextSec((short) target_supports, (short) target_requires, privilege_authorities,
				supported_naming_mechanisms, supported_identity_type);
	}
}
