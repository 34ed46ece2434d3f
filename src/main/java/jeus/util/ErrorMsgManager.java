package jeus.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * Registry of the messages of every JeusMessage_* catalogue. Each catalogue calls init from its
 * static block; init gives each of its int ids a value unique across all catalogues and keeps the
 * level and text that go with it.
 */
public class ErrorMsgManager {

	private static final Map<Integer, ErrMessage> messages = new HashMap<Integer, ErrMessage>();
	private static int nextId = 1;

	public static void init(Class catalogue) {
		String moduleName = null;
		try {
			moduleName = (String) catalogue.getField("moduleName").get(null);
		} catch (Exception e) {
			// a catalogue without module name: the codes are shown without it
		}
		synchronized (messages) {
			for (Field field : catalogue.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (field.getType() != int.class || !Modifier.isStatic(mod) || Modifier.isFinal(mod))
					continue;
				String name = field.getName();
				try {
					Level level = (Level) getConstant(catalogue, name + "_LEVEL");
					String text = (String) getConstant(catalogue, name + "_MSG");
					int id = nextId++;
					field.setInt(null, id);
					String code = name.startsWith("_") ? name.substring(1) : name;
					messages.put(id, new ErrMessage(moduleName == null ? code : moduleName + "-" + code,
							level == null ? Level.INFO : level, text == null ? name : text));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(catalogue.getName() + "." + name, e);
				}
			}
		}
	}

	private static Object getConstant(Class catalogue, String name) throws IllegalAccessException {
		try {
			return catalogue.getField(name).get(null);
		} catch (NoSuchFieldException e) {
			return null;
		}
	}

	public static ErrMessage getErrMessage(int msgId) {
		synchronized (messages) {
			ErrMessage message = messages.get(msgId);
			return message != null ? message : new ErrMessage(null, Level.INFO, "unknown message id " + msgId);
		}
	}

	public static String getErrorStringMessage(int msgId, Object... args) {
		return getErrMessage(msgId).getErrorString(args);
	}

	public static String getLocalizedString(int msgId, Object... args) {
		return getErrMessage(msgId).getErrorString(args);
	}

	public static Level getLevel(int msgId) {
		return getErrMessage(msgId).getLevel();
	}

	/**
	 * Puts the arguments in place of {0}, {1}, ...; any other text, quotes too, stays as written.
	 * A placeholder with no argument for it stays as it is.
	 */
	public static String format(String text, Object[] args) {
		if (args == null || args.length == 0 || text.indexOf('{') < 0)
			return text;
		StringBuilder sb = new StringBuilder(text.length() + 32);
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			if (c == '{') {
				int end = text.indexOf('}', i + 1);
				if (end > i + 1) {
					String num = text.substring(i + 1, end);
					if (num.length() < 4 && num.chars().allMatch(Character::isDigit)) {
						int n = Integer.parseInt(num);
						if (n < args.length) {
							sb.append(args[n]);
							i = end + 1;
							continue;
						}
					}
				}
			}
			sb.append(c);
			i++;
		}
		return sb.toString();
	}

	/**
	 * One message of a catalogue: its code (module name and number), level and text.
	 */
	public static class ErrMessage {
		private final String code;
		private final Level level;
		private final String text;

		ErrMessage(String code, Level level, String text) {
			this.code = code;
			this.level = level;
			this.text = text;
		}

		public String getCode() {
			return code;
		}

		public Level getLevel() {
			return level;
		}

		public String getErrorString(Object... args) {
			return format(text, args);
		}
	}
}
