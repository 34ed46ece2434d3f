/*
 * A bean-managed entity whose create, find, load, store and remove go through the static store, so
 * every instance and test shares the balances. deposit and getBalance work only on the instance
 * fields, which the container loads and stores around calls.
 */
package jeus.ejb.testbeans;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.ObjectNotFoundException;

/**
 * A bean-managed entity whose state lies in {@link #store} (id -> balance).
 */
public class AccountBean implements EntityBean {
	public static final Map<String, Integer> store = new ConcurrentHashMap<String, Integer>();

	private EntityContext context;
	private String id;
	private int balance;

	/**
	 * Refuses an id that already exists; a new account starts at 0, and its id is the primary key.
	 */
	public String ejbCreate(String id) throws CreateException {
		if (store.containsKey(id)) {
			throw new CreateException("account " + id + " exists");
		}
		this.id = id;
		this.balance = 0;
		store.put(id, 0);
		return id;
	}

	public void ejbPostCreate(String id) {
	}

	public String ejbFindByPrimaryKey(String id) throws ObjectNotFoundException {
		if (!store.containsKey(id)) {
			throw new ObjectNotFoundException("no account " + id);
		}
		return id;
	}

	public int deposit(int amount) {
		balance += amount;
		return balance;
	}

	public int getBalance() {
		return balance;
	}

	/**
	 * The key comes from the context; an id missing from the store makes the unboxing throw
	 * NullPointerException.
	 */
	public void ejbLoad() {
		id = (String) context.getPrimaryKey();
		balance = store.get(id);
	}

	public void ejbStore() {
		store.put(id, balance);
	}

	public void ejbRemove() {
		store.remove(id);
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setEntityContext(EntityContext context) {
		this.context = context;
	}

	public void unsetEntityContext() {
		context = null;
	}
}
