/*
 * Observes one configuration sub-object located at getParentQuery() plus "." plus getSubQuery(),
 * and relays each update to child observers added through register. On update it first creates the
 * sub-object when newly added. It then roots the inner Observable at it with a fresh child change
 * attached to the outer change, and notifies the children. Next it removes the sub-object when
 * deleted and left null, and finally records the diffs via ConfigurationChangeTracker. The inner
 * Observable's root and change are set to null again at the end of the call.
 */
package jeus.server.config.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jeus.util.server.config.ConfigurationChange;
import jeus.server.config.Observable;
import jeus.server.config.Observer;
import jeus.server.config.Utils;
import jeus.util.JeusRuntimeException;

public abstract class GenericSubObserver<T> implements Observer<T> {
	private final Observable subObservable = new Observable();
	private final Map<String, String> idMap;
	private final List<String> candidates;
	public GenericSubObserver(Map<String, String> idMap) {
		this.idMap = idMap;
		candidates = new ArrayList<String>();
	}
	@SuppressWarnings("unchecked")
	@Override
	public void update(Observable observable, T oldValue, T newValue) {
		// On addition, an empty instance of newValue's class is created with its no-argument
		// constructor and set on the parent. The setter is looked up by that exact class, so child
		// observers have a live object to fill in.
		if (oldValue == null && newValue != null) {
			try {
				Object foundObj = Utils.read(observable.getRootObject(), getParentQuery());
				foundObj.getClass().getMethod(getSetMethod(), newValue.getClass())
						.invoke(foundObj, newValue.getClass().newInstance());
			} catch (Exception e) {
				throw new JeusRuntimeException("unexpected exception occurred", e);
			}
		}
		ConfigurationChange change = observable.getChange();
		ConfigurationChange subChange = new ConfigurationChange(getQuery());
		subObservable.setRootChange(subChange);
		subObservable.setRootObject(Utils.read(observable.getRootObject(), getQuery()));
		change.addChildChange(subChange);
		subObservable.notifyObservers(oldValue, newValue, candidates);
		T result;
		// Clears the parent's field only when the value was deleted and the children did not leave
		// a sub-object behind.
		if (oldValue != null && newValue == null && subObservable.getRootObject() == null) {
			result = null;
			try {
				Object foundObj = Utils.read(observable.getRootObject(), getParentQuery());
				foundObj.getClass().getMethod(getSetMethod(), oldValue.getClass())
						.invoke(foundObj, (Object) null);
			} catch (Exception e) {
				throw new JeusRuntimeException("unexpected exception occurred", e);
			}
		} else result = (T) Utils.read(observable.getRootObject(), getQuery());
		ConfigurationChangeTracker.compareAndFillChange(oldValue, newValue, result, getQuery(), idMap, subChange);
		subObservable.setRootChange(null);
		subObservable.setRootObject(null);
	}
	@Override
	public String getQuery() {
		return getParentQuery() + "." + getSubQuery();
	}
	public abstract String getParentQuery();
	public abstract String getSubQuery();
	public String getSetMethod() {
		String str = getSubQuery();
		// For the sub-query "sessionConfig" this yields "setSessionConfig".
		return "set" + str.substring(0, 1).toUpperCase() + str.substring(1);
	}
	@SuppressWarnings("rawtypes")
	public void register(Observer ob) {
		// The child's query is kept in candidates, which is passed to every notifyObservers call.
		candidates.add(ob.getQuery());
		subObservable.add(ob);
	}
}
