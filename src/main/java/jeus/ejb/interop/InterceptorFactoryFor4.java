/*
 * Supplies the CSIv2 and OTS portable interceptors by constructing each class directly. Every call
 * returns a new instance built from the arguments given, with nothing cached or shared between
 * calls. A caller that needs one interceptor reused must keep the object it gets back.
 */
package jeus.ejb.interop;

import jeus.ejb.interop.csi.CSIIORInterceptor;
import jeus.ejb.interop.csi.ClientSideRequestInterceptor;
import jeus.ejb.interop.csi.ServerSideRequestInterceptor;
import jeus.ejb.interop.transaction.InterceptorImplFor4;

import org.omg.CORBA.TSIdentification;
import org.omg.IOP.Codec;
import org.omg.PortableInterceptor.ClientRequestInterceptor;
import org.omg.PortableInterceptor.Current;
import org.omg.PortableInterceptor.IORInterceptor;
import org.omg.PortableInterceptor.Interceptor;
import org.omg.PortableInterceptor.ServerRequestInterceptor;

/**
 * InterceptorFactoryFor4 creates the CSIv2 and OTS interceptors.
 */
public class InterceptorFactoryFor4 implements InterceptorFactory {

    /**
     * create a CSIIORInterceptor
     * @return a CSIIORInterceptor
     */
    public IORInterceptor createCSIIORInterceptor() {
        return new CSIIORInterceptor();
    }

    /**
     * create a ServerSideRequestInterceptor
     * @return a ServerSideRequestInterceptor
     */
    public ServerRequestInterceptor createCSIServerRequestInterceptor(Codec codec) {
        return new ServerSideRequestInterceptor(codec);
    }

    /**
     * create a ClientSideRequestInterceptor
     * @return a ClientSideRequestInterceptor
     */
    public ClientRequestInterceptor createCSIClientRequestInterceptor(Codec codec) {
        // The same Codec may be passed to both the client and server request interceptors; each
        // constructor receives it unchanged.
        return new ClientSideRequestInterceptor(codec);
    }

    /**
     * create a OTSInterceptor
     * @return a OTSInterceptor
     */
    public Interceptor createOTSInterceptor(
        Current pic,
        Codec codec,
        int[] slotIds,
        TSIdentification tsIdentification) {
        // The slot id array and TSIdentification go straight into the transaction interceptor,
        // which alone decides how the slots are used.
        return new InterceptorImplFor4(pic, codec, slotIds, tsIdentification);
    }
}
