package jeus.ejb.interop;

import org.omg.CORBA.TSIdentification;
import org.omg.IOP.Codec;
import org.omg.PortableInterceptor.ClientRequestInterceptor;
import org.omg.PortableInterceptor.Current;
import org.omg.PortableInterceptor.IORInterceptor;
import org.omg.PortableInterceptor.Interceptor;
import org.omg.PortableInterceptor.ServerRequestInterceptor;

/**
 * Makes the interceptors the server installs in its ORB for EJB interoperability: CSIv2 security
 * in IORs and on requests, and transaction propagation.
 */
public interface InterceptorFactory {
	IORInterceptor createCSIIORInterceptor();

	ServerRequestInterceptor createCSIServerRequestInterceptor(Codec codec);

	ClientRequestInterceptor createCSIClientRequestInterceptor(Codec codec);

	Interceptor createOTSInterceptor(Current pic, Codec codec, int[] slotIds, TSIdentification tsIdentification);
}
