/*
 * Builds the CSIv2 security mechanism list that is attached to each object reference the server
 * exports, so clients learn which transport, authentication and identity assertion options the
 * target supports or requires. For each IOR, establish_components reads the EJB name from the
 * effective EJB CSI policy and looks up that bean's security interop descriptor. It then asks
 * three helpers for the TLS transport component, the authentication layer and the attribute layer.
 * Finally it OR-combines their required bits, CDR-encodes a one-entry mechanism list and adds it
 * as a TAG_CSI_SEC_MECH_LIST component. setORB must be called before any IOR is built, because
 * both encodings cast the stored ORB to create output streams.
 */
package jeus.ejb.interop.csi;

import com.sun.corba.se.internal.iiop.CDROutputStream;

import java.io.IOException;

import jeus.ejb.ejbserver.EJBORBManager;
import jeus.ejb.interop.ORBReceiver;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_EJB11;
import jeus.util.message.JeusMessage_Manager1;
import jeus.util.properties.JeusNetPropertyValues;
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
import com.sun.corba.ee.org.omg.CSIIOP.TLS_SEC_TRANS;
import com.sun.corba.ee.org.omg.CSIIOP.TLS_SEC_TRANSHelper;
import com.sun.corba.ee.org.omg.CSIIOP.TAG_TLS_SEC_TRANS;
import com.sun.corba.ee.org.omg.CSIIOP.TransportAddress;
import org.omg.IOP.TaggedComponent;
import org.omg.PortableInterceptor.IORInfo;
import org.omg.PortableInterceptor.IORInterceptor;

import sun.security.util.DerOutputStream;
import sun.security.util.ObjectIdentifier;

/** 
 * We use this interceptor in server-side to transfer CSIv2
 * related information to clients.
 */
