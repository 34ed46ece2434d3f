/*
 * Stores a web session's attributes as bytes for the central session store and restores them from
 * such bytes. readSession decodes the session times, an attribute count and then that many
 * attributes into the shared attribute table. writeSession writes the times, a zero count, the
 * attributes, and then overwrites the count. Both hold the attributes lock. Each write compares
 * the new bytes with the last bytes read or written and marks the session for update when
 * CentralSessionManager.checkModified returns false and checking is on.
 */
package jeus.sessionmanager.session;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;

import jeus.sessionmanager.SessionConfig;
import jeus.sessionmanager.central.CentralSessionManager;
import jeus.util.message.JeusMessage_Session4;
import jeus.util.stream.SessionByteArrayInputStream;
import jeus.util.stream.SessionByteArrayOutputStream;

/**
 * HttpSession implementation for central session transfer model.
 *
 * @see AbstractWebSession
 * @see jeus.sessionmanager.central.CentralSessionManager
 */
public class CentralWebSession extends AbstractWebSession implements CentralSession {
	/**
	 * Holds the last bytes read or written; it is the baseline for the modification check and is
	 * cleared by destroy.
	 */
	private transient byte[] storedBytes = null;
	
	private transient boolean uniqueCreation = false;
	private transient boolean checkModified = false;
	
	/**
	 * Creates a session.
	 * @param config session configuation.
	 */
	public CentralWebSession(final SessionConfig config) {
		super(config);		
	}

	/**
	 * Reads the attibutes of session from bytes. 
	 * {@inheritDoc}
	 */
	@Override
	public int readSession(final byte[] inputBytes, final int offset, final int length) throws Exception {
		synchronized (attributes) {
			int count = 0, tempInt = 0;
			try {
				// Set before parsing, so a read that fails still replaces the baseline bytes.
				storedBytes = inputBytes;
				final SessionByteArrayInputStream pbis 
					= new SessionByteArrayInputStream(inputBytes, offset, length);
				final DataInputStream dataInputStream = new DataInputStream(pbis);
				
				count += readSessionTimes(dataInputStream);
				// The count is a four-byte int, so the returned total grows by 4; for example, 16
				// bytes of times plus 4 gives 20 before any attributes.
				final int attrCount = dataInputStream.readInt();
				count += 4;

				// A count of zero or less skips attribute decoding, and the result then covers
				// only the times and the count field.
				if (attrCount > 0) {
					tempInt = pbis.getPos();
						serAttributes.deserialize(pbis, attrCount, attributes);
					// The bytes used by the attributes are measured as the change in stream
					// position.
					count += pbis.getPos() - tempInt;
				}
			} catch (Exception e) {
				// Clears any attributes already decoded before the failure, then rethrows.
				attributes.clear();
				if (logger.isLoggable(JeusMessage_Session4._47653_LEVEL)) {
					logger.log(JeusMessage_Session4._47653_LEVEL, JeusMessage_Session4._47653, e);
				}
				throw e;
			}

			return count;
		}
	}

	/**
	 * Writes the attributes of session as bytes.
	 * {@inheritDoc}
	 */
	@Override
	public void writeSession(final OutputStream outputStream) throws Exception {
		synchronized (attributes) {
			if (!(outputStream instanceof SessionByteArrayOutputStream)) {
				throw new Exception(outputStream + " is not supported in CentralWebSession");
			}
			SessionByteArrayOutputStream sbaos = (SessionByteArrayOutputStream) outputStream;
			
			// the attribute count is written as a placeholder and patched after serialization
			int attributeCntOffset = 0;
			int attrCount = 0;
			try {
				final DataOutputStream dataOutputStream = new DataOutputStream(sbaos);
				writeSessionTimes(dataOutputStream);
				// Records where the count int starts so it can be overwritten once the real number
				// of attributes is known.
				attributeCntOffset = sbaos.getCount();
				dataOutputStream.writeInt(0);
				attrCount = serAttributes.serialize(sbaos, attributes);
			} catch (Exception e) {
				if (logger.isLoggable(JeusMessage_Session4._47652_LEVEL)) {
					logger.log(JeusMessage_Session4._47652_LEVEL, JeusMessage_Session4._47652, e);
				}
				throw e;
			}
			// Reached only if serialization succeeded; it puts the count returned by serialize at
			// the recorded offset.
			sbaos.writeInt(attributeCntOffset, attrCount);
            
			// Must run before storedBytes is replaced, because the comparison uses the previous
			// bytes.
			checkModified(sbaos);
			storedBytes = sbaos.getByteArray();
			if (logger.isLoggable(JeusMessage_Session4._48000_LEVEL)) {
				logger.log(JeusMessage_Session4._48000_LEVEL, JeusMessage_Session4._48000
						, new Object[] { this, getId(), sbaos.getByteArray(), sbaos.getByteArray() == null ? "null" : String.valueOf(sbaos.getByteArray().length), new Integer(sbaos.getCount()) });
			}	
		}
	}
    
	/* getters and setters */
	
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isUniqueCreation() {
        return uniqueCreation;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setUniqueCreation(boolean uniqueCreation) {
        this.uniqueCreation = uniqueCreation;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isCheckModified() {
        return checkModified;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setCheckModified(boolean checkModified) {
        this.checkModified = checkModified;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void destroy() {
        storedBytes = null;
        uniqueCreation = false;
        super.destroy();
    }
    
    /**
     * Checking the session whether it is modified
     * @param sbaos the output stream of the session to build a session
     */
    private void checkModified(SessionByteArrayOutputStream sbaos) {
		// already set dirty, exit
    	if (isNeedUpdate()) {
			// A session already marked for update needs no byte comparison.
			return;
		}
		// not-check modified, exit
		if (!checkModified) {
			return;
		}
		// compare count and buffer
		if (!CentralSessionManager.checkModified(sbaos, storedBytes)) {
		    setNeedUpdate(true);
		}
	}
}
