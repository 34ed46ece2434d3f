/*
 * Stand-in for com.sun.corba.se.connection.GetEndPointInfoAgainException of the JDK 1.4 ORB that
 * JDK 11 removed: a socket factory throws it to have the ORB ask again for an end point. It is
 * the GlassFish ORB's exception under the old name.
 */
package com.sun.corba.se.connection;

public class GetEndPointInfoAgainException
        extends com.sun.corba.ee.spi.legacy.connection.GetEndPointInfoAgainException {
    private static final long serialVersionUID = 1L;

    public GetEndPointInfoAgainException(EndPointInfo endPointInfo) {
        super(endPointInfo);
    }
}
