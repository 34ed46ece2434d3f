/*
 * Serializes and deserializes EJB object and home references as RMI-IIOP stubs for the
 * HandleDelegate contract. Each write method logs entry and exit and passes the reference to
 * writeStub, which writes it as an ordinary serialized object. Each read method goes through
 * readStub, which reads the next object and requires it to be a CORBA stub. If the stub has no
 * delegate, readStub connects it to the ORB found at java:comp/ORB, then narrows it to the
 * requested interface. The only shared state is the static logger.
 */
package jeus.ejb.bean;

import com.sun.corba.ee.spi.presentation.rmi.StubAdapter;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.Remote;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.spi.HandleDelegate;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_EJB0;
import jeus.util.message.JeusMessage_EJB13;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;

public final class HandleDelegateImplFor5 implements HandleDelegate {

    /**
     * Shared by all instances; every log call is guarded by isLoggable so message arguments are
     * built only when the level is enabled.
     */
    private static final JeusLogger logger

            = (JeusLogger) JeusLogger.getLogger("jeus.ejb.bean.handle");

    @Override
    public void writeEJBObject(EJBObject ejbObject, ObjectOutputStream ostream)

            throws IOException {

        if (logger.isLoggable(JeusMessage_EJB0._1351_LEVEL)) {

            logger.logp(JeusMessage_EJB0._1351_LEVEL, "HandleDelegateImpl", "writeEJBObject", JeusMessage_EJB0._1351);

        }

        writeStub(ostream, ejbObject);

        if (logger.isLoggable(JeusMessage_EJB0._1352_LEVEL)) {

            logger.logp(JeusMessage_EJB0._1352_LEVEL, "HandleDelegateImpl", "writeEJBObject", JeusMessage_EJB0._1352);

        }

    }

    @Override
    public EJBObject readEJBObject(ObjectInputStream istream)

            throws IOException, ClassNotFoundException {

        if (logger.isLoggable(JeusMessage_EJB0._1353_LEVEL)) {

            logger.logp(JeusMessage_EJB0._1353_LEVEL, "HandleDelegateImpl", "readEJBObject", JeusMessage_EJB0._1353);

        }

        // readStub has already narrowed the stub to EJBObject, so this cast matches the narrowed
        // type.
        final EJBObject obj = (EJBObject) readStub(istream, EJBObject.class);

        if (logger.isLoggable(JeusMessage_EJB0._1354_LEVEL)) {

            logger.logp(JeusMessage_EJB0._1354_LEVEL, "HandleDelegateImpl", "readEJBObject", JeusMessage_EJB0._1354);

        }

        return obj;

    }

    @Override
    public void writeEJBHome(EJBHome ejbHome, ObjectOutputStream ostream)

            throws IOException {

        if (logger.isLoggable(JeusMessage_EJB0._1355_LEVEL)) {

            logger.logp(JeusMessage_EJB0._1355_LEVEL, "HandleDelegateImpl", "writeEJBHome", JeusMessage_EJB0._1355);

        }

        writeStub(ostream, ejbHome);

        if (logger.isLoggable(JeusMessage_EJB0._1356_LEVEL)) {

            logger.logp(JeusMessage_EJB0._1356_LEVEL, "HandleDelegateImpl", "writeEJBHome", JeusMessage_EJB0._1356);

        }

    }

    @Override
    public EJBHome readEJBHome(ObjectInputStream istream)

            throws IOException, ClassNotFoundException {

        if (logger.isLoggable(JeusMessage_EJB0._1357_LEVEL)) {

            logger.logp(JeusMessage_EJB0._1357_LEVEL, "HandleDelegateImpl", "readEJBHome", JeusMessage_EJB0._1357);

        }

        final EJBHome home = (EJBHome) readStub(istream, EJBHome.class);

        if (logger.isLoggable(JeusMessage_EJB0._1358_LEVEL)) {

            logger.logp(JeusMessage_EJB0._1358_LEVEL, "HandleDelegateImpl", "readEJBHome", JeusMessage_EJB0._1358);

        }

        return home;

    }

    /**
     * On an IOException the failure is logged with its cause and the same exception is rethrown,
     * so callers see the original error unchanged.
     */
    private void writeStub(ObjectOutputStream ostream, Remote stub)

            throws IOException {

        try {

            ostream.writeObject(stub);

        } catch (IOException t) {

            if (logger.isLoggable(JeusMessage_EJB0._1359_LEVEL)) {

                logger.logp(JeusMessage_EJB0._1359_LEVEL, "HandleDelegateImpl", "writeStub", JeusMessage_EJB0._1359, t);

            }

            throw t;

        }

    }

    /**
     * Returns a stub narrowed to stubClass; any object that is not a stub is rejected with an
     * IOException naming both the expected and the actual class.
     */
    private Object readStub(ObjectInputStream istream, Class stubClass)

            throws IOException, ClassNotFoundException {



        final Object obj = istream.readObject();

        if (StubAdapter.isStub(obj)) {

            try {

                // Called only as a probe: a BAD_OPERATION here means the deserialized stub is not
                // yet attached to any ORB.
                StubAdapter.getDelegate(obj);

            } catch (BAD_OPERATION bo) {

                // the stub has no delegate yet, so connect it to the component ORB

                try{

                    InitialContext ctx = new InitialContext();

                    ORB orb = (ORB)ctx.lookup("java:comp/ORB");

                    StubAdapter.connect(obj, orb);

                } catch(NamingException ne){

                    // A lookup failure escapes as an unchecked RuntimeException rather than the
                    // declared IOException.
                    throw new RuntimeException(ne);

                }

            }

            // Narrowing converts the stub to stubClass, or fails if the remote type does not match
            // it.
            return PortableRemoteObject.narrow(obj, stubClass);

        } else {

            throw new IOException(JeusMessageBundles.getMessage(JeusMessage_EJB13._10015, stubClass.getName(), obj.getClass().getName()));

        }

    }

}
