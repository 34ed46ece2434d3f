package jeus.sessionmanager.session;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Serializable;

import jeus.sessionmanager.SessionConfig;
import jeus.sessionmanager.central.CentralSessionManager;
import jeus.util.Deserializer;
import jeus.util.message.JeusMessage_Session4;
import jeus.util.stream.DebuggingObjectOutputStream;
import jeus.util.stream.SessionByteArrayInputStream;
import jeus.util.stream.SessionByteArrayOutputStream;

/**
 * Session implementation for central session transfer model.
 *
 * @see jeus.sessionmanager.central.CentralSessionManager
 */
public class CentralObjectSession extends AbstractObjectSession implements CentralSession {
	private transient byte[] storedBytes = null;
	private transient boolean uniqueCreation = false;
	private transient boolean checkModified = false;
	
    /**
     * Creates a session.
     * @param config the session configuration.
     */
    public CentralObjectSession(final SessionConfig config) {
    	super(config);
    }

    /**
     * Reads session with input bytes.
     * @param inputBytes the input bytes.
     * @param offset the offset of input bytes.
     * @param length the length to read.
     * @return the real length to read
     * @throws Exception if an error occurs.
     */
    @Override
    public int readSession(final byte[] inputBytes, final int offset, final int length) throws Exception {
    	int count = 0;
    	
		try {
		    storedBytes = inputBytes;
			final SessionByteArrayInputStream pbis 
				= new SessionByteArrayInputStream(inputBytes, offset, length);
			
			final DataInputStream dataInputStream = new DataInputStream(pbis);
			count += readSessionTimes(dataInputStream);
			
			if (count >= length) {
				return count;
			}
            
			ObjectInputStream ois = null;
			try {
	          	ois = new Deserializer(pbis);
	           	int start = pbis.getPos();
	          	object = ois.readObject();
	          	int end = pbis.getPos();
	          	count += end - start;
	        } finally {
	            try {
	                if (ois != null)
	                    ois.close();
	            } catch (IOException e) {
	                // ignore
	            }
	        }
			return count;
		} catch (Exception e) {
		    object = null;
			if (logger.isLoggable(JeusMessage_Session4._47653_LEVEL)) {
				logger.log(JeusMessage_Session4._47653_LEVEL, JeusMessage_Session4._47653, e);
			}
			throw e;
		}
    }

    
    /**
     * Writes session into output stream.
     * @param outputStream the output stream target for session.
     * @throws Exception if an error occurs.
     */
    @Override
    public void writeSession(final OutputStream outputStream) throws Exception {
    	if (!(outputStream instanceof SessionByteArrayOutputStream)) {
    		throw new Exception(outputStream + " is not supported in CentralObjectSession");
    	}
    	SessionByteArrayOutputStream sbaos = (SessionByteArrayOutputStream) outputStream;
        try {
        	
        	final DataOutputStream dataOutputStream = new DataOutputStream(sbaos);
        	writeSessionTimes(dataOutputStream);
        	
        	if (object != null) {
                if (!(object instanceof Serializable)) {
                    throw new Exception(object + " is not serializable");
                }
                DebuggingObjectOutputStream oos = null;
                try {
                    oos = new DebuggingObjectOutputStream(sbaos);
                    synchronized (object) {
                        oos.writeObject(object);
                    }
                    oos.flush();
                } catch (IOException ioe) {
                    if (logger.isLoggable(JeusMessage_Session4._47651_LEVEL)) {
                        logger.log(JeusMessage_Session4._47651_LEVEL, JeusMessage_Session4._47651, oos.getStack(), ioe);
                    }
                    throw ioe;
                } finally {
                    try {
                        if (oos != null)
                            oos.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        } catch (Exception e) {
			if (logger.isLoggable(JeusMessage_Session4._47652_LEVEL)) {
                logger.log(JeusMessage_Session4._47652_LEVEL, JeusMessage_Session4._47652, e);
            }
            throw e;
        }
        
   		checkModified(sbaos);
        storedBytes = sbaos.getByteArray();
        if (logger.isLoggable(JeusMessage_Session4._48000_LEVEL)) {
        	logger.log(JeusMessage_Session4._48000_LEVEL, JeusMessage_Session4._48000
        			, new Object[] { this, getId(), sbaos.getByteArray(), sbaos.getByteArray() == null ? "null" : String.valueOf(sbaos.getByteArray().length), new Integer(sbaos.getCount()) });
        }
	}

    /**
     * Gets the indicator to notice the unique creation of the session.
     * @return <tt>true</tt> if you notice the unique creation;
     *         otherwise <tt>false</tt>.
     */
    @Override
    public boolean isUniqueCreation() {
        return uniqueCreation;
    }
    
    /**
     * Sets the indicator to notice the unique creation of the session.
     * @param uniqueCreation the indicator to notice the unique creation.
     */
    @Override
    public void setUniqueCreation(boolean uniqueCreation) {
        this.uniqueCreation = uniqueCreation;
    }
    
    /**
     * Gets the indicator to notice the checking the modification 
     * @return <tt>true</tt> if you notice checking;
     *         otherwise <tt>false</tt>.
     */
    @Override
    public boolean isCheckModified() {
        return checkModified;
    }
    
    /**
     * Sets the indicator to check the modification.
     * @param checkModified the indicator to check the modification
     */
    @Override
    public void setCheckModified(boolean checkModified) {
        this.checkModified = checkModified;
    }

    @Override
    public void destroy() {
        storedBytes = null;
        uniqueCreation = false;
        super.destroy();
    }
    
    /**
     * Checking the session whether it is modified.
     * @param sbaos the output stream of the session to build a session
     */
    private void checkModified(SessionByteArrayOutputStream sbaos) {
		// already set dirty, exit
    	if (isNeedUpdate()) {
			return;
		}
		
		// not-check modified, exit
		if (!checkModified) {
			return;
		}
		
		// compare stored bytes and built bytes
		if (!CentralSessionManager.checkModified(sbaos, storedBytes)) {
		    setNeedUpdate(true);
		}
	}
}
