package jeus.servlet.property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.xml.binding.jeusDD.PropertiesType;
import jeus.xml.binding.jeusDD.PropertyType;

/**
 * Behaviour switches of the web engine, set by the key/value properties of the configuration. The
 * key of each switch is its field name. The web engine's properties are the base; those of a
 * virtual host and of a context are laid over the ones they inherit.
 */
public class WebProperties {

	/**
	 * A typed switch. Its value is the configured one, or the default when the key is not set.
	 */
	public static final class Property<T> {
		private final String key;
		private final Class<T> type;
		private final T defaultValue;
		public volatile T value;

		Property(String key, Class<T> type, T defaultValue) {
			this.key = key;
			this.type = type;
			this.defaultValue = defaultValue;
			this.value = defaultValue;
		}

		public String getKey() {
			return key;
		}

		void resolve(Map<String, String> properties) {
			String text = properties.get(key);
			if (text == null) {
				value = defaultValue;
				return;
			}

			text = text.trim();
			try {
				if (type == Boolean.class) {
					value = type.cast(Boolean.valueOf(text));
				} else if (type == Integer.class) {
					value = type.cast(Integer.valueOf(text));
				} else if (type == Long.class) {
					value = type.cast(Long.valueOf(text));
				} else {
					value = type.cast(text);
				}
			} catch (NumberFormatException e) {
				throw new InvalidOptionException(key, text, e);
			}
		}

		@Override
		public String toString() {
			return key + "=" + value;
		}
	}

	/**
	 * The raw key/value pairs: the inherited ones with the own ones laid over them.
	 */
	public final Map<String, String> properties;

	private final List<Property<?>> switches = new ArrayList<Property<?>>();

