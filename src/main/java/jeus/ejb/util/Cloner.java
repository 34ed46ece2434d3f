/*
 * Deep-copies objects by serializing them into a pipe and deserializing them back on the same
 * thread. One connected pipe and one pair of object streams live as long as the instance. Every
 * cloneObject call shares them, and none of that use is synchronized.
 */
package jeus.ejb.util;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PipedOutputStream;

import jeus.util.JeusRuntimeException;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_EJB11;
import jeus.util.message.JeusMessage_EJB9;

public class Cloner {

    static private final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.ejb.util.Cloner");

    private ObjectOutputStream oout;
    private ObjectInputStream oin;
    private PipedOutputStream pout;
    private ClonerInputStream pin;

    public Cloner() {
        try {
            pout = new PipedOutputStream();
            pin = new ClonerInputStream();
            pout.connect(pin);
            // The output stream must be built first because its constructor writes the stream
            // header that ObjectInputStream's constructor reads; in the reverse order the reader
            // would wait for a header not yet written.
            oout = new ObjectOutputStream(pout);
            oin = new ObjectInputStream(pin);
        } catch (Throwable t) {
            if (logger.isLoggable(JeusMessage_EJB9._5951_LEVEL))
                logger.logp(JeusMessage_EJB9._5951_LEVEL, "Cloner", "<init>", JeusMessage_EJB9._5951, t);

            throw new JeusRuntimeException(JeusMessage_EJB11._7167, t);
        }
    }

    public Object cloneObject(Object s) {
        try {
            oout.writeObject(s);
            // ObjectOutputStream keeps up to a block of data back until flushed; the reader on
            // this same thread would wait for it for ever.
            oout.flush();
            return oin.readObject();
        } catch (Throwable t) {
            if (logger.isLoggable(JeusMessage_EJB9._5952_LEVEL))
                logger.logp(JeusMessage_EJB9._5952_LEVEL, "Cloner", "cloneObject", JeusMessage_EJB9._5952, t);

            throw new JeusRuntimeException(JeusMessage_EJB11._7168, t);
        } finally {
            try {
                // Resetting forgets the objects already written, so the next call serializes its
                // argument in full rather than as a back-reference to an earlier one; this runs
                // even after a failure.
                oout.reset();
            } catch (Throwable t) {
                // ignore
            }
        }
    }
}