public final class CSIIORInterceptor extends LocalObject
    implements IORInterceptor, ORBReceiver {

	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.ejb.interop.csi");
    /**
     * Parsed once in the static block from the text after the first colon, "2.23.130.1.1.1". If
     * parsing throws IOException, the field stays null. Its DER form is written into both the
     * authentication mechanism and the naming mechanism.
     */
    private static ObjectIdentifier GSSUP_MECH_OID = null;
    /**
     * The same target name goes into the GSSUP exported name of every bean, whatever its
     * descriptor says.
     */
    private static String targetName = null;
    static { 
    	try { 
            GSSUP_MECH_OID = ObjectIdentifier.of("oid:2.23.130.1.1.1".substring(
            		"oid:2.23.130.1.1.1".indexOf(':') + 1));
    	} 
    	catch(IOException e) { }
        targetName = "default";
    }

    public CSIIORInterceptor() {}
    private String name = "CSIIORInterceptor";
    
    public String name() {
        return name;
    }

    public void destroy() {
    }
    
    /**
     * Stored by setORB and cast to the internal ORB type by both encoders. If it was never set, or
     * is another ORB class, establish_components fails with SecurityException.
     */
    private ORB orb;

    public void setORB(ORB orb) {
        this.orb = orb;
    }

    public void establish_components(IORInfo info) {
        try {
            EJBCSIPolicyImpl pImpl; 
            try {
                // Objects without the EJB CSI policy raise INV_POLICY and get no CSI component at
                // all. This return is silent, unlike the null case below, which logs.
                pImpl = (EJBCSIPolicyImpl) info.get_effective_policy(EJBCSIPolicyImpl.POLICY_TYPE);
            } catch(INV_POLICY t) {
                return;
            }

            if (pImpl == null) {
                if(logger.isLoggable(JeusMessage_Manager1._466_LEVEL)) {
                    logger.log(JeusMessage_Manager1._466_LEVEL, JeusMessage_Manager1._466);
                }
                return;
            }

            // The policy value is the key for the descriptor lookup. If that lookup returns null,
            // the next calls throw NullPointerException, which the outer catch turns into
            // SecurityException.
            String ejbName = pImpl.value();

            // get the csi descriptor
            SecurityInteropType desc = EJBORBManager.getEJBCSIDescriptor(ejbName);

            // target requires (integrity | confidentiality, trust in client)
            int targetRequires = 0;
            // These required bits are also computed in createTransportMechanism; here they form
            // the compound mechanism's overall target_requires. Example: IntegrityConfidentiality
            // "Requires" with TrustInClient "Supports" gives 6 at this point.
            if (desc.getIntegrityConfidentiality().equals("Requires")) {
                targetRequires |= 2 | 4;
            }
            if (desc.getTrustInClient().equals("Requires")) {
                targetRequires |= 0x40;
            }

			// make transport mechanism component
			TaggedComponent transportMech = createTransportMechanism(desc);

            // make AS_ContextSec component
            AS_ContextSec asContext = createASContextSec(desc);

            // make SAS_ContextSec component
            SAS_ContextSec sasContext = createSASContextSec(desc);
            
            // target requires
            targetRequires |= asContext.target_requires;
            // The layer requirements are OR-ed in. With ClientAuth "Requires", the authentication
            // layer adds 0x40, so the example becomes 0x46. The attribute layer adds nothing,
            // since its target_requires is always 0.
            targetRequires |= sasContext.target_requires;

            CompoundSecMech[] mechList = new CompoundSecMech[1];
            
            // Casting to short keeps the low 16 bits, and every bit combined here lies below
            // 0x8000.
            mechList[0] = new CompoundSecMech((short)targetRequires, transportMech, asContext, sasContext);                
            
            CDROutputStream out = (CDROutputStream)((com.sun.corba.se.internal.core.ORB)orb).newOutputStream();
            // putEndian writes the byte-order marker that CSISocketFactory.getTLS_SEC_TRANS reads
            // back with consumeEndian. The two must stay paired or the component is misread.
            out.putEndian();
            
            boolean stateful = false;
            // The list is written as not stateful and always holds exactly one mechanism.
            CompoundSecMechList list = new CompoundSecMechList(stateful, mechList);
            CompoundSecMechListHelper.write(out,list);
            byte[] buf = out.toByteArray();
            
            TaggedComponent tc = new org.omg.IOP.TaggedComponent(TAG_CSI_SEC_MECH_LIST.value, buf);
            info.add_ior_component(tc);
        } catch (Throwable t ) {
            if(logger.isLoggable(JeusMessage_EJB11._7092_LEVEL)) {
            	logger.log(JeusMessage_EJB11._7092_LEVEL, JeusMessage_EJB11._7092, t);
            }      
            // Any failure, including a missing descriptor or a wrong ORB type, is logged with its
            // cause and rethrown as SecurityException carrying only the message.
            throw new SecurityException(t.getMessage());
        }
    }
    
    /**
     * Supported bits come from "Supports" or "Requires", required bits only from "Requires", so
     * required is always a subset of supported. Example: IntegrityConfidentiality "Supports" with
     * TrustInClient set to any other value gives supports 6 and requires 0.
     */
    private TaggedComponent createTransportMechanism(SecurityInteropType desc) throws Exception {
        // target supports
        int targetSupports = 0;
        if (desc.getIntegrityConfidentiality().equals("Supports") ||
            desc.getIntegrityConfidentiality().equals("Requires")) {
            targetSupports |= 2 | 4;
        }
		if (desc.getTrustInClient().equals("Supports") ||
		    desc.getTrustInClient().equals("Requires")) {
            targetSupports |= 0x40;
        }
 		
        // target requires
        int targetRequires = 0;
        if (desc.getIntegrityConfidentiality().equals("Requires")) {
            targetRequires |= 2 | 4;
        }
        if (desc.getTrustInClient().equals("Requires")) {
           targetRequires |= 0x40;
        }
        
        // With no TLS option on, a zero-length TAG_NULL_TAG is returned.
        // CSISocketFactory.getTLS_SEC_TRANS maps TAG_NULL_TAG to null.
        if (targetSupports == 0) {
            // TAG_NULL_TAG: no transport security
            byte b[] = new byte[0];
            return new TaggedComponent(TAG_NULL_TAG.value, b);
        }

        // Once TLS is offered, bit 0x20 is added to the supported bits only, so the example's 6
        // becomes 0x26.
        targetSupports |= 0x20;
        int port = 0;
        // TrustInClient "Requires" points clients at the port of the server socket that demands a
        // client certificate; every other setting uses the plain SSL port. Both ports are static
        // values recorded by CSISocketFactory.createServerSocket and stay 0 until that socket has
        // been opened.
        if (desc.getTrustInClient().equals("Requires")) {
            port = CSISocketFactory.getSSLTCPort();
        } else {
            port = CSISocketFactory.getSSLPort();
        }
       
		// Only the local host name is advertised, and CSISocketFactory.getEndPointInfo reads
		// addresses[0]. Ports above 32767 become negative shorts but keep the same 16 bits.
		TransportAddress ta = new TransportAddress(JeusNetPropertyValues.LOCAL_HOSTNAME, (short)port);
		TransportAddress[] listTa = new TransportAddress[1];
		listTa[0] = ta;
        TLS_SEC_TRANS tls_sec = new TLS_SEC_TRANS((short)targetSupports,(short)targetRequires,listTa);
        
        CDROutputStream out = (CDROutputStream)((com.sun.corba.se.internal.core.ORB)orb).newOutputStream();
        out.putEndian();
        
        TLS_SEC_TRANSHelper.write(out,tls_sec);
        byte[] buf = out.toByteArray();
        return new org.omg.IOP.TaggedComponent(TAG_TLS_SEC_TRANS.value, buf);
    }

    /**
     * ClientAuth "Supports" or "Requires" sets 0x40 in supports, and "Requires" also sets it in
     * requires. With neither, the mechanism and target name stay zero-length.
     */
    public AS_ContextSec createASContextSec(SecurityInteropType desc) throws Exception {
        // target supports
        int target_supports = 0;
        if (desc.getClientAuth().equals("Supports") ||
            desc.getClientAuth().equals("Requires")) {
            target_supports |= 0x40;
        }
        // target requires
        int target_requires = 0;
        if (desc.getClientAuth().equals("Requires")) {
            target_requires |= 0x40;
        }

        byte[] client_authentication_mechanism = new byte[0];
        byte[] target_name = new byte[0];
 
        if (target_supports!=0) {
            DerOutputStream dos = new DerOutputStream();
            // The mechanism field holds the DER-encoded OID. The target name is a GSSUP exported
            // name built from the fixed target name and an empty second argument.
            dos.putOID(GSSUP_MECH_OID);
            client_authentication_mechanism = dos.toByteArray();
            target_name = new GSSUPExportName(targetName, "").getExportedName();
        }
                
        return new AS_ContextSec((short)target_supports, 
                         (short)target_requires, 
                         client_authentication_mechanism, 
                         target_name);
    }

    public SAS_ContextSec createSASContextSec(SecurityInteropType desc) throws Exception {
        // target supports (identity assertion)
        int target_supports = 0;
        // Identity assertion is enabled only by the exact value "Supports"; any other value leaves
        // every field of the attribute layer empty.
        if (desc.getIdentityAssertion().equals("Supports")) {
            target_supports |= 0x400;
        }

        // target requires
        int target_requires = 0;
        
        // With assertion off, the layer advertises no privilege authorities, no naming mechanisms
        // and identity type 0.
        ServiceConfiguration[] privilege_authorities = new ServiceConfiguration[0];
        byte[][] supported_naming_mechanisms = new byte[0][];
        int supported_identity_type = 0;
        if (target_supports!=0) {
            supported_naming_mechanisms = new byte[1][];
            DerOutputStream dos = new DerOutputStream();
            dos.putOID(GSSUP_MECH_OID);
            // The single naming mechanism reuses the same DER-encoded OID as the authentication
            // layer.
            supported_naming_mechanisms[0] = dos.toByteArray();
            // all identity token types
            supported_identity_type = 15;
        }
                
        return new SAS_ContextSec((short)target_supports, (short)target_requires, 
                                  privilege_authorities, 
                                  supported_naming_mechanisms, supported_identity_type);
            
    }
}
