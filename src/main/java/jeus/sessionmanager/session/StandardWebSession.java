/*
 * Writes and reads a web session as its times, then a 4-byte attribute count, then the serialized
 * attributes, holding the attributes map lock throughout. writeSession reserves the count slot,
 * lets serAttributes write the entries, and then patches the slot with the number serialize
 * returned; because of that patch, only a SessionByteArrayOutputStream is accepted. readSession
 * reads the same layout back into the attributes map and returns the bytes consumed, and it
 * empties the map if anything fails.
 */
package jeus.sessionmanager.session;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;

import jeus.sessionmanager.SessionConfig;
import jeus.util.message.JeusMessage_Session4;
import jeus.util.stream.SessionByteArrayInputStream;
import jeus.util.stream.SessionByteArrayOutputStream;

/**
 * This class is used to WebSession.
 *
 */
public class StandardWebSession extends AbstractWebSession {
	public StandardWebSession(SessionConfig config) {
		super(config);
	}

	/**
	 * Reads the content of session from input stream and
	 * construct AttributeTables.
	 */
	public int readSession(byte[] inputBytes, int offset, int length) throws Exception {
		synchronized (attributes) {		
			int count = 0;
            int tempInt = 0;
			try {
				SessionByteArrayInputStream pbis = new SessionByteArrayInputStream(inputBytes, offset, length);
				DataInputStream dataInputStream = new DataInputStream(pbis);
   
				// read session times
				count += readSessionTimes(dataInputStream);
				// read attribute count
				int attrCount = dataInputStream.readInt();
				count += 4;

				// read attributes
				if (attrCount > 0) {
					tempInt = pbis.getPos();
					serAttributes.deserialize(pbis, attrCount, attributes);
					// The entry size comes from the stream position before and after: for times of
					// T bytes and entries of 200 bytes, the result is T + 4 + 200.
					count += pbis.getPos() - tempInt;
				}
			} catch (Exception e) {
				// A failed read leaves an empty map rather than a partial one.
				attributes.clear();
				if(logger.isLoggable(JeusMessage_Session4._47653_LEVEL)){
				    logger.log(JeusMessage_Session4._47653_LEVEL, JeusMessage_Session4._47653, e);			
				}
				throw e;
			}
			return count;
		}
	}

	/**
	 * Writes the content of session into output stream.
	 */
	public void writeSession(OutputStream outputStream) throws Exception {
		synchronized (attributes) {		
			if (false == (outputStream instanceof SessionByteArrayOutputStream)) {
				throw new Exception(outputStream + " is not supported in StandardWebSession");
			}			
			SessionByteArrayOutputStream sbaos = (SessionByteArrayOutputStream) outputStream;
			int attrCount = 0;
			int attributeCntOffset = 0;	
			try{
				DataOutputStream dataOutputStream = new DataOutputStream(sbaos);
	   
				// write session times
				writeSessionTimes(dataOutputStream);
           
				// Records where the placeholder count goes; DataOutputStream adds no buffering, so
				// this offset matches the bytes already written.
				attributeCntOffset = sbaos.getCount();
				dataOutputStream.writeInt(0);

				// write attributes
				attrCount = serAttributes.serialize(sbaos, attributes);
			} catch (Exception e) {
				if(logger.isLoggable(JeusMessage_Session4._47652_LEVEL)){
				    logger.log(JeusMessage_Session4._47652_LEVEL, JeusMessage_Session4._47652, e);
				}
				throw e;
			}
			// Reached only when serialization succeeded; fills the placeholder with the number of
			// attributes that serialize reported writing.
			sbaos.writeInt(attributeCntOffset, attrCount);
			if(logger.isLoggable(JeusMessage_Session4._48000_LEVEL)){
			    logger.log(JeusMessage_Session4._48000_LEVEL, JeusMessage_Session4._48000, new Object[] {this, getId(), sbaos.getByteArray(), ((sbaos.getByteArray() == null) ? "null" : String.valueOf(sbaos.getByteArray().length)), new Integer(sbaos.getCount())});
			}
		}
	}
}
