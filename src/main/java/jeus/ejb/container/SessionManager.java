package jeus.ejb.container;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live objects of a container (the sessions of a stateful bean), keyed by identity. Calls may
 * add and remove objects while the passivator sweeps the list with getFirstElement, getNext and
 * removeCurrent; the sweep sees every object that was there when it began and was not removed
 * meanwhile.
 */
public class SessionManager {
	private final Map<Object, ActiveResourceManagable> objects;
	private Iterator<ActiveResourceManagable> sweep;
	private ActiveResourceManagable current;

	/**
	 * @param capacity the number of objects the list is sized for
	 */
	public SessionManager(int capacity) {
		objects = new ConcurrentHashMap<Object, ActiveResourceManagable>(capacity > 0 ? capacity : 16);
	}

	public void addElement(ActiveResourceManagable obj) {
		objects.put(obj.getIdentity(), obj);
	}

	/**
	 * Puts the object in place of one with the same identity.
	 */
	public void updateElement(ActiveResourceManagable obj) {
		objects.put(obj.getIdentity(), obj);
	}

	/**
	 * The object with the identity; the hash is the one getHashCode gives for it.
	 */
	public ActiveResourceManagable get(Object identity, int hash) {
		ActiveResourceManagable obj = objects.get(identity);
		return (obj != null && obj.getHashCode() == hash && obj.isSame(identity)) ? obj : null;
	}

	public void removeElement(Object obj) {
		objects.remove(((ActiveResourceManagable) obj).getIdentity(), obj);
	}

	/**
	 * Empties the list and returns what it held.
	 */
	public ArrayList removeAll() {
		ArrayList all = new ArrayList(objects.values());
		objects.clear();
		return all;
	}

	public int size() {
		return objects.size();
	}

	/**
	 * Begins a sweep of the list; null when it is empty.
	 */
	public synchronized ActiveResourceManagable getFirstElement() {
		sweep = objects.values().iterator();
		return getNext();
	}

	/**
	 * The next object of the sweep; null at its end.
	 */
	public synchronized ActiveResourceManagable getNext() {
		current = (sweep != null && sweep.hasNext()) ? sweep.next() : null;
		return current;
	}

	/**
	 * Removes the object the sweep stands at.
	 */
	public synchronized void removeCurrent() {
		if (current != null)
			objects.remove(current.getIdentity(), current);
	}
}
