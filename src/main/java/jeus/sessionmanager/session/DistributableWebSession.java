/*
 * Holds web session attributes that are serialized to and from byte arrays for a distributed
 * session environment, with an optional pre-serialized ByteArraySession that can stand in for the
 * live attribute table. readSession and writeSession handle the full record: session times, then
 * an int attribute count, then the serialized attributes. readContent and writeContent handle only
 * the count-plus-attributes part. setByteSession copies the id and times from a byte session, and
 * activateSession later deserializes its bytes into the attribute table and drops it. Reads and
 * writes lock the attributes map, and getAttribute and setAttribute raise the getAccess and
 * need-update flags.
 */
package jeus.sessionmanager.session;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import jeus.sessionmanager.SessionConfig;
import jeus.util.message.JeusMessage_Session4;
import jeus.util.stream.SessionByteArrayInputStream;
import jeus.util.stream.SessionByteArrayOutputStream;

/**
 * This class supports session datas in the distributed session environment.
 *
 */
public class DistributableWebSession extends AbstractWebSession implements DistributableSession {
	/**
	 * When non-null, writeSession emits its bytes in place of the attribute table, and
	 * activateSession turns them into attributes and then clears this field.
	 */
	private ByteArraySession byteSession = null;
	/**
	 * Raised only by getAttribute; cleared by setGetAccess(false) or destroy.
	 */
	private boolean getAccess = false;

	public DistributableWebSession(SessionConfig config) {
		super(config);
	}

	/**
	 * Reads an attribute without raising getAccess, unlike getAttribute.
	 */
	public Object getAttributeInternal(String name) {
		return super.getAttribute(name);
	}

	public Object getAttribute(String name) {
		getAccess = true;
		return super.getAttribute(name);
	}

	
	/**
	 * Stores the value without setting the need-update flag, so this change alone does not mark
	 * the session as changed.
	 */
	public void setAttributeInternal(String name, Object value) {
		super.setAttribute(name, value);
	}
	
	public void setAttribute(String name, Object value) {
		super.setAttribute(name, value);
		// Marks the session as changed only after the inherited set returns; if super.setAttribute
		// throws, the flag is left as it was.
		setNeedUpdate(true);
	}
	
	/**
	 * Reads the session times and, if present, the attributes.
	 */
	public int readSession(byte[] inputBytes, int offset, int length) throws Exception {		
		// Locking the attribute map keeps other readers and writers of the table from seeing it
		// half-filled.
		synchronized (attributes) {
            int count = 0;
            DataInputStream dataInputStream = null;
			try {
				SessionByteArrayInputStream sbais = new SessionByteArrayInputStream(inputBytes, offset, length);
				dataInputStream = new DataInputStream(sbais);

				// read session times
				count += readSessionTimes(dataInputStream);
				// If the session times already account for length bytes, no attribute
				// section is read. The returned count then covers only the time bytes.
				if (count >= length) {
					return count;
				}

				// read datas
				count += internalReadContent(sbais, dataInputStream);
			} catch (Exception e) {
				// A failed read leaves no partly restored attributes: the map is emptied before
				// the exception is rethrown.
				attributes.clear();
				if(logger.isLoggable(JeusMessage_Session4._47653_LEVEL)) {
				    logger.log(JeusMessage_Session4._47653_LEVEL, JeusMessage_Session4._47653, e);							
				}
				throw e;
			} finally {
				// Close failures are swallowed so they cannot replace the returned count or the
				// exception already being thrown.
				try {
					if (dataInputStream != null) {
						dataInputStream.close();
					}
				} catch (IOException e) {
				
				}
			}
			return count;
		}
	}

