package jeus.ejb.bean;

import com.sun.corba.se.internal.io.IIOPInputStream;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.Remote;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.spi.HandleDelegate;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.CORBA.Stub;
import javax.rmi.PortableRemoteObject;

import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_EJB0;

import org.omg.CORBA.ORB;
import org.omg.CORBA_2_3.portable.InputStream;

/**
 * Writes EJB object and home references to a stream as remote stubs and reads them back. Stubs
 * read from a plain stream are reconnected to the component's ORB.
 */
@SuppressWarnings("unchecked")
public final class HandleDelegateImpl implements HandleDelegate {
	private static final JeusLogger logger = (JeusLogger) JeusLogger
			.getLogger("jeus.ejb.bean.handle");

	/**
	 * Write the javax.ejb.EJBObject to the output stream.
	 * 
	 * @param ejbObject
	 *            An enterprise dependent javax.ejb.EJBObject implementation
	 * @param ostream
	 *            An enterprise dependent output stream to use for writing.
	 * @exception IOException
	 *            An include-able J2EE platform specific exception
	 */
	public void writeEJBObject(EJBObject ejbObject, ObjectOutputStream ostream)
			throws IOException {
		if (logger.isLoggable(JeusMessage_EJB0._1351_LEVEL)) {
			logger.logp(JeusMessage_EJB0._1351_LEVEL,
					"HandleDelegateImpl", "writeEJBObject",
					JeusMessage_EJB0._1351);
		}
		writeStub(ostream, ejbObject);

		if (logger.isLoggable(JeusMessage_EJB0._1352_LEVEL)) {
			logger.logp(JeusMessage_EJB0._1352_LEVEL,
					"HandleDelegateImpl", "writeEJBObject",
					JeusMessage_EJB0._1352);
		}
	}

	/**
	 * Read the javax.ejb.EJBObject from the input stream.
	 * 
	 * @param istream
	 *            An enterprise dependent input stream.
	 * @return An enterprise dependent javax.ejb.EJBObject implementation
	 * @exception IOException
	 *            An include-able J2EE platform specific exception
	 * @exception ClassNotFoundException
	 *            An include-able J2EE platform specific exception
	 */

	static Class ejbObjectClass;

	public EJBObject readEJBObject(ObjectInputStream istream)
			throws IOException, ClassNotFoundException {
		if (logger.isLoggable(JeusMessage_EJB0._1353_LEVEL)) {
			logger.logp(JeusMessage_EJB0._1353_LEVEL,
					"HandleDelegateImpl", "readEJBObject",
					JeusMessage_EJB0._1353);
		}
		// The class is resolved on first use and cached in a static field without locking.
		// Concurrent first calls may each load it, and each stores the same Class.
		EJBObject obj = (EJBObject) readStub(
				istream,
				(ejbObjectClass == null) ? (ejbObjectClass = loadClass("javax.ejb.EJBObject"))
						: ejbObjectClass);
		if (logger.isLoggable(JeusMessage_EJB0._1354_LEVEL)) {
			logger.logp(JeusMessage_EJB0._1354_LEVEL,
					"HandleDelegateImpl", "readEJBObject",
					JeusMessage_EJB0._1354);
		}
		return obj;
	}

	/**
	 * Write the javax.ejb.EJBHome to the output stream.
	 * 
	 * @param ejbHome
	 *            An enterprise dependent javax.ejb.EJBHome implementation
	 * @param ostream
	 *            An enterprise dependent output stream to use for writing.
	 * @exception IOException
	 *            An include-able J2EE platform specific exception
	 */
	public void writeEJBHome(EJBHome ejbHome, ObjectOutputStream ostream)
			throws IOException {
		if (logger.isLoggable(JeusMessage_EJB0._1355_LEVEL)) {
			logger.logp(JeusMessage_EJB0._1355_LEVEL,
					"HandleDelegateImpl", "writeEJBHome",
					JeusMessage_EJB0._1355);
		}
		writeStub(ostream, ejbHome);

		if (logger.isLoggable(JeusMessage_EJB0._1356_LEVEL)) {
			logger.logp(JeusMessage_EJB0._1356_LEVEL,
					"HandleDelegateImpl", "writeEJBHome",
					JeusMessage_EJB0._1356);
		}
	}

