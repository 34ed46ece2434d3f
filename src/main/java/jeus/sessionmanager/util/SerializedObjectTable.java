package jeus.sessionmanager.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import jeus.util.logging.JeusLogger;
import jeus.util.stream.SessionByteArrayInputStream;
import jeus.util.stream.SessionByteArrayOutputStream;

/**
 * Attributes kept in serialized form, by name: serialize moves the serializable values of a
 * map here (Strings stay live), deserialize brings them back, all or by name, decoded with
 * the context class loader or a given one. The same form is written to and read from the
 * byte form of a session: per attribute its name (UTF), length (int) and bytes. A disabled
 * table serializes nothing.
 */
public class SerializedObjectTable {

	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.session");

	private final boolean enable;
	private final Map<String, byte[]> serValues = new HashMap<String, byte[]>();

	private SerializedObjectTable(boolean enable) {
		this.enable = enable;
	}

	public static SerializedObjectTable getSerializedObjectTable(boolean enable) {
		return new SerializedObjectTable(enable);
	}

	/**
	 * Moves the serializable values of the map into the table.
	 * 
	 * @return the names of the values that could not be serialized (all, when disabled); they
	 *         stay in the map
	 */
	public synchronized List serialize(Map values) {
		List<String> notSerialized = new ArrayList<String>();
		if (!enable) {
			notSerialized.addAll(values.keySet());
			return notSerialized;
		}
		for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (entry.getValue() instanceof String)
				continue;
			String name = (String) entry.getKey();
			try {
				serValues.put(name, toBytes(entry.getValue()));
				it.remove();
			} catch (IOException e) {
				notSerialized.add(name);
				logger.log(Level.WARNING, "The attribute " + name + " cannot be serialized: " + e);
			}
		}
		return notSerialized;
	}

	/**
	 * Logs the values of the map that cannot be serialized.
	 */
	public void checkSerializable(Map values) {
		for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			try {
				toBytes(entry.getValue());
			} catch (IOException e) {
				logger.log(Level.WARNING, "The attribute " + entry.getKey() + " cannot be serialized: " + e);
			}
		}
	}

	/**
	 * Puts every value of the table back into the map.
	 */
	public void deserialize(Map values) {
		deserialize(values, Thread.currentThread().getContextClassLoader());
	}

	public synchronized void deserialize(Map values, ClassLoader loader) {
		for (Iterator<Map.Entry<String, byte[]>> it = serValues.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, byte[]> entry = it.next();
			it.remove();
			Object value = fromBytes(entry.getKey(), entry.getValue(), loader);
			if (value != null)
				values.put(entry.getKey(), value);
		}
	}

	/**
	 * Takes the value of the name out of the table.
	 * 
	 * @return the value, or null when the table has none (or it cannot be decoded)
	 */
	public synchronized Object deserialize(String name) {
		byte[] bytes = name == null ? null : serValues.remove(name);
		return bytes == null ? null : fromBytes(name, bytes, Thread.currentThread().getContextClassLoader());
	}

	/**
	 * Writes the values of the map and of the table to the byte form of a session.
	 * 
	 * @return the number of attributes written; values that cannot be serialized are left out
	 */
	public synchronized int serialize(SessionByteArrayOutputStream out, Map values) throws IOException {
		DataOutputStream data = new DataOutputStream(out);
		int count = 0;
		for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			byte[] bytes;
			try {
				bytes = toBytes(entry.getValue());
			} catch (IOException e) {
				logger.log(Level.WARNING, "The attribute " + entry.getKey() + " is not stored: " + e);
				continue;
			}
			write(data, (String) entry.getKey(), bytes);
			count++;
		}
		for (Map.Entry<String, byte[]> entry : serValues.entrySet()) {
			if (!values.containsKey(entry.getKey())) {
				write(data, entry.getKey(), entry.getValue());
				count++;
			}
		}
		data.flush();
		return count;
	}

	private static void write(DataOutputStream data, String name, byte[] bytes) throws IOException {
		data.writeUTF(name);
		data.writeInt(bytes.length);
		data.write(bytes);
	}

	/**
	 * Reads count attributes of the byte form of a session into the map.
	 */
	public void deserialize(SessionByteArrayInputStream in, int count, Map values) throws IOException {
		DataInputStream data = new DataInputStream(in);
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		for (int i = 0; i < count; i++) {
			String name = data.readUTF();
			byte[] bytes = new byte[data.readInt()];
			data.readFully(bytes);
			Object value = fromBytes(name, bytes, loader);
			if (value != null)
				values.put(name, value);
		}
	}

	private static byte[] toBytes(Object value) throws IOException {
		if (value != null && !(value instanceof Serializable))
			throw new java.io.NotSerializableException(value.getClass().getName());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(value);
		out.close();
		return bytes.toByteArray();
	}

	private static Object fromBytes(String name, byte[] bytes, final ClassLoader loader) {
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes)) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (loader != null) {
						try {
							return Class.forName(desc.getName(), false, loader);
						} catch (ClassNotFoundException e) {
							// the default loading below
						}
					}
					return super.resolveClass(desc);
				}
			};
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "The attribute " + name + " cannot be deserialized.", e);
			return null;
		}
	}
}
