package jeus.servlet.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_WebContainer8;

/**
 * The main purpose of this class is to serialize/deserialize
 * objects added to session/context or cookies.<br>
 * It stores all the Serializable objects in serialized form and
 * restores them on request.
 */
public abstract class SerializedObjectTable {

	/** Logger instance. */
	protected static final JeusLogger logger = 
		(JeusLogger)JeusLogger.getLogger("jeus.servlet.util");

	/** Hashtable which stores serialized objects. */
	protected Hashtable serValues;

	/** Whether it enables creating serialized objects or not. */
	protected boolean enable;

	/**
	 * Creates a SerializableObjectTable and returns it.
	 */
	public static SerializedObjectTable getSerializedObjectTable(boolean enable) {
		return new SerializableObjectTable(enable);
	}

	/** Creates new SerializedObjectTable instance */
	protected SerializedObjectTable(boolean enable) {
		this.serValues = new Hashtable();
		this.enable = enable;
	}
	
	protected SerializedObjectTable(Hashtable serValues, boolean enable){
		this.serValues = serValues;
		this.enable = enable;
	}

	/**
	 * It eliminates all non-Serializable objects from the parameter hashtable
	 * by serializing.
	 *
	 * @param values hashtable object whose values are to be serialized
	 * @return an object collection consisting of objects unabled to be
	 *    serialized, for later reference and actual non-serializable object
	 *    removal from the target object storage.
	 */
	public final Hashtable serialize(Hashtable values) {
		//if serialize is disabled, nothing is done
		if (!enable) {
			// When disabled, every value is returned as "not serialized" and values is left
			// unchanged.
			return (Hashtable)values.clone();
		}

		//Table for containing un-serializable objects
		Hashtable notSerialized = new Hashtable();

		if (values != null && values.size() > 0) {
			String name;
			byte[] ser;
			for(Enumeration names = values.keys(); names.hasMoreElements(); )
			{
				name = (String)names.nextElement();
				Object obj = values.get(name);
				// String values stay live in values and are never stored in serialized form.
				if (obj instanceof String) {
					continue;
				}
				try {
					ser = object2bytes(obj);
					if (ser != null) {
						serValues.put(name, ser);
					}
					
				} catch (SerializationException e) {
					// A value that fails is moved from values to the returned table.
					Object notser = values.remove(name);
					if (notser != null) {
						notSerialized.put(name, notser);
						if (logger.isLoggable(JeusMessage_WebContainer8._8847_LEVEL)) {
							logger.log(JeusMessage_WebContainer8._8847_LEVEL, JeusMessage_WebContainer8._8847,
								notser.toString());
						}
						if (e.getRootCause() != null) {
							e.getRootCause().printStackTrace();
						}
					}
				}
			}//end of for(enum)
			
			// Every name held in serValues, including names stored by earlier calls, is removed
			// from values. Example: {a:"x", b:list, c:thread} leaves values {a:"x"}, b in
			// serValues, and returns {c:thread}.
			for(Enumeration enum2 = serValues.keys(); enum2.hasMoreElements();)
			{
				name = (String)enum2.nextElement();
				values.remove(name);
			}
		}
		return notSerialized;
	}//end of serialize(Hashtable)

	/**
	 * It eliminates all non-Serializable objects from the parameter hashtable
	 * by serializing.
	 *
	 * @param values hashtable object whose values are to be serialized
	 * @return an object collection consisting of objects unabled to be
	 *    serialized, for later reference and actual non-serializable object
	 *    removal from the target object storage.
	 */
	public final Hashtable serialize(HashMap values) {
		// if serialize is disabled, nothing is done
		if (!enable) {
			// Hashtable rejects null keys and values, so values must contain none here.
			return new Hashtable(values);
		}

		// Table for containing un-serializable objects
		Hashtable notSerialized = new Hashtable();

		if (values != null && values.size() > 0) {
			String name;
			byte[] ser;
			for(Iterator names = values.keySet().iterator(); names.hasNext();)
			{
				name = (String)names.next();
				Object obj = values.get(name);
				if (obj instanceof String) {
					continue;
				}
				try {
					ser = object2bytes(obj);
					if (ser != null) {
						serValues.put(name, ser);
					}
					
				} catch (SerializationException e) {
					// remove through the iterator to keep the iteration valid
					Object notser = obj;
					// A null value also lands here, because null is not Serializable; it is
					// removed from values but not added to notSerialized.
					names.remove();
					if (notser != null) {
						notSerialized.put(name, notser);
						if (logger.isLoggable(JeusMessage_WebContainer8._8847_LEVEL)){
							logger.log(JeusMessage_WebContainer8._8847_LEVEL, JeusMessage_WebContainer8._8847,
								notser.toString(), e);
						}
					}
				}
			}//end of for(Iterator)
			
			for(Enumeration names2 = serValues.keys(); names2.hasMoreElements(); )
			{
				name = (String)names2.nextElement();
				values.remove(name);
			}
			
		} else {
			return notSerialized;
		}
		return notSerialized;
	}//end of serialize(HashMap)