	/** the response Server header carries the product name and version */
	public final Property<Boolean> RESPONSE_HEADER_INCLUDE_SERVER_INFO = booleanProperty("RESPONSE_HEADER_INCLUDE_SERVER_INFO", false);
	/** the charset of the response is appended to its Content-Type header */
	public final Property<Boolean> RESPONSE_HEADER_INCLUDE_CONTENT_TYPE_CHARSET = booleanProperty("RESPONSE_HEADER_INCLUDE_CONTENT_TYPE_CHARSET", true);
	/** Content-Type of a response whose servlet sets none */
	public final Property<String> DEFAULT_CONTENT_TYPE = stringProperty("DEFAULT_CONTENT_TYPE", null);
	/** setLocale sets Content-Language right away instead of when the response is written */
	public final Property<Boolean> APPLY_CONTENT_LANGUAGE_HEADER_PROPERLY_WITH_SET_LOCALE = booleanProperty("APPLY_CONTENT_LANGUAGE_HEADER_PROPERLY_WITH_SET_LOCALE", false);
	/** a response without a known length is buffered whole so that it gets a Content-Length */
	public final Property<Boolean> ENSURE_CONTENT_LENGTH = booleanProperty("ENSURE_CONTENT_LENGTH", false);
	/** the response status line takes the request's HTTP version */
	public final Property<Boolean> USE_HTTP_REQUEST_VERSION_FOR_RESPONSE = booleanProperty("USE_HTTP_REQUEST_VERSION_FOR_RESPONSE", false);
	public final Property<Boolean> FORCE_RESPONSE_HTTP_10 = booleanProperty("FORCE_RESPONSE_HTTP_10", false);
	/** closing the response after a forward does not flush it, so that more can be written */
	public final Property<Boolean> ALLOW_RESPONSE_WRITE_AFTER_FORWARD = booleanProperty("ALLOW_RESPONSE_WRITE_AFTER_FORWARD", false);
	/** a forward to a missing resource reports 404 instead of a servlet error */
	public final Property<Boolean> FORWARD_FILENOTFOUND = booleanProperty("FORWARD_FILENOTFOUND", false);
	public final Property<Boolean> FORWARD_KEEP_ORIGINAL_QUERY_STRING = booleanProperty("FORWARD_KEEP_ORIGINAL_QUERY_STRING", false);
	public final Property<Boolean> INCLUDE_KEEP_ORIGINAL_QUERY_STRING = booleanProperty("INCLUDE_KEEP_ORIGINAL_QUERY_STRING", false);
	/** getQueryString decodes the query with the request's query encoding */
	public final Property<Boolean> GETQUERY_ENCODING_ENABLED = booleanProperty("GETQUERY_ENCODING_ENABLED", false);
	/** header continuation lines start new headers instead of extending the previous one */
	public final Property<Boolean> IGNORE_MULTILINE_HEADER = booleanProperty("IGNORE_MULTILINE_HEADER", false);
	/** a servlet or filter that fails to load does not fail the deployment of its context */
	public final Property<Boolean> IGNORE_WEB_COMPONENT_FAILURE_WHEN_DEPLOYING = booleanProperty("IGNORE_WEB_COMPONENT_FAILURE_WHEN_DEPLOYING", false);
	/** the strict behaviour the Java EE specifications ask for */
	public final Property<Boolean> J2EE_COMPATIBLE = booleanProperty("J2EE_COMPATIBLE", true);
	/** getRemoteHost looks the client's name up instead of returning its address */
	public final Property<Boolean> REQUEST_GET_REMOTE_HOST_ENABLE_DNS = booleanProperty("REQUEST_GET_REMOTE_HOST_ENABLE_DNS", false);
	/** getRequestURI returns the decoded URI */
	public final Property<Boolean> RETURN_DECOED_REQUEST_URI = booleanProperty("RETURN_DECOED_REQUEST_URI", false);
	/** getCookies returns an empty array instead of null when there are no cookies */
	public final Property<Boolean> RETURN_EMPTY_COOKIE_ARRAY = booleanProperty("RETURN_EMPTY_COOKIE_ARRAY", false);
	/** the classes of WEB-INF are searched before those of the parent class loader */
	public final Property<Boolean> SERVLET23_CLASSLOADER_MODEL = booleanProperty("SERVLET23_CLASSLOADER_MODEL", false);
	/** non-blocking IO events run on the selector thread instead of the event executor */
	public final Property<Boolean> USE_SELECTOR_THREAD_STRATEGY = booleanProperty("USE_SELECTOR_THREAD_STRATEGY", false);
	public final Property<Boolean> V6_COMPATIABLE_REQUEST_SET_CHARACTER_ENCODING = booleanProperty("V6_COMPATIABLE_REQUEST_SET_CHARACTER_ENCODING", false);
	public final Property<Boolean> V6_COMPATIABLE_RESPONSE_FORCED_ENCODING = booleanProperty("V6_COMPATIABLE_RESPONSE_FORCED_ENCODING", false);
	public final Property<Boolean> V6_COMPATIABLE_RESPONSE_SET_CHARACTER_ENCODING = booleanProperty("V6_COMPATIABLE_RESPONSE_SET_CHARACTER_ENCODING", false);
	/** descriptors older than 2.5 are held to the rules 2.5 relaxed (one url-pattern or servlet-name per mapping) */
	public final Property<Boolean> VALIDATE_WEB_XML_2_5_CHANGES = booleanProperty("VALIDATE_WEB_XML_2_5_CHANGES", false);
	/** a request for the context root passes the filters before the welcome file is served */
	public final Property<Boolean> WELCOMEFILE_CONTEXTROOT_REQUEST_WITH_FILTER = booleanProperty("WELCOMEFILE_CONTEXTROOT_REQUEST_WITH_FILTER", false);
	/** welcome files are reached by a redirect instead of a forward */
	public final Property<Boolean> WELCOMEFILE_SENDREDIRECT = booleanProperty("WELCOMEFILE_SENDREDIRECT", false);

	public WebProperties() {
		this(null);
	}

	/**
	 * @param inherited the raw properties of the level above, or null
	 */
	public WebProperties(Map<String, String> inherited) {
		this.properties = new HashMap<String, String>();
		if (inherited != null) {
			this.properties.putAll(inherited);
		}
	}

	protected final Property<Boolean> booleanProperty(String key, boolean defaultValue) {
		return register(new Property<Boolean>(key, Boolean.class, Boolean.valueOf(defaultValue)));
	}

	protected final Property<Integer> integerProperty(String key, int defaultValue) {
		return register(new Property<Integer>(key, Integer.class, Integer.valueOf(defaultValue)));
	}

	protected final Property<Long> longProperty(String key, long defaultValue) {
		return register(new Property<Long>(key, Long.class, Long.valueOf(defaultValue)));
	}

	protected final Property<String> stringProperty(String key, String defaultValue) {
		return register(new Property<String>(key, String.class, defaultValue));
	}

	private <T> Property<T> register(Property<T> property) {
		switches.add(property);
		return property;
	}

	/**
	 * Lays the configured properties over the inherited ones and sets every switch from the result.
	 *
	 * @param propertiesType the configured properties, or null for none
	 * @throws InvalidOptionException when a value does not fit its switch
	 */
	public void init(PropertiesType propertiesType) {
		if (propertiesType != null) {
			for (PropertyType property : propertiesType.getProperty()) {
				if (property.getKey() != null && property.getValue() != null) {
					properties.put(property.getKey().trim(), property.getValue());
				}
			}
		}

		for (Property<?> property : switches) {
			property.resolve(properties);
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + switches;
	}
}
