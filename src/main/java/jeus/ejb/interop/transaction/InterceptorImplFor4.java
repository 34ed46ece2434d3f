/*
 * Lets the transaction interceptor obtain its CORBA Environment from the ORB's internal
 * EnvironmentImpl; the constructor arguments and all other behaviour pass straight to
 * InterceptorImpl.
 */
package jeus.ejb.interop.transaction;

import com.sun.corba.se.internal.corba.EnvironmentImpl;

import org.omg.CORBA.Environment;
import org.omg.CORBA.TSIdentification;
import org.omg.IOP.Codec;
import org.omg.PortableInterceptor.Current;

/**
 * {@link InterceptorImpl} that creates its {@link Environment} with {@code EnvironmentImpl}.
 */
public class InterceptorImplFor4 extends InterceptorImpl {

        public InterceptorImplFor4(Current pic, Codec codec, int[] slotIds, TSIdentification tsi) {
                super(pic, codec, slotIds, tsi);
        }

        protected Environment createEnvironment() {
                Environment env = new EnvironmentImpl();
                // Starts the environment with no exception recorded.
                env.exception(null);
                return env;
        }

}
