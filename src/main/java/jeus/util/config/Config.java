package jeus.util.config;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * Settings kept as named text properties. Each kind of settings takes only the names it accepts.
 */
public abstract class Config implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	private TreeMap<String, String> properties = new TreeMap<String, String>();

	/**
	 * Whether the name is one of this kind of settings.
	 */
	protected abstract boolean accept(String name);

	/**
	 * @throws IllegalArgumentException when the name is not accepted
	 */
	public synchronized void setProperty(String name, String value) {
		if (!accept(name))
			throw new IllegalArgumentException("not a property of " + getClass().getSimpleName() + " : " + name);
		if (value == null)
			properties.remove(name.trim());
		else
			properties.put(name.trim(), value);
	}

	/**
	 * The value, or null when it is not set.
	 */
	public synchronized String getProperty(String name) {
		return properties.get(name.trim());
	}

	public synchronized boolean containsKey(String name) {
		return properties.containsKey(name.trim());
	}

	public String getProperty(String name, String defaultValue) {
		String value = getProperty(name);
		return value == null ? defaultValue : value;
	}

	public void setBooleanProperty(String name, boolean value) {
		setProperty(name, String.valueOf(value));
	}

	/**
	 * False when not set.
	 */
	public boolean getBooleanProperty(String name) {
		return getBooleanProperty(name, false);
	}

	public boolean getBooleanProperty(String name, boolean defaultValue) {
		String value = getProperty(name);
		return value == null ? defaultValue : Boolean.valueOf(value.trim()).booleanValue();
	}

	public void setIntProperty(String name, int value) {
		setProperty(name, String.valueOf(value));
	}

	/**
	 * 0 when not set.
	 */
	public int getIntProperty(String name) {
		return getIntProperty(name, 0);
	}

	public int getIntProperty(String name, int defaultValue) {
		String value = getProperty(name);
		if (value == null)
			return defaultValue;
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public long getLongProperty(String name, long defaultValue) {
		String value = getProperty(name);
		if (value == null)
			return defaultValue;
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	@SuppressWarnings("unchecked")
	public Object clone() {
		try {
			Config copy = (Config) super.clone();
			synchronized (this) {
				copy.properties = (TreeMap<String, String>) properties.clone();
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	/**
	 * The properties; the values of passwords and passphrases are not shown.
	 */
	public synchronized String toString() {
		StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('{');
		boolean first = true;
		for (Map.Entry<String, String> e : properties.entrySet()) {
			if (!first)
				sb.append(", ");
			first = false;
			String name = e.getKey();
			sb.append(name).append('=').append(name.toLowerCase().contains("pass") ? "****" : e.getValue());
		}
		return sb.append('}').toString();
	}
}
