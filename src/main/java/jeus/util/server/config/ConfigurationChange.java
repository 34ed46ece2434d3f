package jeus.util.server.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a configuration change did on a server: for the part of the configuration that a query
 * names, its old and new value and the value now in effect, and whether the change took effect
 * (activated), waits for a restart (pending) or failed. Changes form a tree: a change holds those
 * of its parts.
 */
public class ConfigurationChange implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum ACTION {
		ADD, REMOVE, MODIFY
	}

	public enum STATE {
		NONE, ACTIVATED, PENDING, FAILED
	}

	private final String query;
	private String serverName;
	private ACTION action = ACTION.MODIFY;
	private STATE state = STATE.NONE;
	private Object oldValue;
	private Object newValue;
	private Object resultValue;
	private String pendingCause;
	private Throwable failedException;
	private boolean hasPending;
	private String listenerInfos;
	private final List<ConfigurationChange> childChanges = new ArrayList<ConfigurationChange>();

	public ConfigurationChange(String query) {
		this.query = query;
	}

	/**
	 * A change of a part below the parent query: its query is the parent's, a dot, and the sub
	 * query.
	 */
	public ConfigurationChange(String parentQuery, String subQuery) {
		this(parentQuery + "." + subQuery);
	}

	public ConfigurationChange(String query, ACTION action) {
		this(query);
		this.action = action;
	}

	/**
	 * A change as one server applied it.
	 *
	 * @param forServer whether the change is reported for that server
	 */
	public ConfigurationChange(String query, String serverName, boolean forServer) {
		this(query);
		if (forServer)
			this.serverName = serverName;
	}

	public static ConfigurationChange getActivatedConfigurationChange(String query) {
		ConfigurationChange change = new ConfigurationChange(query);
		change.setActivated();
		return change;
	}

	public static ConfigurationChange getPendingConfigurationChange(String query) {
		ConfigurationChange change = new ConfigurationChange(query);
		change.setPending();
		return change;
	}

	public String getQuery() {
		return query;
	}

	public String getServerName() {
		return serverName;
	}

	public ACTION getAction() {
		return action;
	}

	public void setAddAction() {
		action = ACTION.ADD;
	}

	public void setRemoveAction() {
		action = ACTION.REMOVE;
	}

	/**
	 * @param oldValue    the value before the change
	 * @param newValue    the value asked for
	 * @param resultValue the value in effect now
	 */
	public void setValues(Object oldValue, Object newValue, Object resultValue) {
		this.oldValue = oldValue;
		this.newValue = newValue;
		this.resultValue = resultValue;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}

	public Object getResultValue() {
		return resultValue;
	}

	public void setActivated() {
		state = STATE.ACTIVATED;
	}

	public void setActivated(Object oldValue, Object newValue, Object resultValue) {
		setValues(oldValue, newValue, resultValue);
		setActivated();
	}

	public void setPending() {
		state = STATE.PENDING;
	}

	public void setPending(Object oldValue, Object newValue, Object resultValue) {
		setValues(oldValue, newValue, resultValue);
		setPending();
	}

	/**
	 * Why the change waits, e.g. that the server must restart for it.
	 */
	public void setPendingCause(String pendingCause) {
		this.pendingCause = pendingCause;
	}

	public String getPendingCause() {
		return pendingCause;
	}

	public void setFailed() {
		state = STATE.FAILED;
	}

	public void setFailedException(Throwable failedException) {
		this.failedException = failedException;
	}

	public Throwable getFailedException() {
		return failedException;
	}

	public STATE getState() {
		return state;
	}

	public boolean isActivated() {
		return state == STATE.ACTIVATED;
	}

	public boolean isPending() {
		return state == STATE.PENDING;
	}

	public boolean isFailed() {
		return state == STATE.FAILED;
	}

	/**
	 * Whether the configuration has changes that are not in effect yet.
	 */
	public void setHasPending(boolean hasPending) {
		this.hasPending = hasPending;
	}

	public boolean hasPending() {
		return hasPending;
	}

	/**
	 * A description of the listeners the change concerns.
	 */
	public void setListenerInfos(String listenerInfos) {
		this.listenerInfos = listenerInfos;
	}

	public String getListenerInfos() {
		return listenerInfos;
	}

	public synchronized void addChildChange(ConfigurationChange child) {
		childChanges.add(child);
	}

	public synchronized List<ConfigurationChange> getChildChanges() {
		return new ArrayList<ConfigurationChange>(childChanges);
	}

	/**
	 * The change of the given query below this one, the nearest first, or null.
	 */
	public synchronized ConfigurationChange getChildChange(String childQuery) {
		for (ConfigurationChange child : childChanges) {
			if (child.query.equals(childQuery))
				return child;
		}
		for (ConfigurationChange child : childChanges) {
			ConfigurationChange found = child.getChildChange(childQuery);
			if (found != null)
				return found;
		}
		return null;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		append(sb, 0);
		return sb.toString();
	}

	private synchronized void append(StringBuilder sb, int depth) {
		for (int i = 0; i < depth; i++)
			sb.append("  ");
		sb.append(query).append(" : ").append(state);
		if (action != ACTION.MODIFY)
			sb.append(" (").append(action).append(')');
		if (serverName != null)
			sb.append(" on ").append(serverName);
		if (pendingCause != null)
			sb.append(" - ").append(pendingCause);
		if (failedException != null)
			sb.append(" - ").append(failedException);
		for (ConfigurationChange child : childChanges) {
			sb.append(System.lineSeparator());
			child.append(sb, depth + 1);
		}
	}
}
