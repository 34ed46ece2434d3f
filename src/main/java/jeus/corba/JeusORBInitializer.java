/*
 * While ORB.init runs, the ORB calls pre_init and then post_init on this initializer. pre_init
 * registers the CSIv2 policy factory so that POAs can later ask for that policy type. post_init
 * builds one CDR codec, makes the IOR, server, client and transaction interceptors from a single
 * factory and adds them. The ORB object cannot be reached yet, so interceptors that implement
 * ORBReceiver wait in a static list until handOver, called once ORB.init has returned, gives them
 * the ORB.
 */
package jeus.corba;

import java.util.ArrayList;
import java.util.List;

import jeus.ejb.interop.InterceptorFactory;
import jeus.ejb.interop.InterceptorFactoryFor4;
import jeus.ejb.interop.ORBReceiver;
import jeus.ejb.interop.csi.EJBCSIPolicyImpl;
import jeus.util.JeusRuntimeException;

import org.omg.CORBA.Any;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.CORBA.PolicyError;
import org.omg.IOP.Codec;
import org.omg.IOP.ENCODING_CDR_ENCAPS;
import org.omg.IOP.Encoding;
import org.omg.PortableInterceptor.ClientRequestInterceptor;
import org.omg.PortableInterceptor.Current;
import org.omg.PortableInterceptor.CurrentHelper;
import org.omg.PortableInterceptor.IORInterceptor;
import org.omg.PortableInterceptor.Interceptor;
import org.omg.PortableInterceptor.ORBInitInfo;
import org.omg.PortableInterceptor.ORBInitializer;
import org.omg.PortableInterceptor.PolicyFactory;
import org.omg.PortableInterceptor.ServerRequestInterceptor;

/**
 * Installs the EJB interoperability interceptors in the server's ORB while it is made: the CSIv2
 * IOR, server and client interceptors and the transaction interceptor, and the factory of the
 * CSIv2 policy. The interceptors that need the ORB get it once ORB.init has returned.
 */
public class JeusORBInitializer extends LocalObject implements ORBInitializer {
	/**
	 * Static because the ORB makes the initializer itself from the class name in its properties,
	 * so the instance cannot hand anything back. Access is synchronized on the list.
	 */
	private static final List<ORBReceiver> receivers = new ArrayList<ORBReceiver>();

	public void pre_init(ORBInitInfo info) {
		info.register_policy_factory(EJBCSIPolicyImpl.POLICY_TYPE, new CSIPolicyFactory());
	}

	public void post_init(ORBInitInfo info) {
		try {
			// A CDR encapsulation codec of version 1.2, shared by the CSIv2 and transaction
			// interceptors.
			Codec codec = info.codec_factory().create_codec(
					new Encoding(ENCODING_CDR_ENCAPS.value, (byte) 1, (byte) 2));
			InterceptorFactory factory = new InterceptorFactoryFor4();

			IORInterceptor iorInterceptor = factory.createCSIIORInterceptor();
			ServerRequestInterceptor serverInterceptor = factory.createCSIServerRequestInterceptor(codec);
			ClientRequestInterceptor clientInterceptor = factory.createCSIClientRequestInterceptor(codec);
			info.add_ior_interceptor(iorInterceptor);
			info.add_server_request_interceptor(serverInterceptor);
			info.add_client_request_interceptor(clientInterceptor);

			Current pic = CurrentHelper.narrow(info.resolve_initial_references("PICurrent"));
			// One PICurrent slot is taken for the transaction interceptor. Slots can only be
			// allocated while the ORB is being initialized.
			Interceptor ots = factory.createOTSInterceptor(pic, codec, new int[] { info.allocate_slot_id() }, null);
			// The transaction interceptor is added in each role it implements, so one implementing
			// both is registered as a server and as a client interceptor.
			if (ots instanceof ServerRequestInterceptor)
				info.add_server_request_interceptor((ServerRequestInterceptor) ots);
			if (ots instanceof ClientRequestInterceptor)
				info.add_client_request_interceptor((ClientRequestInterceptor) ots);

			synchronized (receivers) {
				for (Object i : new Object[] { iorInterceptor, serverInterceptor, clientInterceptor, ots })
					if (i instanceof ORBReceiver)
						receivers.add((ORBReceiver) i);
			}
		} catch (Exception e) {
			throw new JeusRuntimeException("installing the interoperability interceptors failed", e);
		}
	}

	/**
	 * Gives the interceptors installed while the ORB was made the ORB.
	 */
	static void handOver(ORB orb) {
		synchronized (receivers) {
			for (ORBReceiver r : receivers)
				r.setORB(orb);
			// Clearing means a later handOver does not give another ORB to the same interceptors,
			// and the list holds no references to them afterwards.
			receivers.clear();
		}
	}

	private static final class CSIPolicyFactory extends LocalObject implements PolicyFactory {
		public Policy create_policy(int type, Any value) throws PolicyError {
			// The policy's value is the bean id string that ORBManager.createEJBPOA puts in the
			// Any. The type argument is not checked.
			return new EJBCSIPolicyImpl(value.extract_string());
		}
	}
}