	/**
	 * Writes the session times and the attributes (or the byte session data).
	 */
	public void writeSession(OutputStream outputStream) throws Exception {
		synchronized (attributes) {		
			// Only SessionByteArrayOutputStream is accepted, because internalWriteContent patches
			// the attribute count in place at a recorded byte offset.
			if (outputStream instanceof SessionByteArrayOutputStream == false)
				throw new Exception(outputStream + " is not supported in DistributableWebSession");

			SessionByteArrayOutputStream sbaos = (SessionByteArrayOutputStream) outputStream;
            DataOutputStream dataOutputStream = null;
			try {
				dataOutputStream = new DataOutputStream(sbaos);

				// write session times
				writeSessionTimes(dataOutputStream);

				// write the byte session data if set, otherwise the attributes
				ByteArraySession byteSession = getByteSession();
				if (byteSession != null) {
					// These bytes are written raw after the times; activateSession parses the same
					// bytes with readContent, so they carry the count-plus-attributes layout.
					byte[] data = byteSession.getBytesData();
	
					if (data != null) {
						dataOutputStream.write(data);	
					}
					else {
						// With no data, a zero count keeps the record well formed, so a reader
						// sees an empty attribute section.
						dataOutputStream.writeInt(0);
					}
				}
				else {
					internalWriteContent(sbaos, dataOutputStream);
				}

				if(logger.isLoggable(JeusMessage_Session4._48000_LEVEL)) {
				    // Logs the stream buffer, its capacity and the number of bytes written so far.
				    logger.log(JeusMessage_Session4._48000_LEVEL, JeusMessage_Session4._48000, new Object[] {
					this, getId(), sbaos.getByteArray() , ((sbaos.getByteArray() == null) ? "null" : String.valueOf(sbaos.getByteArray().length)), new Integer(sbaos.getCount())});			
				}
			} catch (Exception e) {
				if(logger.isLoggable(JeusMessage_Session4._47652_LEVEL)) {
				    logger.log(JeusMessage_Session4._47652_LEVEL, JeusMessage_Session4._47652, e);		
				}
				throw e;
			} finally {
				try {
					if (dataOutputStream != null) {
						dataOutputStream.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}

	public ByteArraySession getByteSession() {
		return byteSession;
	}

	/**
	 * Used to set ByteArraySession to DistributableSession.
	 */
	public void setByteSession(ByteArraySession byteSession) {
		this.byteSession = byteSession;

		if (byteSession != null) {
			// Adopts the byte session's id and its four time values so that id and expiry
			// information is in place before activateSession deserializes any attributes.
			initialize(byteSession.getInternalId());
			initialize(byteSession.getCreationTime(), byteSession.getLastAccessedTime(), byteSession.getThisAccessedTime(), byteSession.getMaxInactiveInterval());
		}
	}

	/**
	 * Reads the content of the byte session, if any, and drops the byte session.
	 * Returns false if no byte session was set.
	 */
	public boolean activateSession() throws Exception {
		if (byteSession != null) {
			byte[] bytesData = byteSession.getBytesData();
			
			if (bytesData != null) {
				try {
					// The byte session's bytes hold only the count and the attributes, with no
					// times, so readContent is used rather than readSession.
					readContent(bytesData, 0, bytesData.length);				
				} catch (Exception e) {
					if(logger.isLoggable(JeusMessage_Session4._47654_LEVEL)) {
					    logger.log(JeusMessage_Session4._47654_LEVEL, JeusMessage_Session4._47654, e);		
					}
					// The byte session is dropped even on failure, so a later call does not retry
					// the same bytes; readContent has already emptied the attributes.
					this.byteSession = null;
					throw e;
				}
			}
			this.byteSession = null;
			// True is returned even when the byte session had no data; in that case the attribute
			// table is left untouched.
			return true;
		}
		return false;
	}

	public int readContent(byte[] inputBytes, int offset, int length) throws Exception {
		synchronized (attributes) {		
            int internalReadContent;
            DataInputStream dataInputStream = null;
			try {
				SessionByteArrayInputStream sbais = new SessionByteArrayInputStream(inputBytes, offset, length);
				dataInputStream = new DataInputStream(sbais);

				// Holds the bytes consumed: 4 for the count plus the length of the attribute
				// entries.
				internalReadContent = internalReadContent(sbais, dataInputStream);
			} catch (Exception e) {
				attributes.clear();
				if(logger.isLoggable(JeusMessage_Session4._47653_LEVEL)) {
				    logger.log(JeusMessage_Session4._47653_LEVEL, JeusMessage_Session4._47653, e);		
				}
				throw e;
			} finally {
				try {
					if (dataInputStream != null) {
						dataInputStream.close();
					}
				} catch (IOException e) {
				}
			}
			return internalReadContent;
		}
	}

	public void writeContent(OutputStream outputStream) throws Exception {
		// The type check here runs before the lock is taken, unlike in writeSession.
		if (outputStream instanceof SessionByteArrayOutputStream == false)
			throw new Exception(outputStream + " is not supported in WebSession");

		SessionByteArrayOutputStream sbaos = (SessionByteArrayOutputStream) outputStream;
		synchronized (attributes) {						
            DataOutputStream dataOutputStream = null;
			try {
				dataOutputStream = new DataOutputStream(outputStream);

				internalWriteContent(sbaos, dataOutputStream);

				if(logger.isLoggable(JeusMessage_Session4._48000_LEVEL)) {
				    logger.log(JeusMessage_Session4._48000_LEVEL, JeusMessage_Session4._48000, 
										new Object[] { this, getId(), sbaos.getByteArray(), ((sbaos.getByteArray() == null) ? "null" : String.valueOf(sbaos.getByteArray().length)), new Integer(sbaos.getCount())});			
				}
			} catch (Exception e) {
				if(logger.isLoggable(JeusMessage_Session4._47652_LEVEL)) {
				    logger.log(JeusMessage_Session4._47652_LEVEL, JeusMessage_Session4._47652, e);		
				}
				throw e;
			} finally {
				try {
					if (dataOutputStream != null) {
						dataOutputStream.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Returns the flag that get method is called or not.
	 * @return true if get method is called.
	 */
	public boolean getAccess() {
		return getAccess;
	}

	/**
	 * Sets the flag that get method is called or not.
	 */
	public void setGetAccess(boolean getAccess) {
		this.getAccess = getAccess;
	}

	/**
	 * Checks whether this unexpired session has not been accessed for longer
	 * than `passivationTo'.
	 */
	public boolean checkPassivation(long currentTime, long passivationTo) {
		// An expired session is never reported as a passivation candidate.
		if (isExpired()) {
			return false;
		}

		// A negative passivationTo turns passivation off. With currentTime 10000 and
		// thisAccessedTime 4000, the interval is 6000: passivationTo 5000 gives true, and 6000
		// gives false, since equality does not count.
		if (passivationTo >= 0L) {
			long thisInterval = currentTime - getThisAccessedTime();

			if (thisInterval > passivationTo) {
				return true;
			}
			else {
				return false;
			}			
		}
		else {
			return false;
		}
	}

	public void destroy() {
		// Clears the subclass state before the inherited teardown runs.
		this.byteSession = null;
		this.getAccess = false;
		super.destroy();
	}

	/**
	 * Reads the 4-byte count, then, if it is positive, lets serAttributes decode that many entries
	 * from the underlying stream. It measures their size from the stream position before and
	 * after. For a count of 2 whose entries take 120 bytes, it returns 124. A zero or negative
	 * count reads nothing more and returns 4.
	 */
	protected int internalReadContent(SessionByteArrayInputStream sbais, DataInputStream dataInputStream) throws Exception {
        int count = 0;
        int tempInt = 0;
		int attrCount = dataInputStream.readInt();
		count += 4;
		if (attrCount > 0) {
			tempInt = sbais.getPos();
			serAttributes.deserialize(sbais, attrCount, attributes);
			count += sbais.getPos() - tempInt;
		}
		return count;
	}

	protected void internalWriteContent(SessionByteArrayOutputStream sbaos, DataOutputStream dataOutputStream) throws Exception {
        int attrCount = 0;
		// DataOutputStream adds no buffering, so this count is exactly where the next writeInt
		// lands.
		int attributeCntOffset = sbaos.getCount();
		// A placeholder is written because the number of attributes actually serialized is only
		// known after serialize returns.
		dataOutputStream.writeInt(0);
		attrCount = serAttributes.serialize(sbaos, attributes);
		// Overwrites the placeholder at its recorded offset with the count that serialize
		// returned.
		sbaos.writeInt(attributeCntOffset, attrCount);
	}
}
