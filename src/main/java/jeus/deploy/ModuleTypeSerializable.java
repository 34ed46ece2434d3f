package jeus.deploy;

import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.enterprise.deploy.shared.ModuleType;

/**
 * A module type that can go over JMX; it reads back as the constant of the same value.
 */
public class ModuleTypeSerializable extends ModuleType implements Serializable {
	private static final long serialVersionUID = -2093627391287306911L;

	public static final ModuleTypeSerializable EAR = new ModuleTypeSerializable(ModuleType.EAR.getValue());
	public static final ModuleTypeSerializable EJB = new ModuleTypeSerializable(ModuleType.EJB.getValue());
	public static final ModuleTypeSerializable CAR = new ModuleTypeSerializable(ModuleType.CAR.getValue());
	public static final ModuleTypeSerializable RAR = new ModuleTypeSerializable(ModuleType.RAR.getValue());
	public static final ModuleTypeSerializable WAR = new ModuleTypeSerializable(ModuleType.WAR.getValue());

	private static final ModuleTypeSerializable[] VALUES = { EAR, EJB, CAR, RAR, WAR };

	protected ModuleTypeSerializable(int value) {
		super(value);
	}

	/**
	 * The serializable constant of the type; null for null.
	 */
	public static ModuleTypeSerializable getModuleTypeSerializable(ModuleType moduleType) {
		if (moduleType == null) {
			return null;
		}
		for (ModuleTypeSerializable type : VALUES) {
			if (type.getValue() == moduleType.getValue()) {
				return type;
			}
		}
		return null;
	}

	private Object readResolve() throws ObjectStreamException {
		return getModuleTypeSerializable(this);
	}

	/**
	 * The superclass is not serializable and has no no-arg constructor, so the stream carries the
	 * value alone in place of the type.
	 */
	private Object writeReplace() throws ObjectStreamException {
		return new SerializedForm(getValue());
	}

	private static class SerializedForm implements Serializable {
		private static final long serialVersionUID = 1L;

		private final int value;

		SerializedForm(int value) {
			this.value = value;
		}

		private Object readResolve() throws ObjectStreamException {
			return getModuleTypeSerializable(ModuleType.getModuleType(value));
		}
	}
}
