/*
 * A mutable holder filled through setters, with one virtual host's names and settings. Host names
 * are appended in order, and the port-mapping flag can only be switched on, so callers set it
 * separately when they add a name with a port. The encoding strings, the cookie settings and the
 * references to log and properties objects are stored as given, null included. The stack-trace
 * flag is a primitive whose setter ignores null.
 */
package jeus.servlet.engine.descriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jeus.xml.binding.jeusDD.AccessLogType;
import jeus.xml.binding.jeusDD.PropertiesType;

/**
 * Configuration of one virtual host: the host names (with an optional port) it serves and the
 * settings its contexts inherit. Values the host does not set are copied from the web engine.
 */
public class VirtualHostDescriptor implements Serializable {
	private static final long serialVersionUID = 70L;

	private final String name;
	/**
	 * Entries keep their insertion order, and duplicates and nulls are not filtered; the getter
	 * returns this live list, so changes made through it affect the descriptor.
	 */
	private final List<String> hostNameAndPortList = new ArrayList<String>();
	/**
	 * False until setHasPortMapping is called; no method sets it back.
	 */
	private boolean hasPortMapping;

	private AccessLogType accessLogType;
	private PropertiesType properties;

	private String defaultRequestEncoding;
	private String clientOverrideRequestEncoding;
	private String forcedRequestEncoding;
	private String defaultResponseEncoding;
	private String forcedResponseEncoding;

	/**
	 * Boxed, so the getter returns null when no value has been set, which is distinct from false.
	 */
	private Boolean cookieValueApplyEncodingRule;
	private String cookieValueCharsetEncoding;

	/**
	 * Primitive, so it is false unless a non-null value has been set.
	 */
	private boolean attachStacktraceOnError;

	public VirtualHostDescriptor(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * No check for a port is made here; setHasPortMapping has to be called on its own.
	 */
	public void addHostNameAndPort(String hostNameAndPort) {
		hostNameAndPortList.add(hostNameAndPort);
	}

	public List<String> getHostNameAndPortList() {
		return hostNameAndPortList;
	}

	/**
	 * Marks that one of the host names names a port, so requests are matched by host and port.
	 */
	public void setHasPortMapping() {
		hasPortMapping = true;
	}

	public boolean hasPortMapping() {
		return hasPortMapping;
	}

	public AccessLogType getAccessLogType() {
		return accessLogType;
	}

	public void setAccessLogType(AccessLogType accessLogType) {
		this.accessLogType = accessLogType;
	}

	public PropertiesType getProperties() {
		return properties;
	}

	public void setProperties(PropertiesType properties) {
		this.properties = properties;
	}

	public String getDefaultRequestEncoding() {
		return defaultRequestEncoding;
	}

	public void setDefaultRequestEncoding(String defaultRequestEncoding) {
		this.defaultRequestEncoding = defaultRequestEncoding;
	}

	public String getClientOverrideRequestEncoding() {
		return clientOverrideRequestEncoding;
	}

	public void setClientOverrideRequestEncoding(String clientOverrideRequestEncoding) {
		this.clientOverrideRequestEncoding = clientOverrideRequestEncoding;
	}

	public String getForcedRequestEncoding() {
		return forcedRequestEncoding;
	}

	public void setForcedRequestEncoding(String forcedRequestEncoding) {
		this.forcedRequestEncoding = forcedRequestEncoding;
	}

	public String getDefaultResponseEncoding() {
		return defaultResponseEncoding;
	}

	public void setDefaultResponseEncoding(String defaultResponseEncoding) {
		this.defaultResponseEncoding = defaultResponseEncoding;
	}

	public String getForcedResponseEncoding() {
		return forcedResponseEncoding;
	}

	public void setForcedResponseEncoding(String forcedResponseEncoding) {
		this.forcedResponseEncoding = forcedResponseEncoding;
	}

	public Boolean isCookieValueApplyEncodingRule() {
		return cookieValueApplyEncodingRule;
	}

	public void setCookieValueApplyEncodingRule(Boolean cookieValueApplyEncodingRule) {
		this.cookieValueApplyEncodingRule = cookieValueApplyEncodingRule;
	}

	public String getCookieValueCharsetEncoding() {
		return cookieValueCharsetEncoding;
	}

	public void setCookieValueCharsetEncoding(String cookieValueCharsetEncoding) {
		this.cookieValueCharsetEncoding = cookieValueCharsetEncoding;
	}

	public boolean isAttachStacktraceOnError() {
		return attachStacktraceOnError;
	}

	public void setAttachStacktraceOnError(Boolean attachStacktraceOnError) {
		// A null argument leaves the current value, so the flag stays false if it was never set.
		if (attachStacktraceOnError != null) {
			this.attachStacktraceOnError = attachStacktraceOnError.booleanValue();
		}
	}

	@Override
	public String toString() {
		// Example: name "h1" with names a.com and b.com:8080 gives "VirtualHost[h1, host
		// names=[a.com, b.com:8080]]".
		return "VirtualHost[" + name + ", host names=" + hostNameAndPortList + "]";
	}
}
