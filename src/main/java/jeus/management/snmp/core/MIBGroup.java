package jeus.management.snmp.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The leaf OID listeners under one group OID, kept in OID order.
 */
public class MIBGroup {
	private String groupOID;
	private final List<LeafOIDListener> listeners = new ArrayList<LeafOIDListener>();

	public String getGroupOID() {
		return groupOID;
	}

	public void setGroupOID(String groupOID) {
		this.groupOID = groupOID;
	}

	public synchronized void addLeafOIDListener(LeafOIDListener listener) {
		int i = 0;
		while (i < listeners.size() && Util.compareOID(listeners.get(i).getOID(), listener.getOID()) < 0) {
			i++;
		}
		if (i < listeners.size() && listeners.get(i).getOID().equals(listener.getOID())) {
			listeners.set(i, listener);
		} else {
			listeners.add(i, listener);
		}
	}

	public synchronized void removeLeafOIDListener(String oid) {
		for (int i = 0; i < listeners.size(); i++) {
			if (listeners.get(i).getOID().equals(oid)) {
				listeners.remove(i);
				return;
			}
		}
	}

	public synchronized boolean isEmpty() {
		return listeners.isEmpty();
	}

	/**
	 * The listener whose OID is oid or an ancestor of it.
	 */
	public synchronized LeafOIDListener findLeafOIDListener(String oid) {
		for (LeafOIDListener l : listeners) {
			if (Util.isPrefix(l.getOID(), oid)) {
				return l;
			}
		}
		return null;
	}

	public synchronized LeafOIDListener findFirstLeafOIDListener() {
		return listeners.isEmpty() ? null : listeners.get(0);
	}

	/**
	 * The first listener after oid that does not serve oid itself.
	 */
	public synchronized LeafOIDListener findNextLeafOIDListener(String oid) {
		for (LeafOIDListener l : listeners) {
			if (Util.compareOID(l.getOID(), oid) > 0 && !Util.isPrefix(l.getOID(), oid)) {
				return l;
			}
		}
		return null;
	}
}
