/*
 * Stand-in for com.sun.corba.se.connection.EndPointInfo of the JDK 1.4 ORB that JDK 11 removed:
 * the socket type, host and port an ORBSocketFactory connects to. It is the GlassFish ORB's
 * SocketInfo under the old name.
 */
package com.sun.corba.se.connection;

import com.sun.corba.ee.spi.transport.SocketInfo;

public interface EndPointInfo extends SocketInfo {
}
