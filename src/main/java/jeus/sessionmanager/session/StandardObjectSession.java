/*
 * Stores a session as its times followed by one object written with Java object serialization, and
 * restores it the same way. readSession reads the times through a DataInputStream and then one
 * object through a Deserializer over the same byte stream, counting consumed bytes from stream
 * positions. writeSession writes the times and then the object through a
 * DebuggingObjectOutputStream, whose recorded stack is logged when writing fails. A null object
 * yields a times-only record, which readSession accepts when the times already fill the given
 * length.
 */
package jeus.sessionmanager.session;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Serializable;

import jeus.sessionmanager.SessionConfig;
import jeus.util.Deserializer;
import jeus.util.message.JeusMessage_Session4;
import jeus.util.stream.DebuggingObjectOutputStream;
import jeus.util.stream.SessionByteArrayInputStream;

/**
 * This class is used to ObjectSession.
 *
 */
public class StandardObjectSession extends AbstractObjectSession {

	public StandardObjectSession(SessionConfig config) {
		super(config);
	}	

	/**
	 * Reads the content of session from input stream and
	 * restores the session object.
	 */
	public int readSession(byte[] inputBytes, int offset, int length) throws Exception { 		
		int count = 0;
		try {
			SessionByteArrayInputStream pbis = new SessionByteArrayInputStream(inputBytes, offset, length);			
			DataInputStream dataInputStream = new DataInputStream(pbis);

			// read session times
			count += readSessionTimes(dataInputStream);
			// When the times fill the whole length, no object follows, as writeSession produces
			// for a null object; the field object keeps whatever value it had.
			if (count >= length) {
				return count;
			}
			ObjectInputStream ois = null;

			try{
				ois = new Deserializer(pbis);

				int start = pbis.getPos();
				object = ois.readObject();
				int end = pbis.getPos();

				// Adds only the bytes consumed while the object was read, measured by stream
				// position.
				count += end - start;
			} finally {
				try {
					if (ois != null) {
						ois.close();
					}
				} catch (IOException e) {
					//ignore
				}	
			}
		} catch (Exception e) {
			// A failed read leaves no partly restored object behind.
			object = null;
			if(logger.isLoggable(JeusMessage_Session4._47653_LEVEL)){
			    logger.log(JeusMessage_Session4._47653_LEVEL, JeusMessage_Session4._47653, e);
			}
			throw e;
		}

		return count;
	}

	/**
	 * Writes the content of session into output stream.
	 */
	public void writeSession(OutputStream outputStream) throws Exception {
		try {
			DataOutputStream dataOutputStream = new DataOutputStream(outputStream);

			// write session times
			writeSessionTimes(dataOutputStream);
			
			// With no object, only the times are written.
			if (object == null) {
				return;
			} else if (object instanceof Serializable == false) {
				throw new Exception(object + " is not serializable");
			}
			
			DebuggingObjectOutputStream oos = null;
			try {
				oos = new DebuggingObjectOutputStream(outputStream);

				// Locks the object itself while it is serialized, so code that synchronizes on it
				// cannot change it mid-write.
				synchronized (object) {
					oos.writeObject(object);
				}
				oos.flush();
			} catch (IOException ioe) {
				if(logger.isLoggable(JeusMessage_Session4._47651_LEVEL)){
				    // Passes the stack kept by the debugging stream, or null if that stream was
				    // never created.
				    logger.log(JeusMessage_Session4._47651_LEVEL, JeusMessage_Session4._47651, oos != null ? oos.getStack() : null, ioe);
				}		
				throw ioe;
			} finally {
				try {
					if (oos != null) {
						oos.close();
					}
				} catch (IOException e) {
					
				}
			}
		} catch (Exception e) {
			if(logger.isLoggable(JeusMessage_Session4._47652_LEVEL)){
			    logger.log(JeusMessage_Session4._47652_LEVEL, JeusMessage_Session4._47652, e);
			}
			throw e;
		}
		
	}

}
