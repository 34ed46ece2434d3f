/*
 * Holds the websocket settings of one context as read from jeus-web-dd.xml, plus free-form init
 * parameters. Every setting is a boxed value or a reference, so null stands for "not configured".
 * The class only stores values; apart from putInitParam's return value, toString is the one way to
 * read them back.
 */
package jeus.servlet.deployment.descriptor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import jeus.servlet.engine.descriptor.ThreadPoolDescriptor;

/**
 * The websocket settings of a context in jeus-web-dd.xml.
 */
public class WebSocketDescriptor implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until its setter is called; toString then prints "null" for it.
	 */
	private Integer maxIncomingBinaryMessageBufferSize;
	private Integer maxIncomingTextMessageBufferSize;
	private Long blockingSendTimeoutInMillis;
	private Long asyncSendTimeoutInMillis;
	private Long maxSessionIdleTimeoutInMillis;
	private Long monitoringPeriodInMillis;
	/**
	 * The executor pool's own descriptor; toString shows it through that object's toString.
	 */
	private ThreadPoolDescriptor webSocketExecutorDescriptor;
	private Boolean distributedSessionEnabled;
	/**
	 * Kept as the string that was given, not parsed into a flag.
	 */
	private String useWriteThroughPolicy;
	/**
	 * Keyed by parameter name; a repeated name replaces the old value, which putInitParam hands
	 * back.
	 */
	private final Map<String, String> initParams = new HashMap<String, String>();

	public void setMaxIncomdingBinaryMessageBufferSize(Integer size) {
		this.maxIncomingBinaryMessageBufferSize = size;
	}

	public void setMaxIncomdingTextMessageBufferSize(Integer size) {
		this.maxIncomingTextMessageBufferSize = size;
	}

	public void setBlockingSendTimeoutInMillis(Long timeout) {
		this.blockingSendTimeoutInMillis = timeout;
	}

	public void setAsyncSendTimeoutInMillis(Long timeout) {
		this.asyncSendTimeoutInMillis = timeout;
	}

	public void setMaxSessionIdleTimeoutInMillis(Long timeout) {
		this.maxSessionIdleTimeoutInMillis = timeout;
	}

	public void setMonitoringPeriodInMillis(Long period) {
		this.monitoringPeriodInMillis = period;
	}

	public void setWebSocketExecutorDescriptor(ThreadPoolDescriptor descriptor) {
		this.webSocketExecutorDescriptor = descriptor;
	}

	public void setDistributedSessionEnabled(Boolean enabled) {
		this.distributedSessionEnabled = enabled;
	}

	public void setIsUseWriteThroughPolicy(String policy) {
		this.useWriteThroughPolicy = policy;
	}

	/**
	 * @return the value the name had before, or null
	 */
	public String putInitParam(String name, String value) {
		return initParams.put(name, value);
	}

	@Override
	public String toString() {
		// Prints every stored field, including the init-parameter map, so unset settings show up
		// as "null".
		return "WebSocket[max-incoming-binary-message-buffer-size=" + maxIncomingBinaryMessageBufferSize
				+ ", max-incoming-text-message-buffer-size=" + maxIncomingTextMessageBufferSize
				+ ", blocking-send-timeout=" + blockingSendTimeoutInMillis + ", async-send-timeout="
				+ asyncSendTimeoutInMillis + ", max-session-idle-timeout=" + maxSessionIdleTimeoutInMillis
				+ ", monitoring-period=" + monitoringPeriodInMillis + ", executor=" + webSocketExecutorDescriptor
				+ ", distributed-session=" + distributedSessionEnabled + ", write-through=" + useWriteThroughPolicy
				+ ", init-params=" + initParams + "]";
	}
}