	/**
	 * Read the javax.ejb.EJBHome from the input stream.
	 * 
	 * @param istream
	 *            An enterprise dependent input stream.
	 * @return An enterprise dependent javax.ejb.EJBHome implementation
	 * @exception IOException
	 *            An include-able J2EE platform specific exception
	 * @exception ClassNotFoundException
	 *            An include-able J2EE platform specific exception
	 */

	static Class ejbHomeClass;

	public EJBHome readEJBHome(ObjectInputStream istream) throws IOException,
			ClassNotFoundException {
		if (logger.isLoggable(JeusMessage_EJB0._1357_LEVEL)) {
			logger.logp(JeusMessage_EJB0._1357_LEVEL,
					"HandleDelegateImpl", "readEJBHome",
					JeusMessage_EJB0._1357);
		}
		// Uses the same lazy caching as readEJBObject, with its own field.
		EJBHome home = (EJBHome) readStub(istream, (ejbHomeClass == null) ? (ejbHomeClass = loadClass("javax.ejb.EJBHome"))
				: ejbHomeClass);
		if (logger.isLoggable(JeusMessage_EJB0._1358_LEVEL)) {
			logger.logp(JeusMessage_EJB0._1358_LEVEL,
					"HandleDelegateImpl", "readEJBHome",
					JeusMessage_EJB0._1358);
		}
		return home;
	}

	/**
	 * A write failure is logged and then rethrown unchanged, so the caller still sees the original
	 * IOException.
	 */
	private void writeStub(ObjectOutputStream ostream, Remote stub)
			throws IOException {
		// write
		try {
			ostream.writeObject(stub);

		} catch (IOException t) {
			if (logger.isLoggable(JeusMessage_EJB0._1359_LEVEL)) {
				logger.logp(JeusMessage_EJB0._1359_LEVEL,
						"HandleDelegateImpl", "writeStub",
						JeusMessage_EJB0._1359, t);
			}
			throw t;
		}
	}

	/**
	 * @param istream
	 *            Either a plain ObjectInputStream or an IIOPInputStream of
	 *            com.sun.corba.se.internal.io
	 */
	private Object readStub(ObjectInputStream istream, Class stubClass)
			throws IOException, ClassNotFoundException {

		Object obj = null;

		// On an IIOP stream the reference is read through the underlying ORB stream, so no
		// separate connect step is done.
		if (istream instanceof IIOPInputStream) {

			InputStream orbStream = ((IIOPInputStream) istream)
					.getOrbStream();
			obj = orbStream.read_Object();

		} else {
			try {

				// If the context cannot be created or the ORB lookup fails, the NamingException is
				// logged and rethrown to the caller as an IOException.
				obj = istream.readObject();
				InitialContext ctx = new InitialContext();
				// A stub read from a plain stream has no ORB and must be connected before calls
				// can go through it. An object that is not a Stub fails here with
				// ClassCastException.
				Stub stub = (Stub) obj;

				ORB orb = (ORB) ctx.lookup("java:comp/ORB");
				stub.connect(orb);
			} catch (NamingException e) {
				// generate a special log message
				if (logger.isLoggable(JeusMessage_EJB0._1361_LEVEL)) {
					logger.logp(JeusMessage_EJB0._1361_LEVEL,
							"HandleDelegateImpl", "readStub",
							JeusMessage_EJB0._1361, e);
				}
				throw (IOException) new IOException(e.getMessage()).initCause(e);
			}

		}

		// Narrow checks the object against the expected interface and throws ClassCastException if
		// it does not conform.
		return PortableRemoteObject.narrow(obj, stubClass);
	}

	/**
	 * A missing class is turned into NoClassDefFoundError, with the original exception kept as
	 * cause, so callers need not handle a checked exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			NoClassDefFoundError ncdf = new NoClassDefFoundError();
			ncdf.initCause(e);
			throw ncdf;
		}
	}
}
