/*
 * Stand-in for com.sun.corba.se.connection.ORBSocketFactory of the JDK 1.4 ORB that JDK 11
 * removed: the socket factory an ORB uses to listen and to connect. It is a GlassFish ORB legacy
 * socket factory (property com.sun.corba.ee.legacy.connection.ORBSocketFactoryClass); the two
 * default methods hand the GlassFish ORB's calls on to the old-style methods.
 */
package com.sun.corba.se.connection;

import java.io.IOException;
import java.net.Socket;

import com.sun.corba.se.internal.core.IOR;

import com.sun.corba.ee.spi.transport.SocketInfo;

import org.omg.CORBA.ORB;

public interface ORBSocketFactory extends com.sun.corba.ee.spi.legacy.connection.ORBSocketFactory {

    /** The end point to connect to for this reference; endPointInfo is the one tried before. */
    EndPointInfo getEndPointInfo(ORB orb, IOR ior, EndPointInfo endPointInfo);

    Socket createSocket(EndPointInfo endPointInfo) throws IOException, GetEndPointInfoAgainException;

    /** The info the ORB hands back is always one this factory made, so it is an EndPointInfo. */
    default SocketInfo getEndPointInfo(ORB orb, com.sun.corba.ee.spi.ior.IOR ior, SocketInfo socketInfo) {
        return getEndPointInfo(orb, new IOR(ior), (EndPointInfo) socketInfo);
    }

    default Socket createSocket(SocketInfo socketInfo) throws IOException, GetEndPointInfoAgainException {
        return createSocket((EndPointInfo) socketInfo);
    }
}
