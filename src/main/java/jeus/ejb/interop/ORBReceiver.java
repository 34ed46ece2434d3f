package jeus.ejb.interop;

import org.omg.CORBA.ORB;

/**
 * An interceptor that needs the ORB it is installed in; the ORB initializer hands it over once the
 * ORB exists.
 */
public interface ORBReceiver {
	void setORB(ORB orb);
}