	/**
	 * Deserializes only the object corresponding the parameter and returns it.
	 */    
	public final Object deserialize(String name) {
		if (name == null) {
			return null;
		}

		// The stored bytes are removed before decoding, so each name is decoded at most once, and
		// on failure the stored form is dropped and null is returned.
		Object obj = serValues.remove(name);
		if (obj == null) {
			//no serialized object under this name
			return null;
		}
		try {
			return bytes2object((byte[])obj);
			
		} catch (ClassNotFoundException cnfe) {
			if (logger.isLoggable(JeusMessage_WebContainer8._8846_LEVEL)){
				logger.log(JeusMessage_WebContainer8._8846_LEVEL, JeusMessage_WebContainer8._8846, name, cnfe);
			}
		} catch (SerializationException e) {
			if (logger.isLoggable(JeusMessage_WebContainer8._8846_LEVEL)){
				logger.log(JeusMessage_WebContainer8._8846_LEVEL, JeusMessage_WebContainer8._8846, name, e);
			}		    
		}
		return null;
	}//end of deserialize(String)

	/**
	 * Deserialize the hashtable. And inserts the deserialized elements to the
	 * passed hashtable.
	 */
	public final void deserialize(Hashtable values) {
		String name;
		Object obj;
		for(Enumeration enum1 = serValues.keys(); enum1.hasMoreElements(); ) {
			name = (String)enum1.nextElement();
			// Each visited entry leaves serValues; entries that fail to decode are dropped and not
			// put into values.
			obj = deserialize(name);
			if (obj != null) {
				values.put(name, obj);
			}
		}
	}

	/**
	 * Deserialize the hashtable. And inserts the deserialized elements to the
	 * passed hashtable.
	 */
	public final void deserialize(HashMap values) {
		String name;
		Object obj;
		for(Enumeration enum1 = serValues.keys(); enum1.hasMoreElements(); ) {
			name = (String)enum1.nextElement();
			obj = deserialize(name);
			if (obj != null) {
				values.put(name, obj);
			}
		}
	}

	/**
	 * The method removes an object with name parameter from the serialized
	 * SerializedObjectTable.<br>
	 * If an object is removed from the object list, it is no longer
	 * deserialized.
	 */
	public void remove(String name) {
		serValues.remove(name);
	}
	
	
	/**
	 * It returns all name list as defined in the Hashtable cloned.
	 * 
	 * @return Enumeration cloned Enumeration stored in serValues
	 */
	public Enumeration keys() {
		// Enumerates a copy, so the caller's enumeration is unaffected by later removals from the
		// table.
		return ((Hashtable)serValues.clone()).keys();
	}

	/**
	 * It returns a cloned copy of the serialized values.
	 */
	public Hashtable getValues() {
		// Shallow copy: the byte arrays are shared with this table.
		return (Hashtable)serValues.clone();
	}
	
	/**
	 * It returns the cloned SerializedObjectTable. Values are also cloned.
	 */
	public abstract SerializedObjectTable getClone();

	/**
	 * It converts <code>Object</code> type to <code>byte[]</code> type.
	 */
	protected abstract byte[] object2bytes(Object obj) 
		throws SerializationException;

	/**
	 * It converts <code>byte[]</code> type to <code>Object</code> type.
	 */
	protected abstract Object bytes2object(byte[] buf)
		throws SerializationException, ClassNotFoundException;

	/**
	 * Writes all ser-objects to a target output stream. For each serialized
	 * object, we write its name first, and the serialization of the
	 * corresponding object is following. The return value is the
	 * number of objects written.
	 */
	public abstract int serialize(ByteArrayOutputStream bout, Hashtable values)
		throws SerializationException;

	/**
	 * Deserializes objects from the given stream.<br>
	 * The number of objects to be deserialized is same with the
	 * given <code>count</code>(objCount) parameter.
	 */
	public abstract void deserialize(ByteArrayInputStream bin,
		int objCount, Hashtable hashTable)
		throws SerializationException;
}
