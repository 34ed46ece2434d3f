package jeus.servlet.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_WebContainer8;

/**
 * The SerializableObjectTable corresponds to default container
 * for the SerializedObjectTable.
 */
final class SerializableObjectTable extends SerializedObjectTable {

	/** Creates new SerializableObjectTable instance */
	SerializableObjectTable(boolean enable) {
		super(enable);
	}

	private SerializableObjectTable(Hashtable serValues, boolean enable){
		super(serValues, enable);
	}

	/**
	 * It converts <code>Object</code> type to <code>byte[]</code>
	 * type.<br>
	 * The given object argument must be a type of <code>Serializable</code>.
	 * This method may also throw <code>SerializationException</code>
	 * if the given object type is not <code>Serializable</code>.
	 */
	protected final byte[] object2bytes(Object obj)
		throws SerializationException
	{
		// Rejects the top-level object before any stream is created. Non-Serializable fields
		// inside it fail later in writeObject and are wrapped below.
		if (!(obj instanceof Serializable)) {
			throw new SerializationException("serialization failed");
		}
		ByteArrayOutputStream bos = null;
		ObjectOutputStream oos = null;
		try {
			bos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bos);
			// Holding obj's monitor keeps code that synchronizes on the same object from changing
			// it mid-write.
			synchronized (obj) {
				oos.writeObject(obj);
			}
			// ObjectOutputStream buffers, so it must be flushed before toByteArray or the tail
			// would be missing.
			oos.flush();

			return bos.toByteArray();
			
		} catch (Exception e) {
			SerializationException ee
				= new SerializationException("serialization failed", e);	    
			throw ee;	    	    
			
		} finally {
			try {
				if (oos != null) {
					oos.close();
				}
			} catch (IOException ioe) { /* ignored */ }
		}//end of try-finally(serial)
	}//end of object2bytes(Object)

	/**
	 * It converts <code>byte[]</code> type
	 * to <code>Object</code> type.
	 */    
	protected final Object bytes2object(byte[] buf)
		throws SerializationException, ClassNotFoundException
	{
		ByteArrayInputStream bis = null;
		ObjectInputStream ois = null;
		try {
			bis = new ByteArrayInputStream(buf);
			ois = new Deserializer(bis);
			return ois.readObject();
			
		} catch(ClassNotFoundException cnfe){
			throw cnfe;
			
		} catch (Exception e) {	    
			SerializationException ee
				= new SerializationException("deserialization failed", e);	    
			throw ee;	    	    
			
		} finally {
			try {
				if (ois != null) ois.close();
			} catch (IOException ioe) { /* ignored */ }
		}//end of try-finally(more)
	}//end of bytes2object(byte[])

	/**
	 * Serializes all <code>Serializable</code> objects in the parameter
	 * hashtable.<br>
	 * As you know, not all objects are <code>Serializable</code>. So, this
	 * method only serializes <code>Serializable</code> objects among the passed
	 * objects.
	 */    
	public final int serialize(ByteArrayOutputStream bout, Hashtable values)
		throws SerializationException
	{
		int count = 0;
		ObjectOutputStream oos = null;
		String name = null;
		try {
			// Stream format: repeated (name, object) pairs. The returned count must be passed to
			// deserialize, which reads exactly that many pairs.
			oos = new ObjectOutputStream(bout);
		
			if (values != null) {
				for(Enumeration names = values.keys();
					names.hasMoreElements(); )
				{
					// Keys must be Strings; any other key type fails the cast and is wrapped as a
					// SerializationException.
					name = (String)names.nextElement();
					Object obj = values.get(name);
					if (obj instanceof Serializable) {
						count++;
						oos.writeObject(name);
						synchronized (obj) {
							oos.writeObject(obj);
						}
					} else {
						// Non-Serializable values are logged and left out of the stream and the
						// count. A Hashtable holds no null values, so obj is non-null.
						if (logger.isLoggable(JeusMessage_WebContainer8._8788_LEVEL))
						{
							logger.log(JeusMessage_WebContainer8._8788_LEVEL, JeusMessage_WebContainer8._8788,
								new String[]{name, obj.toString()});
						}
					}//end of if(Serializable)
				}//end of for(enum)
			}

			// Stored byte forms are turned back into objects and written as plain objects, so the
			// reader sees the same pair format for both sources.
			for(Enumeration names = serValues.keys(); names.hasMoreElements(); )
			{
				name = (String)names.nextElement();
				byte[] obj = (byte[])serValues.get(name);
				oos.writeObject(name);
				oos.writeObject(bytes2object(obj));
				count++;
			}//end of for(enum)
			
			oos.flush();
			
		} catch(Exception e) {
			//ErrorCode.WebContainer(8814)
			SerializationException ee =
				new SerializationException(
					ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer8._8814, name), e);
			throw ee;
		} finally {
			try {
				// Closing oos also closes bout, which has no effect on a ByteArrayOutputStream.
				if (oos != null) oos.close();
			} catch (Exception ioe) { /* ignored */ }
		}
		return count;//return the serialized objects count
	}//end of serialize(int)    

	/**
	 * Deserializes objects from the given stream.<br>
	 * The number of objects to be deserialized is same with the
	 * given <code>count</code>(objCount) parameter.
	 */
	public final void deserialize(ByteArrayInputStream bin,
		int count, Hashtable values)
		throws SerializationException
	{
		ObjectInputStream ois = null;
		String name = null;
		try {
			ois = new Deserializer(bin);
			Object obj = null;
			// count must equal the value serialize returned for this stream; a larger count hits
			// end of stream and throws.
			for(int i = 0; i < count; i++){
				name = (String)ois.readObject();
				obj = ois.readObject();
				values.put(name, obj);
			}
			
		} catch(ClassNotFoundException cnfe){
			// A missing class stops reading without an exception: pairs read before it stay in
			// values, and the rest are skipped.
			if (logger.isLoggable(JeusMessage_WebContainer8._8815_LEVEL))
			{
				logger.log(JeusMessage_WebContainer8._8815_LEVEL, JeusMessage_WebContainer8._8815, name, cnfe);
			}
			
		} catch (Exception e) {
			SerializationException ee =
				new SerializationException
					(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer8._8815, name), e);
			throw ee;
		} finally {
			try {
				if (ois != null) ois.close();
			} catch (IOException ioe) { /* ignored */ }
		}
	}//end of deserialize(int)

	public SerializedObjectTable getClone(){
		// Shallow copy: the clone shares the stored byte arrays with this table.
		return new SerializableObjectTable((Hashtable)serValues.clone(), enable);
	}
	
}
